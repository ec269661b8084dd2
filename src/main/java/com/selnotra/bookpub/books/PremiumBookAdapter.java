/*
 * Shows book records as cards in a RecyclerView, each with name, description, cover image and a
 * price block, plus buttons to open the book's detail or edit screen. addBooks and updateList
 * replace the whole list and redraw every row; getItemCount and onBindViewHolder read that same
 * list by position. onBindViewHolder picks one of three price displays (free, plain price, or
 * struck-through price beside a discounted one). It sets new click listeners on each bind because
 * holders are reused across positions. The edit button sends the book's fields to EditMyBook as
 * string extras.
 */
package com.selnotra.bookpub.books;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.seller.EditMyBook;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.StringUtils;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;

public class PremiumBookAdapter extends RecyclerView.Adapter<PremiumBookAdapter.bookViewHolder> {

    private Context mCtx;
    /**
     * Starts empty, so getItemCount is 0 until a list is supplied.
     */
    private List<BookDescriptionModel> mBookList = new ArrayList<>();

    /**
     * Replaces rather than appends: the old rows are cleared, then the given list is copied in,
     * and the new count is returned. A null argument throws from addAll.
     */
    public int addBooks(List<BookDescriptionModel> bookList) {
        mBookList.clear();
        mBookList.addAll(bookList);
        notifyDataSetChanged();
        return mBookList.size();
    }

    public PremiumBookAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Like addBooks, this shows a copy of the given list, so neither the caller's lists nor the
     * one shown before are changed.
     */
    public void updateList(List<BookDescriptionModel> mBookList){
        this.mBookList = new ArrayList<>(mBookList);
        notifyDataSetChanged();
    }

    @Override
    public bookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout_ attributes on the row's root are not applied
        // against the RecyclerView.
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_premiumbook, null);
        return new bookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull bookViewHolder holder, int position) {
        final BookDescriptionModel book_data = mBookList.get(position);
        holder.mtxtBookname.setText(StringUtils.notNullString(book_data.getName()));
        holder.desc.setText(StringUtils.notNullString(book_data.getDescription()));

        Log.e("bookurl", book_data.getFrontCover() + "");


        // Free books hide the discount badge and show a red "Free" label. The strike-through flag
        // is cleared because a recycled holder may still have it from a discounted row.
        if (book_data.getUnitPrice() == 0) {
            holder.txtDiscount.setVisibility(View.GONE);
            holder.txtDiscountPrice.setText("");
            holder.mtxtBookPrice.setText("Free");
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
            holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
        } else {
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.black));
            holder.mtxtBookPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getRoundPrice(book_data.getUnitPrice()));
            // The discount is compared through its string form, so only a value that prints as
            // "0.0" counts as no discount. A float or double zero prints that way and takes this
            // branch.
            if (String.valueOf(book_data.getDiscount()).equalsIgnoreCase("0.0")) {
                holder.txtDiscount.setVisibility(View.GONE);
                holder.txtDiscountPrice.setText("");
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() & (~Paint.STRIKE_THRU_TEXT_FLAG));
            } else {
                holder.txtDiscount.setVisibility(View.VISIBLE);
                holder.txtDiscount.setText(Common.getRoundPrice(book_data.getDiscount()) + "% Off");
                holder.txtDiscountPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getDiscountPrice(book_data.getUnitPrice(), book_data.getDiscount()));
                // Discounted case: the full price is struck through, and the price computed from
                // unit price and discount goes in txtDiscountPrice.
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // The "" + turns a null cover into the text "null" rather than passing null to loadImage.
        BaseActivity.loadImage(mCtx, "" + book_data.getFrontCover(), holder.mBookImg);
        // The card and the view button open the same detail screen by book id. Both listeners
        // capture this bind's book_data, so a reused holder opens the book now shown.
        holder.mrelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.showBookDetail(book_data.getBookId(), mCtx);
            }
        });

        holder.btnviewbook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BaseActivity.showBookDetail(book_data.getBookId(), mCtx);
            }
        });

        Log.e("bookcategoryid1", "" + book_data.getCategoryId());
        Log.e("booksubcategoryid", "" + book_data.getSubcategoryId());


        holder.btneditbook.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                  // Every extra is built with "" +, so null fields
                                                  // arrive as the text "null" and numbers arrive in
                                                  // their String.valueOf form.
                                                  Intent intent = new Intent(mCtx, EditMyBook.class);
                                                  intent.putExtra("book_id","" + book_data.getBookId());
                                                  intent.putExtra("bookname","" + book_data.getName());
                                                  intent.putExtra("booktitle","" + book_data.getTitle());
                                                  intent.putExtra("booklanguage","" + book_data.getLanguage());
                                                  intent.putExtra("bookpub","" + book_data.getPublisher());
                                                  intent.putExtra("bookunit","" + book_data.getUnitPrice());
                                                  intent.putExtra("bookdescription","" + book_data.getDescription());
                                                  intent.putExtra("bookdiscount","" + book_data.getDiscount());
                                                  intent.putExtra("bookcategoryid","" + book_data.getCategoryId());
                                                  intent.putExtra("booksubcategoryid","" + book_data.getSubcategoryId());
                                                  intent.putExtra("bookcategory","" + book_data.getCategoryName());
                                                  intent.putExtra("booksubcategory","" + book_data.getSubcategoryName());
                                                   mCtx.startActivity(intent);
                                                  }
    });
  }

        @Override
    public int getItemCount() {
        return mBookList.size();
    }

    /**
     * Inner holder that looks up a row's views once, when the row is inflated, so binds reuse
     * them.
     */
    class bookViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtBookname, mtxtprice, desc, txtDiscount, txtDiscountPrice;
        TextView mtxtBookPrice;
        MaterialButton btnviewbook , btneditbook;
        ImageView mBookImg;
        RelativeLayout mrelativeLayout;

        public bookViewHolder(@NonNull View itemView) {
            super(itemView);
            mtxtBookname = itemView.findViewById(R.id.aProfile_txtBookname);
            desc = itemView.findViewById(R.id.aAuthorProfile_txtBookDetail);
            txtDiscount = itemView.findViewById(R.id.txtDiscount);
                // The ids are bound crosswise to the names: txtDiscountPrice gets
                // aBookDescription_txtBookPrice and mtxtBookPrice gets txtDiscountPrice. The field
                // names, not the ids, decide which text goes where in onBindViewHolder.
                txtDiscountPrice = itemView.findViewById(R.id.aBookDescription_txtBookPrice);
            mtxtBookPrice = itemView.findViewById(R.id.txtDiscountPrice);
            mBookImg = itemView.findViewById(R.id.iAuthorDetail_ivBookImg);
            mrelativeLayout = itemView.findViewById(R.id.iBookDetail_llMain);
            btnviewbook= itemView.findViewById(R.id.btnviewbook);
            btneditbook= itemView.findViewById(R.id.btneditbook);

        }
    }
}
