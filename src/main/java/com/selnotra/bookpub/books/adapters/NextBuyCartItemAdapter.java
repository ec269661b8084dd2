/*
 * Shows a list of Cart entries as rows of item_cart, each with name, author line, price, optional
 * discount and cover image, and passes row clicks to an OnClickListener the caller sets. The
 * entries live in mCartList, which getCartList returns directly. Each mutator changes that list
 * and then fires the matching RecyclerView notification so the rows stay in step. The
 * isSingleBookCheckout flag given at construction decides whether the quantity control and
 * out-of-stock label can appear at all. With no listener set, clicks do nothing.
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

public class NextBuyCartItemAdapter extends RecyclerView.Adapter<NextBuyCartItemAdapter.FictionViewHolder> {
    /**
     * Callers of getCartList share this same list, so changes they make through it trigger no
     * notify call and show only on the next refresh.
     */
    public List<Cart> mCartList = new ArrayList<>();
    public List<Cart> getCartList() {
        return mCartList;
    }
    private Context mCtx;
    private OnClickListener mListener;
    /**
     * When true, each row shows either the quantity control or the out-of-stock label depending on
     * stock; when false, both stay hidden.
     */
    private boolean isSingleBookCheckout = false;

    public NextBuyCartItemAdapter(Context mCtx, boolean isSingleBookCheckout) {
        this.mCtx = mCtx;
        this.isSingleBookCheckout = isSingleBookCheckout;
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Replaces the whole content with the given entries and redraws every row; an empty list
     * blanks the screen, and a null list throws from addAll after the old entries are already
     * cleared.
     */
    public void addCartItems(List<Cart> list) {
        mCartList.clear();
        mCartList.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * index must be a current position; notifyItemRemoved lets the rows below shift up with
     * animation instead of a full redraw.
     */
    public void removeItem(int index) {
        mCartList.remove(index);
        notifyItemRemoved(index);
    }

    @Override
    public FictionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FictionViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_cart, null));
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
     * Only the added quantity is copied from item into the entry already at pos, so item's other
     * fields are ignored; pos must be in range.
     */
    public void changeQuantity(Cart item, int pos) {
        mCartList.get(pos).setAddedQty(item.getAddedQty());
        notifyItemChanged(pos);
    }

    /**
     * Appends and notifies the new last index, e.g. a list of 3 grows to 4 and position 3 is
     * reported inserted.
     */
    public void addCartItem(Cart cart) {
        mCartList.add(cart);
        notifyItemInserted(mCartList.size() - 1);
    }

    public void addNewItem(Cart cart) {
        mCartList.add(cart);
        notifyItemInserted(mCartList.size() - 1);
    }

    public void clear() {
        mCartList.clear();
        notifyDataSetChanged();
    }

    /**
     * Same outcome as addCartItems: old entries are dropped, the new ones are added and every row
     * is redrawn, with clearData sending its own notification first.
     */
    public void addCartItem(List<Cart> result) {
        clearData();
        mCartList.addAll(result);
        notifyDataSetChanged();

    }

    public void clearData() {
        mCartList.clear();
        notifyDataSetChanged();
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
        @BindView(R.id.tv_remove)
        TextView tv_remove;

        FictionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        void bindView(Cart cart) {

            // The author line is the lbl_bys string followed directly by the author name.
            tvAuthor.setText(mCtx.getResources().getString(R.string.lbl_bys)+ cart.getAuthorName());
            tv_remove.setText(mCtx.getString(R.string.lbl_move_to_cart));

            tvBookName.setText(cart.getName());

            // Line total before discount, e.g. unit price 200 times quantity 3 gives 600.0, which
            // %s prints as "600.0".
            double total = (cart.getUnitPrice() * cart.getAddedQty());

            // Holders are recycled, so each branch must set visibility both ways or a row could
            // keep the discount views of an earlier item.
            if (cart.getDiscount() == 0) {
                BaseActivity.hideView(tvDiscount);
                BaseActivity.hideView(tvOriginalPrice);
                tvPrice.setText(String.format("%s%s", mCtx.getString(R.string.Rs), (total)));

            } else {


                BaseActivity.showView(tvDiscount);
                BaseActivity.showView(tvOriginalPrice);
                // The shown price is the total minus whatever Common.getPercentageRate returns for
                // that total and the item's discount.
                tvPrice.setText(String.format("%s%s", mCtx.getString(R.string.Rs), (total) - Common.getPercentageRate(total, cart.getDiscount())));

                tvOriginalPrice.setPaintFlags(tvPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                tvDiscount.setText(cart.getDiscount() + mCtx.getResources().getString(R.string.lbl_off));
                tvOriginalPrice.setText(mCtx.getString(R.string.Rs) + String.valueOf(total));

            }

            // Stock 0 swaps the quantity control for the out-of-stock label, so the user cannot
            // open the quantity picker for that item.
            if(isSingleBookCheckout){
                if (cart.getInStock() == 0) {
                    BaseActivity.showView(tv_out_stock);
                    BaseActivity.hideView(llQty);
                } else {
                    BaseActivity.hideView(tv_out_stock);
                    BaseActivity.showView(llQty);

                }
            }else{
                BaseActivity.hideView(llQty);
                BaseActivity.hideView(tv_out_stock);

            }


            // Appending "" turns a null cover into the text "null" rather than passing null on.
            BaseActivity.loadImage(mCtx, cart.getFrontCover() + "", ivBook);

        }

        @OnClick({R.id.ll_qty, R.id.tv_remove, R.id.tv_buy})
        public void onViewClicked(View view) {

            // The position is read at click time through getAdapterPosition, so earlier removals
            // are reflected; a row with no position yet (a change pending) ignores the tap. ll_qty
            // maps to onQtyClicked, tv_buy to onRemove and tv_remove to onNextBuy.
            if (getAdapterPosition() == RecyclerView.NO_POSITION)
                return;
            switch (view.getId()) {
                case R.id.ll_qty:
                    if (mListener != null)
                        mListener.onQtyClicked(mCartList.get(getAdapterPosition()), getAdapterPosition());
                    break;
                case R.id.tv_buy:
                    if (mListener != null)
                        mListener.onRemove(mCartList.get(getAdapterPosition()), getAdapterPosition());
                    break;
                case R.id.tv_remove:
                    if (mListener != null)
                        mListener.onNextBuy(mCartList.get(getAdapterPosition()), getAdapterPosition());
                    break;
            }
        }
    }

    /**
     * Every callback receives the clicked entry and its current adapter position.
     */
    public interface OnClickListener {
        void onQtyClicked(Cart c,int pos);
        void onRemove(Cart c,int pos);
        void onNextBuy(Cart c,int pos);

    }

}
