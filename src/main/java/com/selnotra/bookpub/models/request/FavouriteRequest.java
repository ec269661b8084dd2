/*
 * Carries a book id and a wishlist flag. It extends BaseResponse, so it also carries whatever
 * fields that base type declares.
 */
package com.selnotra.bookpub.models.request;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouriteRequest extends BaseResponse {

    @Expose
    @SerializedName("book_id")
    private int bookId;

    /**
     * Sent under is_wishlist as an int, not a boolean, so callers pass numeric flag values.
     */
    @Expose
    @SerializedName("is_wishlist")
    private int isFavourite;

    public int getBookId() {
        return bookId;
    }

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }
}
