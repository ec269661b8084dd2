/*
 * Stand-in for Firebase Authentication's sign-in result, which no registry here serves. The
 * stand-in FirebaseAuth never succeeds, so nothing implements this.
 */
package com.google.firebase.auth;

public interface AuthResult {

    AdditionalUserInfo getAdditionalUserInfo();
}
