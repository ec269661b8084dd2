/*
 * Wraps the "transaction" JSON object as a Transaction, which is null when the key is absent.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Params {

    @SerializedName("transaction")
    @Expose
    private Transaction transaction;

    public Transaction getTransaction() {
        return transaction;
    }
}
