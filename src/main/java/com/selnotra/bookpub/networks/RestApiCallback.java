/*
 * Reports each call's outcome, either as a typed success result or as an error code with a K-typed
 * error.
 */
package com.selnotra.bookpub.networks;

public interface RestApiCallback<T, K> {
    void onSuccess(int apiCode, T t);

    void onApiError(int errorCode, K errorMessage);
}
