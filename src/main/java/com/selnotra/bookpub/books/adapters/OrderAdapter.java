/*
 * Shows order entries as rows of item_order with book name, cover image and a line built from the
 * lbl_bys string and the author name. Rows are built from the Cart entries held in mCartList.
 * Views are attached through ButterKnife in the holder's constructor before any binding happens.
 */
package com.selnotra.bookpub.books.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.models.response.Cart;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.FictionViewHolder> {
    private List<Cart> mCartList = new ArrayList<>();
    private Context mCtx;

    public OrderAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }



    @Override
    public FictionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FictionViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_order, null));
    }

    @Override
    public void onBindViewHolder(FictionViewHolder holder, int position) {
        holder.bindView(mCartList.get(position));
    }

    @Override
    public int getItemCount() {
        return mCartList.size();
    }

    class FictionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_book)
        ImageView ivBook;
        @BindView(R.id.tv_book)
        TextView tvBookName;
        @BindView(R.id.tv_order_Date)
        TextView tv_order_Date;

        /**
         * ButterKnife.bind must run here, because bindView reads fields that stay null until then.
         */
        FictionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        void bindView(Cart cart) {

            // The date view is filled with the lbl_bys string followed by the author name.
            tv_order_Date.setText(mCtx.getResources().getString(R.string.lbl_bys) +  cart.getAuthorName());

            tvBookName.setText(cart.getName());

            double total = (cart.getUnitPrice() * cart.getAddedQty());

            // Appending "" turns a null cover into the text "null" rather than passing null on.
            BaseActivity.loadImage(mCtx, cart.getFrontCover() + "", ivBook);
        }

    }
}
