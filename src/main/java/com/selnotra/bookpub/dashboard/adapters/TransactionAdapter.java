/*
 * Lists a user's purchase transactions with cover, book name, date, status and price.
 * addTransactions replaces all rows with the given list in reversed order. Each row's bind decides
 * Done or Failed and whether to show the order id, first from the transaction status and then from
 * its type. Tapping the book name opens the book through BaseActivity.showBookDetail, and tapping
 * the row starts BookDescriptionNewActivity with the book id.
 */
package com.selnotra.bookpub.dashboard.adapters;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.bookpub.models.request.TransactionDetails;
import com.selnotra.bookpub.models.response.TransactionHistory;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransactionAdapter extends RecyclerView.Adapter<TransactionAdapter.TransactionViewHolder> {

	private List<TransactionHistory> mTransactionList;
	private Context mCtx;

	public TransactionAdapter(Context mCtx) {
		this.mTransactionList = new ArrayList<>();
		this.mCtx = mCtx;
	}

	@Override
	public TransactionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new TransactionViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_transaction, null));
	}

	@Override
	public void onBindViewHolder(TransactionViewHolder holder, int position) {
		holder.bind(mTransactionList.get(position));
	}

	@Override
	public int getItemCount() {
		return mTransactionList.size();
	}

	/**
	 * A null list leaves the current rows unchanged; otherwise the caller's list is reversed in
	 * place, not a copy, before it replaces the rows.
	 */
	public void addTransactions(List<TransactionHistory> data) {
		if (data != null) {
			Collections.reverse(data);
			mTransactionList.clear();
			mTransactionList.addAll(data);
			notifyDataSetChanged();
		}
	}


	class TransactionViewHolder extends RecyclerView.ViewHolder {
		@BindView(R.id.tvOrderId)
		TextView tvOrderId;
		@BindView(R.id.tvStatus)
		TextView tvStatus;
		@BindView(R.id.tvBookName)
		TextView tvBookName;
		@BindView(R.id.tvDate)
		TextView tvDate;
		@BindView(R.id.tvPrice)
		TextView tvPrice;
		@BindView(R.id.rl_content)
		LinearLayout rlContent;
		@BindView(R.id.item)
		RelativeLayout item;
		@BindView(R.id.ivBookImage)
		ImageView imageView;

		TransactionViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bind(final TransactionHistory data) {
			TransactionDetails detail = data.getTransactionDetail();

			BaseActivity.loadImage(mCtx, "" + data.getFrontCover(), imageView);
			tvBookName.setText(data.getBookName());
			// Only the exact, case-sensitive values "TXN_SUCCESS" and "approved" count as done;
			// any other status shows Failed and hides the order id.
			if (!data.getStatus().equals("TXN_SUCCESS") && !data.getStatus().equals("approved")) {
				tvStatus.setTextColor(mCtx.getResources().getColor(R.color.red));
				tvStatus.setText("Failed");
				tvOrderId.setVisibility(View.GONE);
			} else {
				tvStatus.setTextColor(mCtx.getResources().getColor(R.color.green));
				tvStatus.setText("Done");
				tvOrderId.setVisibility(View.VISIBLE);
			}

			// Strips the "Txn Id" label, so "Txn Id 12345" shows as "#12345".
			tvOrderId.setText("#" + data.getTransactionId().replace("Txn Id", "").trim());
			tvBookName.setOnClickListener(view -> BaseActivity.showBookDetail(data.getBookId(), mCtx));

			// A missing date blanks the date, so a recycled holder shows no other row's date.
			if (detail.getTxnDate() != null)
				tvDate.setText(Common.toUserReadableDate(detail.getTxnDate().replace(".0", "")));
			else
				tvDate.setText("");

			// Overrides the visibility set above when a type is present: PayPal always shows the
			// id, and other types show it only if the detail status equals TXN_SUCCESS ignoring
			// case. An approved transaction of type "Card" whose detail status is "PENDING" shows
			// Done but hides its id.
			if (!StringUtils.isTrimmedEmpty(data.getType())) {
				if (data.getType().contains("PayPal")) {
					BaseActivity.showView(tvOrderId);
				} else {
					if (detail.getsTATUS().equalsIgnoreCase("TXN_SUCCESS")) {
						BaseActivity.showView(tvOrderId);
					} else {
						BaseActivity.hideView(tvOrderId);
					}
				}
			}

			// Prefixes the currency string resource to the amount that Common.getDiscountPrice
			// derives from the total and discount.
			tvPrice.setText(mCtx.getString(R.string.Rs) + Common.getDiscountPrice(data.getTotalAmount(), data.getDiscount()));
			// A new listener is set on each bind so the tap uses this row's book id, not one from
			// an earlier binding.
			item.setOnClickListener(v -> {
				Intent intent = new Intent(mCtx, BookDescriptionNewActivity.class);
				intent.putExtra("book_id",data.getBookId());
				mCtx.startActivity(intent);
			});
		}
	}

}
