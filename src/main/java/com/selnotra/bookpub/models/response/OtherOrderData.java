/*
 * One ordered book with its price and discount, built through setters and serialized by Gson. It
 * has no getters, so it only flows out to the server.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cart item of an order, sent inside OtherOrderDetail's "data" list.
 */
public class OtherOrderData {

    @Expose
    @SerializedName("book_id")
    private int book_id;

    @Expose
    @SerializedName("discount")
    private double discount;

    /**
     * Both amounts are doubles, so a value such as 199.5 passes through unrounded.
     */
    @Expose
    @SerializedName("price")
    private double price;

    public void setBook_id(int book_id) {
        this.book_id = book_id;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
