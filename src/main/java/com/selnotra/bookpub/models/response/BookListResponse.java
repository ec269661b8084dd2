/*
 * Response holding a list of BookDescriptionModel under data, plus BaseResponse fields, with only
 * a getter for the list.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BookListResponse extends BaseResponse {

    @SerializedName("data")
    List<BookDescriptionModel> data;

    public List<BookDescriptionModel> getData() {
        return data;
    }
}
