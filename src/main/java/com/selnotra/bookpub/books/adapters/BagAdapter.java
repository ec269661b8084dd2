/*
 * Displays a list of Cart entries in a RecyclerView, with each row inflated from item_cart and
 * filled by the inner holder from one entry. The adapter owns the list: addCartItems and clear
 * replace or empty it and refresh every row, while addCartItem appends without notifying, so the
 * caller must refresh afterwards. changeQuantity copies a new quantity into an existing entry and
 * redraws just that row. The isSingleBookCheckout flag, fixed at construction, decides whether the
 * quantity and out-of-stock views appear, and a tap on a row opens the book's detail screen.
 */
package com.selnotra.bookpub.books.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.Cart;
import com.selnotra.bookpub.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class BagAdapter extends RecyclerView.Adapter<BagAdapter.FictionViewHolder> {

    private Context mCtx;
    /**
     * Single list behind all rows; getCartList hands out this same object, so edits made through
     * it are not announced to the RecyclerView.
     */
    private List<Cart> mCartList = new ArrayList<>();
    private boolean isSingleBookCheckout = false;

    public List<Cart> getCartList() {
        return mCartList;
    }

    public BagAdapter(Context mCtx, boolean isSingleBookCheckout) {
        this.mCtx = mCtx;
        this.isSingleBookCheckout = isSingleBookCheckout;
    }

    public void addCartItems(List<Cart> items) {
        mCartList.clear();
        mCartList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public FictionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_cart, null);
        return new FictionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FictionViewHolder holder, int position) {
        holder.bindView(mCartList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }

    /**
     * Only the quantity is taken from aCart, and pos must lie within the list or get throws
     * IndexOutOfBoundsException.
     */
    public void changeQuantity(Cart aCart, int pos) {
        mCartList.get(pos).setAddedQty(aCart.getAddedQty());
        notifyItemChanged(pos);
    }

    class FictionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_book)
        ImageView ivBook;
        @BindView(R.id.tvBookName)
        TextView tvBookName;
        @BindView(R.id.tv_author)
        TextView tvAuthor;
        @BindView(R.id.tvPrice)
        TextView tvPrice;
        @BindView(R.id.tv_original_price)
        TextView tvOriginalPrice;
        @BindView(R.id.tv_discount)
        TextView tvDiscount;
        @BindView(R.id.qty_spinner)
        TextView mQuantityTextView;
        @BindView(R.id.ll_qty)
        LinearLayout llQty;
        @BindView(R.id.ll_buy)
        LinearLayout ll_buy;
        @BindView(R.id.tv_out_stock)
        TextView tv_out_stock;
        @BindView(R.id.rl_qty)
        RelativeLayout rl_qty;
        @BindView(R.id.llMain)
        RelativeLayout llMain;

        FictionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        void bindView(final Cart aCart) {

            tvAuthor.setText(mCtx.getString(R.string.lbl_bys) + aCart.getAuthorName());
            // The buy and quantity-container views are always hidden here, and so is tvAuthor, so
            // the author text set above is not shown.
            BaseActivity.hideView(ll_buy);
            BaseActivity.hideView(rl_qty);
            BaseActivity.hideView(tvAuthor);
            tvBookName.setText(aCart.getName());
            // Line total: a unit price of 200.0 with quantity 3 gives 600.0, and with no discount
            // tvPrice shows the Rs string followed by 600.0.
            double price = aCart.getUnitPrice() * aCart.getAddedQty();
            if (aCart.getDiscount() == 0) {
                BaseActivity.hideView(tvDiscount);
                BaseActivity.hideView(tvOriginalPrice);
                tvPrice.setText(String.format("%s%s", mCtx.getString(R.string.Rs), price));
            } else {
                BaseActivity.showView(tvDiscount);
                BaseActivity.showView(tvOriginalPrice);
                // The shown price is the line total minus what Common.getPercentageRate returns
                // for that total and the discount; the undiscounted total goes, struck through, in
                // tvOriginalPrice.
                tvPrice.setText(String.format("%s%s", mCtx.getString(R.string.Rs), price - Common.getPercentageRate(price, aCart.getDiscount())));
                // Starts from tvPrice's flags rather than tvOriginalPrice's own, and adds
                // strike-through.
                tvOriginalPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvDiscount.setText(aCart.getDiscount() + mCtx.getString(R.string.lbl_off));
                tvOriginalPrice.setText(mCtx.getString(R.string.Rs) + price);
            }
            // Out-of-stock and quantity views appear only in single-book checkout, and then one at
            // a time: inStock 0 shows the notice, any other value shows the quantity.
            if (!isSingleBookCheckout) {
                BaseActivity.hideView(llQty);
                BaseActivity.hideView(tv_out_stock);
            } else {
                if (aCart.getInStock() == 0) {
                    BaseActivity.showView(tv_out_stock);
                    BaseActivity.hideView(llQty);
                } else {
                    BaseActivity.hideView(tv_out_stock);
                    BaseActivity.showView(llQty);
                }
            }
            // String concatenation turns the cover value into text, so a null cover reaches
            // loadImage as the string null.
            BaseActivity.loadImage(mCtx, "" + aCart.getFrontCover(), ivBook);
            // Each bind sets a new listener over the last one, so a recycled row opens the book it
            // now shows.
            llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BaseActivity.showBookDetail(aCart.getBookId(), mCtx);
                }
            });
        }
    }

    /**
     * Appends without notifying; the caller must refresh the RecyclerView.
     */
    public void addCartItem(Cart aCart) {
        mCartList.add(aCart);
    }

    public void clear() {
        mCartList.clear();
        notifyDataSetChanged();
    }
}
