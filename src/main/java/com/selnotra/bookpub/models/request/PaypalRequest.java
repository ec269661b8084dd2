/*
 * Payment request that pairs a payment method nonce with an amount, both Strings, written under
 * the keys shown in the sample JSON.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.SerializedName;

/*{
    "payment_method_nonce":"<insert fake-valid-nonce>",
    "amount":"10.0"
}*/
public class PaypalRequest {

    @SerializedName("payment_method_nonce")
    String payment_method_nonce;
    @SerializedName("amount")
    String amount;


    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setPayment_method_nonce(String payment_method_nonce) {
        this.payment_method_nonce = payment_method_nonce;
    }
}
