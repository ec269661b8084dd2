/*
 * Request holding one int cart entry id, written under the key id as in the sample.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/*{
	"id": 68
}*/
public class RemoveCartRequest {

    @Expose
    @SerializedName("id")
    int cartId;

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }
}
