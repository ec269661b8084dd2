/*
 * Shows authors in a RecyclerView and narrows them by a search string. setAuthorDataList fills
 * both lists, and filter rebuilds the shown list from the full one, so an empty query brings every
 * author back. Tapping a row opens AuthorProfileActivity with that author's model as an extra.
 */
package com.selnotra.bookpub.author;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps two lists: mAllAuthors holds every author last supplied, mAuthorDataList holds only the rows
 * currently shown after filtering.
 */
public class ViewAuthorAdapter extends RecyclerView.Adapter<ViewAuthorAdapter.authorViewHolder> {
    private Context mCtx;
    private List<AuthorListModel> mAuthorDataList = new ArrayList<>();
    private ArrayList<AuthorListModel> mAllAuthors = new ArrayList<>();

    public ViewAuthorAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Copies the entries into both lists, so the next filter searches the new set and any earlier
     * filter is dropped.
     */
    public void setAuthorDataList(List<AuthorListModel> list) {
        mAuthorDataList.clear();
        mAllAuthors.clear();
        mAuthorDataList.addAll(list);
        mAllAuthors.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public authorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_viewauthor, null);
        return new authorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(authorViewHolder holder, int position) {

        AuthorListModel data = mAuthorDataList.get(position);
        holder.mtxtAuthorName.setText(data.getName());
        BaseActivity.loadImage(mCtx,data.getImage(), holder.mivAuthor);
        // The listener captures this row's model, so each rebind gives a recycled row the listener
        // for its new author.
        holder.mLinearLayout.setOnClickListener(view -> {
            Intent intent = new Intent(mCtx, AuthorProfileActivity.class);
            // Starting an activity from a context that is not an Activity needs the new-task flag,
            // so it is set whatever kind of context was passed in.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("authorlist", data);
            mCtx.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return mAuthorDataList.size();
    }

    /**
     * Matches by case-insensitive substring and returns how many rows remain, e.g. "an" keeps both
     * "Anand" and "Joanna". An empty string keeps every author, and a null string throws on
     * toLowerCase.
     */
    public int filter(String charText) {

        charText = charText.toLowerCase(Locale.ENGLISH);
        // Clearing first leaves only fresh matches in the shown list, while mAllAuthors stays
        // intact for later queries.
        mAuthorDataList.clear();
        if (charText.length() == 0) {
            mAuthorDataList.addAll(mAllAuthors);
        } else {
            for (AuthorListModel author : mAllAuthors) {
                if (author.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mAuthorDataList.add(author);
                }
            }
        }
        notifyDataSetChanged();
        return getItemCount();
    }

    class authorViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtAuthorName;
        ImageView mivAuthor;
        RelativeLayout mLinearLayout;

        authorViewHolder(View itemView) {
            super(itemView);
            mtxtAuthorName = itemView.findViewById(R.id.viewauthor_name);
            mivAuthor = itemView.findViewById(R.id.imgAuthor);
            mLinearLayout = itemView.findViewById(R.id.iViewAuther_llMain);
        }
    }
}
