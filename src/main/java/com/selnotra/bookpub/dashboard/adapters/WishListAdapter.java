/*
 * Shows wish-list books as RecyclerView rows with name, cover, price, discount and two click
 * callbacks. Books passed to getAllBookData or addCartItems accumulate in a master list. The
 * displayed list is a full copy or a name-filtered subset of it, rebuilt by filter or applyFilter,
 * and getItemCount, binding and removeItem all work on that displayed list. A parallel list of
 * discounted prices as strings is rebuilt from the master list on each getAllBookData call and
 * exposed through getList.
 */
package com.selnotra.bookpub.dashboard.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotra.bookpub.BaseActivity;
import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.utils.Common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class WishListAdapter extends RecyclerView.Adapter<WishListAdapter.bookViewHolder> {

    private Context mCtx;
    /**
     * Rows currently displayed; positions used by binding, removeItem and the listener index this
     * list.
     */
    private List<BookDescriptionModel> mBookList=new ArrayList<>();
    /**
     * Master list that filter and applyFilter copy from; removeItem does not touch it.
     */
    private ArrayList<BookDescriptionModel> arraylist=new ArrayList<>();
    private WishListAdapter.ClickListener mListener;
    /**
     * One discounted price string per master-list entry, in master-list order, so its indexes do
     * not follow filtering or removal.
     */
    private ArrayList<String> mList=new ArrayList<>();
    public WishListAdapter(Context mCtx) {

        this.mCtx = mCtx;
    }

    public void setListener(WishListAdapter.ClickListener mListener) {
        this.mListener = mListener;
    }

    public List<String> getList()
    {
        return mList;
    }
    public int getAllBookData(List<BookDescriptionModel> bookList) {

        if (bookList != null){
            mList.clear();


            // Appends rather than replaces, so books from earlier calls stay until clear() runs.
            arraylist.addAll(bookList);
            for(BookDescriptionModel item : arraylist){
                // A 200 price at 10% gives 180.0f, stored as "180.0".
                mList.add(""+getDiscountPrice(item.getUnitPrice(),item.getDiscount()));
            }


            notifyDataSetChanged();
            // Any text filter in effect is dropped, and every master book is shown again.
            applyFilter();
        }

        return getItemCount();

    }

    public void addCartItems(List<BookDescriptionModel> bookList) {

        mList.clear();
        // mBookList is not refilled here, so the added books appear only after a later filter or
        // applyFilter call.
        arraylist.addAll(bookList);


        notifyDataSetChanged();
    }

    public void clear() {
        mBookList.clear();
        arraylist.clear();
    }

    @NonNull
    @Override
    public bookViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new bookViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_wishlist, null));
    }

    @Override
    public void onBindViewHolder(@NonNull bookViewHolder bookViewHolder, int position) {
        BookDescriptionModel book = mBookList.get(position);
        BaseActivity.loadImage(mCtx, "" + book.getFrontCover(), bookViewHolder.mBookImg);
        bookViewHolder.mtxtBookName.setText(book.getName());

        // Texts and paint flags are set in every branch because a recycled holder keeps what the
        // previous book set.
        if(book.getUnitPrice()==0) {
            bookViewHolder.txtDiscountPrice.setText("");
            bookViewHolder.txtDiscount.setText("");
            bookViewHolder.mtxtBookPrice.setText(mCtx.getResources().getString(R.string.lbl_free));
            bookViewHolder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.red));
            bookViewHolder.mtxtBookPrice.setPaintFlags(bookViewHolder.mtxtBookPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        else {
            bookViewHolder.mtxtBookPrice.setTextColor(mCtx.getResources().getColor(R.color.black));
            bookViewHolder.mtxtBookPrice.setText(mCtx.getResources().getString(R.string.Rs) + " " +Common.getRoundPrice(book.getUnitPrice()));

            // Only a discount that prints exactly as "0.0" counts as none; any other value takes
            // the discount branch.
            if(String.valueOf(book.getDiscount()).equalsIgnoreCase("0.0")) {
                bookViewHolder.txtDiscountPrice.setText("");
                bookViewHolder.txtDiscount.setText("");
                bookViewHolder.mtxtBookPrice.setPaintFlags(bookViewHolder.mtxtBookPrice.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }

            else
            {
                // The discount amount is truncated to whole units before being subtracted
                double discount= (book.getUnitPrice()*book.getDiscount())/100;
                bookViewHolder.txtDiscount.setText(Common.getRoundPrice(book.getDiscount())+"% \nOff");
                // For a 250 price at 15%, discount is 37.5, the cast drops it to 37, and 213 is
                // passed to getRoundPrice.
                bookViewHolder.txtDiscountPrice.setText(mCtx.getResources().getString(R.string.Rs)+" " +Common.getRoundPrice(book.getUnitPrice() - (int) discount));
                bookViewHolder.mtxtBookPrice.setPaintFlags(bookViewHolder.mtxtBookPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }


        bookViewHolder.btnAddCard.setOnClickListener(v -> {
            // Passes the holder's current position, which follows removeItem's shifts of later
            // rows without a rebind; a tap while it is unknown (NO_POSITION) is ignored.
            if (mListener != null && bookViewHolder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onClick(v, book, bookViewHolder.getAdapterPosition());
            }
        });




        // Reports the book captured at bind time, without a position.
        bookViewHolder.mCardview.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(v, book);
            }
        });
    }

    public void removeItem(int position) {
        // The index must be valid for mBookList or List.remove throws; the master list keeps the
        // book, so a later filter or applyFilter shows it again.
        mBookList.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public int getItemCount() {
        return mBookList.size();
    }
    /**
     * Fields are left non-private so the generated binding class can assign them during
     * ButterKnife.bind.
     */
    class bookViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iViewBook_txtBookName)
        TextView mtxtBookName;

        @BindView(R.id.aBookDescription_txtBookPrice)
        TextView mtxtBookPrice;

        @BindView(R.id.txtDiscount)
        TextView txtDiscount;

        @BindView(R.id.txtDiscountPrice)
        TextView txtDiscountPrice;


        @BindView(R.id.tv_free)
        TextView tvFreeView;

        @BindView(R.id.btnAddCard)
        TextView btnAddCard;

        @BindView(R.id.ivBook)
        ImageView mBookImg;

        @BindView(R.id.rlDiscountView)
        RelativeLayout rlDiscountView;
        @BindView(R.id.iViewBook_cvBook)
        View mCardview;


        bookViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public interface ClickListener {

        void onItemClick(View view, BookDescriptionModel book);
        /**
         * Fired by the row's add button with the adapter position, while onItemClick is fired by
         * the card itself.
         */
        void onClick(View view, BookDescriptionModel book, int position);
    }

    /**
     * Rebuilds the displayed list from the master list. An empty query keeps every book; otherwise
     * it keeps only books whose lowercased name contains the lowercased query, in master order.
     * Returns the new row count, and charText must not be null.
     */
    public int filter(String charText)   {
        charText = charText.toLowerCase(Locale.ENGLISH);
        mBookList.clear();
        if (charText.length() == 0) {
            mBookList.addAll(arraylist);
        } else {
            for (BookDescriptionModel book : arraylist) {
                if (book.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    mBookList.add(book);
                }
            }
        }
        notifyDataSetChanged();
        return getItemCount();
    }

    /**
     * Shows every master book, ignoring any query, and returns the count.
     */
    private int applyFilter()   {
        mBookList.clear();
        mBookList.addAll(arraylist);

        notifyDataSetChanged();
        return getItemCount();
    }


    private float getDiscountPrice(double unitPrice, double discount) {

        // Unlike the bound row, the discount is not truncated here, so 250 at 15% gives 212.5.
        return (float) (unitPrice - ((unitPrice * discount) / 100));
    }

}
