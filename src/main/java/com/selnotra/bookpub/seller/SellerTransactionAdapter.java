/*
 * Binds a list of sold-book records to the rows of a RecyclerView, with one row for each
 * SellerTransactionModel. onCreateViewHolder inflates the item_transaction_seller row, and
 * ItemRowHolder looks up its child views once. onBindViewHolder then fills those views from the
 * record at that position and loads the cover through BaseActivity.loadImage. The constructor
 * keeps the caller's list reference rather than a copy, so later changes to that list appear after
 * a notify call.
 */
package com.selnotra.bookpub.seller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.utils.Constants;

import java.util.ArrayList;

public class SellerTransactionAdapter extends RecyclerView.Adapter<SellerTransactionAdapter.ItemRowHolder> {
    private ArrayList<SellerTransactionModel> dataList;
    private Context mContext;
    public SellerTransactionAdapter(Context context, ArrayList<SellerTransactionModel> transactionModelArrayList) {
        this.dataList = transactionModelArrayList;
        this.mContext = context;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_seller, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        SellerTransactionModel transactionModel = dataList.get(position);

        // The cover URL is base_url, then uploads/front-image/, then the record's image name, so
        // an image name of a.jpg ends the URL with uploads/front-image/a.jpg.
        BaseActivity.loadImage(mContext,Constants.base_url+"uploads/front-image/"+transactionModel.getBook_image(), holder.imageView);

        holder.tvBookName.setText(transactionModel.getBook_name());


        // Each amount is the server string with a label and a rupee sign in front of it. Nothing
        // is parsed as a number, so a null field shows as the text null.
        holder.tvmainprice.setText( "Book price: ₹" + transactionModel.getMainprice());
        holder.tvdiscount.setText("Discount: ₹" + transactionModel.getDiscount_price());
        holder.tvprocessingfee.setText("Processing fee: ₹" + transactionModel.getProcessing_fee());
        holder.tvgst.setText("GST: ₹" + transactionModel.getGst());
        // sold_at is shown as a credit, so a value of 450 becomes + ₹450.
        holder.tvPrice.setText("+ ₹" + transactionModel.getSold_at());
        holder.tvDate.setText(transactionModel.getSold_on());
        holder.tvBookName.setText(transactionModel.getBook_name());

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. RecyclerView then reuses a
        // holder only for the same position and inflates a fresh row for each new one.
        return position;
    }

    /**
     * Caches the row's child views so that binding does not search the view tree each time.
     * rlContent and item are looked up here, but the binding code never writes to them.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView tvBookName, tvPrice, tvDate,tvmainprice,tvgst,tvdiscount,tvprocessingfee;
        ImageView imageView;
        LinearLayout rlContent;
        RelativeLayout item;

        public ItemRowHolder(View itemView) {
            super(itemView);

            this.tvBookName = itemView.findViewById(R.id.tvBookName);

            this.tvDate = itemView.findViewById(R.id.tvDate);
            this.tvPrice = itemView.findViewById(R.id.tvPrice);

            this.tvmainprice = itemView.findViewById(R.id.tvmainprice);
            this.tvgst = itemView.findViewById(R.id.tvgst);
            this.tvdiscount = itemView.findViewById(R.id.tvdiscount);
            this.tvprocessingfee = itemView.findViewById(R.id.tvprocessingfee);

            this.rlContent = itemView.findViewById(R.id.rl_content);

            this.item = itemView.findViewById(R.id.item);

            this.imageView = itemView.findViewById(R.id.ivBookImage);

        }
    }
}
