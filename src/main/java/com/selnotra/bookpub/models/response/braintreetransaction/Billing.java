/*
 * Maps an address block whose values are all typed Object, so each getter hands back whatever Gson
 * built from the JSON value.
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.SerializedName;

public class Billing {

    /**
     * With a default Gson, an Object field becomes a String for JSON text, a Double for any
     * number, a Boolean, a map for an object, a list for an array, or null. So countryCodeNumeric
     * sent as 356 comes back as 356.0, and callers must check the type before casting.
     */
    @SerializedName("company")
    private Object company;
    @SerializedName("countryCodeAlpha2")
    private Object countryCodeAlpha2;
    @SerializedName("countryCodeAlpha3")
    private Object countryCodeAlpha3;
    @SerializedName("countryCodeNumeric")
    private Object countryCodeNumeric;
    @SerializedName("countryName")
    private Object countryName;
    @SerializedName("extendedAddress")
    private Object extendedAddress;
    @SerializedName("firstName")
    private Object firstName;
    @SerializedName("id")
    private Object id;
    @SerializedName("lastName")
    private Object lastName;
    @SerializedName("locality")
    private Object locality;
    @SerializedName("postalCode")
    private Object postalCode;
    @SerializedName("region")
    private Object region;
    @SerializedName("streetAddress")
    private Object streetAddress;

    /**
     * No setters exist; instances are filled only through Gson reflection and read through these
     * getters.
     */
    public Object getId() {
        return id;
    }

    public Object getFirstName() {
        return firstName;
    }

    public Object getLastName() {
        return lastName;
    }

    public Object getCompany() {
        return company;
    }

    public Object getStreetAddress() {
        return streetAddress;
    }

    public Object getExtendedAddress() {
        return extendedAddress;
    }

    public Object getLocality() {
        return locality;
    }

    public Object getRegion() {
        return region;
    }

    public Object getPostalCode() {
        return postalCode;
    }

    public Object getCountryName() {
        return countryName;
    }

    public Object getCountryCodeAlpha2() {
        return countryCodeAlpha2;
    }

    public Object getCountryCodeAlpha3() {
        return countryCodeAlpha3;
    }

    public Object getCountryCodeNumeric() {
        return countryCodeNumeric;
    }
}
