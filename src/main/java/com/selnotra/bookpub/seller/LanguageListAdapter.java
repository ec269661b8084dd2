/*
 * Lists language names for a picker; tapping a row writes that language's id and name into static
 * fields of EditMyBook or PublishWithUs and finishes the hosting activity. An activity_type of "b"
 * selects EditMyBook, and any other value selects PublishWithUs.
 */
package com.selnotra.bookpub.seller;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.PublishWithUs;

import java.util.ArrayList;
import java.util.List;

public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.BookViewHolder> {
    private Context mCtx;
    private List<LanguageListModel> mBookList = new ArrayList<>();
    private int[] colorList;
    private String activity_type;
    /**
     * Clears the current list and then adopts the caller's list itself, not a copy, so a later
     * updateList or addBooks call clears that caller-owned list too.
     */
    public void updateList(List<LanguageListModel> list){
        mBookList.clear();
        mBookList = list;
        notifyDataSetChanged();
    }
    public LanguageListAdapter(Context mCtx,String activity_type) {
        this.mCtx = mCtx;
        this.colorList = mCtx.getResources().getIntArray(R.array.color_array);
        this.activity_type= activity_type;
    }

    /**
     * Copies the given items into the adapter's list, replacing the old rows; a null argument
     * leaves everything unchanged. Returns the row count afterwards.
     */
    public int addBooks(List<LanguageListModel> booksList) {
        if (booksList != null) {
            mBookList.clear();
            mBookList.addAll(booksList);
            notifyDataSetChanged();
        }
        return getItemCount();
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(mCtx).inflate(R.layout.item_language_adapter, null);
        return new BookViewHolder(row);
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, int position) {
        final LanguageListModel model = mBookList.get(position);
        holder.mtxtCategoryName.setText(model.getCol_name());
        // mCtx must be an Activity here, because the click casts it in order to close the picker
        // once the choice has been written to the static fields.
        holder.mrelativeLayout.setOnClickListener(v -> {
            if(activity_type.equals("b")){
                EditMyBook.languageid= ""+model.getCol_id();
                EditMyBook.edt_book_language.setText(""+model.getCol_name());
                ((Activity)mCtx).finish();
            }else{
                PublishWithUs.languageid= ""+model.getCol_id();
                PublishWithUs.edt_book_language.setText(""+model.getCol_name());
                ((Activity)mCtx).finish();
            }
        });
    }


    @Override
    public int getItemCount() {
        return mBookList.size();
    }

    // ----------------------View Holder Class----------------------
    static class BookViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtCategoryName;
        LinearLayout mrelativeLayout;

        BookViewHolder(View itemView) {
            super(itemView);
            mtxtCategoryName = itemView.findViewById(R.id.select_language);
            mrelativeLayout=itemView.findViewById(R.id.iCategorieslist_rvMain);

        }
    }
}
