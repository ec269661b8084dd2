/*
 * Shows subcategories as tabs: the selected one is drawn with a white background and black text,
 * and the rest with another background and white text. A tap marks that row selected and redraws
 * all rows. If the tapped row differs from CategoryBooksActivity's stored selection, the adapter
 * resets that activity's static paging state and asks it to load books for the new subcategory.
 * addBooks replaces the list and returns its size.
 */
package com.selnotra.bookpub.books;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.model.CategoryModel;
import com.selnotra.bookpub.viewBook.CategoryBooksActivity;

import java.util.ArrayList;
import java.util.List;

public class SubCatAdapter extends RecyclerView.Adapter<SubCatAdapter.CategoryViewHolder> {

    private List<CategoryModel> mCategoryList = new ArrayList<>();
    private Context mCtx;
    private int[] colorList;
    /**
     * Starts at 0, so the first row is highlighted before any tap; only clicks change it, and
     * addBooks does not reset it.
     */
    int selectedposition = 0;


    public SubCatAdapter(Context mCtx) {
        this.mCtx = mCtx;
        colorList = mCtx.getResources().getIntArray(R.array.color_array);
    }

    /**
     * A null list keeps the current entries and returns the old count.
     */
    public int addBooks(List<CategoryModel> bookList) {
        if (bookList != null) {
            mCategoryList.clear();
            mCategoryList.addAll(bookList);

            notifyDataSetChanged();

        }
        return getItemCount();
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_subcategorieslist, null));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        final CategoryModel model = mCategoryList.get(position);
        holder.mtxtCategoryName.setText(model.getName());


        holder.mrelativeLayout.setOnClickListener(v -> {
            // Uses the position captured at bind time; the full notifyDataSetChanged rebinds every
            // row, so the previous highlight is cleared.
            selectedposition = position;
            notifyDataSetChanged();

            // Tapping the already-selected subcategory only redraws and does not reload. page is
            // reset to 0 before the load so results start from the first page.
            if (CategoryBooksActivity.selectedCategoryPosition != position) {
                CategoryBooksActivity.page = 0;
                CategoryBooksActivity.selectedCategoryPosition = position;
                // The call below casts mCtx, so this adapter works only when it is built with a
                // CategoryBooksActivity.
                CategoryBooksActivity.selectedCategory = model;

                ((CategoryBooksActivity) mCtx).getViewAllBookNextPage();
            }

        });

        if (selectedposition == position) {
            holder.mrelativeLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            holder.mtxtCategoryName.setTextColor(Color.parseColor("#000000"));

        } else {
            holder.mrelativeLayout.setBackgroundColor(Color.parseColor("#1ca104"));
            holder.mtxtCategoryName.setTextColor(Color.parseColor("#ffffff"));
        }
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtCategoryName;
        RelativeLayout mrelativeLayout;

        CategoryViewHolder(View itemView) {
            super(itemView);
            mtxtCategoryName = itemView.findViewById(R.id.iCategorieslist_txtCategoriesTitle);
            mrelativeLayout = itemView.findViewById(R.id.iCategorieslist_rvMain);
        }
    }
}
