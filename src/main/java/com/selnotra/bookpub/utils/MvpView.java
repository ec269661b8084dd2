/*
 * Callbacks a screen implements for connectivity, loading and API error feedback.
 */
package com.selnotra.bookpub.utils;

public interface MvpView {

    void noInternetConnection();

    void showLoader(int messageId);

    void hideLoader();

    void apiError(int requestCode, String error);
}
