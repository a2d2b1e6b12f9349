/*
 * Shows a full-screen screen with a button that opens a store page in the browser and an up button
 * that returns to the books screen. It uses the same lifecycle as the books screen: music plays
 * from onResume and stops on pause, back or leaving, and button animations are cancelled on pause.
 */
package com.drariza.learn_letters_guj.activities;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.firebase.auth.FirebaseAuth;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.utils.ActivityHelper;
import com.drariza.learn_letters_guj.utils.Music;

public class MoreActivity extends Activity {
    private static final String TAG = "BooksActivity";

    /**
     * Only anim01 and anim07 are ever assigned; the rest stay null, which the checks in onPause
     * allow for.
     */
    AnimatorSet anim01=null,anim02=null,anim03=null,anim04=null,anim05=null,anim06=null,anim07=null;

    private FirebaseAuth mAuth;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Music.stop(getApplicationContext(), true);
        this.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Music.stop(getApplicationContext(), true);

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
        Music.play(getApplicationContext(), R.raw.sound_background_book,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        creteThisActivity();
    }

    private void gotoLoginScreen(){
        this.finish();
    }

    private void creteThisActivity(){
        setContentView(R.layout.activity_more);


        anim01 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.book_01),(e) -> {
            // The web link is opened through ActivityHelper with this activity as the context.
            ActivityHelper.goToWebLink(MoreActivity.this,"https://play.google.com/store/apps/details?id=com.drariza.guj_primer");
        });

        // Music is stopped before returning to the books screen, which restarts it in its
        // onResume.
        anim07 = ActivityHelper.setButtonAnimateClick(  findViewById(R.id.dialogBtnUp),(e) -> {
            Music.stop(getApplicationContext(), true);
            ActivityHelper.goToBooksActivity(MoreActivity.this);
        });


    }

    /**
     * Forwards a book index to the chapters screen, the same way the books screen does.
     */
    void clickBook(int id){
        ActivityHelper.goToChaptersActivity(MoreActivity.this,id);
    }

}
