/*
 * Runs one letter's two screens, a learn screen and a trace screen, by swapping fragments in one
 * frame while mActivityType, mBookNumber and mLetterNumber track where the user is. The next and
 * previous buttons, the completion dialog and the confetti timer move between learn and trace, to
 * other letters, or back to chapters or books. For non-premium users, when AppState reports an ad
 * is due, each such move first passes through an interstitial ad or an upgrade dialog, and the
 * move itself runs later from that ad's or dialog's callback. The chosen effect, color and
 * thickness persist in this activity's preferences, and the saved instance state restores the
 * book, letter and screen type. Sounds are posted to a background HandlerThread that is created in
 * onCreate and onResume and quit in onPause, while the SoundPool for the effect sound lives until
 * onDestroy.
 */
package com.drariza.learn_letters_guj.learnletter;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.LetterData;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.dialog.ChooseColorDialog;
import com.drariza.learn_letters_guj.dialog.ChooseItemDialog;
import com.drariza.learn_letters_guj.dialog.TaskCompleteDialog;
import com.drariza.learn_letters_guj.dialog.UpgradeDialog;
import com.drariza.learn_letters_guj.learnletter.confetti.ConfettiFragment;
import com.drariza.learn_letters_guj.learnletter.learn.LearnLetterFragment;
import com.drariza.learn_letters_guj.learnletter.learn.LearnLetterView;
import com.drariza.learn_letters_guj.learnletter.trace.TraceLetterFragment;
import com.drariza.learn_letters_guj.learnletter.trace.TraceLetterView;
import com.drariza.learn_letters_guj.utils.ActivityHelper;
import com.drariza.learn_letters_guj.utils.Music;

public class LetterActivity extends Activity {

    /**
     * MEM_ keys are Bundle keys written in onSaveInstanceState and read in onCreate. PASS_ keys
     * are the intent extras that select the book and letter. PREF_ keys name the saved option
     * indices. TAG_ strings tag fragments so onCreate can find the instances the FragmentManager
     * re-adds after recreation.
     */
    public static class ConstVal {
        public static final String MEM_BOOK = "mBookNumber";
        public static final String MEM_CHAPTER = "mLetterNumber";
        public static final String MEM_ACTIVITY_TYPE = "activitytype";

        public static final String PASS_BOOK = "com.drariza.learn_letters_guj.mBookNumber";
        public static final String PASS_CHAPTER = "com.drariza.learn_letters_guj.mLetterNumber";

        private static final String TAG_LEARNLETTER_FRAGMENT = "learnletterfragment";
        private static final String TAG_TRACELETTER_FRAGMENT = "traceletterfragment";
        private static final String TAG_CONFETTI_FRAGMENT = "confettifragment";
        private static final String TAG_DEMOHAND_FRAGMENT = "demohandfragment";
        /**
         * These are the values stored in mActivityType; onCreate turns any other restored value
         * into ACTIVITY_LEARN.
         */
        public final static int ACTIVITY_LEARN = 1;
        public final static int ACTIVITY_TRACE = 2;

        public static final String PREF_EFFECT = "LearnLetterEffect";
        public static final String PREF_COLOR = "LearnLetterColor";
        public static final String PREF_THICKNESS = "LearnLetterThickness";

        private static final String TAG = "LetterActivity";
    }


    /**
     * Only the two horizontal values set custom animations in animateFragment. Top, bottom and
     * none commit the fragment change without animation.
     */
    public enum animationtype {
        animate_left_to_right,
        animate_right_to_left,
        animate_top_to_bottom,
        animate_bottom_to_top,
        animate_none
    }

    public AppState.AppTheme mTheme;

    /**
     * Book and letter passed to AppState.getLetter and nextChapter. GoToPreviousScreen and
     * MoveToNextScreen change mLetterNumber in place.
     */
    public int mBookNumber;
    public int mLetterNumber;
    /**
     * Set only by showLearnLetter and showTraceLetter, apart from onCreate's restore. Back, next,
     * previous, demo hand and erase all branch on it.
     */
    public int mActivityType;

    /**
     * Full display size in pixels, read once from the display metrics in onCreate.
     */
    public int mWidth;
    public int mHeight;

    /**
     * Icon for the color button, indexed by color. color comes from preferences (default 0) or
     * from the clicked color position, and it must stay within 0..5 or setImageResource's array
     * access throws.
     */
    int buttonids[] ={
            R.drawable.opt_color1,
            R.drawable.opt_color2,
            R.drawable.opt_color3,
            R.drawable.opt_color4,
            R.drawable.opt_color5,
            R.drawable.opt_color6
    };

    /**
     * Icon for the thickness button, indexed by thickness (0..2). The preference default of 2
     * selects the last entry.
     */
    int thicknessids[] ={
            R.drawable.opt_thick1,
            R.drawable.opt_thick2,
            R.drawable.opt_thick3
    };

    /**
     * The user's current option indices. They are loaded from preferences in onCreate, changed by
     * the choice dialogs, and written back by savePreferences.
     */
    public int effect;
    public int color;
    public int thickness;//this is the index of thicknessids


    private ImageView imgColor;
    private ImageView imgEffect;
    private ImageView imgThickness;

    private View btnThickness;
    private View btnEffect;
    private View btnColor;
    private View btnDemo;
    private View btnErase;

