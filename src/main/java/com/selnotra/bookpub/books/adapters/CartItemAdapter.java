/*
 * Lists Cart entries in rows inflated from item_cart and reports taps on a row's quantity, remove
 * and buy views to an OnClickListener that the caller sets. The adapter owns its list:
 * addCartItems and clear replace or empty it and refresh all rows, addCartItem appends without
 * refreshing, and changeQuantity updates one entry's quantity and redraws that row. Each row shows
 * the unit price with any discount applied. The isSingleBookCheckout flag, set at construction,
 * decides whether the quantity and out-of-stock views appear.
 */
package com.selnotra.bookpub.books.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.Cart;
import com.selnotra.bookpub.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.FictionViewHolder> {

    private Context mCtx;
    private List<Cart> mCartList = new ArrayList<>();
    /**
     * May stay null, and taps are then ignored.
     */
    private CartItemAdapter.OnClickListener mListener;
    private boolean isSingleBookCheckout = false;

    /**
     * Returns the backing list itself, so edits made through it bypass change notifications.
     */
    public List<Cart> getCartList() {
        return mCartList;
    }

    public CartItemAdapter(Context mCtx, boolean isSingleBookCheckout) {
        this.mCtx = mCtx;
        this.isSingleBookCheckout = isSingleBookCheckout;
    }

    public void setListener(OnClickListener aListener) {
        this.mListener = aListener;
    }

    public void addCartItems(List<Cart> items) {
        mCartList.clear();
        mCartList.addAll(items);
        notifyDataSetChanged();
    }


    @Override
    public FictionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_cart, null);
        return new CartItemAdapter.FictionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CartItemAdapter.FictionViewHolder holder, int position) {
        holder.bindView(mCartList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }

    /**
     * Only the quantity is copied from aCart; pos must index the list, and onQtyClicked supplies a
     * row position in that form.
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
        @BindView(R.id.tv_out_stock)
        TextView tv_out_stock;

        FictionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick({R.id.ll_qty, R.id.tv_remove, R.id.tv_buy})
        public void onViewClicked(View view) {
            // A row with no adapter position (NO_POSITION while a change is pending) ignores the
            // tap, as there is no entry to report.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            // Dispatch goes by view id: tv_buy reports the entry through onRemove, tv_remove
            // through onNextBuy, and ll_qty through onQtyClicked along with its position.
            switch (view.getId()) {
                case R.id.tv_buy:
                    if (mListener != null) {
                        mListener.onRemove(mCartList.get(getAdapterPosition()));
                    }
                    break;
                case R.id.ll_qty:
                    // Passing the position lets the caller hand it back to changeQuantity.
                    if (mListener != null)
                        mListener.onQtyClicked(mCartList.get(getAdapterPosition()), getAdapterPosition());
                    break;
                case R.id.tv_remove:
                    if (mListener != null) {
                        mListener.onNextBuy(mCartList.get(getAdapterPosition()));
                    }
                    break;
            }
        }

        void bindView(Cart aCart) {

            tvAuthor.setText(mCtx.getString(R.string.lbl_bys) + aCart.getAuthorName());
            tvBookName.setText(aCart.getName());
            // Unit price only, not multiplied by quantity: a 200.0 book with no discount shows the
            // Rs string followed by 200.0.
            double price = aCart.getUnitPrice();
            if (aCart.getDiscount() == 0) {
                BaseActivity.hideView(tvDiscount);
                BaseActivity.hideView(tvOriginalPrice);
                tvPrice.setText(String.format("%s%s", mCtx.getString(R.string.Rs), price));
            } else {
                BaseActivity.showView(tvDiscount);
                BaseActivity.showView(tvOriginalPrice);
                // Discount case: the amount Common.getPercentageRate gives for the price and
                // discount is subtracted, and the undiscounted price goes in tvOriginalPrice.
                tvPrice.setText(String.format("%s%s", mCtx.getString(R.string.Rs), price - Common
                        .getPercentageRate(price, aCart.getDiscount())));
                // Strike-through is added on top of tvPrice's flags.
                tvOriginalPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tvDiscount.setText(aCart.getDiscount() + mCtx.getString(R.string.lbl_off));
                tvOriginalPrice.setText(mCtx.getString(R.string.Rs) + price);
            }
            // Quantity and out-of-stock views appear only in single-book checkout, one at a time:
            // inStock 0 shows the notice, otherwise the quantity.
            if (!isSingleBookCheckout) {
                BaseActivity.hideView(llQty);
                BaseActivity.hideView(tv_out_stock);
            }else {
                if (aCart.getInStock() == 0){
                    BaseActivity.showView(tv_out_stock);
                    BaseActivity.hideView(llQty);
                }else {
                    BaseActivity.hideView(tv_out_stock);
                    BaseActivity.showView(llQty);
                }
            }
            // Concatenation makes the cover into text, so a null cover becomes the string null.
            BaseActivity.loadImage(mCtx, "" + aCart.getFrontCover(), ivBook);
        }
    }

    /**
     * Callbacks receive the adapter's own Cart objects, so changes made to them show on the next
     * rebind.
     */
    public interface OnClickListener {
        void onQtyClicked(Cart aCart, int pos);

        void onRemove(Cart aCart);

        void onNextBuy(Cart cart);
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
