/*
 * Wraps a response whose "data" JSON value is a single string, exposed read-only as the client
 * token.
 */
package com.selnotra.bookpub.models.response;

import com.selnotra.bookpub.models.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class PaypalTokenResponse extends BaseResponse {
    @SerializedName("data")
    private String mClientToken;

    public String getClientToken() {
        return mClientToken;
    }
}
