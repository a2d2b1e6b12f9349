package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Firebase Authentication (sign-in is a service that is not rebuilt here). It keeps
 * the signed-in user; the email/password calls complete at once, signing that user in, and fail
 * on a blank email or password.
 */
public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            return new Task<>(new IllegalArgumentException("Given String is empty or null"));
        }
        currentUser = new FirebaseUser(email);
        return new Task<>(null);
    }
}
