/*
 * Holds two billing-period bounds as raw Objects, so each arrives as whatever Gson builds from its
 * JSON value, with no date parsing done here.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.SerializedName;

public class Subscription {

    @SerializedName("billingPeriodEndDate")
    private Object billingPeriodEndDate;
    @SerializedName("billingPeriodStartDate")
    private Object billingPeriodStartDate;

    public Object getBillingPeriodEndDate() {
        return billingPeriodEndDate;
    }

    public Object getBillingPeriodStartDate() {
        return billingPeriodStartDate;
    }
}
