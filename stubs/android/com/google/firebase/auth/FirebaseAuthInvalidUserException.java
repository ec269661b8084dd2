/*
 * Stand-in for Firebase Authentication's error for an account that does not exist or is disabled,
 * which no registry here serves. The stand-in FirebaseAuth never throws it; it exists for the
 * callers' catch clauses.
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidUserException extends FirebaseException {
}
