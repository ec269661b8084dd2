/*
 * Offers ten quantity choices, 1 to 10, for one cart entry and ticks the one equal to that entry's
 * added quantity. setSize must be called before the list is drawn, because binding reads mCart.
 * Tapping a row writes the chosen quantity into that same Cart object and reports it together with
 * the position passed to setSize.
 */
package com.selnotra.bookpub.books.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.Cart;

public class QuantityItemAdapter extends RecyclerView.Adapter<QuantityItemAdapter.QuantityViewHolder> {
    private Context mCtx;
    private int qty = 0;
    private int MAX_QTY = 10;
    private Cart mCart;

    private OnClickListener mListener;
    private int pos;
    public QuantityItemAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    public void setSize(Cart cart, int pos) {
        mCart = cart;
        this.pos = pos;
        // Caps the stock at MAX_QTY, e.g. 4 in stock gives 4 and 25 gives 10.
        qty = mCart.getInStock() <= MAX_QTY ? mCart.getInStock() : MAX_QTY;

        notifyDataSetChanged();
    }

    public void setListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public QuantityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QuantityViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_quantity, null));
    }

    @Override
    public void onBindViewHolder(QuantityViewHolder holder, int position) {
        holder.bindView(position);
    }

    @Override
    public int getItemCount() {
        // One row per quantity up to the stock-capped qty.
        return qty;
    }


    class QuantityViewHolder extends RecyclerView.ViewHolder {
        TextView mQtyTextView;
        ImageView mTickImageView;

        QuantityViewHolder(View itemView) {
            super(itemView);
            mQtyTextView = itemView.findViewById(R.id.tv_qty);
            mTickImageView = itemView.findViewById(R.id.iv_tick);
        }

        public void bindView(int p) {

            // Row p stands for quantity p + 1, so row 0 shows 1.
            mQtyTextView.setText(String.valueOf(p + 1));

            if (mCart.getAddedQty() == (p + 1)) {
                mTickImageView.setVisibility(View.VISIBLE);
            } else {
                mTickImageView.setVisibility(View.INVISIBLE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The shared Cart is changed before the listener runs, so the listener sees
                    // the new quantity; the tick moves only after the list is redrawn.
                    mCart.setAddedQty(p + 1);
                    if (mListener != null)
                        mListener.onClick(mCart, pos);
                }
            });
        }
    }


    public interface OnClickListener {
        void onClick(Cart item, int pos);
    }


}
