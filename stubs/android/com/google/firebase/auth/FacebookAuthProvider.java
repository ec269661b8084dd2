/*
 * Stand-in for Firebase Authentication's Facebook provider, which no registry here serves: it
 * wraps the Facebook access token in a credential for FirebaseAuth.signInWithCredential.
 */
package com.google.firebase.auth;

public class FacebookAuthProvider {

    private FacebookAuthProvider() {
    }

    public static AuthCredential getCredential(String accessToken) {
        return new AuthCredential("facebook.com");
    }
}
