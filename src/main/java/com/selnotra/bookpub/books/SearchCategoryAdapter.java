/*
 * Lists categories as colored chips whose click action depends on the activityType given at
 * construction. Types 11 and 12 write the picked category or subcategory id and name into
 * PublishWithUs's static fields and close this screen, and 21 does the same for EditMyBook's
 * category. Type 1 opens CategoryBooksActivity for the category, and any other value writes
 * EditMyBook's subcategory. addBooks replaces the list and reports its size, and chip colors cycle
 * through the color_array resource by row position.
 */
package com.selnotra.bookpub.books;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.bookpub.R;
import com.selnotra.bookpub.dashboard.PublishWithUs;
import com.selnotra.bookpub.dashboard.model.CategoryModel;
import com.selnotra.bookpub.seller.EditMyBook;
import com.selnotra.bookpub.viewBook.CategoryBooksActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryAdapter.CategoryViewHolder> {

    private List<CategoryModel> mCategoryList = new ArrayList<>();
    private Context mCtx;
    /**
     * Loaded once from resources in the constructor; it must be non-empty, since binding takes the
     * position modulo its length.
     */
    private int[] colorList;
    private int activityType;

    public SearchCategoryAdapter(Context mCtx, int activityType) {
        this.mCtx = mCtx;
        colorList = mCtx.getResources().getIntArray(R.array.color_array);
        this.activityType = activityType;
    }

    /**
     * A null list leaves the current entries alone and returns the old count; otherwise it returns
     * the new list's size, e.g. 0 for an empty list.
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
        return new CategoryViewHolder(LayoutInflater.from(mCtx).inflate(R.layout.item_categorieslist1, null));
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        final CategoryModel model = mCategoryList.get(position);
        holder.mtxtCategoryName.setText(model.getName());

        // The cast requires the item layout to give the title a GradientDrawable background;
        // setColor then tints that drawable.
        GradientDrawable bgShape = (GradientDrawable) holder.mtxtCategoryName.getBackground();
        // With 5 colors, for example, row 7 gets colorList[2], so the colors repeat every 5 rows.
        bgShape.setColor(colorList[position % colorList.length]);

        // Every branch except type 1 casts mCtx to Activity, so for those types the adapter must
        // be built with an Activity context.
        holder.mrelativeLayout.setOnClickListener(view -> {
            // 11 and 12: category / subcategory selection for PublishWithUs
            if (activityType == 11 || activityType == 12) {

                if (activityType == 11) {
                    // Prefixing with "" turns the id into a String, whatever its type.
                    PublishWithUs.categoryid = "" + model.getCategoryId();
                    PublishWithUs.txtselectcategory.setText("" + model.getName());
                    ((Activity) mCtx).finish();
                } else {
                    // Type 12 stores the subcategory id, not the category id, before closing the
                    // picker.
                    PublishWithUs.subcategoryid = "" + model.getSubcategoryId();
                    PublishWithUs.txtselectsubcategory.setText("" + model.getName());
                    ((Activity) mCtx).finish();
                }

            } else if(activityType == 21){
                // 21: category selection for EditMyBook
                EditMyBook.categoryid = "" + model.getCategoryId();
                EditMyBook.txtselectcategory.setText("" + model.getName());
                ((Activity) mCtx).finish();
            } else if (activityType == 1) {
                // 1: the search screen's categories open the category's books
                Intent intent = new Intent(mCtx, CategoryBooksActivity.class);
                intent.putExtra("title", model.getName());
                intent.putExtra("type", "category");
                // The id travels as the "data" extra, with "type" set to "category", for
                // CategoryBooksActivity to read.
                intent.putExtra("data", model.getCategoryId());
                mCtx.startActivity(intent);
            }else {
                // Reached for every activityType other than 1, 11, 12 and 21.
                EditMyBook.subcategoryid = "" + model.getSubcategoryId();
                EditMyBook.txtselectsubcategory.setText("" + model.getName());
                ((Activity) mCtx).finish();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategoryList.size();
    }

    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView mtxtCategoryName;
        LinearLayout mrelativeLayout;

        CategoryViewHolder(View itemView) {
            super(itemView);
            mtxtCategoryName = itemView.findViewById(R.id.iCategorieslist_txtCategoriesTitle);
            mrelativeLayout = itemView.findViewById(R.id.iCategorieslist_rvMain);
        }
    }
}
