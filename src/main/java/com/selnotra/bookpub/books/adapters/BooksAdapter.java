/*
 * Lists BookDescriptionModel entries as rows inflated from item_bookdetail, each showing cover,
 * title, author and price, and a tap on a row opens the book's detail screen. getHomeBookData
 * replaces the whole list and refreshes every row. onBindViewHolder sorts each book into one of
 * three price cases (free, full price or discounted), and every case writes the discount view,
 * price colour and strike-through because holders are reused across rows. The holder looks up its
 * views once, when a row is created.
 */
package com.selnotra.bookpub.books.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Common;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.bookViewHolder> {

    private InterstitialAd interstitialAd;
    private List<BookDescriptionModel> mBookList = new ArrayList<BookDescriptionModel>();
    private Context mCtx;

    public BooksAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Copies the given books into the owned list after clearing it, so later adds or removals on
     * bookslist do not reach the adapter.
     */
    public void getHomeBookData(final List<BookDescriptionModel> bookslist) {
        mBookList.clear();
        mBookList.addAll(bookslist);
        notifyDataSetChanged();
    }

    @Override
    public bookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_bookdetail, null);
        return new bookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(bookViewHolder holder, int position) {

        final BookDescriptionModel model = mBookList.get(position);
        holder.mtxtBookname.setText(model.getName());
        BaseActivity.loadImage(mCtx, model.getFrontCover() + "", holder.mBookImg);
        // A unit price of exactly zero counts as free: red label, no discount view, and
        // strike-through removed in case a reused row carried it.
        if (model.getUnitPrice() == 0.0) {
            holder.rlDiscountView.setVisibility(View.GONE);
            holder.txtDiscountPrice.setText("");
            holder.mtxtBookPrice.setText(mCtx.getResources().getString(R.string.lbl_free));
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
            holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // Priced books reset the colour that a free book may have left on this holder.
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.textColorPrimary));
            holder.mtxtBookPrice.setText(mCtx.getResources()
                    .getString(R.string.Rs) + " " + Common.getRoundPrice(model.getUnitPrice()));
            // The discount is judged by its text: only a value that prints as 0.0 counts as none.
            if (String.valueOf(model.getDiscount()).equalsIgnoreCase("0.0")) {
                holder.rlDiscountView.setVisibility(View.GONE);
                holder.txtDiscountPrice.setText("");
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.rlDiscountView.setVisibility(View.VISIBLE);
                holder.txtDiscount.setText(Common.getRoundPrice(model.getDiscount()) + mCtx
                        .getString(R.string.lbl_n_off));
                // Discounted: the full price stays in mtxtBookPrice, struck through, and the price
                // from Common.getDiscountPrice goes in txtDiscountPrice.
                holder.txtDiscountPrice.setText(mCtx.getResources()
                        .getString(R.string.Rs) + " " + Common
                        .getDiscountPrice(model.getUnitPrice(), model.getDiscount()));
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // A null author falls back to the publisher, which must then be non-null or trim throws
        // NullPointerException.
        if (model.getAuthorName() != null) {
            holder.mtxtAuthorName.setText(mCtx.getResources().getString(R.string.lbl_bys) + model.getAuthorName().trim());
        } else {
            holder.mtxtAuthorName.setText(mCtx.getResources().getString(R.string.lbl_bys) + model.getPublisher().trim());
        }
        // The listener is replaced on every bind, so it always opens the book now in this row.
        holder.mrelativeLayout.setOnClickListener(view ->
        {
            BaseActivity.showBookDetail(model.getBookId(), mCtx);
        });
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    /**
     * Holds the row's views, looked up once per created row rather than on every bind.
     */
    class bookViewHolder extends RecyclerView.ViewHolder {

        TextView mtxtBookname, mtxtAuthorName, mtxtBookPrice, txtDiscountPrice, txtDiscount;
        ImageView mBookImg;
        RelativeLayout mrelativeLayout, rlDiscountView;

        bookViewHolder(View view) {
            super(view);
            txtDiscountPrice = view.findViewById(R.id.txtDiscountPrice);
            txtDiscount = view.findViewById(R.id.txtDiscount);
            rlDiscountView = view.findViewById(R.id.rlDiscountView);
            mtxtBookname = view.findViewById(R.id.book_name);
            mtxtAuthorName = view.findViewById(R.id.author_name);
            mBookImg = view.findViewById(R.id.book_image);
            mtxtBookPrice = view.findViewById(R.id.aBookDescription_txtBookPrice);
            mrelativeLayout = view.findViewById(R.id.iBookDetail_llMain);
        }
    }
}
