/*
 * Robolectric tests of the letter grid for one book: cell count, drawing, stars, navigation, and
 * the ad or upgrade step before a letter opens. setUp resets the screen counter and the purchased
 * flag, held statically in AppState and BillingStandIn, so no earlier test's count or purchase
 * carries in. chapters builds the screen for the book passed in the intent. cell measures and lays
 * out one grid cell at 150 by 120 so its views have a size. assertOpensLetter checks the book and
 * letter extras of the next started activity, and dueForAnAd raises the counter so the next move
 * is due for an ad.
 */
package com.drariza.learn_letters_guj.chapters;

import static com.drariza.learn_letters_guj.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.RectF;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.activities.BooksActivity;
import com.drariza.learn_letters_guj.billing.BillingStandIn;
import com.drariza.learn_letters_guj.dialog.UpgradeDialog;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChaptersActivityTest {

    @Before
    public void setUp() {
        mediaPlays();
        AppState.resetScreenCount();
        BillingStandIn.setPurchasedForTest(false);
    }

    /**
     * The book index goes in KEY_BOOK, and setup runs the screen through to resumed.
     */
    static ChaptersActivity chapters(int book) {
        return Robolectric.buildActivity(ChaptersActivity.class, new Intent().putExtra(ChaptersActivity.KEY_BOOK, book)).setup().get();
    }

    static View cell(ChaptersActivity activity, int letter) {
        GridView grid = activity.findViewById(R.id.gridview);
        // getView with a null convert view builds a new cell that is not attached to the grid, so
        // it has to be measured and laid out here before any size or bound can be read.
        View cell = grid.getAdapter().getView(letter, null, grid);
        cell.measure(View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        cell.layout(0, 0, 150, 120);
        return cell;
    }

    static void dueForAnAd() {
        // Adds SCREENS_PER_AD screens, after which timeForNewAd reports true.
        for (int i = 0; i < AppState.SCREENS_PER_AD; i++) AppState.increaseScreenCount();
    }

    static void assertOpensLetter(ChaptersActivity activity, int book, int letter) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LetterActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing extra fail against any real index.
        assertEquals(book, next.getIntExtra(LetterActivity.ConstVal.PASS_BOOK, -1));
        assertEquals(letter, next.getIntExtra(LetterActivity.ConstVal.PASS_CHAPTER, -1));
    }

    @Test
    public void gridHasACellPerLetterThatOpensIt() {
        ActivityController<ChaptersActivity> controller = Robolectric.buildActivity(ChaptersActivity.class,
                new Intent().putExtra(ChaptersActivity.KEY_BOOK, 3)).setup();
        ChaptersActivity activity = controller.get();
        assertTrue(playing(R.raw.chapter_background));
        GridView grid = activity.findViewById(R.id.gridview);
        // One cell for each letter of the book, counted from AppState's book list.
        assertEquals(AppState.getInstance(activity).books_list.get(3).letters.size(), grid.getAdapter().getCount());
        click(cell(activity, 2));
        assertOpensLetter(activity, 3, 2);
        // Pausing must stop the background music that started when the screen opened.
        controller.pause();
        assertFalse(playing(R.raw.chapter_background));
    }

    @Test
    public void eachCellDrawsItsLetterScaledToFitAndCentred() {
        ChaptersActivity activity = chapters(1);
        for (int letter = 0; letter < 3; letter++) {
            ChapterGridView view = (ChapterGridView) ((LinearLayout) cell(activity, letter).findViewById(R.id.letter_container)).getChildAt(0);
            assertTrue(view.getWidth() > 0 && view.getHeight() > 0);
            RectF drawn = new RectF();
            view.m_DrawPath.computeBounds(drawn, true);
            RectF outline = AppState.getInstance(activity).getLetter(1, letter).getBounds();
            // The letter fills 80% of the view at whichever axis is tighter: for a view 100 by 80
            // and an outline 50 by 20, scale = min(80/50, 64/20) = 1.6, so it is drawn 80 by 32.
            float scale = Math.min(view.getWidth() * 0.8f / outline.width(), view.getHeight() * 0.8f / outline.height());
            assertEquals(outline.width() * scale, drawn.width(), 0.5f);
            assertEquals(outline.height() * scale, drawn.height(), 0.5f);
            // Centring is checked as equal margins on the left and right, and on the top and
            // bottom, within half a pixel.
            assertEquals(view.getWidth() - drawn.right, drawn.left, 0.5f);
            assertEquals(view.getHeight() - drawn.bottom, drawn.top, 0.5f);
        }
    }

    @Test
    public void cellsShowTheSavedStars() {
        ChaptersActivity activity = chapters(0);
        for (int stars = 0; stars <= 3; stars++) {
            // Writes the star count straight into the letter's stored data; a newly built cell
            // must then reflect it.
            AppState.getInstance(activity).getLetter(0, 1).dbdata.starcount = stars;
            LinearLayout row = cell(activity, 1).findViewById(R.id.star_container);
            for (int i = 0; i < 3; i++) {
                // Star i lights only when i < stars, so with 2 stars the first two are lit and the
                // third is not.
                assertEquals(i < stars, lit((ImageView) row.getChildAt(i)));
            }
        }
    }

    @Test
    public void upAndBackOpenBooks() {
        ChaptersActivity activity = chapters(2);
        click(activity.findViewById(R.id.dialogBtnUp));
        assertEquals(BooksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A new screen, so the start made by the first screen is not read by mistake.
        activity = chapters(2);
        activity.onBackPressed();
        assertEquals(BooksActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dueAdShowsFirstOrTheUpgradeOfferWhenNoneIsLoaded() {
        dueForAnAd();
        ChaptersActivity activity = chapters(1);
        // With an ad due and loaded, the tap shows the ad, the letter still opens, the ad is no
        // longer loaded, and the counter is no longer due.
        assertTrue(activity.mInterstitialAd.isLoaded());
        click(cell(activity, 1));
        assertFalse(activity.mInterstitialAd.isLoaded());
        assertFalse(AppState.timeForNewAd());
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpgradeDialog);
        assertOpensLetter(activity, 1, 1);

        dueForAnAd();
        activity = chapters(1);
        // Showing the ad ahead of time leaves none loaded, so the next due move offers the upgrade
        // dialog instead and opens nothing until the dialog's redo button is pressed.
        activity.mInterstitialAd.show();
        idle(10);
        click(cell(activity, 0));
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer instanceof UpgradeDialog && offer.isShowing());
        assertFalse(AppState.timeForNewAd());
        assertNull(shadowOf(activity).getNextStartedActivity());
        click(offer.findViewById(R.id.dialogBtnRedo));
        assertOpensLetter(activity, 1, 0);
    }

    @Test
    public void premiumMovesAtOnceWithNoAd() {
        // When purchased, no ad object is made even though one is due, and a tap opens the letter
        // at once.
        BillingStandIn.setPurchasedForTest(true);
        dueForAnAd();
        ChaptersActivity activity = chapters(0);
        assertNull(activity.mInterstitialAd);
        click(cell(activity, 2));
        assertOpensLetter(activity, 0, 2);
    }
}
