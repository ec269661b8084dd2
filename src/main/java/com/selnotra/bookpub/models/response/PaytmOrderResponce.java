/*
 * Maps a response whose "data" object holds two nested parts, "checksum_data" and "order_data",
 * into a PaymentOrder reached through getOrder.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PaytmOrderResponce extends BaseResponse {

    @SerializedName("data")
    PaymentOrder order;

    public PaymentOrder getOrder() {
        return order;
    }

    /**
     * Non-static inner class filled by Gson from the "data" object; either getter returns null
     * when its key is absent.
     */
    public class PaymentOrder {

        @SerializedName("checksum_data")
        OrderChecksum orderChecksum;

        @SerializedName("order_data")
        PaytmBookOrder paytmBookOrder;

        public PaytmBookOrder getPaytmBookOrder() {
            return paytmBookOrder;
        }

        public OrderChecksum getOrderChecksum() {
            return orderChecksum;
        }
    }
}
