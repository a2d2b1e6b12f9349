/*
 * Static helpers for a shared press animation and for moving between screens. Both animation
 * methods build the same 300 ms scale pulse with a click sound and run the given listener when the
 * pulse ends; one runs it at once, the other ties it to the view's own taps. Each go-to method
 * starts an activity, plays a screen-change sound over any sounds already playing, and finishes
 * the caller, passing book and letter numbers as intent extras where needed.
 */
package com.drariza.learn_letters_guj.utils;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.activities.BooksActivity;
import com.drariza.learn_letters_guj.activities.MoreActivity;
import com.drariza.learn_letters_guj.chapters.ChaptersActivity;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

public class ActivityHelper {


    /**
     * Plays the pulse on the view right away and calls vClick only after it ends, so the action
     * runs about 300 ms after this call. A null vClick just animates.
     */
    public static void setDialogItem_AnimateClick(View ivStar, View.OnClickListener vClick) {

        AnimatorSet animatorSet = new AnimatorSet();


        // The shrink animators take scale from 1.0 to 0.20 between 0 and 150 ms. The grow
        // animators, delayed 150 ms, take it back to 1.0 by 300 ms, so playTogether works as two
        // back-to-back phases.
        ObjectAnimator yShrink = ObjectAnimator.ofFloat(ivStar, View.SCALE_Y, 1.0f, 0.20f);
        yShrink.setDuration(150);
        yShrink.setStartDelay(0);
        yShrink.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator xShrink = ObjectAnimator.ofFloat(ivStar, View.SCALE_X, 1.0f, 0.20f);
        xShrink.setDuration(150);
        xShrink.setStartDelay(0);
        xShrink.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator yGrow = ObjectAnimator.ofFloat(ivStar, View.SCALE_Y, 0.20f, 1.0f);
        yGrow.setDuration(150);
        yGrow.setStartDelay(150);
        yGrow.setInterpolator(new AccelerateInterpolator());


        ObjectAnimator xGrow = ObjectAnimator.ofFloat(ivStar, View.SCALE_X, 0.20f, 1.0f);
        xGrow.setDuration(150);
        xGrow.setStartDelay(150);
        xGrow.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(yShrink, xShrink, yGrow, xGrow);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                // Passing true to playonce leaves other playing sounds running instead of stopping
                // them first.
                Music.playonce(ivStar.getContext(), R.raw.next_button_sound, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android also reports the end after a cancel, so vClick still runs when the set
                // is cancelled.
                if (vClick != null) {
                    vClick.onClick(ivStar);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Restores full size, since a cancel can leave the view at any scale between 0.20
                // and 1.0.
                ivStar.setScaleX(1);
                ivStar.setScaleY(1);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Cancels only a view property animation, not an AnimatorSet from an earlier call, then
        // starts the view from zero scale.
        ivStar.animate().cancel();
        ivStar.setScaleX(0);
        ivStar.setScaleY(0);
        animatorSet.start();
    }


    /**
     * Builds the same pulse but runs nothing now: each tap on the view restarts the set, and
     * vClick fires when it ends. The set is returned so the caller can hold on to it.
     */
    public static AnimatorSet setButtonAnimateClick(View ivStar, View.OnClickListener vClick) {

        AnimatorSet animatorSet = new AnimatorSet();


        ObjectAnimator yShrink = ObjectAnimator.ofFloat(ivStar, View.SCALE_Y, 1.0f, 0.20f);
        yShrink.setDuration(150);
        yShrink.setStartDelay(0);
        yShrink.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator xShrink = ObjectAnimator.ofFloat(ivStar, View.SCALE_X, 1.0f, 0.20f);
        xShrink.setDuration(150);
        xShrink.setStartDelay(0);
        xShrink.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator yGrow = ObjectAnimator.ofFloat(ivStar, View.SCALE_Y, 0.20f, 1.0f);
        yGrow.setDuration(150);
        yGrow.setStartDelay(150);
        yGrow.setInterpolator(new AccelerateInterpolator());


        ObjectAnimator xGrow = ObjectAnimator.ofFloat(ivStar, View.SCALE_X, 0.20f, 1.0f);
        xGrow.setDuration(150);
        xGrow.setStartDelay(150);
        xGrow.setInterpolator(new AccelerateInterpolator());
        animatorSet.playTogether(yShrink, xShrink, yGrow, xGrow);
        animatorSet.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
                Music.playonce(ivStar.getContext(), R.raw.next_button_sound, true);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (vClick != null) {
                    vClick.onClick(ivStar);
                }

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ivStar.setScaleX(1);
                ivStar.setScaleY(1);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // Replaces any click listener the view already had, so the real action must come in
        // through vClick.
        ivStar.setOnClickListener(v -> {
            ivStar.animate().cancel();
            ivStar.setScaleX(0);
            ivStar.setScaleY(0);
            animatorSet.start();
        });
        return animatorSet;
    }

    /**
     * CLEAR_TOP removes activities above an existing instance of the target, and NO_HISTORY keeps
     * the started screen off the back stack once the user leaves it. Since the caller is finished
     * too, Back does not return here.
     */
    public static void goToMoreActivity(Activity callActivity) {
        Intent intentNextLetter = new Intent(callActivity.getApplicationContext(), MoreActivity.class);
        intentNextLetter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        callActivity.startActivity(intentNextLetter);
        callActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        Music.playonce(callActivity, R.raw.sound_change_screen, true);
        callActivity.finish();
    }

    public static void goToWebLink(Activity callActivity, String URL) {
        // Opens the URL in whatever app handles ACTION_VIEW for it. If none does, startActivity
        // throws ActivityNotFoundException and the caller is not finished. No sound or transition
        // is used on this path.
        Uri uri = Uri.parse(URL);
        Intent intentWebLink = new Intent(Intent.ACTION_VIEW, uri);
        callActivity.startActivity(intentWebLink);
        callActivity.finish();
    }

    public static void goToChaptersActivity(Activity callActivity, int mBookNumber) {

        Intent intentNextLetter = new Intent(callActivity.getApplicationContext(), ChaptersActivity.class);
        intentNextLetter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The receiving screen has to read the book number under this same key string.
        intentNextLetter.putExtra("com.drariza.learn_letters_guj.mBookNumber", mBookNumber);
        callActivity.startActivity(intentNextLetter);
        callActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        Music.playonce(callActivity, R.raw.sound_change_screen, true);
        callActivity.finish();
    }

    public static void goToLetterActivity(Activity callActivity, int mBookNumber, int mLetterNumber, boolean slideInFromTop) {

        Intent intentNextLetter = new Intent(callActivity.getApplicationContext(), LetterActivity.class);
        intentNextLetter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        intentNextLetter.putExtra("com.drariza.learn_letters_guj.mBookNumber", mBookNumber);
        intentNextLetter.putExtra("com.drariza.learn_letters_guj.mLetterNumber", mLetterNumber);
        callActivity.startActivity(intentNextLetter);
        // Without slideInFromTop, the system's default transition is used instead of a slide.
        if (slideInFromTop) {
            callActivity.overridePendingTransition(R.anim.slide_in_from_top, R.anim.slide_out_to_bottom);
        }
        Music.playonce(callActivity, R.raw.sound_change_screen, true);
        callActivity.finish();
    }

    public static void goToBooksActivity(Activity callActivity) {
        Intent intentNextLetter = new Intent(callActivity.getApplicationContext(), BooksActivity.class);
        intentNextLetter.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_HISTORY);
        callActivity.startActivity(intentNextLetter);
        callActivity.overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.slide_out_to_top);
        Music.playonce(callActivity, R.raw.sound_change_screen, true);
        callActivity.finish();
    }
}
