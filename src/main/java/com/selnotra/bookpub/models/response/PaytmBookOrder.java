/*
 * Holds the order parameters the server prepares for a Paytm payment, read by Gson under Paytm's
 * upper-case names and exposed through getters. Every value is a String, including the amount. The
 * text therefore reaches the payment request exactly as the server wrote it, with no number
 * formatting in between.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "order_data" block of a Paytm order reply. Keys are Paytm's own parameter names; every value
 * is trimmed by PaymentUtil, so the server must send them all.
 */
public class PaytmBookOrder {

    @Expose
    @SerializedName("MID")
    private String mId;

    /**
     * OrderChecksum carries an ORDER_ID too, since both blocks belong to one order reply.
     */
    @Expose
    @SerializedName("ORDER_ID")
    private String orderId;

    @Expose
    @SerializedName("CUST_ID")
    private String custId;

    @Expose
    @SerializedName("INDUSTRY_TYPE_ID")
    private String industryTypeId;

    @Expose
    @SerializedName("CHANNEL_ID")
    private String channelId;

    /**
     * Kept as text, so "100.00" is not turned into 100.0 on the way through.
     */
    @Expose
    @SerializedName("TXN_AMOUNT")
    private String txnAmount;

    @Expose
    @SerializedName("WEBSITE")
    private String website;

    @Expose
    @SerializedName("CALLBACK_URL")
    private String callBackUrl;

    @Expose
    @SerializedName("EMAIL")
    private String email;

    @Expose
    @SerializedName("MOBILE_NO")
    private String mobileNo;

    public String getmId() {
        return mId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getCustId() {
        return custId;
    }

    public String getIndustryTypeId() {
        return industryTypeId;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getWebsite() {
        return website;
    }

    public String getCallBackUrl() {
        return callBackUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getMobileNo() {
        return mobileNo;
    }
}
