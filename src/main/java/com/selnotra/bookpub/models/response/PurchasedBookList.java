/*
 * Holds a list of BookDescriptionModel items read from the JSON "data" key.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.dashboard.model.BookDescriptionModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PurchasedBookList extends BaseResponse {

    @Expose
    @SerializedName("data")
    private List<BookDescriptionModel> data;

    /**
     * Returns null, not an empty list, when "data" is absent from the JSON.
     */
    public List<BookDescriptionModel> getData() {
        return data;
    }
}
