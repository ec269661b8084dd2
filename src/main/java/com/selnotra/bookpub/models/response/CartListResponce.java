/*
 * Response holding cart items under data alongside BaseResponse fields; the list is null when the
 * key is absent.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CartListResponce extends BaseResponse{

    @SerializedName("data")
    List<Cart> cartList;


    public List<Cart> getCartList() {
        return cartList;
    }
}
