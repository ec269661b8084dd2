/*
 * Shows book search results from a list the adapter owns, copying rows in on setBookList and
 * emptying it on clear. Each row's view holder is filled by ButterKnife through the matching
 * ViewBinding class, then bind writes name, author, category, price, cover and rating from one
 * BookDescriptionModel.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;

import java.util.ArrayList;
import java.util.List;

public class LibraryAdapter extends RecyclerView.Adapter<LibraryAdapter.LibraryViewHolder> {
    private Context mCtx;
    /**
     * Owned by the adapter; callers' lists are copied in, never kept.
     */
    private List<BookDescriptionModel> mlibrarylist = new ArrayList<>();

    public LibraryAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Returns the new row count so callers can show an empty state. A null list clears the old
     * rows.
     */
    public int setBookList(List<BookDescriptionModel> bookDescriptionModels) {
        // Clearing before the null check is what lets a null argument empty the list.
        mlibrarylist.clear();
        if (bookDescriptionModels != null) {
            mlibrarylist.addAll(bookDescriptionModels);
        }
        notifyDataSetChanged();
        return getItemCount();
    }

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LibraryViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_search, null));
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryViewHolder holder, int position) {
        // Fills the holder from the model at this position of mlibrarylist.
        holder.bind(mlibrarylist.get(position));


    }


    @Override
    public int getItemCount() {
        return mlibrarylist.size();
    }

    class LibraryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.iv_book)
        ImageView ivBook;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.rb_rating)
        RatingBar rbRating;
        @BindView(R.id.tv_category)
        TextView tvCategory;

        LibraryViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below; they are null until this runs.
            ButterKnife.bind(this, itemView);
        }

        public void bind(BookDescriptionModel book) {
            tvBookName.setText(book.getName());
            tvAuthor.setText(book.getAuthorName());
            tvCategory.setText(book.getCategoryName());
            // Text is "Price :", then the R.string.Rs string, then the unit price with no space in
            // between.
            tvPrice.setText("Price :" + mCtx.getString(R.string.Rs) + book.getUnitPrice());
            // The empty-string prefix turns the cover value into a String, so a null cover is
            // passed as the text "null".
            BaseActivity.loadImage(mCtx, "" + book.getFrontCover(), ivBook);
            // The total rating is cast to float, as RatingBar.setRating takes a float.
            rbRating.setRating((float) book.getTotalRating());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

    }

    /**
     * Like a null list passed to setBookList, this notifies, so the view empties at once.
     */
    public void clear() {
        mlibrarylist.clear();
        notifyDataSetChanged();
    }
}
