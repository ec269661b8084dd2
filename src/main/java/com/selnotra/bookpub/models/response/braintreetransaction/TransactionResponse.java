/*
 * Top-level Gson model for a gateway transaction reply. It holds a success flag, the decoded
 * Transaction, and the error, params and message data. Other sections are kept as untyped Object
 * values.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionResponse {

    @Expose
    @SerializedName("creditCardVerification")
    private Object creditCardVerification;
    @Expose
    @SerializedName("subscription")
    private Object subscription;
    @SerializedName("transaction")
    private Transaction transaction;
    @Expose
    @SerializedName("merchantAccount")
    private Object merchantAccount;
    /**
     * A primitive field, so a missing key decodes as false rather than null.
     */
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("errors")
    private List<Error> errors = null;

    @Expose
    @SerializedName("verification")
    private Object verification;
    @Expose
    @SerializedName("params")
    private Params params;
    @Expose
    @SerializedName("message")
    private String message;

    public boolean getSuccess() {
        return success;
    }

    public Transaction getTransaction() {
        return transaction;
    }

    public List<Error> getErrors() {
        return errors;
    }

    public Params getParams() {
        return params;
    }

    public String getMessage() {
        return message;
    }

    public Object getCreditCardVerification() {
        return creditCardVerification;
    }

    public Object getSubscription() {
        return subscription;
    }

    public Object getMerchantAccount() {
        return merchantAccount;
    }

    public Object getVerification() {
        return verification;
    }
}
