/*
 * Stand-in for the Google Mobile Ads banner size, which no registry here serves: only the
 * BANNER size the code asks for; the stand-in AdView shows nothing at any size.
 */
package com.google.android.gms.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
