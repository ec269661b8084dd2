/*
 * Maps a card description block into a mix of Object, String and Boolean fields, each read from a
 * same-named camelCase JSON key and exposed through a getter. The field types decide what callers
 * get: Object fields keep whatever Gson built, String fields keep text, and venmoSdk keeps a
 * nullable Boolean.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.SerializedName;

public class CreditCard {

    /**
     * Object fields such as token, bin, last4 and the expiry parts take Gson's natural type for
     * the JSON value, so a numeric expirationMonth of 7 arrives as Double 7.0 while a quoted "07"
     * stays a String; check the type before use.
     */
    @SerializedName("token")
    private Object token;
    @SerializedName("bin")
    private Object bin;
    @SerializedName("last4")
    private Object last4;
    @SerializedName("cardType")
    private Object cardType;
    @SerializedName("expirationMonth")
    private Object expirationMonth;
    @SerializedName("expirationYear")
    private Object expirationYear;
    @SerializedName("customerLocation")
    private Object customerLocation;
    @SerializedName("cardholderName")
    private Object cardholderName;
    @SerializedName("imageUrl")
    private String imageUrl;
    /**
     * These String fields also accept JSON booleans or numbers, which Gson stores as their text,
     * so a JSON true reads back as "true".
     */
    @SerializedName("prepaid")
    private String prepaid;
    @SerializedName("healthcare")
    private String healthcare;
    @SerializedName("debit")
    private String debit;
    @SerializedName("durbinRegulated")
    private String durbinRegulated;
    @SerializedName("commercial")
    private String commercial;
    @SerializedName("payroll")
    private String payroll;
    @SerializedName("issuingBank")
    private String issuingBank;
    @SerializedName("countryOfIssuance")
    private String countryOfIssuance;
    @SerializedName("productId")
    private String productId;
    @SerializedName("globalId")
    private Object globalId;
    @SerializedName("accountType")
    private Object accountType;
    @SerializedName("uniqueNumberIdentifier")
    private Object uniqueNumberIdentifier;
    /**
     * Boxed Boolean: it is null when the key is absent or null, so unboxing it directly needs a
     * null check first.
     */
    @SerializedName("venmoSdk")
    private Boolean venmoSdk;

    public Object getToken() {
        return token;
    }

    public Object getBin() {
        return bin;
    }

    public Object getLast4() {
        return last4;
    }

    public Object getCardType() {
        return cardType;
    }

    public Object getExpirationMonth() {
        return expirationMonth;
    }

    public Object getExpirationYear() {
        return expirationYear;
    }

    public Object getCustomerLocation() {
        return customerLocation;
    }

    public Object getCardholderName() {
        return cardholderName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getPrepaid() {
        return prepaid;
    }

    public String getHealthcare() {
        return healthcare;
    }

    public String getDebit() {
        return debit;
    }

    public String getDurbinRegulated() {
        return durbinRegulated;
    }

    public String getCommercial() {
        return commercial;
    }

    public String getPayroll() {
        return payroll;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public String getCountryOfIssuance() {
        return countryOfIssuance;
    }

    public String getProductId() {
        return productId;
    }

    public Object getGlobalId() {
        return globalId;
    }

    public Object getAccountType() {
        return accountType;
    }

    public Object getUniqueNumberIdentifier() {
        return uniqueNumberIdentifier;
    }

    public Boolean getVenmoSdk() {
        return venmoSdk;
    }
}
