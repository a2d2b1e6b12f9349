/*
 * Shows a full-screen welcome page whose text sizes scale with the smaller screen dimension, and
 * offers email or Google sign-in. Either button stores its choice in mAuthProvider and shows a
 * ParentGateDialog. Picking an item in that dialog starts FirebaseUI sign-in for the stored
 * provider under RC_SIGN_IN. A successful result opens the books screen and finishes this one; any
 * other result shows a toast asking the user to retry.
 */
package com.drariza.learn_letters_guj.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.firebase.ui.auth.AuthUI;
import com.firebase.ui.auth.IdpResponse;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.dialog.ParentGateDialog;

import java.util.Arrays;
import java.util.List;

public class WelcomeActivity extends Activity  {

    /**
     * This request code is matched in onActivityResult to recognise the FirebaseUI result.
     */
    private static final int RC_SIGN_IN = 1001;
    /**
     * These values are held in mAuthProvider to tell the dialog's item listener which provider to
     * configure.
     */
    private static final int AUTH_EMAIL = 100;
    private static final int AUTH_GOOGLE = 101;

    /**
     * The dialog is created lazily on first use and reused after that.
     */
    private ParentGateDialog mdlgParentGate = null;

    Typeface tfHeader = null;
    Typeface tfText = null;

    /**
     * Defaults to email. Each button overwrites it before the dialog opens, so the last button
     * pressed decides the provider.
     */
    private int mAuthProvider= AUTH_EMAIL;


    /**
     * The fonts are loaded from assets and must exist before the labels get their typefaces, which
     * is why this runs before the label setup.
     */
    private void initResources(){
        tfHeader = Typeface.createFromAsset(getAssets(), "endutt.otf");
        tfText = Typeface.createFromAsset(getAssets(), "skranji_regular.ttf");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_welcome);

        int sw = getResources().getConfiguration().screenWidthDp;
        int sh = getResources().getConfiguration().screenHeightDp;
        float smallerDim = sw>sh?sh:sw;
        float ft = smallerDim*0.12f;

        initResources();

        TextView lblWelcome = findViewById(R.id.lblWelcome);
        lblWelcome.setTypeface(tfHeader);
        lblWelcome.setTextSize(ft*1.2f);

        TextView lbl01 = findViewById(R.id.lbl01);
        lbl01.setTypeface(tfText);
        lbl01.setTextSize(ft*0.5f);

        TextView lbl02 = findViewById(R.id.lbl02);
        lbl02.setTypeface(tfText);
        lbl02.setTextSize(ft*0.5f);

        TextView lbl03 = findViewById(R.id.lbl03);
        lbl03.setTypeface(tfText);
        lbl03.setTextSize(ft*0.5f);

        TextView lbl04 = findViewById(R.id.lbl04);
        lbl04.setTypeface(tfText);
        lbl04.setTextSize(ft*0.5f);

        TextView lblPrivacyPolicy = findViewById(R.id.lblPrivacyPolicy);
        lblPrivacyPolicy.setTypeface(tfText);
        lblPrivacyPolicy.setTextSize(ft*0.3f);

        Button btnEmail = findViewById(R.id.email_button);
        btnEmail.setTextSize(ft*0.4f);
        btnEmail.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mAuthProvider = AUTH_EMAIL;
                gotoLoginAfterDialog();
            }
        });

        Button btnGoogle = findViewById(R.id.google_button);
        btnGoogle.setTextSize(ft*0.4f);
        btnGoogle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mAuthProvider = AUTH_GOOGLE;
                gotoLoginAfterDialog();
            }
        });

    }

    void gotoLoginAfterDialog(){

        // The dialog and its listeners are built only on the first call; later calls just show the
        // existing dialog again.
        if(mdlgParentGate == null){
            mdlgParentGate = new ParentGateDialog(this);

            // cancel button listener
            mdlgParentGate.setRedoButtonListener(new View.OnClickListener() {
                public void onClick(View v) {
                    mdlgParentGate.dismiss();
                }
            });

            // list item listener
            mdlgParentGate.setItemClickListener(new AdapterView.OnItemClickListener() {
                // The listener does not read the selected position, so choosing an item starts
                // sign-in whichever one it is.
                public void onItemClick(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {


                    List<AuthUI.IdpConfig> providers = null;
                    // Any value other than AUTH_GOOGLE falls through to the email provider.
                    if(mAuthProvider == AUTH_GOOGLE) {
                        providers = Arrays.asList(
                                new AuthUI.IdpConfig.GoogleBuilder().build());
                    }else{
                        // mAuthProvider == AUTH_EMAIL
                        providers = Arrays.asList(new AuthUI.IdpConfig.EmailBuilder().build());
                    }

                    // Starts FirebaseUI sign-in with the chosen provider and terms and privacy
                    // links attached; the result comes back to onActivityResult.
                    startActivityForResult(
                            AuthUI.getInstance()
                                    .createSignInIntentBuilder()
                                    .setAvailableProviders(providers)
                                    .setTosAndPrivacyPolicyUrls(
                                            "http://apps.example/letters/terms_and_conditions.html",
                                            "http://apps.example/letters/privacy_policy.html")
                                    .build(),
                            RC_SIGN_IN);
                }
            });
        }

        mdlgParentGate.show();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {

            IdpResponse response = IdpResponse.fromResultIntent(data);

            // RESULT_OK means the user finished signing in with FirebaseUI.
            if (resultCode == RESULT_OK) {
                // User is signed in

                FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
                Toast.makeText(this, "Login Successful!", Toast.LENGTH_LONG).show();

                Intent intent = new Intent(this, BooksActivity.class);
                startActivity(intent);
                // Finishing keeps the welcome screen off the back stack, so back from the books
                // screen does not return here.
                this.finish();

            } else {
                // User is not signed in; ask them to try again
                Toast.makeText(this, "Could not log in. Please try again!", Toast.LENGTH_LONG).show();

            }
        }
    }


}
