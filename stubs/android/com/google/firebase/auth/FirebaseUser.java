/*
 * Stand-in for Firebase Authentication's signed-in user, which no registry here serves. The
 * stand-in FirebaseAuth never signs anyone in, so nothing implements this.
 */
package com.google.firebase.auth;

public interface FirebaseUser {

    String getEmail();

    String getDisplayName();
}
