/*
 * Unit tests of LetterTouch scoring, run under Robolectric so that Path and MotionEvent work. line
 * feeds a down event, 19 moves and an up event along a straight segment, and horizontalLetter
 * builds a one-stroke letter from (0,100) to (200,100), created with 10 and reset before any
 * touch. The tests check when the letter counts as complete and where the score falls between 0
 * and 1.
 */
package com.drariza.learn_letters_guj.learnletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LetterTouchTest {

    static void line(LetterTouch touch, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        touch.handleTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i < 20; i++) {
            // Each move is i/20 of the way: from x 0 to 100, the moves land at 5, 10, and so on up
            // to 95, and the up event comes at 100.
            touch.handleTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 20, y0 + (y1 - y0) * i / 20, 0));
        }
        touch.handleTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    static LetterTouch horizontalLetter() {
        Path p = new Path();
        p.moveTo(0, 100);
        p.lineTo(200, 100);
        ArrayList<Path> letter = new ArrayList<>();
        letter.add(p);
        LetterTouch touch = new LetterTouch(10, letter);
        touch.reset();
        return touch;
    }

    @Test
    public void coveringTheWholeLetterCompletesItWithAFullScore() {
        LetterTouch touch = horizontalLetter();
        // Starts 10 left of the stroke so its first end is covered; covering half the stroke alone
        // does not complete it.
        line(touch, -10, 100, 100, 100);
        assertFalse(touch.isLetterComplete());
        line(touch, 100, 100, 210, 100);
        assertTrue(touch.isLetterComplete());
        assertEquals(1f, touch.getScore(), 0.001f);
    }

    @Test
    public void strayStrokesAndMissedPartsLowerTheScore() {
        LetterTouch touch = horizontalLetter();
        assertEquals(0f, touch.getScore(), 0);
        line(touch, 0, 100, 100, 100);
        float half = touch.getScore();
        assertTrue(half > 0 && half < 1);
        line(touch, 100, 100, 200, 100);
        // A stroke along y 0, 100 away from the letter, keeps the score below 1 even after the
        // letter is fully covered.
        line(touch, 0, 0, 200, 0);
        float stray = touch.getScore();
        assertTrue(stray > 0 && stray < 1);
    }
}
