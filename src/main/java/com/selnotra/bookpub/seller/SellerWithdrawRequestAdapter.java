/*
 * Lists withdrawal requests in a RecyclerView, and in one mode a pending request can be opened for
 * payment. Binding turns the coded col_paid_using and col_status strings into labels and an icon,
 * and sets a click listener on each row. The pushedfrom value from the hosting screen, together
 * with the request's status, decides whether a tap starts PaytoAuthor with that request's
 * withdraw_id.
 */
package com.selnotra.bookpub.seller;

import android.content.Context;
import android.content.Intent;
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

public class SellerWithdrawRequestAdapter extends RecyclerView.Adapter<SellerWithdrawRequestAdapter.ItemRowHolder>  {
    private ArrayList<WithdrawRequestModel> dataList;
    private Context mContext;
    /**
     * Only compared against 2, and only when a row is tapped.
     */
    String pushedfrom = "";
    public SellerWithdrawRequestAdapter(Context context, ArrayList<WithdrawRequestModel> transactionModelArrayList, String pushedfrom) {
        this.dataList = transactionModelArrayList;
        this.mContext = context;
        this.pushedfrom = pushedfrom;
    }


    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw_requests, parent, false);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, int position) {
        WithdrawRequestModel withdrawRequestModel = dataList.get(position);

        holder.tvrequested_on.setText(withdrawRequestModel.getCol_requested_on());
        holder.tvamount_requested.setText("Amount: ₹" + withdrawRequestModel.getCol_amount_requested());

        // Only the exact string 1 is labelled as bank transfer, and any other value is labelled
        // UPI.
        if (withdrawRequestModel.getCol_paid_using().equals("1")){
            holder.tvwithdraw_using.setText("Withdraw using: Bank transffer");
        }
        else{
            holder.tvwithdraw_using.setText("Withdraw using: UPI");
        }

        // A status of 1 shows as paid and every other value shows as pending. Only 0 makes the row
        // act on a tap below, so a status of 2 would look pending yet do nothing when tapped.
        if (withdrawRequestModel.getCol_status().equals("1")){
            holder.imageView.setImageResource(R.drawable.doneicon);
            holder.tvwithdraw_status.setText("Status: Paid");
        }
        else{
            holder.imageView.setImageResource(R.drawable.pendingimage);
            holder.tvwithdraw_status.setText("Status: Pending");
        }

        // A new listener is set on each bind, so a reused row never keeps the listener of the
        // request it showed before.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (withdrawRequestModel.getCol_status().equals("0") && pushedfrom.equals("2")){

                        // Starts the screen from the adapter's context, which the hosting activity
                        // supplies by passing itself.
                        Intent intent = new Intent(mContext,PaytoAuthor.class);
                        intent.putExtra("withdraw_id",withdrawRequestModel.getWithdraw_id());
                        mContext.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never shared between positions.
        return position;
    }

    /**
     * The row layout reuses ids named after book fields: tvBookName holds the request date, tvDate
     * holds the payment method and tvmainprice holds the status. tvgst, tvdiscount and
     * tvprocessingfee are looked up but never bound.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        TextView tvrequested_on, tvwithdraw_using, tvwithdraw_status,tvamount_requested, tvgst, tvdiscount, tvprocessingfee;
        ImageView imageView;
        LinearLayout rlContent;
        RelativeLayout item;

        public ItemRowHolder(View itemView) {
            super(itemView);

            this.tvrequested_on = itemView.findViewById(R.id.tvBookName);
            this.tvwithdraw_using = itemView.findViewById(R.id.tvDate);
            this.tvwithdraw_status = itemView.findViewById(R.id.tvmainprice);
            this.tvamount_requested = itemView.findViewById(R.id.withdrawamounttxt);

            this.tvgst = itemView.findViewById(R.id.tvgst);
            this.tvdiscount = itemView.findViewById(R.id.tvdiscount);
            this.tvprocessingfee = itemView.findViewById(R.id.tvprocessingfee);
            this.rlContent = itemView.findViewById(R.id.rl_content);

            this.item = itemView.findViewById(R.id.item);

            this.imageView = itemView.findViewById(R.id.ivBookImage);
        }
    }
}
