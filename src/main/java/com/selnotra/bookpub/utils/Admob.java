/*
 * Builds a plain ad request, with nothing set on the builder, for ad views to load.
 */
package com.selnotra.bookpub.utils;

import com.google.android.gms.ads.AdRequest;

public class Admob {

    /*
     * @return AdRequest
     * */
    public static AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }
}
