/*
 * Paged book-list query that holds a user id, an interest string, a type and a page index, written
 * under the annotated keys. It implements Serializable, so it can also travel as a Java serialized
 * object.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BookListRequest implements Serializable {

    @Expose
    @SerializedName("user_id")
    private int userId;
    @Expose
    @SerializedName("user_interest")
    private String userInterest;
    @Expose
    @SerializedName("type")
    private String type;

    /**
     * The page index is an int, so an unset index is sent as 0.
     */
    @Expose
    @SerializedName("page_index")
    private int pageIndex;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserInterest(String userInterest) {
        this.userInterest = userInterest;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setType(String type) {
        this.type = type;
    }
}
