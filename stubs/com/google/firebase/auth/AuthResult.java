package com.google.firebase.auth;

/**
 * Stand-in for the Firebase Authentication result type: the app only passes it through its tasks.
 */
public interface AuthResult {
}
