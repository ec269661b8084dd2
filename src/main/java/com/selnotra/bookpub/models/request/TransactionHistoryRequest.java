/*
 * Request carrying one transaction id as a String, written under transaction_id, so the id is
 * never treated as a number.
 */
package com.selnotra.bookpub.models.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransactionHistoryRequest {

    @Expose
    @SerializedName("transaction_id")
    private String transactionId;

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
