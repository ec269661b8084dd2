/*
 * Holds a token string read from the token key and exposed through getToekn.
 */
package com.selnotra.bookpub.models.response;

import com.google.gson.annotations.SerializedName;

public class ClientToken {

    @SerializedName("token")
    String toekn;

    public String getToekn() {
        return toekn;
    }
}
