/*
 * Wraps the "data" object of a transaction response as a TransactionResponse, exposed read-only
 * through getTransactionResponse.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class BraintreeTransactionResponse extends BaseResponse {

    @SerializedName("data")
    TransactionResponse transactionResponse;

    public TransactionResponse getTransactionResponse() {
        return transactionResponse;
    }
}
