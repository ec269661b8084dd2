package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.dashboard.model.CategoryModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the sub-category list of one category.
 */
public class SubCategoryListResponse extends BaseResponse {

    @Expose
    @SerializedName("data")
    private List<CategoryModel> data;

    public List<CategoryModel> getData() {
        return data;
    }
}
