/*
 * Pairs an integer error code with an error payload of any type T. Both values can be changed
 * through setters.
 */
package com.selnotra.bookpub.networks;

public class ApiError<T> {
    private T mError;
    private int mApiErrorCode;


    /**
     * Neither argument is checked, so the payload may be null.
     */
    public ApiError(int mApiErrorCode, T mError) {
        this.mApiErrorCode = mApiErrorCode;
        this.mError = mError;
    }

    public int getApiErrorCode() {
        return mApiErrorCode;
    }

    public void setApiErrorCode(int mApiErrorCode) {
        this.mApiErrorCode = mApiErrorCode;
    }

    public T getError() {
        return mError;
    }

    public void setError(T mError) {
        this.mError = mError;
    }

}
