/*
 * Keeps every book added so far and shows a filtered subset of them in a grid of cover, name and
 * price. addBooks appends to the full list and reapplies the stored price and rating filter.
 * filter and filterByType rebuild the shown list from the full list by name or by format, and each
 * call replaces the previous result instead of combining with it. Prices are shown after a
 * percentage discount unless the adapter was built for purchased books, and taps on a card go to
 * the ClickListener.
 */
package com.selnotra.bookpub.viewBook;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.response.BookDetailModel;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ViewBookAdapter extends RecyclerView.Adapter<ViewBookAdapter.bookViewHolder> {

    private Context mCtx;

    /**
     * The rows actually shown; getItemCount and onBindViewHolder read only this list.
     */
    private List<BookDescriptionModel> mBookList = new ArrayList<>();
    /**
     * Every book added through addBooks, across all pages; each filter rebuilds the shown list
     * from it.
     */
    private ArrayList<BookDescriptionModel> mBookDescriptionList = new ArrayList<>();

    /**
     * -1 means no rating filter.
     */
    private int mRating = -1;
    /**
     * With minPrice, 0 and 0 mean no price filter.
     */
    private int maxPrice = 0;
    private int minPrice = 0;

    /**
     * One discounted price as text for each book in the full list, in the same order, rebuilt on
     * each addBooks.
     */
    private ArrayList<String> mList = new ArrayList<>();

    private ClickListener mListener;
    /**
     * When true, rows hide all price and discount views.
     */
    private boolean isFromPurchased = false;

    public ViewBookAdapter(Context ctx) {
        this.mCtx = ctx;
    }

    public ViewBookAdapter(Context ctx, boolean isFromPurchased) {
        this.mCtx = ctx;
        this.isFromPurchased = isFromPurchased;
    }

    public void setListener(ClickListener mListener) {
        this.mListener = mListener;
    }

    public ArrayList<String> getList() {
        return mList;
    }

    /**
     * Appends the books, rebuilds the price texts and reapplies the stored filter, then returns
     * the shown count; a null list changes nothing. For example, a book at 200 with 10 percent off
     * adds "180.0" to mList.
     */
    public int addBooks(List<BookDescriptionModel> bookList) {
        if (bookList != null) {
            mList.clear();
            mBookDescriptionList.addAll(bookList);

            for (BookDetailModel model : mBookDescriptionList) {
                mList.add(String.valueOf(getDiscountPrice(model.getUnitPrice(), model.getDiscount())));
            }

            applyFilter();
        }
        return getItemCount();
    }

    /**
     * Empties the shown and full lists; the filter settings and mList keep their values.
     */
    public void clear() {
        mBookList.clear();
        mBookDescriptionList.clear();
    }

    @Override
    public bookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mCtx).inflate(R.layout.item_author_book, null);
        return new bookViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(bookViewHolder holder, int position) {
        final BookDescriptionModel model = mBookList.get(position);

        BaseActivity.loadImage(mCtx, "" + model.getFrontCover(), holder.ivBookImage);

        holder.mTvBookName.setText(model.getName());

        // Purchased books show no price at all.
        if (isFromPurchased) {
            holder.mTvBookPrice.setVisibility(View.GONE);
            holder.mRlDiscountView.setVisibility(View.GONE);
            holder.mTvDiscountPrice.setVisibility(View.GONE);
        } else {

            // An exact 0.0 unit price is shown as free, whatever the discount is; the discount
            // badge and strike-through a recycled holder may carry are cleared.
            if (model.getUnitPrice() == 0.0) {
                holder.mRlDiscountView.setVisibility(View.GONE);
                holder.mTvBookPrice.setPaintFlags(holder.mTvBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                holder.mTvDiscountPrice.setText("");
                holder.mTvBookPrice.setText(mCtx.getResources().getString(R.string.lbl_free));
                holder.mTvBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
            } else {
                // A nonzero price is shown rounded, after the currency label.
                holder.mTvBookPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(model.getUnitPrice()));
                // The discount is compared through its text form, so only a value printing as
                // "0.0" counts as no discount.
                if (String.valueOf(model.getDiscount()).equalsIgnoreCase("0.0")) {
                    holder.mRlDiscountView.setVisibility(View.GONE);
                    holder.mTvDiscountPrice.setText("");
                    // Badge and strike-through are cleared again because recycled holders may
                    // carry them from a discounted book.
                    holder.mTvBookPrice.setPaintFlags(holder.mTvBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    holder.mRlDiscountView.setVisibility(View.VISIBLE);
                    // For example, a book at 500 with 20 percent off shows a 20-percent-off badge,
                    // a discounted price of 400.0 and the original price struck through.
                    holder.mTvDiscount.setText(Common.getRoundPrice(model.getDiscount()) +mCtx.getResources().getString(R.string.lbl_n_off));
                    holder.mTvDiscountPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + getDiscountPrice(model.getUnitPrice(), model.getDiscount()));
                    holder.mTvBookPrice.setPaintFlags(holder.mTvBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }
        }

        // mListener is read at click time, so it may be set after binding; while it is null, taps
        // do nothing.
        holder.mCardView.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onClick(view, model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    /**
     * Keeps books whose name contains the query, ignoring case; the query is lowercased with the
     * English locale and names with the device locale. An empty query shows every book. The stored
     * price and rating filter is not applied here, and the next addBooks replaces this result.
     */
    public int filter(String charText) {
        charText = charText.toLowerCase(Locale.ENGLISH);
        mBookList.clear();
        if (charText.length() == 0) {
            mBookList.addAll(mBookDescriptionList);
        } else {
            for (BookDescriptionModel model : mBookDescriptionList) {
                if (model.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mBookList.add(model);
                }
            }
        }
        notifyDataSetChanged();
        return getItemCount();
    }

    /**
     * "ebook" keeps PDF and EPUB formats and "video" keeps video formats, while any other type
     * shows every book. A blank format never matches either of the first two.
     */
    public int filterByType(String type) {
        mBookList.clear();
        if (type.equals("ebook")) {
            for (BookDescriptionModel model : mBookDescriptionList) {
                if (!StringUtils.isTrimmedEmpty(model.getFormat()) && (Common.isPDF(model.getFormat()) || Common.isEpub(model.getFormat()))) {
                    mBookList.add(model);
                }
            }
        } else if (type.equals("video")) {
            for (BookDescriptionModel model : mBookDescriptionList) {
                if (!StringUtils.isTrimmedEmpty(model.getFormat()) && Common.isVideo(model.getFormat())) {
                    mBookList.add(model);
                }
            }
        } else {
            mBookList.addAll(mBookDescriptionList);
        }

        notifyDataSetChanged();
        return getItemCount();
    }

    /**
     * Stores the bounds and rating, then applies them; they stay in force, so later pages added
     * through addBooks are filtered the same way.
     */
    int filterData(int minValue, int maxValue, int starValue) {
        this.minPrice = minValue;
        this.maxPrice = maxValue;
        this.mRating = starValue;
        return applyFilter();
    }

    private int applyFilter() {
        mBookList.clear();
        // Any non-default value turns on filtering; a rating set with both prices at 0 filters by
        // the rating alone.
        if (minPrice != 0 || maxPrice != 0 || mRating != -1) {

            for (BookDescriptionModel model : mBookDescriptionList) {
                float discountedPrice = getDiscountPrice(model.getUnitPrice(), model.getDiscount());

                if (mRating == -1) {
                    // Both bounds are inclusive; with 100 and 300, a discounted price of 180 is
                    // kept and 350 is dropped.
                    if (discountedPrice >= minPrice && discountedPrice <= maxPrice) {
                        mBookList.add(model);
                    }
                } else {
                    // The average rating is rounded to the nearest whole number, so with rating 4,
                    // averages from 3.5 up to just under 4.5 match.
                    if (((minPrice == 0 && maxPrice == 0) || (discountedPrice >= minPrice && discountedPrice <= maxPrice)) && Math.round(model.getAverageRating()) == mRating) {
                        mBookList.add(model);
                    }
                }
            }

            notifyDataSetChanged();
        } else {
            mBookList.addAll(mBookDescriptionList);
            notifyDataSetChanged();
        }
        return getItemCount();
    }


    /**
     * The discount is a percentage of the unit price, and the result is narrowed to float; 250 at
     * 12 percent gives 220.0.
     */
    private float getDiscountPrice(double unitPrice, double discount) {
        return (float) (unitPrice - (discount * unitPrice / 100));
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, once per inflated row.
     */
    class bookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iViewBook_cvBook)
        View mCardView;

        @BindView(R.id.ivBookImage)
        ImageView ivBookImage;

        @BindView(R.id.iViewBook_txtBookName)
        TextView mTvBookName;

        @BindView(R.id.aBookDescription_txtBookPrice)
        TextView mTvBookPrice;

        @BindView(R.id.txtDiscount)
        TextView mTvDiscount;

        @BindView(R.id.txtDiscountPrice)
        TextView mTvDiscountPrice;

        @BindView(R.id.tv_free)
        TextView mTvFreeView;

        @BindView(R.id.rlDiscountView)
        RelativeLayout mRlDiscountView;

        @BindView(R.id.rlMain)
        RelativeLayout rlMain;


        bookViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }


    /**
     * Implemented by callers; onClick receives the tapped card view and that row's book.
     */
    public interface ClickListener {
        void onClick(View v, BookDescriptionModel mBookDescriptionModel);

        void onDeleteClick(BookDescriptionModel model);
    }

}
