/*
 * Request body for adding a book to the cart, filled through setters and written out as JSON by
 * Gson.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body of add-to-cart: one book, the user and the quantity.
 */
public class AddToCartRequest {

    @Expose
    @SerializedName("book_id")
    private int bookId;

    @Expose
    @SerializedName("user_id")
    private String userId;

    /**
     * A primitive int, so it is always sent: as 0 if setQuantity() is never called, unlike an
     * unset String, which is left out.
     */
    @Expose
    @SerializedName("quantity")
    private int quantity;

    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
