/*
 * Stand-in for Firebase Authentication's extra sign-in details, which no registry here serves
 * (the type AuthResult.getAdditionalUserInfo() returns). Nothing implements this.
 */
package com.google.firebase.auth;

public interface AdditionalUserInfo {

    boolean isNewUser();
}
