/*
 * Robolectric tests of the welcome screen: its fonts and text sizes, the parent gate dialog that
 * each sign-in button opens, and what happens when a sign-in result comes back. Each test starts
 * from a fresh activity built in setUp. The gate helper clicks a button and returns the dialog
 * that must then be showing. answerSlots reads the shown question to find which grid cells hold
 * the sum, and tap presses a cell. A right tap closes the gate and starts sign-in for a result,
 * which signInIntent reads back so a test can feed a result into the activity.
 */
package com.drariza.learn_letters_guj.activities;

import static com.drariza.learn_letters_guj.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.dialog.ParentGateDialog;
import com.firebase.ui.auth.AuthUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    /**
     * Built anew in setUp before each test; the helpers below read its views and its
     * started-activity queues.
     */
    WelcomeActivity welcome;

    @Before
    public void setUp() {
        mediaPlays();
        // setup() takes the activity through create, start and resume, so its views exist and its
        // buttons can be clicked.
        welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    /**
     * Fails unless the latest dialog is a ParentGateDialog that is showing, so a button that
     * skipped the gate would be caught here.
     */
    ParentGateDialog gate(int button) {
        click(welcome.findViewById(button));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ParentGateDialog && dialog.isShowing());
        return (ParentGateDialog) dialog;
    }

    /** The slots of the answers grid that hold a + b, read from the question. */
    static int[] answerSlots(ParentGateDialog gate) {
        String question = ((TextView) gate.findViewById(R.id.lblQuestion)).getText().toString();
        // For a question such as "Click on 3 + 4 = ? ", split gives Click, on, 3, +, 4, =, ? (the
        // trailing empty string is dropped), so words 2 and 4 are the two numbers and the answer
        // is 7.
        String[] words = question.split(" ");
        int answer = Integer.parseInt(words[2]) + Integer.parseInt(words[4]);
        GridView grid = gate.findViewById(R.id.gridAnswers);
        // The gate offers exactly six answer cells, and the range below relies on that count.
        assertEquals(6, grid.getAdapter().getCount());
        // Keeps each index whose cell text equals the answer; a length of 1 means it appears once,
        // while 0 or 2 would show a broken grid.
        return java.util.stream.IntStream.range(0, 6).filter(i ->
                ((TextView) grid.getAdapter().getView(i, null, grid)).getText().toString().equals(Integer.toString(answer))).toArray();
    }

    /** The sign-in screen the welcome screen started for its result. */
    Intent signInIntent() {
        Intent signIn = shadowOf(welcome).getNextStartedActivityForResult().intent;
        // The sign-in must be started for a result and must also be the very same Intent object as
        // the next plain start; each call takes the intent off its queue, so later null checks
        // start from empty queues.
        assertEquals(signIn, shadowOf(welcome).getNextStartedActivity());
        return signIn;
    }

    static void tap(ParentGateDialog gate, int slot) {
        GridView grid = gate.findViewById(R.id.gridAnswers);
        // performItemClick goes through the grid's item click listener as a tap would, with
        // position slot and id 0; the short idle afterwards gives the gate time to react before
        // the caller checks it.
        grid.performItemClick(grid.getAdapter().getView(slot, null, grid), slot, 0);
        idle(10);
    }

    @Test
    public void opensWithItsFontsAndSizedTexts() {
        // The expected text sizes are worked from the smaller screen side in dp.
        int smaller = Math.min(welcome.getResources().getConfiguration().screenWidthDp,
                welcome.getResources().getConfiguration().screenHeightDp);
        TextView title = welcome.findViewById(R.id.lblWelcome);
        TextView line = welcome.findViewById(R.id.lbl01);
        assertNotNull(title.getTypeface());
        assertNotEquals(title.getTypeface(), line.getTypeface());
        // The pixel size of one scaled pixel, which converts the dp-based figures into the pixels
        // that getTextSize reports.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, welcome.getResources().getDisplayMetrics());
        // Title is 12% of the smaller side times 1.2: on a 320 dp side with 1 sp equal to 1 px,
        // that is 320 × 0.12 × 1.2 = 46.08 px, and the body line at × 0.5 is 19.2 px; half a pixel
        // of rounding is allowed.
        assertEquals(smaller * 0.12f * 1.2f * sp, title.getTextSize(), 0.5f);
        assertEquals(smaller * 0.12f * 0.5f * sp, line.getTextSize(), 0.5f);
    }

    @Test
    public void everyQuestionIsASumWithTheAnswerInOneSlotOnly() {
        ParentGateDialog gate = gate(R.id.email_button);
        // Questions are random, so 200 rounds sample many of them; each must be a single-digit sum
        // whose answer sits in one slot only.
        for (int round = 0; round < 200; round++) {
            gate.setNewQuestion();
            assertTrue(((TextView) gate.findViewById(R.id.lblQuestion)).getText().toString().matches("Click on \\d \\+ \\d = \\? "));
            assertEquals(1, answerSlots(gate).length);
        }
    }

    @Test
    public void wrongAnswerGivesANewQuestion() {
        ParentGateDialog gate = gate(R.id.email_button);
        for (int round = 0; round < 20; round++) {
            String before = ((TextView) gate.findViewById(R.id.lblQuestion)).getText().toString();
            // Answer slot + 1, taken mod 6, is always a different cell (it wraps from 5 to 0), and
            // because only one slot holds the answer, that cell is wrong.
            tap(gate, (answerSlots(gate)[0] + 1) % 6);
            assertTrue(gate.isShowing());
            assertNull(shadowOf(welcome).getNextStartedActivity());
            // A new question can repeat the old text by chance, so the test passes on the first
            // change it sees and fails only if 20 wrong taps never change it.
            if (!before.equals(((TextView) gate.findViewById(R.id.lblQuestion)).getText().toString())) return;
        }
        throw new AssertionError("a wrong answer never gave a new question");
    }

    @Test
    public void rightAnswerStartsSignInWithTheChosenProvider() {
        // Provider ids are paired by index with the buttons: email goes with "password" and Google
        // with "google.com".
        String[] providers = {"password", "google.com"};
        int[] buttons = {R.id.email_button, R.id.google_button};
        for (int i = 0; i < 2; i++) {
            ParentGateDialog gate = gate(buttons[i]);
            tap(gate, answerSlots(gate)[0]);
            assertFalse(gate.isShowing());
            Intent signIn = signInIntent();
            assertEquals(List.of(providers[i]), signIn.getStringArrayListExtra(AuthUI.EXTRA_PROVIDERS));
            assertTrue(signIn.getStringExtra(AuthUI.EXTRA_TOS_URL).endsWith("terms_and_conditions.html"));
            assertTrue(signIn.getStringExtra(AuthUI.EXTRA_PRIVACY_POLICY_URL).endsWith("privacy_policy.html"));
        }
        // Redo closes the gate without starting anything.
        ParentGateDialog gate = gate(R.id.google_button);
        click(gate.findViewById(R.id.dialogBtnRedo));
        assertFalse(gate.isShowing());
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void signInResult() {
        ParentGateDialog gate = gate(R.id.email_button);
        tap(gate, answerSlots(gate)[0]);
        Intent signIn = signInIntent();
        // A cancelled result shows the failure toast and keeps the welcome screen open with
        // nothing started.
        shadowOf(welcome).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        assertEquals("Could not log in. Please try again!", ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
        assertNull(shadowOf(welcome).getNextStartedActivity());

        // An OK result opens the books screen and finishes this one.
        shadowOf(welcome).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertEquals("Login Successful!", ShadowToast.getTextOfLatestToast());
        assertEquals(BooksActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginScreenOpens() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ViewGroup content = login.findViewById(android.R.id.content);
        // The first child of the first content view is taken as the screen's sign-in label.
        TextView label = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(login.getString(R.string.sign_in), label.getText().toString());
        // a failed sign-in is told once and not tried again
        login.signin("parent@example.com", "");
        assertEquals("Authentication failed in signin", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
