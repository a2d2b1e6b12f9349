/*
 * Drives trace mode end to end through LetterActivity. A full trace saves three stars and shows
 * them, and stray strokes lower both the saved and the shown count. Colour and thickness choices
 * change the guide paint, and thickness and erase clear the tracing. The choices carry over to the
 * next letter opened, and the score-to-star thresholds are checked. Each test reaches trace mode
 * through traceMode, and setUp resets state held between tests.
 */
package com.drariza.learn_letters_guj.learnletter.trace;

import static com.drariza.learn_letters_guj.TestHost.*;
import static com.drariza.learn_letters_guj.learnletter.LetterActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.widget.GridView;
import android.widget.ImageView;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.billing.BillingStandIn;
import com.drariza.learn_letters_guj.dialog.TaskCompleteDialog;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TraceLetterTest {

    @Before
    public void setUp() {
        mediaPlays();
        AppState.resetScreenCount();
        // The purchase flag is a static field, so each test starts unpaid whatever an earlier test
        // set.
        BillingStandIn.setPurchasedForTest(false);
    }

    /**
     * A letter opens in its first screen, and the next button switches it to the trace fragment.
     * The check that TRACE is shown guards every later cast to TraceLetterFragment.
     */
    static LetterActivity traceMode(int book, int letter) {
        LetterActivity activity = open(book, letter);
        click(activity.findViewById(R.id.btn_next));
        shown(activity, TRACE);
        return activity;
    }

    static TraceLetterView view(LetterActivity activity) {
        // The trace fragment is found by its TRACE tag, and its mView field holds the drawing
        // view. This cast fails if another fragment owns that tag.
        return (TraceLetterView) ((TraceLetterFragment) activity.getFragmentManager().findFragmentByTag(TRACE)).mView;
    }

    /**
     * Counts how many of the dialog's three star views are lit, giving 0 to 3.
     */
    static int starsShown(TaskCompleteDialog dialog) {
        int lit = 0;
        for (int id : new int[]{R.id.dialogStar01, R.id.dialogStar02, R.id.dialogStar03}) {
            if (lit(dialog.findViewById(id))) lit++;
        }
        return lit;
    }

    /**
     * A length of 0 means nothing is traced, which is how the thickness and erase checks detect a
     * cleared tracing.
     */
    static float userPathLength(TraceLetterView view) {
        return new PathMeasure(view.lettertrace.mLetterTouch.getUserTouchPath(), false).getLength();
    }

    @Test
    public void coveringTheLetterSavesThreeStarsAndShowsThem() {
        LetterActivity activity = traceMode(1, 2);
        TaskCompleteDialog dialog = completeTrace(activity);
        assertEquals(3, starsShown(dialog));
        assertEquals(3, AppState.getInstance(activity).getLetter(1, 2).dbdata.starcount);
    }

    @Test
    public void strokesOffTheLetterLowerTheScoreAndTheStars() {
        LetterActivity activity = traceMode(1, 1);
        // Four full-width lines near the top (y 10, 25, 40) and bottom (y 385) add ink away from
        // the letter before it is completed.
        for (int y : new int[]{10, 25, 40, 385}) {
            Path stray = new Path();
            stray.moveTo(5, y);
            stray.lineTo(315, y);
            stroke(view(activity), stray);
        }
        TaskCompleteDialog dialog = completeTrace(activity);
        int stars = AppState.getInstance(activity).getLetter(1, 1).dbdata.starcount;
        assertTrue(stars < 3);
        // The dialog must show the same number of stars that was saved.
        assertEquals(stars, starsShown(dialog));
    }

    @Test
    public void coloursThicknessesAndEraseChangeTheStrokeAndAreKept() {
        LetterActivity activity = traceMode(0, 0);
        click(activity.findViewById(R.id.btn_choose_color));
        Dialog colours = ShadowDialog.getLatestDialog();
        GridView grid = colours.findViewById(R.id.gridview);
        assertEquals(6, grid.getAdapter().getCount());
        int[] expected = {Color.BLUE, Color.GREEN, Color.RED, 0xFFFF6600, Color.YELLOW, Color.CYAN};
        // Colour index 5 is picked and then index 2. Each pick closes the dialog after 400 ms and
        // sets the guide paint colour from expected, so red (index 2) is the colour kept for the
        // rest of the test.
        for (int i : new int[]{5, 2}) {
            click(activity.findViewById(R.id.btn_choose_color));
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, 0);
            idle(400);
            assertFalse(colours.isShowing());
            assertEquals(expected[i], view(activity).lettertrace.guide_path_paint.getColor());
        }
        ImageView image = activity.findViewById(R.id.img_choose_color);
        // Colour index 2 corresponds to the drawable numbered 3, opt_color3, on the colour button.
        assertEquals(R.drawable.opt_color3, shadowOf(image.getDrawable()).getCreatedFromResId());

        // a partial stroke, then each thickness: a new width, and the tracing is erased
        float[] widths = new float[3];
        // Before each thickness is picked, a partial stroke is drawn so that the clearing can be
        // seen; the colour must survive every change.
        for (int i = 0; i < 3; i++) {
            Path part = new Path();
            part.moveTo(100, 200);
            part.lineTo(200, 200);
            stroke(view(activity), part);
            assertTrue(userPathLength(view(activity)) > 0);
            click(activity.findViewById(R.id.btn_choose_thickness));
            Dialog thicknesses = ShadowDialog.getLatestDialog();
            GridView options = thicknesses.findViewById(R.id.gridview);
            options.performItemClick(options.getAdapter().getView(i, null, options), i, 0);
            idle(400);
            widths[i] = view(activity).lettertrace.guide_path_paint.getStrokeWidth();
            assertEquals(0, userPathLength(view(activity)), 0);
            assertEquals(expected[2], view(activity).lettertrace.guide_path_paint.getColor());
        }
        // Thickness options 0, 1 and 2 give strictly increasing stroke widths.
        assertTrue(widths[0] < widths[1] && widths[1] < widths[2]);

        Path part = new Path();
        part.moveTo(100, 200);
        part.lineTo(200, 200);
        stroke(view(activity), part);
        click(activity.findViewById(R.id.btn_erase));
        assertEquals(0, userPathLength(view(activity)), 0);

        // The last choices were colour 2 and thickness 2. A different letter opened afterwards
        // starts with both, so the choices are kept beyond one activity.
        LetterActivity again = open(0, 1);
        assertEquals(2, again.color);
        assertEquals(2, again.thickness);
    }

    @Test
    public void starThresholds() {
        LetterActivity activity = traceMode(0, 1);
        TraceLetterFragment fragment = (TraceLetterFragment) activity.getFragmentManager().findFragmentByTag(TRACE);
        // The scores sit on both sides of each boundary. Below 0.3 gives 0 stars, 0.3 up to 0.59
        // gives 1, 0.6 up to 0.89 gives 2, and 0.9 or more gives 3; for example, 0.59 gives 1 and
        // 0.6 gives 2.
        float[] scores = {0f, 0.29f, 0.3f, 0.59f, 0.6f, 0.89f, 0.9f, 1f};
        int[] stars = {0, 0, 1, 1, 2, 2, 3, 3};
        for (int i = 0; i < scores.length; i++) {
            // This calls the dialog step directly with a score, skipping touch input. The saved
            // count for letter (0, 1) is read right after each call.
            fragment.threadShowDialog(scores[i]);
            assertEquals(stars[i], AppState.getInstance(activity).getLetter(0, 1).dbdata.starcount);
        }
    }
}
