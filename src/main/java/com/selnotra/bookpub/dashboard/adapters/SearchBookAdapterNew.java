/*
 * Shows book search results in a RecyclerView, highlighting the search text inside each row's
 * name, category and author, and rendering rating, price and discount. addData appends a page to
 * both the shown list and a full backing copy and records the text used for highlighting. filter
 * rebuilds the shown list from that copy by name match. Row taps reach the registered
 * onClickListener with the book at the tapped position. Every list change ends in
 * notifyDataSetChanged, so all rows are rebound.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.style.BackgroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.TextView.BufferType;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.BookDetailModel;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class SearchBookAdapterNew extends RecyclerView.Adapter<SearchBookAdapterNew.LibraryViewHolder> {

    /**
     * Rows currently shown; getItemCount, onBindViewHolder and row clicks all index this list.
     */
    private List<BookDetailModel> mBookList = new ArrayList<>();
    /**
     * Every book added through addData since the last clear; filter reads from it and never
     * changes it.
     */
    private ArrayList<BookDetailModel> arraylist = new ArrayList<>();

    private ArrayList<String> mList = new ArrayList<>();

    private Context mCtx;
    private onClickListener mListener;
    /**
     * Search text from the last addData; highlight compares it with lowercased text, so it marks
     * nothing if it holds uppercase letters, and filter does not update it.
     */
    private String filterString = "";
    /**
     * Highlight background, resolved once in the constructor and shared by all rows.
     */
    private int color;

    public ArrayList<String> getList() {
        return mList;
    }

    public void setOnClickListener(onClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Empties both lists but leaves filterString as it was; clear below does the same.
     */
    public void clearData() {
        mBookList.clear();
        arraylist.clear();
        notifyDataSetChanged();
    }

    public SearchBookAdapterNew(Context mCtx) {
        this.mCtx = mCtx;
        color = mCtx.getResources().getColor(R.color.colorAccent_alpha);
    }

    @Override
    public LibraryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LibraryViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_search, null));
    }

    @Override
    public void onBindViewHolder(LibraryViewHolder holder, int position) {
        // position refers to the filtered list, not to arraylist.
        holder.bind(mBookList.get(position));

    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    public void clear() {
        mBookList.clear();
        arraylist.clear();
        notifyDataSetChanged();
    }

    /**
     * Non-static inner class, so each holder reads the adapter's current list, listener, context
     * and filterString.
     */
    class LibraryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_book)
        ImageView ivBook;
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.rb_rating)
        RatingBar rbRating;
        @BindView(R.id.tv_category)
        TextView tvCategory;

        @BindView(R.id.txtDiscountPrice)
        TextView mtxtBookPrice;
        @BindView(R.id.txtDiscount)
        TextView txtDiscount;
        @BindView(R.id.aBookDescription_txtBookPrice)
        TextView txtDiscountPrice;

        LibraryViewHolder(View itemView) {
            super(itemView);

            // Fills the @BindView fields and hooks up @OnClick through the generated binding
            // class.
            ButterKnife.bind(this, itemView);

        }


        /**
         * Sends the book at the holder's current adapter position, so after a filter the listener
         * gets the row as shown, not its index in arraylist.
         */
        @OnClick(R.id.rl_content)
        public void onViewClicked() {
            // getAdapterPosition() is NO_POSITION (-1) while a layout is pending; such a tap is
            // ignored.
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClick(mBookList.get(getAdapterPosition()));
            }
        }


        /**
         * Sets every view on each call, including hiding or blanking price views, because holders
         * are reused for other books.
         */
        public void bind(BookDetailModel model) {
            tvBookName.setText(highlight(StringUtils.notNullString(model.getName())), BufferType.SPANNABLE);
            tvCategory.setText(highlight(StringUtils.notNullString(model.getCategoryName())), BufferType.SPANNABLE);
            // String concatenation turns a null cover into the text "null" rather than passing a
            // null reference.
            BaseActivity.loadImage(mCtx, "" + model.getFrontCover(), ivBook);
            rbRating.setRating(model.getAverageRating());

            // Free books hide the discount label, blank the second price and clear the
            // strike-through so recycled rows show no stale values.
            if (model.getUnitPrice() == 0) {
                txtDiscount.setVisibility(View.GONE);

                txtDiscountPrice.setText("");
                mtxtBookPrice.setText("Free");
                mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
                mtxtBookPrice.setPaintFlags(mtxtBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.black));

                mtxtBookPrice.setText(Common.toRuppeeFormat(Common.getRoundPrice(model.getUnitPrice())));

                // Matches only when the discount's string form is exactly "0.0", the form
                // String.valueOf gives for a zero float or double.
                if (String.valueOf(model.getDiscount()).equalsIgnoreCase("0.0")) {
                    txtDiscount.setVisibility(View.GONE);
                    txtDiscountPrice.setText("");
                    mtxtBookPrice.setPaintFlags(mtxtBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
                } else {
                    // The discount amount is truncated to an int before it is subtracted: a price
                    // of 250 with 15 percent gives 37.5, which becomes 37, so the shown price is
                    // 213.
                    int discount = (int) (model.getUnitPrice() * model.getDiscount() / 100);
                    txtDiscount.setVisibility(View.VISIBLE);
                    // %% prints a literal percent sign after the rounded discount.
                    txtDiscount.setText(String.format("%s%% Off", Common.getRoundPrice(model.getDiscount())));
                    txtDiscountPrice.setText(Common.toRuppeeFormat(Common.getRoundPrice((model.getUnitPrice() - discount))));
                    // Strikes through the full price, which now sits beside the discounted one.
                    mtxtBookPrice.setPaintFlags(mtxtBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }
            }


            // Only the author line is highlighted; the publisher fallback is set as plain text.
            if (model.getAuthorName() != null) {
                tvAuthor.setText(highlight("by " + model.getAuthorName().trim()), BufferType.SPANNABLE);
            } else {
                tvAuthor.setText(String.format("by %s", StringUtils.notNullString(model.getPublisher())));
            }
        }

        /**
         * Marks only the first match, bolding it and giving it the highlight background over the
         * same range; for "Dark Matter" and filter "mat" the lowercased text matches at index 5,
         * so "Mat" (5 to 8) is marked.
         */
        private Spannable highlight(String text) {
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
            String lowerCaseText = text.toLowerCase();
            if (!StringUtils.isTrimmedEmpty(filterString)) {
                if (lowerCaseText.contains(filterString)) {
                    int indexStart = lowerCaseText.indexOf(filterString);
                    int indexEnd = indexStart + filterString.length();
                    spannable.setSpan(new BackgroundColorSpan(color), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(new StyleSpan(Typeface.BOLD), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannable;
        }
    }

    /**
     * Appends without checking for duplicates, replaces the highlight text and returns the new
     * count of shown rows.
     */
    public int addData(List<BookDetailModel> data, String filter) {
        mBookList.addAll(data);
        arraylist.addAll(data);
        filterString = filter;
        notifyDataSetChanged();
        return getItemCount();
    }

    /**
     * Lowercases the query with the English locale but each name with the default locale, then
     * returns how many rows are now shown.
     */
    public int filter(String charText) {
        String query = charText.toLowerCase(Locale.ENGLISH);
        // The displayed list is cleared and refilled from arraylist, which holds every row added
        // through addData.
        mBookList.clear();
        if (query.length() == 0) {
            mBookList.addAll(arraylist);
        } else {
            // An empty filter copies arraylist whole; otherwise only matching names are kept.
            for (BookDetailModel bookDetailModel : arraylist) {
                if (bookDetailModel.getName().toLowerCase(Locale.getDefault()).contains(query)) {
                    mBookList.add(bookDetailModel);
                }
            }
        }
        notifyDataSetChanged();
        return getItemCount();
    }

    /**
     * Receives the book of the tapped search row.
     */
    public interface onClickListener {
        void onClick(BookDetailModel model);
    }
}
