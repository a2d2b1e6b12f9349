package com.firebase.ui.auth;

import android.content.Intent;

/**
 * Stand-in for FirebaseUI's sign-in response: there is one when the sign-in screen returned data.
 */
public class IdpResponse {
    public static IdpResponse fromResultIntent(Intent data) {
        return data == null ? null : new IdpResponse();
    }
}
