/*
 * Shows a full-screen menu of four book buttons plus exit, more and remove-ads controls, each
 * wired through ActivityHelper.setButtonAnimateClick. The AnimatorSet each call returns is kept in
 * a field so onPause can cancel it. Background music starts in onResume and is stopped in onPause,
 * on back, on exit and before opening the more screen. A book button passes a zero-based index on
 * to the chapters screen. AppState's premium flag decides whether the remove-ads label is hidden
 * or opens an upgrade dialog that can start the purchase flow.
 */
package com.drariza.learn_letters_guj.activities;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.dialog.UpgradeDialog;
import com.drariza.learn_letters_guj.utils.ActivityHelper;
import com.drariza.learn_letters_guj.utils.Music;

public class BooksActivity extends Activity {
    private static final String TAG = "BooksActivity";

    /**
     * Holds the AnimatorSets returned for each button. anim06 stays null when the user is already
     * premium, so every use needs a null check.
     */
    AnimatorSet anim01=null,anim02=null,anim03=null,anim04=null,anim05=null,anim06=null,anim07=null;

    private FirebaseAuth mAuth;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Stops the background music so it does not keep playing after this screen is left.
        Music.stop(getApplicationContext(), true);
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music.stop(getApplicationContext(), true);

        // Each button animation is cancelled so none keeps running while the screen is paused; the
        // null checks cover buttons that never got one.
        if(anim01!=null) anim01.cancel();
        if(anim02!=null) anim02.cancel();
        if(anim03!=null) anim03.cancel();
        if(anim04!=null) anim04.cancel();
        if(anim05!=null) anim05.cancel();
        if(anim06!=null) anim06.cancel();
        if(anim07!=null) anim07.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the book background music each time the screen returns to the foreground,
        // pairing with the stop in onPause.
        Music.play(getApplicationContext(), R.raw.sound_background_book,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must come before setContentView, which is why the window is
        // configured before creteThisActivity inflates the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        creteThisActivity();
    }

    private void gotoLoginScreen(){
        this.finish();
    }

    private void creteThisActivity(){
        setContentView(R.layout.activity_books);


        // The four book buttons map to indexes 0 to 3, so book_01 opens index 0.
        anim01 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.book_01),(e) -> { clickBook(0); });
        anim02 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.book_02),(e) -> { clickBook(1); });
        anim03 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.book_03),(e) -> { clickBook(2); });
        anim04 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.book_04),(e) -> { clickBook(3); });

        anim05 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.dialogBtnExit),(e) -> {
            Music.stop(getApplicationContext(), true);
            this.finish();
        });
        // Music is stopped before the more screen opens, and that screen starts its own music in
        // its onResume.
        anim07 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.dialogBtnMore),(e) -> {
            Music.stop(getApplicationContext(), true);
            ActivityHelper.goToMoreActivity(BooksActivity.this);
        });

        View txtRemoveAds = findViewById(R.id.txtRemoveAds);
        // Premium is checked once when the layout is built. If the user is premium, the label is
        // hidden and no click handler is attached.
        if(AppState.getInstance(this).isPremium()) {
            txtRemoveAds.setVisibility(View.GONE);
        } else{
            anim06 = ActivityHelper.setButtonAnimateClick(  txtRemoveAds,(e) -> {

                // Premium is checked again at tap time instead of relying on the check made when
                // the screen was built; if it is set by now, the label is just hidden.
                if(AppState.isPremium()){
                    Toast.makeText(this, "Already purchased premium earlier.", Toast.LENGTH_LONG).show();
                    txtRemoveAds.setVisibility(View.GONE);
                }else{
                    UpgradeDialog dlgUpgrade = new UpgradeDialog(BooksActivity.this);
                    // The redo button only closes the dialog.
                    dlgUpgrade.setRedoButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlgUpgrade.dismiss();
                        }
                    });

                    // The upgrade button closes the dialog and checks premium once more. Only a
                    // non-premium user reaches startUpgradeFlow.
                    dlgUpgrade.setUpgradeButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dlgUpgrade.dismiss();
                            if(AppState.isPremium()){
                                Toast.makeText(BooksActivity.this, "Already purchased premium earlier.", Toast.LENGTH_LONG).show();
                                txtRemoveAds.setVisibility(View.GONE);
                            }else{
                                AppState.getInstance(BooksActivity.this).startUpgradeFlow();
                            }
                        }
                    });
                    dlgUpgrade.show();
                }

            });
        }


    }

    /**
     * Forwards the zero-based book index to the chapters screen.
     */
    void clickBook(int id){
        ActivityHelper.goToChaptersActivity(BooksActivity.this,id);
    }



}
