/*
 * Lists downloaded or downloadable books held as DownloadTask objects, each row showing a cover, a
 * name and an icon chosen by the task's status. Callers load rows with addBooks, then change them
 * with changeStatus or remove, which send targeted notifications so only the affected row is
 * rebound. Taps on the card or the delete icon go to one listener together with the task and the
 * holder's current position.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.file_download.DownloadStatus;
import com.selnotra.bookpub.utils.file_download.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class LibraryBookAdapter extends RecyclerView.Adapter<LibraryBookAdapter.BookViewHolder> {
    private Context mCtx;
    /**
     * Holds the same DownloadTask objects the caller passed in; addAll copies the references, not
     * the tasks.
     */
    private List<DownloadTask> mBookList = new ArrayList<>();
    private ClickListener mListener;

    public void setListener(ClickListener listener) {
        this.mListener = listener;
    }

    public LibraryBookAdapter(Context mContext) {
        this.mCtx = mContext;
    }

    /**
     * A null list leaves the current rows and sends no notification; the return is then the old
     * count.
     */
    public int addBooks(List<DownloadTask> bookList) {
        if (bookList != null) {
            this.mBookList.clear();
            this.mBookList.addAll(bookList);
            notifyDataSetChanged();
        }
        return getItemCount();
    }

    /**
     * Sends no notification, so the caller must follow it with a call that notifies, such as
     * addBooks with a non-null list.
     */
    public void clear() {
        mBookList.clear();
    }

    /**
     * Sends a targeted removal; the click listeners read the holder's current position.
     */
    public void remove(int position) {
        // An index outside 0 to size minus 1 throws IndexOutOfBoundsException before anything is
        // notified.
        mBookList.remove(position);
        notifyItemRemoved(position);
    }

    @NonNull
    @Override
    public BookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BookViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_viewbook_library, null));
    }

    public void changeStatus(int position, int status) {
        // The task object is changed in place, so the new status is also seen by anyone else
        // holding this task.
        DownloadTask downloadTask = mBookList.get(position);
        downloadTask.setStatus(status);
        // Triggers onBindViewHolder for this row, which picks the icons from the new status.
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(@NonNull BookViewHolder holder, int position) {
        DownloadTask downloadTask = mBookList.get(position);
        BaseActivity.loadImage(mCtx, "" + downloadTask.getFrontCover(), holder.mBookImg);
        holder.mtxtBookName.setText(downloadTask.getBookName());
        // ENQUEUED hides only the download icon; COMPLETE swaps it for the delete icon; any other
        // status shows download and hides delete.
        if (downloadTask.getStatus() == DownloadStatus.ENQUEUED) {
            holder.ivdownload.setVisibility(View.GONE);
        } else if (downloadTask.getStatus() == DownloadStatus.COMPLETE) {
            holder.ivdownload.setVisibility(View.GONE);
            holder.ivDelete.setVisibility(View.VISIBLE);
        } else {
            holder.ivdownload.setVisibility(View.VISIBLE);
            holder.ivDelete.setVisibility(View.GONE);
        }
        holder.mCardview.setOnClickListener(view -> {
            if (mListener != null) {
                // downloadTask was captured at bind time, while the position is read at tap time;
                // while a change is pending it can be RecyclerView.NO_POSITION (-1), and the
                // listener receives it as is.
                mListener.onClick(downloadTask, holder.getAdapterPosition());
            }
        });
        holder.ivDelete.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDeleteClick(downloadTask, holder.getAdapterPosition());
            }
        });

    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    public interface ClickListener {
        void onClick(DownloadTask downloadTask, int position);

        void onDeleteClick(DownloadTask downloadTask, int position);
    }

    static class BookViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtBookName;
        ImageView mBookImg, ivDelete;
        View mCardview;
        ImageView ivdownload;

        public BookViewHolder(View itemView) {
            super(itemView);
            mtxtBookName = itemView.findViewById(R.id.iViewBook_txtBookName);
            mBookImg = itemView.findViewById(R.id.ivBook);
            mCardview = itemView.findViewById(R.id.iViewBook_cvBook);
            ivdownload = itemView.findViewById(R.id.ivdownload);
            ivDelete = itemView.findViewById(R.id.ivDelete);

        }
    }
}
