/*
 * Shows a list of reviews in a RecyclerView: setReviews replaces the adapter's own list and
 * refreshes every row, and each bound row shows one review's user name, rating, text, formatted
 * creation date and profile image. The view holder looks up its child views once, so binding only
 * sets values on them.
 */
package com.selnotra.bookpub.books;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.model.ReviewModel;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.ReviewViewHolder> {
    /**
     * Owned by the adapter; setReviews copies entries into it rather than keeping the caller's
     * list, so later changes to that list don't reach the view until setReviews is called again.
     */
    private List<ReviewModel> mReviewList = new ArrayList<>();
    private Context mCtx;

    public ReviewAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    public void setReviews(List<ReviewModel> reviews) {
        mReviewList.clear();
        // A null argument throws here, after the old entries have already been cleared.
        mReviewList.addAll(reviews);
        notifyDataSetChanged();
    }


    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout parameters of the row's XML root are not
        // resolved against the RecyclerView.
        return new ReviewViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_review_new, null));
    }

    @Override
    public void onBindViewHolder(ReviewViewHolder holder, final int position) {
        ReviewModel model = mReviewList.get(position);
        holder.mtvAuthorName.setText(StringUtils.notNullString(model.getUserName()));
        holder.mRatingBar.setRating(model.getRate());
        holder.mTvReview.setText(model.getReview());
        holder.mTvDuration.setText(Common.getDateFromServerDate(model.getCreatedAt()));
        // Prepending an empty string turns a null image value into the text "null" instead of
        // passing null to loadImage.
        BaseActivity.loadImage(mCtx, "" + model.getProfileImage(), holder.mProfileImg);
    }

    @Override
    public int getItemCount() {
        return mReviewList.size();
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {

        TextView mtvAuthorName, mTvReview, mTvDuration;
        RatingBar mRatingBar;
        ImageView mDeleteReview, mProfileImg;

        ReviewViewHolder(View itemView) {
            super(itemView);
            mtvAuthorName = itemView.findViewById(R.id.tvAuthorName);
            mTvReview = itemView.findViewById(R.id.tvReview);
            mTvDuration = itemView.findViewById(R.id.tvDuration);
            mDeleteReview = itemView.findViewById(R.id.ivDelete);
            mProfileImg = itemView.findViewById(R.id.iReview_ivProfile);
            mRatingBar = itemView.findViewById(R.id.rbRating);
        }
    }
}
