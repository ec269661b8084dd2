/*
 * Displays reviews in a RecyclerView, one row per review showing reviewer name, rating, review
 * text, creation time and profile image. setReviews and clear replace or empty the adapter's own
 * list and refresh every row. The number of rows shown is capped by the limit passed to
 * setModelSize, and that limit starts at zero, so no rows appear until it is set to a positive
 * value.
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

import java.util.ArrayList;
import java.util.List;

public class BookReviewAdapter extends RecyclerView.Adapter<BookReviewAdapter.ReviewViewHolder> {

    /**
     * Owned by the adapter; callers' lists are copied into it rather than kept.
     */
    private List<ReviewModel> mReviewList = new ArrayList<>();
    private Context mCtx;
    /**
     * Upper bound on rows shown, compared against the list size in getItemCount.
     */
    private int maxSize;

    public BookReviewAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach the adapter.
     */
    public void setReviews(List<ReviewModel> reviews) {
        mReviewList.clear();
        mReviewList.addAll(reviews);
        notifyDataSetChanged();
    }

    public void clear() {
        mReviewList.clear();
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView, so a new limit shows only at the next refresh, for example
     * the one setReviews triggers.
     */
    public void setModelSize(int size) {
        maxSize = size;
    }


    @Override
    public ReviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_reviewdesc, null);
        return new ReviewViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ReviewViewHolder holder, int position) {

        ReviewModel review = mReviewList.get(position);

        holder.mtxtAuthorName.setText(review.getUserName());
        holder.mRatingBar.setRating(review.getRate());
        holder.mtxtReview.setText(review.getReview());
        holder.mtxtDuration.setText(review.getCreatedAt());

        // Concatenating with an empty string turns a null image value into the text "null" instead
        // of passing null on.
        BaseActivity.loadImage(mCtx, "" + review.getProfileImage(), holder.mProfileImg);
    }

    @Override
    public int getItemCount() {
        // Returns the smaller of list size and limit: 8 reviews with a limit of 3 give 3 rows, and
        // 2 reviews give 2.
        if (mReviewList.size() <= maxSize) {
            return mReviewList.size();
        } else {
            return maxSize;
        }
    }

    class ReviewViewHolder extends RecyclerView.ViewHolder {

        TextView mtxtAuthorName, mtxtReview, mtxtDuration;
        ImageView mProfileImg;
        RatingBar mRatingBar;

        /**
         * Looks each child view up once here, so binding a recycled row only sets values.
         */
        ReviewViewHolder(View itemView) {
            super(itemView);

            mtxtAuthorName = itemView.findViewById(R.id.tvAuthorName);
            mtxtReview = itemView.findViewById(R.id.tvReview);
            mtxtDuration = itemView.findViewById(R.id.tvDuration);
            mProfileImg = itemView.findViewById(R.id.iReview_ivProfile);
            mRatingBar = itemView.findViewById(R.id.rbRating);

        }
    }
}
