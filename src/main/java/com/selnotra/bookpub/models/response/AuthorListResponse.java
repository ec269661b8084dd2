/*
 * Response that lists authors under the data key, on top of the fields inherited from
 * BaseResponse.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.author.AuthorListModel;
import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuthorListResponse extends BaseResponse {

    /**
     * Starts as null and stays null when the reply has no data key, so check it for null before
     * iterating.
     */
    @Expose
    @SerializedName("data")
    private List<AuthorListModel> data = null;

    public List<AuthorListModel> getData() {
        return data;
    }

    public void setData(List<AuthorListModel> data) {
        this.data = data;
    }
}
