/*
 * Lists an author's books in a RecyclerView with name, description, cover and a price block.
 * addBooks replaces the list and returns its size. onBindViewHolder picks one of three price
 * displays: "Free" in red, a plain full price, or a struck-through full price with a percentage
 * badge and a discounted price. Tapping a row opens the book's detail screen by its id.
 */
package com.selnotra.bookpub.books;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Common;
import com.selnotra.bookpub.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AuthorBookAdapter extends RecyclerView.Adapter<AuthorBookAdapter.bookViewHolder>{

    private Context mCtx;
    private List<BookDescriptionModel> mBookList = new ArrayList<>();


    public AuthorBookAdapter(Context mCtx) {
        this.mCtx = mCtx;
    }

    /**
     * Replaces any earlier books rather than appending. The returned size is zero for an empty
     * input, which lets the caller detect an empty result.
     */
    public int addBooks(List<BookDescriptionModel> bookDescriptionModels) {
        mBookList.clear();
        mBookList.addAll(bookDescriptionModels);
        notifyDataSetChanged();
        return mBookList.size();
    }

    @Override
    public bookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_authorbook, null);
        return new bookViewHolder(view);
    }

    @Override
    public void onBindViewHolder(bookViewHolder holder, int position) {
        BookDescriptionModel bookDescriptionModel = mBookList.get(position);
        holder.mtxtBookname.setText(StringUtils.notNullString(bookDescriptionModel.getName()));
        holder.desc.setText(StringUtils.notNullString(bookDescriptionModel.getDescription()));
        // Rows are recycled, so each branch sets the badge visibility, the discounted text and the
        // strike flag itself. Otherwise a row that last showed a discounted book could keep its
        // strike-through or badge.
        if(bookDescriptionModel.getUnitPrice()==0){
            holder.txtDiscount.setVisibility(View.GONE);
            holder.txtDiscountPrice.setText("");
            holder.mtxtBookPrice.setText("Free");
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
            // ANDing with the complement clears only the strike-through bit and leaves the other
            // paint flags as they were.
            holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags()& (~ Paint.STRIKE_THRU_TEXT_FLAG));
        }else{
            holder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.black));
            holder.mtxtBookPrice.setText(mCtx.getResources().getString(R.string.Rs)+" "+ Common.getRoundPrice(bookDescriptionModel.getUnitPrice()));
            // Only a discount whose string form is exactly "0.0" counts as none; any other value
            // takes the discounted branch.
            if(String.valueOf(bookDescriptionModel.getDiscount()).equalsIgnoreCase("0.0")){
                holder.txtDiscount.setVisibility(View.GONE);
                holder.txtDiscountPrice.setText("");
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags()& (~ Paint.STRIKE_THRU_TEXT_FLAG));
            }else{
                holder.txtDiscount.setVisibility(View.VISIBLE);
                holder.txtDiscount.setText(Common.getRoundPrice(bookDescriptionModel.getDiscount())+"% Off");
                // The badge reads the rounded discount plus "% Off", e.g. a discount of 10 gives
                // the getRoundPrice text followed by "% Off". The discounted amount comes from
                // Common.getDiscountPrice.
                holder.txtDiscountPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " + Common.getDiscountPrice(bookDescriptionModel.getUnitPrice(),bookDescriptionModel.getDiscount()));
                // ORing sets the strike-through bit, so the full price appears crossed out next to
                // the discounted one.
                holder.mtxtBookPrice.setPaintFlags(holder.mtxtBookPrice.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        // Concatenating with an empty string passes the cover value to loadImage as a String
        // whatever its declared type.
        BaseActivity.loadImage(mCtx,""+bookDescriptionModel.getFrontCover(),holder.mBookImg);
        holder.mrelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener captures this row's model, so the detail screen opens for the book
                // currently bound at this position.
                BaseActivity.showBookDetail(bookDescriptionModel.getBookId(), mCtx);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    class bookViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtBookname,desc,txtDiscount,txtDiscountPrice,mtxtBookPrice,mtxtprice;
        ImageView mBookImg;

        RelativeLayout mrelativeLayout;

        bookViewHolder(View itemView) {
            super(itemView);
            mtxtBookname = itemView.findViewById(R.id.aProfile_txtBookname);
            desc  = itemView.findViewById(R.id.aAuthorProfile_txtBookDetail);
            txtDiscount = itemView.findViewById(R.id.txtDiscount);
            txtDiscountPrice = itemView.findViewById(R.id.aBookDescription_txtBookPrice);
            mtxtBookPrice= itemView.findViewById(R.id.txtDiscountPrice);
            mBookImg = itemView.findViewById(R.id.iAuthorDetail_ivBookImg);
            mrelativeLayout = itemView.findViewById(R.id.iBookDetail_llMain);
        }
    }
}
