/*
 * Stand-in for the Google Mobile Ads listener (pre-20 API), which no registry here serves: the
 * two callbacks the code overrides, empty by default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
