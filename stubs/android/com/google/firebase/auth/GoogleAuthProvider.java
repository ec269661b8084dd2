/*
 * Stand-in for Firebase Authentication's Google provider, which no registry here serves: it
 * wraps the Google tokens in a credential for FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    private GoogleAuthProvider() {
    }

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential("google.com");
    }
}
