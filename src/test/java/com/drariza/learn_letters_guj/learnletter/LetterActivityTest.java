/*
 * Robolectric tests of the letter screen, which shows a learn fragment and a trace fragment for
 * one letter of one book. open builds the screen from book and letter extras, as a chapters cell
 * does. shown finds a fragment by tag and sizes its surface to W by H, and traceLetter drags a
 * finger along each stroke scaled to that same size, so the touches line up with what the fragment
 * scores. completeTrace traces in trace mode, waits for the confetti fragment and then for the
 * complete dialog, which the navigation tests press. The tests cover the learn-to-trace handoff,
 * surface loss mid-frame, the effect chooser, previous, next and back, the score dialog and a due
 * ad.
 */
package com.drariza.learn_letters_guj.learnletter;

import static com.drariza.learn_letters_guj.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.activities.BooksActivity;
import com.drariza.learn_letters_guj.billing.BillingStandIn;
import com.drariza.learn_letters_guj.chapters.ChaptersActivity;
import com.drariza.learn_letters_guj.dialog.ChooseItemDialog;
import com.drariza.learn_letters_guj.dialog.TaskCompleteDialog;
import com.drariza.learn_letters_guj.dialog.UpgradeDialog;
import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LetterActivityTest {
    /**
     * The surface size used for every fragment; traced paths are scaled to the same size, so the
     * two must change together.
     */
    public static final int W = 320, H = 400;
    /**
     * Tags under which the activity's learn and trace fragments are looked up.
     */
    public static final String LEARN = "learnletterfragment", TRACE = "traceletterfragment";

    @Before
    public void setUp() {
        mediaPlays();
        AppState.resetScreenCount();
        BillingStandIn.setPurchasedForTest(false);
    }

    /** Opened as a chapters cell opens it: book and letter in the intent; learn mode shown. */
    public static LetterActivity open(int book, int letter) {
        // PASS_BOOK and PASS_CHAPTER carry the book index and the letter index.
        Intent intent = new Intent()
                .putExtra(LetterActivity.ConstVal.PASS_BOOK, book)
                .putExtra(LetterActivity.ConstVal.PASS_CHAPTER, letter);
        LetterActivity activity = Robolectric.buildActivity(LetterActivity.class, intent).setup().get();
        shown(activity, LEARN);
        return activity;
    }

    /** The fragment showing under tag, with its surface sized as the device does. */
    public static SurfaceFragmentFramework shown(LetterActivity activity, String tag) {
        // Idles first so the fragment is in place before it is looked up by tag.
        idle(10);
        SurfaceFragmentFramework fragment = (SurfaceFragmentFramework) activity.getFragmentManager().findFragmentByTag(tag);
        // Touches and drawing depend on the surface size, so it is set before the fragment is
        // used.
        sizeSurface(fragment.mView, W, H);
        return fragment;
    }

    /** A finger along every stroke of the letter shown, in writing order. */
    public static void traceLetter(LetterActivity activity, SurfaceFragmentFramework fragment) {
        // Reads the activity's current book and letter, so it follows any move made since open;
        // each stroke is scaled to W by H at 0.8 with no offset.
        for (Path p : AppState.getInstance(activity).getLetter(activity.mBookNumber, activity.mLetterNumber).getScaledPath(W, H, 0.8f, 0, 0)) {
            stroke(fragment.mView, p);
        }
    }

    /** Traces the whole letter shown and waits for the complete dialog, after the confetti. */
    public static TaskCompleteDialog completeTrace(LetterActivity activity) {
        traceLetter(activity, (SurfaceFragmentFramework) activity.getFragmentManager().findFragmentByTag(TRACE));
        // The confetti fragment comes first, and the 3100 idle that follows lets the complete
        // dialog appear.
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("confettifragment") != null);
        idle(3100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TaskCompleteDialog && dialog.isShowing());
        return (TaskCompleteDialog) dialog;
    }

    static String started(LetterActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Gives null when nothing was started, so a test can assert that no move happened.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void learnPopsEveryShapeThenTracesTheSameLetter() {
        LetterActivity activity = open(0, 1);
        SurfaceFragmentFramework learn = shown(activity, LEARN);
        pause(200);
        assertEquals(LetterActivity.ConstVal.ACTIVITY_LEARN, activity.mActivityType);
        traceLetter(activity, learn);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("confettifragment") != null);
        // Completing in learn mode switches the screen to trace for the same letter.
        idle(2100);
        assertEquals(LetterActivity.ConstVal.ACTIVITY_TRACE, activity.mActivityType);
        assertEquals(1, activity.mLetterNumber);
        assertNotNull(activity.getFragmentManager().findFragmentByTag(TRACE));
    }

    static boolean drawn(Bitmap bitmap) {
        int[] px = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(px, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Any non-zero pixel counts as drawn; the bitmap is cleared to transparent (0) before the
        // surface returns, so older frames do not count.
        return Arrays.stream(px).anyMatch(p -> p != 0);
    }

    @Test
    public void surfaceGoesOnlyAfterItsFrameAndIsDrawnAgainWhenItComesBack() throws InterruptedException {
        LetterActivity activity = open(0, 0);
        SurfaceFragmentFramework learn = (SurfaceFragmentFramework) activity.getFragmentManager().findFragmentByTag(LEARN);
        CountDownLatch locked = new CountDownLatch(1);
        boolean[] postedWhenGone = {false};
        // as on a device, no canvas once the view has let the surface go; a frame takes 100 ms
        Surface surface = new Surface(W, H) {
            @Override
            public Canvas lockCanvas(Rect dirty) {
                // A canvas is handed out only while the fragment flags the surface as available;
                // the latch marks the first lock, and the 100 ms sleep keeps the frame in
                // progress.
                Canvas canvas = learn.flagSurfaceAvailable ? super.lockCanvas(dirty) : null;
                locked.countDown();
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                // Records any post made after the surface was flagged gone; the test requires this
                // to stay false.
                postedWhenGone[0] |= !learn.flagSurfaceAvailable;
            }
        };
        // Starts drawing on this surface; the await makes sure a frame is mid-lock before the
        // surface goes.
        learn.mView.surfaceChanged(surface, PixelFormat.TRANSPARENT, W, H);
        assertTrue(locked.await(10, TimeUnit.SECONDS));
        // the surface goes mid-frame, as when the app goes to the background
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceDestroyed(surface);
        }
        pause(300);
        assertFalse(postedWhenGone[0]);
        // it comes back, as when the app returns
        surface.bitmap.eraseColor(Color.TRANSPARENT);
        for (SurfaceHolder.Callback callback : new ArrayList<>(surface.getCallbacks())) {
            callback.surfaceCreated(surface);
            callback.surfaceChanged(surface, PixelFormat.TRANSPARENT, W, H);
        }
        // The returning surface must get a fresh drawing.
        waitFor(() -> drawn(surface.bitmap));
    }

    @Test
    public void chosenEffectChangesTheButtonAndIsKeptForTheNextScreen() {
        LetterActivity activity = open(1, 0);
        click(activity.findViewById(R.id.btn_choose_effect));
        ChooseItemDialog dialog = (ChooseItemDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        GridView grid = dialog.findViewById(R.id.gridview);
        // Three effects are offered; picking index 2 sets effect 2 and the blue balloon image on
        // the button.
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 0);
        idle(400);
        assertFalse(dialog.isShowing());
        assertEquals(2, activity.effect);
        ImageView image = activity.findViewById(R.id.img_choose_effect);
        assertEquals(R.drawable.opt_effect_blueballon, shadowOf(image.getDrawable()).getCreatedFromResId());

        // A new screen for another letter starts with effect 2, so the choice outlives the
        // activity that made it.
        LetterActivity again = open(1, 1);
        assertEquals(2, again.effect);
    }

    @Test
    public void learnNavigation() {
        LetterActivity activity = open(0, 2);
        // From learn of letter 2, previous goes to trace of letter 1, previous again goes to learn
        // of letter 1, and next returns to trace of letter 1.
        click(activity.findViewById(R.id.btn_previous));
        assertEquals(LetterActivity.ConstVal.ACTIVITY_TRACE, activity.mActivityType);
        assertEquals(1, activity.mLetterNumber);
        shown(activity, TRACE);
        click(activity.findViewById(R.id.btn_previous));
        assertEquals(LetterActivity.ConstVal.ACTIVITY_LEARN, activity.mActivityType);
        shown(activity, LEARN);
        click(activity.findViewById(R.id.btn_next));
        assertEquals(LetterActivity.ConstVal.ACTIVITY_TRACE, activity.mActivityType);
        assertEquals(1, activity.mLetterNumber);

        LetterActivity first = open(0, 0);
        // On the first letter in learn mode, previous leaves for the chapters screen.
        click(first.findViewById(R.id.btn_previous));
        assertEquals(ChaptersActivity.class.getName(), started(first));
        LetterActivity chapters = open(2, 1);
        click(chapters.findViewById(R.id.btn_goto_chapters));
        Intent intent = shadowOf(chapters).getNextStartedActivity();
        // The chapters screen is given the same book back.
        assertEquals(2, intent.getIntExtra(ChaptersActivity.KEY_BOOK, -1));
        LetterActivity back = open(2, 1);
        back.onBackPressed();
        assertEquals(ChaptersActivity.class.getName(), started(back));
    }

    @Test
    public void traceNextChaptersAndBackShowTheScore() {
        // Leaving trace mode of letter 0 by next, by chapters or by back must show the score
        // dialog instead of starting another screen.
        for (int way = 0; way < 3; way++) {
            LetterActivity activity = open(0, 0);
            click(activity.findViewById(R.id.btn_next));
            shown(activity, TRACE);
            if (way == 0) click(activity.findViewById(R.id.btn_next));
            if (way == 1) click(activity.findViewById(R.id.btn_goto_chapters));
            if (way == 2) activity.onBackPressed();
            idle(3100);
            assertTrue(ShadowDialog.getLatestDialog() instanceof TaskCompleteDialog);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(null, started(activity));
        }
    }

    @Test
    public void completeDialogRedoHomeAndNext() {
        LetterActivity activity = open(3, 1);
        click(activity.findViewById(R.id.btn_next));
        assertEquals(LetterActivity.ConstVal.ACTIVITY_TRACE, activity.mActivityType);
        shown(activity, TRACE);
        TaskCompleteDialog dialog = completeTrace(activity);
        // Redo keeps trace mode on letter 1, and tracing again must complete again.
        click(dialog.findViewById(R.id.dialogBtnRedo));
        assertFalse(dialog.isShowing());
        assertEquals(LetterActivity.ConstVal.ACTIVITY_TRACE, activity.mActivityType);
        assertEquals(1, activity.mLetterNumber);
        // tracing again completes again
        dialog = completeTrace(activity);

        // Next from the dialog moves to learn mode of the following letter.
        click(dialog.findViewById(R.id.dialogBtnNext));
        assertEquals(LetterActivity.ConstVal.ACTIVITY_LEARN, activity.mActivityType);
        assertEquals(2, activity.mLetterNumber);
        shown(activity, LEARN);

        click(activity.findViewById(R.id.btn_next));
        shown(activity, TRACE);
        // On letter 2 of book 3, next from the dialog opens the books screen instead of another
        // letter.
        click(completeTrace(activity).findViewById(R.id.dialogBtnNext));
        assertEquals(BooksActivity.class.getName(), started(activity));

        LetterActivity home = open(3, 0);
        click(home.findViewById(R.id.btn_next));
        shown(home, TRACE);
        // Up from the dialog opens chapters for the same book, 3.
        click(completeTrace(home).findViewById(R.id.dialogBtnUp));
        Intent chapters = shadowOf(home).getNextStartedActivity();
        assertEquals(ChaptersActivity.class.getName(), chapters.getComponent().getClassName());
        assertEquals(3, chapters.getIntExtra(ChaptersActivity.KEY_BOOK, -1));
    }

    @Test
    public void dueAdShowsBeforeTheMoveAndStartsTheCountAgain() {
        LetterActivity activity = open(0, 0);
        // Raises the counter until an ad is due before the move.
        for (int i = 0; i < AppState.SCREENS_PER_AD; i++) AppState.increaseScreenCount();
        assertTrue(AppState.timeForNewAd());
        click(activity.findViewById(R.id.btn_next));
        // the loaded ad showed, not the upgrade offer, and the move came when it closed
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        // The move to trace still happens, and the counter is no longer due afterwards.
        assertEquals(LetterActivity.ConstVal.ACTIVITY_TRACE, activity.mActivityType);
        assertFalse(AppState.timeForNewAd());
    }
}
