/*
 * Wraps the "data" array as a list of TransactionHistory records.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionHistoryResponse extends BaseResponse {

    /**
     * The public field and the getter return the same list, which is null when "data" is absent.
     */
    @Expose
    @SerializedName("data")
    public List<TransactionHistory> list;

    public List<TransactionHistory> getList() {
        return list;
    }
}
