/*
 * Acts as a routing screen. It opens the welcome screen when no Firebase user is signed in and the
 * books screen otherwise, then finishes itself.
 */
package com.drariza.learn_letters_guj.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public class NavigationActivity extends Activity {

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);

        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        Intent intent = null;
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser == null) {
            intent = new Intent(this, WelcomeActivity.class);
        }else {
            intent = new Intent(this, BooksActivity.class);
        }

        startActivity(intent);
        // Finishing removes this routing screen from the back stack, so back from the next screen
        // does not land here.
        this.finish();
    }
}