    /**
     * Created once in createAd. Each navigation path that shows it installs its own listener, so
     * onAdClosed performs the move that was pending when the ad was shown.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Initializes the mobile ads SDK with the app id, binds an interstitial to this activity and
     * starts the first load. It runs near the end of onCreate, and reloadAd relies on it having
     * run.
     */
    private void createAd()
    {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        reloadAd();
    }
    /**
     * Leaves an already loaded, still unshown ad in place. Otherwise it requests a new ad and
     * installs a listener with default behavior, which also replaces any navigation listener set
     * earlier.
     */
    public void reloadAd()
    {
        if( mInterstitialAd != null )
            if( mInterstitialAd.isLoaded() == true )
                return;//dont load another ad

        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

            }
        });
    }

    /**
     * The Bundle entries override the intent extras when onCreate runs again. The options are also
     * saved to preferences, because those outlive the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outstate)
    {
        super.onSaveInstanceState(outstate);

        outstate.putInt(ConstVal.MEM_ACTIVITY_TYPE, mActivityType);
        outstate.putInt(ConstVal.MEM_BOOK, mBookNumber);
        outstate.putInt(ConstVal.MEM_CHAPTER, mLetterNumber);
        savePreferences();
    }

    /**
     * getPreferences(MODE_PRIVATE) returns a store private to this activity class. commit writes
     * synchronously, so the three indices are stored before the method returns, under the same
     * keys onCreate reads.
     */
    public void savePreferences()
    {
        SharedPreferences sharedpref = getPreferences(MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpref.edit();

        editor.putInt(ConstVal.PREF_EFFECT, effect);
        editor.putInt(ConstVal.PREF_COLOR, color);
        editor.putInt(ConstVal.PREF_THICKNESS, thickness);
        editor.commit();
    }

    /**
     * Back is routed through goToChapters instead of finishing, so on the trace screen the user
     * sees the score dialog first.
     */
    @Override
    public void onBackPressed() {
        goToChapters();
    }


    /**
     * On a live trace screen, stops the fragment's thread, reads the current score from its
     * TraceLetterView and has the fragment show the result dialog, then returns without opening
     * chapters. On the learn screen, or when no trace fragment exists, it opens the chapters
     * screen for the current book.
     */
    void goToChapters() {
        if (mActivityType == ConstVal.ACTIVITY_TRACE) {
            if( mfragment_traceletter != null ) {
                mfragment_traceletter.stopThread();


                //show dialog
                TraceLetterView v = (TraceLetterView) mfragment_traceletter.mView;
                float score = v.getScore();

                mfragment_traceletter.threadShowDialog(score);

                return;
            }
        }
        ActivityHelper.goToChaptersActivity(this, mBookNumber);
    }



    /**
     * The order of steps matters. Window flags must precede setContentView. Preferences must load
     * before createActivityButtons, which indexes the icon arrays by color and thickness. laSound
     * must exist before the first show call, which schedules pronunciation. The choice dialogs are
     * created last, so the option buttons only work once onCreate has finished.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Theme 0 is always used here; nothing in this class selects another.
        mTheme = AppState.getTheme(0);

        SharedPreferences sharedpref = getPreferences(MODE_PRIVATE);



        int argbookNo=0, arglessonNo=0;

        Intent intent = getIntent();
        // Missing extras fall back to book 0 and letter 0.
        argbookNo = intent.getIntExtra(ConstVal.PASS_BOOK, 0);
        arglessonNo = intent.getIntExtra(ConstVal.PASS_CHAPTER, 0);

        mBookNumber = argbookNo;
        mLetterNumber = arglessonNo;
        mActivityType = ConstVal.ACTIVITY_LEARN;
        // On recreation the bundle values win over the intent. A key missing from the bundle falls
        // back to the intent value, or to the learn screen for the type.
        if( savedInstanceState != null )
        {
            mBookNumber = savedInstanceState.getInt(ConstVal.MEM_BOOK, argbookNo);
            mLetterNumber = savedInstanceState.getInt(ConstVal.MEM_CHAPTER, arglessonNo);
            mActivityType = savedInstanceState.getInt(ConstVal.MEM_ACTIVITY_TYPE, ConstVal.ACTIVITY_LEARN);

            // A confetti overlay re-added by the FragmentManager is removed, because the delayed
            // runnable that would have hidden it does not survive recreation.
            mfragment_confetti = (ConfettiFragment) getFragmentManager().findFragmentByTag(ConstVal.TAG_CONFETTI_FRAGMENT);
            if( mfragment_confetti != null )
                hideConfetti();

            hideDemoHand();

            //find previous active fragments
            mfragment_traceletter = (TraceLetterFragment) getFragmentManager().findFragmentByTag(ConstVal.TAG_TRACELETTER_FRAGMENT);
            mfragment_learnletter = (LearnLetterFragment) getFragmentManager().findFragmentByTag(ConstVal.TAG_LEARNLETTER_FRAGMENT);
        }

        // Defaults are effect 0, color 0 and thickness 2.
        effect = sharedpref.getInt(ConstVal.PREF_EFFECT, 0);
        color = sharedpref.getInt(ConstVal.PREF_COLOR, 0);
        thickness = sharedpref.getInt(ConstVal.PREF_THICKNESS, 2);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        mWidth = metrics.widthPixels;
        mHeight = metrics.heightPixels;

        //set content view
        setContentView(R.layout.activity_demo_letter);

        //get relative layout
        RelativeLayout rl_demoviewcontent = this.findViewById(R.id.demoviewcontent);

        //setup button click listeners
        createNavigationButtons(rl_demoviewcontent);
        createActivityButtons(rl_demoviewcontent);


        // The effect index maps to an AppState letterEffect, whose still image is shown on the
        // effect button.
        AppState.letterEffect eff = AppState.getInstance(this).getLetterEffect(effect);
        imgEffect.setImageResource(eff.stillimageid);


        //create sound related objects
        createSoundHandler();
        laSound = new LetterActivitySound();

        //show fragments
        if( mActivityType == ConstVal.ACTIVITY_LEARN )
            showLearnLetter(animationtype.animate_none);
        else if( mActivityType == ConstVal.ACTIVITY_TRACE )
            showTraceLetter(animationtype.animate_none);
        else {
            mActivityType = ConstVal.ACTIVITY_LEARN;
            showLearnLetter(animationtype.animate_none);
        }
        Log.d("Sound","Playing Change Screen");

        // Posted to the background handler like every other sound, so the UI thread is not
        // blocked.
        laSound.playSoundChangeScreen();

        createAd();
        createDialogBoxes();
    }




    /**
     * Animator sets returned for the up, next and previous buttons, kept so onPause can cancel
     * them.
     */
    AnimatorSet anim01 = null;
    AnimatorSet anim02 = null;
    AnimatorSet anim03 = null;
    /**
     * Background handler for all sound runnables. It is null from onPause until onResume or the
     * next playSoundInThread creates a new one.
     */
    public Handler soundHandler = null;

    /**
     * Creates a HandlerThread only when no handler exists. Because onPause quits the looper and
     * clears the field, each resume starts a fresh thread.
     */
    private void createSoundHandler()
    {
        if( soundHandler == null ) {
            HandlerThread handlerThread = new HandlerThread("LetterActivityBackground");
            handlerThread.start();
            soundHandler = new Handler(handlerThread.getLooper());
        }
    }

    /**
     * Wraps playback for the activity. The effect pop uses a SoundPool sample loaded by
     * loadLetterSound, and every other sound uses Music.playonce with a raw resource. All playback
     * is posted to soundHandler, and as an inner class it reads the activity's soundHandler and
     * mVolume.
     */
    public class LetterActivitySound
    {
        public SoundPool mSoundPool;
        int sound_id_letterEffect;
        /**
         * Turns true only in the load listener, when the completed sample is the current effect
         * sample and its status is 0. The pop sound checks it, so it never plays a sample that is
         * still loading.
         */
        boolean sound_loaded_letterEffect = false;

        int soundid_letterPronounce;

        LetterActivitySound() {
            createSoundResources();
        }

        /**
         * Recreates the handler first, so calls made after onPause still get a running looper. A
         * delay of 0 posts at once; otherwise the delay is in milliseconds. For example, the
         * pronunciation passes 1000 so it plays one second after the screen swap.
         */
        public void playSoundInThread(Runnable target, long delay)
        {
            //create sound handler
            createSoundHandler();


            if( soundHandler != null ) {
                if (delay == 0) {
                    soundHandler.post(target);
                } else {
                    soundHandler.postDelayed(target, delay);
                }
            }
        }

        /**
         * Plays at mVolume on both channels, priority 1, no loop and rate 1.0. It is skipped
         * silently while the sample is not loaded or the pool has been released.
         */
        public void playSoundLetterEffectPop()
        {
            playSoundInThread(new Runnable() {
                @Override
                public void run() {
                    if( sound_loaded_letterEffect == true && mSoundPool != null)
                        mSoundPool.play(sound_id_letterEffect, mVolume, mVolume, 1, 0, 1f);
                }
            }, 0);

        }

        /**
         * Frees the pool's native resources. Nulling the field lets createSoundResources and
         * loadLetterSound build a new pool later.
         */
        void releaseSoundResources(){
            if( mSoundPool != null )
            {
                mSoundPool.release();
                mSoundPool = null;
            }
        }
        /**
         * Does nothing while a pool exists. Setting the volume control stream makes the hardware
         * volume keys adjust music. API 21 and later use the builder and older versions the legacy
         * constructor, and both allow up to 10 simultaneous streams.
         */
        void createSoundResources(){
            if( mSoundPool != null ) {
                return;
            }
            LetterActivity.this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP )
            {
                mSoundPool = (new SoundPool.Builder()).setMaxStreams(10).build();
            }
            else
            {
                mSoundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 1);
            }
            // Logs any failed load. Only a completion whose id equals the current
            // sound_id_letterEffect sets the loaded flag, so a late completion for a replaced
            // sample is ignored.
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if( status != 0 )
                    {
                        Log.d(ConstVal.TAG, ">>>> sampleID "+sampleId+" status "+status);
                    }
                    if( sampleId == sound_id_letterEffect && status == 0 ) //0 is Sucess
                        sound_loaded_letterEffect = true;
                }
            });

            // mVolume is the current music volume as a fraction of the maximum. For example, level
            // 6 of 15 gives 0.4.
            AudioManager audioManager = (AudioManager) LetterActivity.this.getSystemService(AUDIO_SERVICE);
            float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            mVolume = actualVolume / maxVolume;
        }

        /**
         * soundid here is a raw resource id handed to Music.playonce, not a SoundPool sample id.
         */
        public void playSoundLetterPronounce(final int soundid, long delay) {
            playSoundInThread(new Runnable() {
                @Override
                public void run() {Log.d("Sound","Playing letter sound "+soundid);
                    Music.playonce(getApplicationContext(), soundid, true);
                }
            }, delay);
        }

        public void playSoundApplause() {
            playSoundInThread(new Runnable() {
                @Override
                public void run() {
                    Music.playonce(getApplicationContext(), R.raw.sound_applause, true);
                }
            }, 0);
        }

        public void playSoundChangeScreen()
        {
            playSoundInThread(new Runnable() {
                @Override
                public void run() {
                    Music.playonce(getApplicationContext(), R.raw.sound_change_screen, true);
                }
            }, 0);
        }



        /**
         * Plays the given raw resource through Music.playonce with no delay, the same way as the
         * other one-shot sounds.
         */
        public void playSoundBackground(final int sound_id){

            playSoundInThread(new Runnable() {
                @Override
                public void run() {
                        Music.playonce(getApplicationContext(), sound_id, true);
                }
            }, 0);

        }

        /**
         * A previously loaded sample is unloaded, and the flag is cleared before the new load so
         * the pop stays silent until the new sample is ready. A pool released by onDestroy is
         * rebuilt. load returns the id at once, and the flag is set later by the completion
         * listener. If that load reports a nonzero status, the flag stays false and the pop never
         * plays.
         */
        public void loadLetterSound(AppState.letterEffect eff)
        {
            if( sound_loaded_letterEffect == true )
            {
                sound_loaded_letterEffect = false;
                if( mSoundPool != null )
                {
                    mSoundPool.unload(sound_id_letterEffect);
                }
            }
            if( mSoundPool == null )
            {
                createSoundResources();
            }
            sound_id_letterEffect = mSoundPool.load(LetterActivity.this, eff.soundid, 1);
        }
    }

    /**
     * Click animations for the option buttons, cancelled in both onPause and onDestroy.
     */
    private AnimatorSet mAnimSet_btnDemo = null;
    private AnimatorSet mAnimSet_btnThickness = null;
    private AnimatorSet mAnimSet_btnColor = null;
    private AnimatorSet mAnimSet_btnEffect = null;
    /**
     * Wires the demo, effect, color, thickness and erase buttons through
     * ActivityHelper.setButtonAnimateClick and sets the color and thickness icons from the current
     * indices. The dialog fields these handlers use are assigned later, in createDialogBoxes.
     */
    private void createActivityButtons(RelativeLayout rl_demoviewcontent)
    {
        btnDemo = rl_demoviewcontent.findViewById(R.id.btn_hand_demo);
        mAnimSet_btnDemo = ActivityHelper.setButtonAnimateClick(btnDemo, new View.OnClickListener() {
            @Override
            public void onClick(View ivw) {
                showDemoHand();
            }
        });


        btnEffect = rl_demoviewcontent.findViewById(R.id.btn_choose_effect);
        imgEffect = rl_demoviewcontent.findViewById(R.id.img_choose_effect);
        mAnimSet_btnEffect = ActivityHelper.setButtonAnimateClick(btnEffect, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mdlgChooseEffect.show();

            }
        });


        btnColor = rl_demoviewcontent.findViewById(R.id.btn_choose_color);
        imgColor = rl_demoviewcontent.findViewById(R.id.img_choose_color);
        imgColor.setImageResource(buttonids[color]);
        mAnimSet_btnColor = ActivityHelper.setButtonAnimateClick(btnColor, ivw->
                mdlgChooseColor.show());

        btnThickness = rl_demoviewcontent.findViewById(R.id.btn_choose_thickness);
        imgThickness = rl_demoviewcontent.findViewById(R.id.img_choose_thickness);
        imgThickness.setImageResource(thicknessids[thickness]);
        mAnimSet_btnThickness = ActivityHelper.setButtonAnimateClick(btnThickness,ivw->
                mdlgChooseLinestyle.show());

        // Erase calls the trace fragment directly. Only trace-screen paths make this button
        // visible, and those paths set mfragment_traceletter.
        btnErase = rl_demoviewcontent.findViewById(R.id.btn_erase);
        ActivityHelper.setButtonAnimateClick(btnErase,ivw->
                mfragment_traceletter.btn_erase());
    }

    /**
     * Wires the up, next and previous buttons. Next and previous follow the ad gate described
     * below before changing screens.
     */
    private void createNavigationButtons( RelativeLayout rl_demoviewcontent )
    {
        anim01 = ActivityHelper.setButtonAnimateClick(rl_demoviewcontent.findViewById(R.id.btn_goto_chapters), ivw-> {
            goToChapters();
        });

        // On the learn screen, next leads to the trace screen of the same letter. On the trace
        // screen, it shows the score dialog.
        anim02 = ActivityHelper.setButtonAnimateClick(rl_demoviewcontent.findViewById(R.id.btn_next), ivw-> {
            if (mActivityType == ConstVal.ACTIVITY_LEARN) {
                // The ad gate used throughout this class works as follows. For a non-premium user
                // who is due an ad, a loaded ad is shown and the move is deferred to onAdClosed.
                // Without a loaded ad, the screen count is reset, a new ad is requested, and an
                // UpgradeDialog offers to continue (redo) or to start the upgrade flow.
                if (AppState.isPremium() == false && AppState.timeForNewAd() == true) {
                    if( mInterstitialAd != null && mInterstitialAd.isLoaded() == true)
                    {
                        mInterstitialAd.show();
                        //Move to TraceActivity after ad done
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {

                                // Code to be executed when the interstitial ad is closed.
                                super.onAdLoaded();

                                AppState.resetScreenCount();
                                showTraceLetter(LetterActivity.animationtype.animate_right_to_left);

                                reloadAd();

                            }
                        });
                    }
                    else {
                        AppState.resetScreenCount();
                        reloadAd();
                        UpgradeDialog dialog = new UpgradeDialog(LetterActivity.this);
                        dialog.setRedoButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                showTraceLetter(LetterActivity.animationtype.animate_right_to_left);
                            }
                        });
                        dialog.setUpgradeButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                AppState.getInstance(LetterActivity.this).startUpgradeFlow();
                            }
                        });
                        dialog.show();
                    }
                }
                else
                    showTraceLetter(LetterActivity.animationtype.animate_right_to_left);
            }
            else if (mActivityType == ConstVal.ACTIVITY_TRACE) {

                // The score stays 0 when the trace fragment or its view is missing. The dialog is
                // requested only when the fragment exists.
                float score = 0;
                if( mfragment_traceletter != null )
                    if( mfragment_traceletter.mView != null )
                        score = ((TraceLetterView) mfragment_traceletter.mView).getScore();
                if( mfragment_traceletter != null )
                    mfragment_traceletter.threadShowDialog(score);


            }
            // Runs at once, even when the screen change waits for an ad or a dialog, so it hides
            // the demo hand on the screen being left.
            hideDemoHand();

            laSound.playSoundChangeScreen();
        });

        // Previous uses the same ad gate and defers GoToPreviousScreen until the ad closes or the
        // upgrade dialog's redo is pressed.
        anim03 = ActivityHelper.setButtonAnimateClick(rl_demoviewcontent.findViewById(R.id.btn_previous), ivw-> {

            if (AppState.isPremium() == false && AppState.timeForNewAd() == true) {

                if( mInterstitialAd != null && mInterstitialAd.isLoaded() == true)
                {
                    mInterstitialAd.show();
                    mInterstitialAd.setAdListener(new AdListener() {
                        public void onAdClosed() {
                            // Code to be executed when the interstitial ad is closed.
                            super.onAdClosed();

                            AppState.resetScreenCount();
                            GoToPreviousScreen();


                            reloadAd();
                        }
                    });
                }
                else {
                    AppState.resetScreenCount();
                    reloadAd();
                    UpgradeDialog dialog = new UpgradeDialog(LetterActivity.this);
                    dialog.setRedoButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                            GoToPreviousScreen();

                        }
                    });
                    dialog.setUpgradeButtonListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();

                            AppState.getInstance(LetterActivity.this).startUpgradeFlow();

                        }
                    });
                    dialog.show();
                }
            }
            else
            {
                GoToPreviousScreen();
            }
        });
    }
    /**
     * From the learn screen it steps back one letter and shows that letter's trace screen, or
     * opens chapters at letter 0. From the trace screen it returns to the learn screen of the same
     * letter. For example, learn at letter 3 goes to trace at letter 2, and trace at letter 2 goes
     * to learn at letter 2.
     */
    final void GoToPreviousScreen()
    {
        if (mActivityType == ConstVal.ACTIVITY_LEARN) {
            if (mLetterNumber >= 1) {
                mLetterNumber--;

                showTraceLetter(LetterActivity.animationtype.animate_left_to_right);
            } else {
                //move to chapters activity
                ActivityHelper.goToChaptersActivity(LetterActivity.this, mBookNumber);
            }

        } else if( mActivityType == ConstVal.ACTIVITY_TRACE )
            showLearnLetter(LetterActivity.animationtype.animate_left_to_right);
        hideDemoHand();
        laSound.playSoundChangeScreen();
    }

    /**
     * Null unless the overlay is showing. hideConfetti clears it after a successful removal.
     */
    ConfettiFragment mfragment_confetti = null;


    /**
     * After any show call, at most one of these is set, because each show clears the other.
     * Callers null-check the field before use.
     */
    LearnLetterFragment mfragment_learnletter=null;
    TraceLetterFragment mfragment_traceletter=null;

    /**
     * Forwards to the view of the active screen's fragment. It does nothing while that fragment or
     * its view is not yet created.
     */
    public void showDemoHand()
    {
        if( mActivityType == ConstVal.ACTIVITY_TRACE ) {
            if( mfragment_traceletter != null )
                if( mfragment_traceletter.mView != null )
                    ((TraceLetterView)(mfragment_traceletter.mView)).showDemoHand();
        }
        if( mActivityType == ConstVal.ACTIVITY_LEARN ) {
            if( mfragment_learnletter != null )
                if( mfragment_learnletter.mView != null )
                    ((LearnLetterView)(mfragment_learnletter.mView)).showDemoHand();
        }
    }

    /**
     * Mirrors showDemoHand. It is called on every screen change, so a running demo does not carry
     * over.
     */
    public void hideDemoHand()
    {
        if( mActivityType == ConstVal.ACTIVITY_TRACE ) {
            if( mfragment_traceletter != null )
                if( mfragment_traceletter.mView != null )
                    ((TraceLetterView)(mfragment_traceletter.mView)).hideDemoHand();
        }
        if( mActivityType == ConstVal.ACTIVITY_LEARN ) {
            if( mfragment_learnletter != null )
                if( mfragment_learnletter.mView != null )
                    ((LearnLetterView)(mfragment_learnletter.mView)).hideDemoHand();
        }
    }

    /**
     * FragmentTransaction.commit throws IllegalStateException once the activity state has been
     * saved. The exception is printed and the field is kept, so a later call can retry the
     * removal.
     */
    public void hideConfetti()
    {
        if( mfragment_confetti != null )
        {
            try {
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(mfragment_confetti);
                transaction.commit();

                mfragment_confetti = null;
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Fraction from 0 to 1 set by createSoundResources and used as both channel volumes in
     * SoundPool.play.
     */
    float mVolume;
    /**
     * Null until onCreate and again after onDestroy. Most callers check it before playing.
     */
    public LetterActivitySound laSound = null;


    /**
     * Counts a screen for the ad gate, shows the learn buttons, reuses or creates the learn
     * fragment, replaces the frame with it (animated if asked) and drops the trace reference. It
     * then schedules the letter's pronunciation 1000 ms later.
     */
    public void showLearnLetter(animationtype animid)
    {
        AppState.increaseScreenCount();
        ButtonVisibility.showUpButton(this, true);
        ButtonVisibility.showEffectButton(this, true);
        ButtonVisibility.showDemoButton(this, true);
        ButtonVisibility.showEraseButton(this, false);
        ButtonVisibility.showColorButton(this, false);
        ButtonVisibility.showThicknessButton(this, false);

        mActivityType = ConstVal.ACTIVITY_LEARN;

        if( mfragment_learnletter == null )
            mfragment_learnletter = new LearnLetterFragment();
        FragmentManager fmnr = getFragmentManager();
        FragmentTransaction transaction = fmnr.beginTransaction();
        animateFragment(transaction, animid);

        transaction.replace(R.id.frameLayout, mfragment_learnletter, ConstVal.TAG_LEARNLETTER_FRAGMENT);
        transaction.commit();
        mfragment_traceletter = null;

        //play sound
        LetterData letter = AppState.getInstance(this).getLetter(mBookNumber, mLetterNumber);
        if( laSound != null )
            laSound.playSoundLetterPronounce(letter.letter_sound,1000);



    }
    /**
     * Mirror of showLearnLetter for tracing, with the erase, color and thickness buttons shown
     * instead of up and effect. laSound is not checked here, so it must run between onCreate and
     * onDestroy.
     */
    public void showTraceLetter(animationtype animid)
    {
        AppState.increaseScreenCount();

        ButtonVisibility.showUpButton(this, false);
        ButtonVisibility.showEffectButton(this, false);
        ButtonVisibility.showDemoButton(this, true);
        ButtonVisibility.showEraseButton(this, true);
        ButtonVisibility.showColorButton(this, true);
        ButtonVisibility.showThicknessButton(this, true);

        mActivityType = ConstVal.ACTIVITY_TRACE;
        if( mfragment_traceletter == null )
            mfragment_traceletter = new TraceLetterFragment();
        FragmentManager fmnr = getFragmentManager();
        FragmentTransaction transaction = fmnr.beginTransaction();
        animateFragment(transaction, animid);

        transaction.replace(R.id.frameLayout, mfragment_traceletter, ConstVal.TAG_TRACELETTER_FRAGMENT);
        transaction.commit();
        mfragment_learnletter = null;

        //play sound
        LetterData letter = AppState.getInstance(this).getLetter(mBookNumber, mLetterNumber);
        laSound.playSoundLetterPronounce(letter.letter_sound,1000);

    }

    /**
     * Custom animations must be set before replace to apply to it. Forward moves use
     * right_to_left, which pairs card_flip_right_in with card_flip_left_out, and backward moves
     * use the opposite pair.
     */
    private void animateFragment(FragmentTransaction transaction, animationtype animid)
    {
        switch (animid) {
            case animate_left_to_right:
                transaction.setCustomAnimations(R.animator.card_flip_left_in, R.animator.card_flip_right_out);
                break;
            case animate_right_to_left:
                transaction.setCustomAnimations(R.animator.card_flip_right_in, R.animator.card_flip_left_out);
                break;
            case animate_top_to_bottom:
                break;
            case animate_bottom_to_top:
                break;
            case animate_none:

                break;
        }
    }
    /**
     * Main-thread handler that delays showing the completion dialog. onPause removes its pending
     * runnable.
     */
    Handler mHandlerCompleteDialog = null;

    /**
     * Built once with its listeners. Later completions only update its stars, and onDestroy
     * dismisses it and clears the field.
     */
    TaskCompleteDialog mdlgCompleteActivity = null;
    /**
     * Redo repeats the trace, home opens chapters with no ad, and next advances to the following
     * letter. Redo and next both pass through the ad gate first.
     */
    void createCompleteDialog(int stars)
    {
        if( mdlgCompleteActivity == null )
        {
            mdlgCompleteActivity = new TaskCompleteDialog(this, stars);

            // Dismisses first, so the dialog is gone before an ad or the upgrade dialog appears.
            mdlgCompleteActivity.setRedoButtonListener(ivw->
            {
                mdlgCompleteActivity.dismiss();

                if( AppState.isPremium() == false && AppState.timeForNewAd() == true )
                {
                    if( mInterstitialAd != null && mInterstitialAd.isLoaded() == true)
                    {
                        mInterstitialAd.show();
                        //Move to TraceActivity after ad done
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {

                                // Code to be executed when the interstitial ad is closed.
                                AppState.resetScreenCount();
                                redoTraceLetter();
                                reloadAd();

                            }
                        });
                    }
                    else {
                        AppState.resetScreenCount();
                        reloadAd();
                        UpgradeDialog dialog = new UpgradeDialog(LetterActivity.this);
                        dialog.setRedoButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                redoTraceLetter();
                            }
                        });
                        dialog.setUpgradeButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();

                                AppState.getInstance(LetterActivity.this).startUpgradeFlow();

                            }
                        });
                        dialog.show();
                    }
                }
                else
                    redoTraceLetter();
            });
            // Home bypasses the ad gate and plays its own sound.
            mdlgCompleteActivity.setHomeButtonListener(ivw->
            {
                mdlgCompleteActivity.dismiss();
                ActivityHelper.goToChaptersActivity(LetterActivity.this, mBookNumber);
                Music.playonce(getApplicationContext(), R.raw.home_button_sound, true);

            });
            // Next moves on to the following letter through MoveToNextScreen, behind the ad gate.
            mdlgCompleteActivity.setNextButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View ivw) {
                    mdlgCompleteActivity.dismiss();

                    if( AppState.isPremium() == false && AppState.timeForNewAd() == true )
                    {
                        if( mInterstitialAd != null && mInterstitialAd.isLoaded() == true)
                        {
                            mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                // Code to be executed when the interstitial ad is closed.
                                AppState.resetScreenCount();
                                MoveToNextScreen();
                                //reload new ad
                                reloadAd();

                            }
                        });
                    }
                        else {
                            AppState.resetScreenCount();
                            reloadAd();
                            UpgradeDialog dialog = new UpgradeDialog(LetterActivity.this);
                            dialog.setRedoButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();
                                    MoveToNextScreen();
                                }
                            });
                            dialog.setUpgradeButtonListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialog.dismiss();

                                    AppState.getInstance(LetterActivity.this).startUpgradeFlow();

                                }
                            });
                            dialog.show();
                        }

                    }
                    else
                        MoveToNextScreen();

                }
            });
        }
        else
        {
            mdlgCompleteActivity.setStars(stars);
        }
    }

    /**
     * With a trace fragment present, it restores the trace buttons that showConfetti hid, clears
     * the strokes, resets the fragment and counts a screen. Without one, it rebuilds the trace
     * screen, which counts the screen itself. The repeat sound plays in both cases.
     */
    final void redoTraceLetter()
    {
        if( mfragment_traceletter != null ) {
            ButtonVisibility.showUpButton(LetterActivity.this, false);
            ButtonVisibility.showThicknessButton(LetterActivity.this, true);
            ButtonVisibility.showDemoButton(LetterActivity.this, true);
            ButtonVisibility.showEraseButton(LetterActivity.this, true);
            ButtonVisibility.showColorButton(LetterActivity.this, true);
            ButtonVisibility.showEffectButton(LetterActivity.this, false);

            mfragment_traceletter.btn_erase();
            mfragment_traceletter.reset();

            //increase screen count
            AppState.increaseScreenCount();
        }
        else
        {
            showTraceLetter(LetterActivity.animationtype.animate_none);
        }

        Music.playonce(getApplicationContext(), R.raw.repeat_button_sound, true);
    }

    /**
     * A negative result from nextChapter means no further letter, so the books screen opens. For
     * example, a result of 5 sets mLetterNumber to 5 and shows its learn screen, while -1 opens
     * books.
     */
    public void MoveToNextScreen()
    {
        int nextChapId = AppState.getInstance(LetterActivity.this).nextChapter(mBookNumber, mLetterNumber);
        if( nextChapId < 0 )
            ActivityHelper.goToBooksActivity(LetterActivity.this);//goto books
        else
        {
            mLetterNumber = nextChapId;

            showLearnLetter(LetterActivity.animationtype.animate_right_to_left);
        }

        laSound.playSoundChangeScreen();
    }

    /**
     * Main-thread handler for the delayed move from learn to trace. onPause removes its pending
     * runnable.
     */
    private Handler mHandlerLearnToTrace = null;
    /**
     * Shows confetti at once, then after 2000 ms on the main thread removes it and moves to the
     * trace screen behind the ad gate. If the activity pauses first, the runnable is removed and
     * the move does not happen.
     */
    public void showLearnToTrace()
    {
        showConfetti();
        mHandlerLearnToTrace = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                hideConfetti();


                if( AppState.isPremium() == false && AppState.timeForNewAd() == true )
                {

                    if( mInterstitialAd != null && mInterstitialAd.isLoaded() == true)
                    {
                        mInterstitialAd.show();
                        mInterstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {

                                // Code to be executed when the interstitial ad is closed.

                                AppState.resetScreenCount();
                                showTraceLetter(animationtype.animate_right_to_left);
                                reloadAd();

                            }
                        });
                    }
                    else {
                        AppState.resetScreenCount();
                        reloadAd();

                        UpgradeDialog updg = new UpgradeDialog(LetterActivity.this);
                        updg.setRedoButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updg.dismiss();
                                showTraceLetter(animationtype.animate_right_to_left);
                            }
                        });
                        updg.setUpgradeButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updg.dismiss();
                                AppState.getInstance(LetterActivity.this).startUpgradeFlow();
                            }
                        });
                        updg.show();
                    }
                }
                else
                    showTraceLetter(animationtype.animate_right_to_left);
            }

        };
        mHandlerLearnToTrace.postDelayed(run, 2000);

    }

    /**
     * Returns early while the dialog is already showing, so a repeated completion call does not
     * restart the confetti. Otherwise it creates the dialog or updates its stars, shows confetti,
     * and shows the dialog 3000 ms later, after removing the confetti. The empty dismiss listener
     * replaces any previously set one.
     */
    public void createCompleteDialogAndShow(int stars)
    {

        if (mdlgCompleteActivity != null) {
            if (mdlgCompleteActivity.isShowing() == true)
                return;
        }
        if( mdlgCompleteActivity == null ) {
            createCompleteDialog(stars);
        }
        else
        {
            mdlgCompleteActivity.setStars(stars);
        }
        showConfetti();
        mHandlerCompleteDialog = new Handler();
        Runnable run = new Runnable() {
            @Override
            public void run() {
                hideConfetti();
                if( mdlgCompleteActivity != null)
                    mdlgCompleteActivity.show();
            }
        };


        mdlgCompleteActivity.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
            }
        });

        mHandlerCompleteDialog.postDelayed(run, 3000);

    }

    /**
     * Plays applause and hides every option button; the navigation buttons stay as they are. The
     * confetti fragment goes into the overlay container under its tag, so onCreate can find it
     * after recreation.
     */
    private void showConfetti()
    {
        if( laSound != null )
            laSound.playSoundApplause();

        ButtonVisibility.showColorButton(this, false);
        ButtonVisibility.showEffectButton(this, false);
        ButtonVisibility.showThicknessButton(this, false);
        ButtonVisibility.showEraseButton(this, false);
        ButtonVisibility.showDemoButton(this, false);

        //show action overlay
        if (mfragment_confetti == null)
            mfragment_confetti = new ConfettiFragment();
        FragmentManager fmnr = getFragmentManager();
        FragmentTransaction transaction = fmnr.beginTransaction();

        transaction.replace(R.id.overlay, mfragment_confetti, ConstVal.TAG_CONFETTI_FRAGMENT);
        transaction.commit();
    }


    /**
     * Only the sound side is handled here: leff's sound is loaded into the SoundPool, and the pop
     * plays once its load completes.
     */
    public void setLetterEffect(int eff, AppState.letterEffect leff)
    {
        //load letter sound
        if( laSound != null )
            laSound.loadLetterSound(leff);
    }



    /**
     * Built in createDialogBoxes at the end of onCreate, and dismissed in onDestroy.
     */
    private ChooseItemDialog mdlgChooseEffect=null;
    ChooseItemDialog mdlgChooseLinestyle=null;
    ChooseColorDialog mdlgChooseColor=null;

    /**
     * Accepts null and dismisses only a showing dialog, so the activity does not end with an
     * attached dialog window.
     */
    void dialogAtDismiss( Dialog dlg )
    {
        if( dlg != null )
            if( dlg.isShowing() == true )
                dlg.dismiss();
    }
    /**
     * Accepts null; cancel stops the set's running animators.
     */
    void animatorSetAtDismiss( AnimatorSet anim )
    {
        if( anim != null )
            anim.cancel();
    }



    /**
     * Dismisses the dialogs, cancels the button animations and releases the SoundPool. Nulling
     * laSound makes later null-checking callers skip sound.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        dialogAtDismiss(mdlgCompleteActivity);
        mdlgCompleteActivity = null;

        animatorSetAtDismiss(mAnimSet_btnColor);
        animatorSetAtDismiss(mAnimSet_btnDemo);
        animatorSetAtDismiss(mAnimSet_btnEffect);
        animatorSetAtDismiss(mAnimSet_btnThickness);

        dialogAtDismiss(mdlgChooseColor);
        dialogAtDismiss(mdlgChooseLinestyle);
        dialogAtDismiss(mdlgChooseEffect);

        if( laSound != null )
        {
            laSound.releaseSoundResources();
            laSound = null;
        }
    }

    /**
     * Builds the effect, thickness and color dialogs and their listeners. A click animates the
     * tapped item, dismisses the dialog, stores the clicked position as the new index, saves
     * preferences, applies the change to the fragment and updates the button icon.
     */
    public void createDialogBoxes()
    {
        mdlgChooseEffect = new ChooseItemDialog(this, ChooseItemDialog.TYPE_EFFECT);

        mdlgChooseLinestyle = new ChooseItemDialog(this, ChooseItemDialog.TYPE_THICKNESS);

        mdlgChooseColor = new ChooseColorDialog(this);


        RelativeLayout rl_demoviewcontent = this.findViewById(R.id.demoviewcontent);

        mdlgChooseEffect.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i2, long l) {

                ActivityHelper.setDialogItem_AnimateClick( v, ivw->{

                    //finally apply animation to the button itself
                    mdlgChooseEffect.dismiss();

                    //change letter effect
                    if( mdlgChooseEffect.mDialogType == ChooseItemDialog.TYPE_EFFECT ) {
                        if (mfragment_learnletter != null) {
                            effect = i2;
                            savePreferences();
                            mfragment_learnletter.changeEffect(effect);
                            AppState.letterEffect eff = AppState.getInstance(LetterActivity.this).getLetterEffect(effect);
                            imgEffect.setImageResource(eff.stillimageid);
                        }
                    }

                });
            }
        });

        mdlgChooseEffect.setRedoButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View ivw) {
                //finally apply animation to the button itself
                mdlgChooseEffect.dismiss();
            }
        });

        mdlgChooseLinestyle.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i2, long l) {

                ActivityHelper.setDialogItem_AnimateClick( v, ivw-> {

                    //finally apply animation to the button itself
                    mdlgChooseLinestyle.dismiss();

                    //set thickness for tracing
                    thickness = i2;
                    savePreferences();
                    mfragment_traceletter.setLetterThickness(thickness);
                    // i2 indexes thicknessids, so the dialog's positions must stay within its
                    // three entries.
                    imgThickness.setImageResource(thicknessids[thickness]);

                });
            }
        });

        mdlgChooseLinestyle.setRedoButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View ivw) {
                mdlgChooseLinestyle.dismiss();
            }
        });

        mdlgChooseColor.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int i2, long l) {

                ActivityHelper.setDialogItem_AnimateClick( v, ivw-> {

                    //finally apply animation to the button itself
                    mdlgChooseColor.dismiss();

                    //change letter color
                    if (mfragment_traceletter != null) {
                        color = i2;
                        savePreferences();
                        mfragment_traceletter.setLetterColor(color);
                        imgColor.setImageResource(buttonids[i2]);
                    }

                });

            }
        });

        mdlgChooseColor.setRedoButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View ivw) {
                //finally apply animation to the button itself
                mdlgChooseColor.dismiss();
            }
        });

    }


    /**
     * Restarts the sound thread that onPause quit.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        createSoundHandler();
    }
    /**
     * Quits the sound looper, which drops any pending sounds, and clears the handler field. It
     * removes the delayed confetti, dialog and learn-to-trace runnables so they don't fire while
     * paused, stops Music, and cancels the button animations.
     */
    @Override
    protected void onPause()
    {
        if( soundHandler != null )
        {
            soundHandler.getLooper().quit();
            soundHandler.removeCallbacksAndMessages(null);
        }
        soundHandler = null;
        if( mHandlerCompleteDialog != null )
        {
            mHandlerCompleteDialog.removeCallbacksAndMessages(null);
        }

        if( mHandlerLetterSound != null )
        {
            mHandlerLetterSound.removeCallbacksAndMessages(null);
        }

        if( mHandlerLearnToTrace != null )
            mHandlerLearnToTrace.removeCallbacksAndMessages(null);

        Music.stop(this, true);



        if( anim01 != null )
            anim01.cancel();
        if( anim02 != null )
            anim02.cancel();
        if( anim03 != null )
            anim03.cancel();

        if( mAnimSet_btnColor != null )
            mAnimSet_btnColor.cancel();

        if( mAnimSet_btnDemo != null )
            mAnimSet_btnDemo.cancel();

        if( mAnimSet_btnEffect != null )
            mAnimSet_btnEffect.cancel();

        if( mAnimSet_btnThickness != null )
            mAnimSet_btnThickness.cancel();

        super.onPause();
        Log.d(ConstVal.TAG, "onPause");
    }

    /**
     * Static helpers that show or hide layout buttons by id. Hidden buttons use GONE, so they take
     * no space in the layout.
     */
    public static class ButtonVisibility
    {
        /**
         * Requires the activity's content to contain demoviewcontent holding the given id, or btn
         * is null. The change runs through runOnUiThread, which runs at once when already on the
         * UI thread and posts otherwise.
         */
        public static void changeButtonVisibility(Activity activity, boolean visible, int id)
        {
            RelativeLayout rl_demoviewcontent = activity.findViewById(R.id.demoviewcontent);
            final View btn = rl_demoviewcontent.findViewById(id);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (visible == true)
                        btn.setVisibility(View.VISIBLE);
                    else
                        btn.setVisibility(View.GONE);
                    btn.invalidate();
                }
            });
        }

        public static void showEffectButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_choose_effect);
        }
        public static void showEraseButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_erase);
        }
        public static void showDemoButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_hand_demo);
        }
        public static void showColorButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_choose_color);
        }
        public static void showThicknessButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_choose_thickness);
        }
        public static void showUpButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_goto_chapters);
        }
        public static void showPrevButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_previous);
        }
        public static void showNextButton(Activity activity, boolean visible)
        {
            changeButtonVisibility(activity, visible, R.id.btn_next);
        }
    }



    Handler mHandlerLetterSound = null;

}
