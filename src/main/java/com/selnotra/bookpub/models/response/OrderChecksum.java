package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "checksum_data" block of a Paytm order reply; keys are Paytm's own parameter names.
 */
public class OrderChecksum {

    @Expose
    @SerializedName("CHECKSUMHASH")
    private String checksumHash;

    @Expose
    @SerializedName("ORDER_ID")
    private String orderId;

    public String getChecksumHash() {
        return checksumHash;
    }

    public String getOrderId() {
        return orderId;
    }
}
