/*
 * Displays category tiles whose title backgrounds are tinted from a colour array resource, cycling
 * the colours by position. Tapping a tile opens CategoryBooksActivity with the category name as
 * "title", "category" as "type" and the category id as "data". addBooks replaces the whole list
 * when given a non-null one and reports how many tiles result. The colours are read once in the
 * constructor and reused on every bind.
 */
package com.selnotra.bookpub.books;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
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

public class DashboardCategoryAdapter extends RecyclerView.Adapter<DashboardCategoryAdapter.CategoryViewHolder> {

    private List<CategoryModel> mCategoryList = new ArrayList<>();
    private Context mCtx;
    /**
     * Loaded once from resources; it must hold at least one colour, since binding takes the
     * position modulo its length.
     */
    private int[] colorList;

    public DashboardCategoryAdapter(Context ctx) {
        mCtx = ctx;
        colorList = mCtx.getResources().getIntArray(R.array.color_array);
    }

    /**
     * A null list leaves the current tiles untouched, and the existing count is returned.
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
        View view = LayoutInflater.from(mCtx).inflate(R.layout.item_categorieslist, null);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CategoryViewHolder holder, final int position) {

        CategoryModel book = mCategoryList.get(position);

        holder.mtxtCategoryName.setText(book.getName());
        // The cast assumes the title's background is a GradientDrawable, and any other drawable
        // type throws here. It is mutated so that its colour is not shared with the other tiles.
        GradientDrawable drawable = (GradientDrawable) holder.mtxtCategoryName.getBackground().mutate();
        // With 5 colours, position 7 uses index 7 % 5 = 2, the third colour, so colours repeat
        // every 5 tiles.
        drawable.setColor(colorList[position % colorList.length]);

        // The listener is replaced on every bind and captures this bind's category, so a recycled
        // tile opens the category it now shows.
        holder.mrelativeLayout.setOnClickListener(v -> {
            Intent intent = new Intent(mCtx, CategoryBooksActivity.class);
            intent.putExtra("title", book.getName());
            intent.putExtra("type", "category");
            intent.putExtra("data", book.getCategoryId());
            mCtx.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter.
     */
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
