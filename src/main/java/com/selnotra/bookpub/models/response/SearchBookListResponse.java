/*
 * Carries a book list from "data", a PaginationData block from "pagination" and an int from
 * "max_price", each read from top-level JSON keys.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.books.model.PaginationData;
import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchBookListResponse extends BaseResponse {

    /**
     * Stays 0 when "max_price" is missing; a fractional JSON number such as 12.5 makes Gson fail
     * the parse instead of rounding.
     */
    @Expose
    @SerializedName("max_price")
    private int maxPrice;

    /**
     * The explicit null initialisers mean both getters return null when the matching key is
     * absent.
     */
    @Expose
    @SerializedName("data")
    private List<BookDetailModel> booklist = null;

    @Expose
    @SerializedName("pagination")
    private PaginationData pagination = null;

    public PaginationData getPagination() {
        return pagination;
    }

    public List<BookDetailModel> getBooklist() {
        return booklist;
    }

    public int getMaxPrice() {
        return maxPrice;
    }
}
