/*
 * Stand-in for the Google Mobile Ads interstitial (pre-20 API), which no registry here serves:
 * the code only declares fields of this type, so it has no members.
 */
package com.google.android.gms.ads;

public final class InterstitialAd {

    private InterstitialAd() {
    }
}
