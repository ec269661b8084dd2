/*
 * Binds each WithdrawRequestModel from the given list into an item_withdraw_requests row. The
 * adapter keeps the list reference it was given, and getItemCount reads that list's current size.
 * Each row shows the date, the amount with a rupee sign, a payment-method label chosen from a
 * code, a fixed done icon and the transaction id.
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

import com.selnotra.bookpub.R;

import java.util.ArrayList;

public class SellerPaymentsAdapter extends RecyclerView.Adapter<SellerPaymentsAdapter.ItemRowHolder> {
    private ArrayList<WithdrawRequestModel> dataList;
    private Context mContext;

    public SellerPaymentsAdapter(Context context, ArrayList<WithdrawRequestModel> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_requests, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {



        WithdrawRequestModel withdrawRequestModel = dataList.get(position);
        // The requested-on date is shown under a "Paid on" label in the view with the tvBookName
        // id.
        holder.tvrequested_on.setText("Paid on: " + withdrawRequestModel.getCol_requested_on());
        holder.tvamount_requested.setText("Amount: ₹"+withdrawRequestModel.getCol_amount_requested());
        // The code "1" shows bank transfer, and any other value, such as "0" or "2", shows UPI.
        if(withdrawRequestModel.getCol_paid_using().equals("1")) {
            holder.tvwithdraw_using.setText("Paid using: Bank transffer");
        }
        else{
            holder.tvwithdraw_using.setText("Paid using: UPI");
        }
        // Every row gets the same done icon, whatever the row's status.
        holder.imageView.setImageResource(R.drawable.doneicon);
        holder.tvwithdraw_status.setText("Transaction id: " + withdrawRequestModel.getCol_transaction_id());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Returning the position makes each row its own view type, so a holder is reused only for the
     * same position; onCreateViewHolder ignores viewType and inflates the same layout for all of
     * them.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Holds one row's views. The field names differ from the layout ids they are bound to, for
     * example the transaction id goes into the view with the tvmainprice id.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView tvrequested_on, tvwithdraw_using, tvwithdraw_status,tvgst,tvdiscount,tvprocessingfee,tvamount_requested;
        LinearLayout rlContent;
        RelativeLayout item;
        ImageView imageView;
        public ItemRowHolder(View view) {
            super(view);


            tvrequested_on = view.findViewById(R.id.tvBookName);
            tvwithdraw_using = view.findViewById(R.id.tvDate);
            tvwithdraw_status = view.findViewById(R.id.tvmainprice);
            tvamount_requested = view.findViewById(R.id.withdrawamounttxt);
            tvgst = view.findViewById(R.id.tvgst);
            tvdiscount = view.findViewById(R.id.tvdiscount);
            tvprocessingfee = view.findViewById(R.id.tvprocessingfee);
            rlContent = view.findViewById(R.id.rl_content);
            item = view.findViewById(R.id.item);
            imageView = view.findViewById(R.id.ivBookImage);


        }
    }
}
