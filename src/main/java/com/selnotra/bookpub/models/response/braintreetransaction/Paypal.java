/*
 * Maps a payment-account details block field by field from camelCase JSON keys into private
 * fields. The fields have read-only getters and no setters, so instances are filled only by Gson
 * reflection. Fields expected to carry text are String, while the rest are Object and keep
 * whatever type Gson builds.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.SerializedName;

public class Paypal {

    /**
     * String fields accept JSON text, numbers or booleans and store them as text; they are null
     * when the key is absent or null.
     */
    @SerializedName("payerEmail")
    private String payerEmail;
    @SerializedName("paymentId")
    private String paymentId;
    @SerializedName("authorizationId")
    private String authorizationId;
    /**
     * Object fields such as token, payeeId, refundId and the refund fee pair get Gson's natural
     * type: a String for text, a Double for a number, a map for an object, or null. Cast them only
     * after checking the type.
     */
    @SerializedName("token")
    private Object token;
    @SerializedName("imageUrl")
    private String imageUrl;
    @SerializedName("debugId")
    private String debugId;
    @SerializedName("payeeId")
    private Object payeeId;
    @SerializedName("payeeEmail")
    private Object payeeEmail;
    @SerializedName("customField")
    private Object customField;
    @SerializedName("payerId")
    private String payerId;
    @SerializedName("payerFirstName")
    private String payerFirstName;
    @SerializedName("payerLastName")
    private String payerLastName;
    @SerializedName("payerStatus")
    private String payerStatus;
    @SerializedName("sellerProtectionStatus")
    private String sellerProtectionStatus;
    @SerializedName("captureId")
    private String captureId;
    @SerializedName("refundId")
    private Object refundId;
    /**
     * The fee amount is kept as text, so a value like "1.50" keeps its exact digits and is not
     * rounded as a double would be; read it together with transactionFeeCurrencyIsoCode.
     */
    @SerializedName("transactionFeeAmount")
    private String transactionFeeAmount;
    @SerializedName("transactionFeeCurrencyIsoCode")
    private String transactionFeeCurrencyIsoCode;
    /**
     * Unlike the charged fee amount, the refund fee amount is an Object, so a numeric JSON value
     * arrives as a Double rather than as text.
     */
    @SerializedName("refundFromTransactionFeeAmount")
    private Object refundFromTransactionFeeAmount;
    @SerializedName("refundFromTransactionFeeCurrencyIsoCode")
    private Object refundFromTransactionFeeCurrencyIsoCode;
    @SerializedName("description")
    private Object description;
    @SerializedName("shippingOptionId")
    private Object shippingOptionId;
    @SerializedName("globalId")
    private Object globalId;
    @SerializedName("cobrandedCardLabel")
    private Object cobrandedCardLabel;

    public Object getToken() {
        return token;
    }

    public String getPayerEmail() {
        return payerEmail;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getAuthorizationId() {
        return authorizationId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDebugId() {
        return debugId;
    }

    public Object getPayeeId() {
        return payeeId;
    }

    public Object getPayeeEmail() {
        return payeeEmail;
    }

    public Object getCustomField() {
        return customField;
    }

    public String getPayerId() {
        return payerId;
    }

    public String getPayerFirstName() {
        return payerFirstName;
    }

    public String getPayerLastName() {
        return payerLastName;
    }

    public String getPayerStatus() {
        return payerStatus;
    }

    public String getSellerProtectionStatus() {
        return sellerProtectionStatus;
    }

    public String getCaptureId() {
        return captureId;
    }

    public Object getRefundId() {
        return refundId;
    }

    public String getTransactionFeeAmount() {
        return transactionFeeAmount;
    }

    public String getTransactionFeeCurrencyIsoCode() {
        return transactionFeeCurrencyIsoCode;
    }

    public Object getRefundFromTransactionFeeAmount() {
        return refundFromTransactionFeeAmount;
    }

    public Object getRefundFromTransactionFeeCurrencyIsoCode() {
        return refundFromTransactionFeeCurrencyIsoCode;
    }

    public Object getDescription() {
        return description;
    }

    public Object getShippingOptionId() {
        return shippingOptionId;
    }

    public Object getGlobalId() {
        return globalId;
    }

    public Object getCobrandedCardLabel() {
        return cobrandedCardLabel;
    }
}
