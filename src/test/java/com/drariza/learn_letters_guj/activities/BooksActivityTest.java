/*
 * Robolectric tests of the books screen and the more screen. Each book button must start
 * ChaptersActivity with its 0-based index and finish, playing click and screen-change sounds. The
 * background music follows pause and resume, and the exit, more and up buttons route as expected.
 * The remove-ads label opens UpgradeDialog, whose buttons close it without making the app premium,
 * while a premium flag hides the label on the next screen built.
 */
package com.drariza.learn_letters_guj.activities;

import static com.drariza.learn_letters_guj.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.billing.BillingStandIn;
import com.drariza.learn_letters_guj.chapters.ChaptersActivity;
import com.drariza.learn_letters_guj.dialog.UpgradeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BooksActivityTest {

    @Before
    public void setUp() {
        mediaPlays();
        // The purchase flag is static, so it is cleared before each test; otherwise one test's
        // true would leak into the next.
        BillingStandIn.setPurchasedForTest(false);
    }

    static BooksActivity books() {
        return Robolectric.buildActivity(BooksActivity.class).setup().get();
    }

    @Test
    public void eachBookOpensItsChaptersWithTheClickAndScreenSounds() {
        int[] buttons = {R.id.book_01, R.id.book_02, R.id.book_03, R.id.book_04};
        for (int book = 0; book < 4; book++) {
            BooksActivity activity = books();
            // Cleared after the screen is built, so played checks only sounds from the click and
            // not the screen's own music.
            players.clear();
            click(activity.findViewById(buttons[book]));
            Intent chapters = shadowOf(activity).getNextStartedActivity();
            assertEquals(ChaptersActivity.class.getName(), chapters.getComponent().getClassName());
            // -1 as the default exposes a missing extra, since book indexes start at 0.
            assertEquals(book, chapters.getIntExtra(ChaptersActivity.KEY_BOOK, -1));
            assertTrue(activity.isFinishing());
            assertTrue(played(R.raw.next_button_sound));
            assertTrue(played(R.raw.sound_change_screen));
        }
    }

    @Test
    public void musicPlaysWhileShownAndStopsOnPause() {
        ActivityController<BooksActivity> controller = Robolectric.buildActivity(BooksActivity.class).setup();
        assertTrue(playing(R.raw.sound_background_book));
        controller.pause();
        assertFalse(playing(R.raw.sound_background_book));
        controller.resume();
        assertTrue(playing(R.raw.sound_background_book));
    }

    @Test
    public void exitFinishesAndMoreOpensTheMoreScreen() {
        BooksActivity activity = books();
        click(activity.findViewById(R.id.dialogBtnExit));
        assertTrue(activity.isFinishing());
        // No next intent means exit only finishes the screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity = books();
        click(activity.findViewById(R.id.dialogBtnMore));
        assertEquals(MoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void removeAdsOffersTheUpgradeWhichStaysUnpaid() {
        BooksActivity activity = books();
        View label = activity.findViewById(R.id.txtRemoveAds);
        click(label);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UpgradeDialog && dialog.isShowing());
        click(dialog.findViewById(R.id.btn_upgrade));
        assertFalse(dialog.isShowing());
        // Tapping upgrade closes the dialog but leaves isPremium false, so the label stays
        // visible.
        assertFalse(AppState.isPremium());
        assertEquals(View.VISIBLE, label.getVisibility());

        click(label);
        dialog = ShadowDialog.getLatestDialog();
        // The dialog's second button also closes it.
        click(dialog.findViewById(R.id.dialogBtnRedo));
        assertFalse(dialog.isShowing());

        BillingStandIn.setPurchasedForTest(true);
        // The flag is set before the new screen is built, so that screen hides the label.
        assertEquals(View.GONE, books().findViewById(R.id.txtRemoveAds).getVisibility());
    }

    @Test
    public void moreScreenLinkAndUp() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        assertTrue(playing(R.raw.sound_background_book));
        click(more.findViewById(R.id.book_01));
        Intent link = shadowOf(more).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Checks only the scheme of the link, not the address.
        assertEquals("https", link.getData().getScheme());
        assertTrue(more.isFinishing());

        more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        click(more.findViewById(R.id.dialogBtnUp));
        assertEquals(BooksActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // Leaving by up stops the music the more screen started.
        assertFalse(playing(R.raw.sound_background_book));
    }
}
