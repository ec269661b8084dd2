/*
 * Stand-in for Firebase Authentication, which no registry here serves: there is no sign-in
 * service behind it, so every sign-in completes as failed and no user is ever signed in.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApiNotAvailableException;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /**
     * Returns a task that has already failed; listeners added to it are called on the main
     * thread, as for any completed gms Task.
     */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        return Tasks.forException(
                new FirebaseApiNotAvailableException("The sign-in service is not available here"));
    }

    /** Nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }
}
