package com.selnotra.bookpub.books.model;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the rating list of one book.
 */
public class GetReviewResponce extends BaseResponse {

    @Expose
    @SerializedName("data")
    private List<ReviewModel> data;

    public List<ReviewModel> getData() {
        return data;
    }
}
