/*
 * Robolectric tests of AppState. Stars earned by tracing a letter must reach the chapters grid and
 * the database and survive a rebuild of the state. Other tests check one progress row per letter,
 * an ad gate that turns on at its limit and off on reset, and getScaledPath fitting, centring and
 * moving a letter. Screen helpers come from TestHost and LetterActivityTest.
 */
package com.drariza.learn_letters_guj;

import static com.drariza.learn_letters_guj.TestHost.*;
import static com.drariza.learn_letters_guj.learnletter.LetterActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drariza.learn_letters_guj.chapters.ChaptersActivity;
import com.drariza.learn_letters_guj.data.LetterDatabase;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

import androidx.room.Room;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class AppStateTest {

    @Before
    public void setUp() {
        mediaPlays();
        // The counter is static and outlives each test in the same process, so every test starts
        // it from zero here.
        AppState.resetScreenCount();
    }

    /**
     * A second Room instance on the same file reads what AppState wrote, not AppState's cached
     * rows.
     */
    static LetterDatabase freshDatabase() {
        return Room.databaseBuilder(RuntimeEnvironment.getApplication(), LetterDatabase.class, LetterDatabase.NAME)
                .allowMainThreadQueries().build();
    }

    static int starsInGrid(int book, int letter) {
        ChaptersActivity chapters = Robolectric.buildActivity(ChaptersActivity.class,
                new Intent().putExtra(ChaptersActivity.KEY_BOOK, book)).setup().get();
        GridView grid = chapters.findViewById(R.id.gridview);
        // Asks the adapter for the cell directly, so the grid needs no layout; only the first
        // three star images are counted.
        View cell = grid.getAdapter().getView(letter, null, grid);
        LinearLayout stars = cell.findViewById(R.id.star_container);
        int lit = 0;
        for (int i = 0; i < 3; i++) {
            if (lit((ImageView) stars.getChildAt(i))) lit++;
        }
        return lit;
    }

    @Test
    public void starsSavedAfterTracingShowInTheGridAlsoAfterARestart() {
        LetterActivity activity = open(2, 1);
        click(activity.findViewById(R.id.btn_next));
        shown(activity, TRACE);
        completeTrace(activity);
        assertEquals(3, starsInGrid(2, 1));
        // The neighbouring letter stays at zero, so the stars belong to the traced letter alone.
        assertEquals(0, starsInGrid(2, 0));

        // Clearing the instance makes getInstance rerun the constructor, which loads rows from the
        // database instead of keeping the in-memory ones.
        AppState.instance = null;
        assertEquals(3, freshDatabase().letterDao().getLetter(AppState.getInstance(activity).getLetter(2, 1).id).get(0).starcount);
        assertEquals(3, starsInGrid(2, 1));
    }

    @Test
    public void everyLetterHasItsOwnRow() {
        AppState state = AppState.getInstance(Robolectric.buildActivity(ChaptersActivity.class).setup().get());
        assertEquals(4, state.books_list.size());
        int letters = 0;
        for (AppState.BookData book : state.books_list) {
            assertTrue(book.letters.size() >= 3);
            letters += book.letters.size();
        }
        // Equal counts mean each letter got a row and none was added twice.
        assertEquals(letters, freshDatabase().letterDao().getAllLetters().size());
        assertEquals(-1, state.nextChapter(0, state.books_list.get(0).letters.size() - 1));
    }

    @Test
    public void adIsDueOnceTheScreenCountReachesItsLimit() {
        // Runs SCREENS_PER_AD - 1 times, leaving the count one short of the limit.
        for (int i = 1; i < AppState.SCREENS_PER_AD; i++) AppState.increaseScreenCount();
        assertFalse(AppState.timeForNewAd());
        AppState.increaseScreenCount();
        assertTrue(AppState.timeForNewAd());
        AppState.resetScreenCount();
        assertFalse(AppState.timeForNewAd());
    }

    @Test
    public void scaledLetterFitsTheFractionCentredAndMoved() {
        LetterData letter = new LetterData(99, 0, "0,0 0,0 50,0 50,0", "0,0 0,0 0,100 0,100");
        assertEquals(50, letter.getWidth(), 0.01);
        assertEquals(100, letter.getHeight(), 0.01);
        Path whole = new Path();
        // Scale is min(400 x 0.8 / 50, 200 x 0.8 / 100) = 1.6. Left is (400 - 80) / 2 + 10 = 170,
        // and top is (200 - 160) / 2 - 5 = 15.
        for (Path stroke : letter.getScaledPath(400, 200, 0.8f, 10, -5)) whole.addPath(stroke);
        RectF all = new RectF();
        whole.computeBounds(all, true);
        // height limits: 160 px tall, 80 wide, centred in 400 x 200, then moved by (10, -5)
        assertEquals(new RectF(170, 15, 250, 175), all);
    }
}
