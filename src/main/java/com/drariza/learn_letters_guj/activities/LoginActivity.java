/*
 * Signs users in with Firebase Authentication in two ways. One is FirebaseUI's prebuilt email
 * sign-in screen, started for a result under RC_SIGN_IN. The other is direct FirebaseAuth email
 * and password calls. The FirebaseAuth instance is fetched in onCreate, so signInManually,
 * createuser and signin must run after it. Results of the direct calls arrive asynchronously in
 * listeners bound to this activity, and each is logged and shown as a toast.
 */
package com.drariza.learn_letters_guj.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.drariza.learn_letters_guj.R;

import java.util.Arrays;
import java.util.List;

public class LoginActivity extends Activity {
    private static final String TAG = "LoginActivity";

    /**
     * This request code is matched in onActivityResult to recognise the sign-in result; results
     * under any other code are passed over.
     */
    private static final int RC_SIGN_IN = 1001;

    private FirebaseAuth mAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_login);
        // mAuth is assigned here, and every direct sign-in method reads it.
        mAuth = FirebaseAuth.getInstance();
    }

    void signInWithTheirUI(){
        // Only the email provider is offered on the FirebaseUI screen.
        List<AuthUI.IdpConfig> providers = Arrays.asList(
                new AuthUI.IdpConfig.EmailBuilder().build());

        startActivityForResult(
                AuthUI.getInstance()
                        .createSignInIntentBuilder()
                        .setAvailableProviders(providers)
                        .build(),
                RC_SIGN_IN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the FirebaseUI sign-in started above is handled.
        if (requestCode == RC_SIGN_IN) {

            IdpResponse response = IdpResponse.fromResultIntent(data);

            // RESULT_OK means FirebaseUI finished a sign-in, so the current user can then be read
            // from FirebaseAuth.
            if (resultCode == RESULT_OK) {
                // User is signed in

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();

            }
        }
    }

    /**
     * If nobody is signed in, it shows a toast and tries to create an account with a fixed email
     * and password through createuser. Otherwise it shows a toast with the signed-in user's email.
     */
    void signInManually(){
        FirebaseUser currentUser = mAuth.getCurrentUser();
        if (currentUser == null) {
            String email = "test2@tester.example";
            Toast.makeText(this, "User not signed in "+email, Toast.LENGTH_SHORT).show();
            createuser(email, "PASSWORD_PLACEHOLDER");
        } else{
            Toast.makeText(this, "Yeah.. User is signed in "+currentUser.getEmail(), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Creation runs asynchronously. On success, FirebaseAuth also signs the new account in, so
     * getCurrentUser returns it inside the listener.
     */
    void createuser(String email, String pwd){
        // The listener is registered against this activity, so Firebase drops it when the activity
        // stops and it never fires on a stopped screen.
        mAuth.createUserWithEmailAndPassword(email, pwd)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "createUserWithEmail:success");
                            Toast.makeText(LoginActivity.this, "Authentication Success in create. "+email, Toast.LENGTH_SHORT).show();
                            FirebaseUser user = mAuth.getCurrentUser();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "createUserWithEmail:failure", task.getException());
                            Toast.makeText(LoginActivity.this, "Authentication failed in create.",
                                    Toast.LENGTH_SHORT).show();

                        }
                    }
                });
    }

    /**
     * Signs in an existing account asynchronously. Success or failure is reported only through the
     * log and a toast.
     */
    void signin(String email, String password){
        mAuth.signInWithEmailAndPassword(email, password)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Log.d(TAG, "signInWithEmail:success");
                            Toast.makeText(LoginActivity.this, "Authentication Success in signin. " + email, Toast.LENGTH_SHORT).show();
                            FirebaseUser user = mAuth.getCurrentUser();
                        } else {
                            // If sign in fails, display a message to the user.
                            Log.w(TAG, "signInWithEmail:failure", task.getException());
                            Toast.makeText(LoginActivity.this, "Authentication failed in signin",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
