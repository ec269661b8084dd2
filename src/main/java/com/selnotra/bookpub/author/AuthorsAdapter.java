/*
 * Lists authors as a bold name with a round image. setAuthors replaces the whole list. Tapping a
 * row starts AuthorProfileActivity and passes that row's model under the "authorlist" key, the
 * same key the profile screen reads back.
 */
package com.selnotra.bookpub.author;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class AuthorsAdapter extends RecyclerView.Adapter<AuthorsAdapter.authorViewHolder> {

    private Context mCtx;
    private ArrayList<AuthorListModel> mAuthorDataList = new ArrayList<>();

    public AuthorsAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    /**
     * A null argument is ignored and the current list stays; otherwise the contents are copied
     * into the adapter's own list, so later changes to the caller's list do not reach it.
     */
    public void setAuthors(ArrayList<AuthorListModel> authorDetailDataList) {
        if (authorDetailDataList == null) {
            return;
        }
        mAuthorDataList.clear();
        mAuthorDataList.addAll(authorDetailDataList);
        notifyDataSetChanged();
    }

    @Override
    public authorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mCtx).inflate(R.layout.item_authordetail, null);
        return new authorViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(authorViewHolder holder, int position) {
        final AuthorListModel model = mAuthorDataList.get(position);
        holder.mtxtAuthorName.setText(model.getName());
        holder.mtxtAuthorName.setTypeface(Typeface.DEFAULT_BOLD);
        BaseActivity.loadImage(mCtx, model.getImage(), holder.mAuthorImg);
        holder.mRelative.setOnClickListener(view -> {
            final Intent i = new Intent(mCtx, AuthorProfileActivity.class);
            // Needed because mCtx need not be an Activity, and starting an activity from a context
            // that is not an Activity requires a new task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Sent as a Serializable extra, which matches getSerializableExtra on the receiving
            // screen.
            i.putExtra("authorlist", model);
            mCtx.startActivity(i);
        });
    }

    @Override
    public int getItemCount() {
        return mAuthorDataList.size();
    }

    /**
     * Holds the row's views, looked up once by id; mRelative is the view that receives the row
     * tap.
     */
    class authorViewHolder extends RecyclerView.ViewHolder {

        CircleImageView mAuthorImg;

        TextView mtxtAuthorName;
        View mRelative;

        authorViewHolder(View view) {
            super(view);
            mtxtAuthorName = view.findViewById(R.id.iAuthorDetail_txtAuthorName);
            mAuthorImg = view.findViewById(R.id.ivAuthorProfile);
            mRelative = view.findViewById(R.id.iAuthorDetail_rvMain);
        }
    }
}
