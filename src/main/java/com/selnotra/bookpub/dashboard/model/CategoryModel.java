package com.selnotra.bookpub.dashboard.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a category or sub-category: dashboard categories and the sub-category list.
 */
public class CategoryModel {

    @Expose
    @SerializedName("category_id")
    private int categoryId;

    @Expose
    @SerializedName("subcategory_id")
    private int subcategoryId;

    @Expose
    @SerializedName("name")
    private String name;

    public int getCategoryId() {
        return categoryId;
    }

    public int getSubcategoryId() {
        return subcategoryId;
    }

    public String getName() {
        return name;
    }
}
