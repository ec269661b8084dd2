/*
 * Reads the "submitForSettlement" value as a String; a JSON boolean true is stored as the text
 * "true".
 */
package com.selnotra.bookpub.models.response.braintreetransaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Options {

    @SerializedName("submitForSettlement")
    @Expose
    private String submitForSettlement;

    public String getSubmitForSettlement() {
        return submitForSettlement;
    }
}
