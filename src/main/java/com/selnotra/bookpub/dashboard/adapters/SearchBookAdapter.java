/*
 * Keeps a master list of books (arraylist) and a shown list (mBookList) that the RecyclerView
 * binds. Name search and price/rating filters rebuild the shown list from the master and return
 * the new row count. getAllBookData appends to the master, records each book's discounted price as
 * text, and reapplies the stored price/rating filter. setBookList appends to the shown list only,
 * so the next filter call drops those rows. Each row shows the price, discount and rating, and a
 * tap hands the shown book to the listener.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.content.Context;
import android.graphics.Paint;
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
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchBookAdapter extends RecyclerView.Adapter<SearchBookAdapter.LibraryViewHolder> {
    private Context mCtx;
    private List<BookDescriptionModel> mBookList = new ArrayList<>();
    /**
     * -1 means no rating filter; any other value must equal the book's rounded average rating.
     */
    private int mRating = -1;
    /**
     * With minPrice, 0 and 0 means no price bound when a rating is set.
     */
    private int maxPrice = 0;
    private int minPrice = 0;

    public SearchBookAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    private onClickListener mListener;
    /**
     * Master list: only getAllBookData adds to it, and no method here removes from it.
     */
    private ArrayList<BookDescriptionModel> arraylist = new ArrayList<>();

    /**
     * Returns the live list, so later getAllBookData calls change what the caller holds.
     */
    public ArrayList<String> getList() {
        return mList;
    }

    /**
     * One discounted price per master entry, as text, kept in master order.
     */
    private ArrayList<String> mList = new ArrayList<>();

    public void setOnClickListener(onClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * mList is rebuilt from the whole master, so it stays aligned with it; for example, 2 books
     * followed by 3 more give 5 master entries and 5 prices. applyFilter then replaces the shown
     * list, so the append at 519 and its notification are overwritten. A null list changes
     * nothing.
     */
    public int getAllBookData(List<BookDescriptionModel> descriptionModelList) {

        if (descriptionModelList != null) {
            mList.clear();
            this.arraylist.addAll(descriptionModelList);
            this.mBookList.addAll(descriptionModelList);
            notifyDataSetChanged();
            for (BookDescriptionModel model : arraylist) {
                mList.add(String.valueOf(getDiscountPrice(model.getUnitPrice(), model.getDiscount())));
            }
            applyFilter();
        }
        return getItemCount();
    }


    /**
     * Bypasses the master, so filter, filterData or a later getAllBookData removes these rows from
     * view.
     */
    public int setBookList(List<BookDescriptionModel> descriptionModelList) {

        if (descriptionModelList != null) {
            this.mBookList.addAll(descriptionModelList);
            notifyDataSetChanged();
        }
        return getItemCount();
    }

    /**
     * Empties only the shown list; the master is kept, so a later filter call can bring the rows
     * back.
     */
    public void clearData() {
        this.mBookList.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public LibraryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LibraryViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_search, null));
    }

    @Override
    public void onBindViewHolder(@NonNull LibraryViewHolder holder, int position) {
        holder.bind(mBookList.get(position));
    }

    public void clear() {
        mBookList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    /**
     * A null query throws NullPointerException. The query is lowercased in the ENGLISH locale and
     * names in the default locale; a plain substring match follows. An empty query shows the whole
     * master. The stored price and rating filter is neither applied nor changed.
     */
    public int filter(String charText) {
        String text = charText.toLowerCase(Locale.ENGLISH);
        mBookList.clear();
        if (text.length() == 0) {
            mBookList.addAll(arraylist);
        } else {
            for (BookDescriptionModel book : arraylist) {
                if (book.getName().toLowerCase(Locale.getDefault()).contains(text)) {
                    mBookList.add(book);
                }
            }
        }
        notifyDataSetChanged();
        return getItemCount();
    }

    /**
     * An Integer's text form is never empty, so the list is refilled whole only when the rating is
     * 0; otherwise the prices and rating are applied as by the int overload.
     */
    public int filterData(Integer minPrice, Integer maxPrice, int rating) {
        // The refill path leaves the stored filter fields as they were, so a later getAllBookData
        // reapplies the earlier filter.
        mBookList.clear();
        if (minPrice.toString().length() == 0 || maxPrice.toString().length() == 0 || rating == 0) {
            mBookList.addAll(arraylist);
        } else {
            return filterData(minPrice.intValue(), maxPrice.intValue(), rating);
        }
        notifyDataSetChanged();

        return getItemCount();
    }

    /**
     * The stored values are reused by every later applyFilter, including the one run by
     * getAllBookData.
     */
    public int filterData(int min, int max, int rating) {
        this.minPrice = min;
        this.maxPrice = max;
        this.mRating = rating;
        return applyFilter();
    }

    private int applyFilter() {
        mBookList.clear();
        // Only the exact default triple shows everything. A rating with both prices 0 filters by
        // the rating alone.
        if (minPrice == 0 && maxPrice == 0 && mRating == -1) {
            mBookList.addAll(arraylist);
            notifyDataSetChanged();
        } else {
            for (BookDescriptionModel model : arraylist) {
                // Filters compare the discounted price: unit price 200 with discount 25 gives 150,
                // which passes min 100 and max 150 because both bounds are inclusive.
                float unitPrice = getDiscountPrice(model.getUnitPrice(), model.getDiscount());
                if (mRating == -1) {
                    if (unitPrice >= minPrice && unitPrice <= maxPrice) {
                        mBookList.add(model);
                    }
                } else {
                    if ((minPrice == 0 && maxPrice == 0) || (unitPrice >= minPrice && unitPrice <= maxPrice)) {
                        // Math.round rounds halves up, so an average of 3.5 matches rating 4 and
                        // 3.4 matches rating 3.
                        if (Math.round(model.getAverageRating()) == mRating) {
                            mBookList.add(model);
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
        return getItemCount();
    }

    private float getDiscountPrice(double unitPrice, double discount) {
        // For example, 200 and 25 give 200 - 5000/100 = 150.0; the fraction is kept, unlike the
        // int cut in bind.
        return (float) (unitPrice - ((discount * unitPrice) / 100));
    }

    class LibraryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.iv_book)
        ImageView ivBook;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.txtDiscountPrice)
        TextView mtxtBookPrice;
        @BindView(R.id.rb_rating)
        RatingBar rbRating;
        @BindView(R.id.tv_category)
        TextView tvCategory;
        @BindView(R.id.txtDiscount)
        TextView txtDiscount;
        @BindView(R.id.aBookDescription_txtBookPrice)
        TextView txtDiscountPrice;

        LibraryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(BookDescriptionModel book) {
            tvBookName.setText(book.getName());
            tvCategory.setText(book.getCategoryName());
            BaseActivity.loadImage(mCtx, "" + book.getFrontCover(), ivBook);
            rbRating.setRating(book.getAverageRating());
            if (book.getUnitPrice() == 0)//business logic if price is zero
            {
                txtDiscount.setVisibility(View.GONE);
                txtDiscountPrice.setText("");
                mtxtBookPrice.setText("Free");
                mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
                // Holders are reused, so the strike-through a discounted row may have left is
                // cleared here.
                mtxtBookPrice.setPaintFlags(mtxtBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.black));
                mtxtBookPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(book.getUnitPrice()));
                // The discount is compared by its text form, so only a value printing as "0.0"
                // counts as no discount.
                if (String.valueOf(book.getDiscount()).equalsIgnoreCase("0.0")) {
                    txtDiscount.setVisibility(View.GONE);
                    txtDiscountPrice.setText("");
                    mtxtBookPrice.setPaintFlags(mtxtBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    // The amount is cut to an int before display: 199 at 15 percent is 29.85,
                    // which becomes 29, so the shown base is 170, while the filters use 169.15.
                    int disAmount = (int) ((book.getUnitPrice() * book.getDiscount()) / 100);
                    txtDiscount.setVisibility(View.VISIBLE);
                    txtDiscount.setText(Common.getRoundPrice(book.getDiscount()) + "% Off");
                    txtDiscountPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(book.getUnitPrice() - disAmount));
                    // Strikes through the full price once a discounted price is shown beside it.
                    mtxtBookPrice.setPaintFlags(mtxtBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
            if (book.getAuthorName() != null)
                tvAuthor.setText("by " + book.getAuthorName().trim());
            else {
                // Used when the author is null; getPublisher must then return non-null, or this
                // line throws.
                tvAuthor.setText("by " + book.getPublisher().trim());
            }
        }

        @OnClick(R.id.rl_content)
        public void onViewClicked() {
            // getAdapterPosition is NO_POSITION (-1) while a change is pending; such a tap is
            // ignored.
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // Reads the shown list, so after filtering the book given is the one on the tapped
                // row.
                mListener.onClick(mBookList.get(getAdapterPosition()));
            }
        }
    }


    public interface onClickListener {
        void onClick(BookDescriptionModel bookDescriptionModel);
    }
}
