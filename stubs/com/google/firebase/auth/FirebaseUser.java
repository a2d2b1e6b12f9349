package com.google.firebase.auth;

/**
 * Stand-in for the Firebase Authentication user (sign-in is a service that is not rebuilt here):
 * the signed-in user and its email.
 */
public class FirebaseUser {
    private final String email;

    FirebaseUser(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
