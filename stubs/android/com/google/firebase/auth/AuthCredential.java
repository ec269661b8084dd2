/*
 * Stand-in for Firebase Authentication's credential type, which no registry here serves: it only
 * names the provider it came from, since there is no sign-in service to hand it to.
 */
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;

    AuthCredential(String provider) {
        this.provider = provider;
    }

    @Override
    public String toString() {
        return "AuthCredential{" + provider + "}";
    }
}
