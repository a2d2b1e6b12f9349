/*
 * Shows the letters of one book as a grid of tappable outlines. onCreate chooses the book from
 * saved state or the launching intent, then sizes the GridView to the largest fixed-ratio box that
 * fits the screen. It attaches a ChaptersAdapter and wires the up button back to the books screen.
 * For non-premium users, when AppState says an ad is due, it also prepares an interstitial ad. The
 * public book and mInterstitialAd fields are read by the adapter and by ChapterGridView.
 * Background music starts in onResume and stops in onPause.
 */
package com.drariza.learn_letters_guj.chapters;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.utils.ActivityHelper;
import com.drariza.learn_letters_guj.utils.Music;

public class ChaptersActivity extends Activity {
    public static final String KEY_BOOK = "com.drariza.learn_letters_guj.mBookNumber";
    private static final String TAG = "ChaptersActivity";
    public static final String SAVE_DATA = "savedata";
    public static final String SAVE_BOOK = "mBookNumber";

    AnimatorSet anim01 = null;
    GridView mGridview = null;
    ChaptersAdapter mChapterAdapter = null;
    public int book;
    private boolean isSavedData;
    public InterstitialAd mInterstitialAd;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Requests a new interstitial and then installs an empty listener, replacing any navigation
     * listener the adapter attached to the previous ad.
     */
    public void reloadAd() {
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
        mInterstitialAd.setAdListener(new AdListener() {
        });
    }

    private void createAd() {
        // The Mobile Ads SDK is initialised with the app identifier before the interstitial object
        // is created and given its ad unit.
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
        //initialize ad view
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        reloadAd();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_chapters);
        /*Check for saved data*/
        if (savedInstanceState != null) {
            // The book is taken from the bundle only when that bundle carries SAVE_DATA set to
            // true. Otherwise it comes from the KEY_BOOK intent extra, and either source falls
            // back to book 0.
            isSavedData = savedInstanceState.getBoolean(SAVE_DATA, false);
        } else {
            isSavedData = false;
        }
        /*get extras*/
        if (isSavedData) {
            book = savedInstanceState.getInt(SAVE_BOOK,0);
        } else {
            book = getIntent().getIntExtra(KEY_BOOK,0);
        }
        /*setup GridView*/
        mGridview= findViewById(R.id.gridview);
        int orientation = getResources().getConfiguration().orientation;
        int screen_width = getResources().getConfiguration().screenWidthDp;
        int screen_height = getResources().getConfiguration().screenHeightDp;
        float density = getResources().getDisplayMetrics().density;
        int width_px = 0;
        int height_px = 0;

        // The grid keeps a 250:331 shape in portrait and a 374:221 shape in landscape. The smaller
        // of the two axis scales is used so the grid fits both ways. Example: a 360x640 dp
        // portrait screen at density 2 gives width scale 720/250 = 2.88 and height scale 1280/331
        // ≈ 3.87. With 2.88, the grid becomes 720 x 953 px after the int casts truncate.
        if(orientation == ORIENTATION_PORTRAIT) {
            final float DESIRED_WIDTH = 250;
            final float DESIRED_HEIGHT = 331;
            final float WIDTH_SCALE = screen_width * density / DESIRED_WIDTH;
            final float HEIGHT_SCALE = screen_height * density / DESIRED_HEIGHT;
            float scale;
            if (WIDTH_SCALE > HEIGHT_SCALE) {
                scale = HEIGHT_SCALE;
            } else {
                scale = WIDTH_SCALE;
            }
            width_px = (int) (DESIRED_WIDTH * scale);
            height_px = (int) (DESIRED_HEIGHT * scale);
        } else {
            final float DESIRED_WIDTH = 374;
            final float DESIRED_HEIGHT = 221;
            final float WIDTH_SCALE = screen_width * density / DESIRED_WIDTH;
            final float HEIGHT_SCALE = screen_height * density / DESIRED_HEIGHT;
            float scale;
            if(WIDTH_SCALE > HEIGHT_SCALE){
                scale = HEIGHT_SCALE;
            } else {
                scale = WIDTH_SCALE;
            }
            width_px = (int) (DESIRED_WIDTH * scale);
            height_px = (int) (DESIRED_HEIGHT * scale);
        }
        // These pixel sizes override whatever width and height the layout file gave the GridView.
        ViewGroup.LayoutParams mParams = mGridview.getLayoutParams();
        mParams.width = width_px;
        mParams.height = height_px;
        mGridview.setLayoutParams(mParams);
        mChapterAdapter = new ChaptersAdapter(this);
        mGridview.setAdapter(mChapterAdapter);
        // The returned animation is kept so onPause can cancel it.
        anim01 = ActivityHelper.setButtonAnimateClick(findViewById(R.id.dialogBtnUp), view -> {
            ActivityHelper.goToBooksActivity(ChaptersActivity.this);
        });
        // When no ad is created, mInterstitialAd stays null, and the adapter checks for that
        // before showing anything.
        if(!AppState.isPremium() && AppState.timeForNewAd())
        createAd();
    }

    /**
     * Redraws every grid cell, so stars and outlines are reread from AppState.
     */
    public void refreshData() {
        if(mChapterAdapter !=null)
            mChapterAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Music.play(this, R.raw.chapter_background, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The up-button animation is cancelled so it does not keep running while the activity is
        // in the background.
        if (anim01 != null) {
            anim01.cancel();
        }
        Music.stop(this, true);
    }

    @Override
    public void onBackPressed() {
        // The default handling finishes this activity, and the books screen is then opened
        // explicitly.
        super.onBackPressed();
        ActivityHelper.goToBooksActivity(ChaptersActivity.this);
    }

}
