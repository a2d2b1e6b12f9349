/*
 * Checks that LetterDecoration spreads its touch targets along each stroke in stroke order, and
 * that its touch position moves forward only when the next expected stroke is drawn. The two
 * strokes are equal horizontal lines at y 100 and y 300, so each should get the same share of the
 * targets.
 */
package com.drariza.learn_letters_guj.learnletter.learn;

import static com.drariza.learn_letters_guj.TestHost.mediaPlays;
import static com.drariza.learn_letters_guj.TestHost.stroke;
import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.drariza.learn_letters_guj.learnletter.LetterActivity;
import com.drariza.learn_letters_guj.learnletter.LetterActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LetterDecorationTest {

    @Test
    public void shapesPopOnlyInStrokeOrder() {
        mediaPlays();
        LetterActivity activity = LetterActivityTest.open(0, 0);
        LetterDecoration decoration = new LetterDecoration(activity);
        Path first = new Path(), second = new Path();
        first.moveTo(0, 100);
        first.lineTo(300, 100);
        second.moveTo(0, 300);
        second.lineTo(300, 300);
        ArrayList<Path> strokes = new ArrayList<>();
        strokes.add(first);
        strokes.add(second);
        decoration.setLetterPathList(strokes);
        // Both paths are 300 long, so each is taken to own exactly half the targets: the first
        // half belongs to the y=100 stroke and the second half to the y=300 stroke.
        int perStroke = decoration.mTouchCircleCenterPoints.size() / 2;
        // the shapes lie along the strokes, in order
        for (int i = 0; i < perStroke; i++) {
            assertEquals(100, decoration.mTouchCircleCenterPoints.get(i).y, 0.01);
            assertEquals(300, decoration.mTouchCircleCenterPoints.get(perStroke + i).y, 0.01);
        }

        // TestHost.stroke sends its events through a view, so this view forwards every event to
        // the decoration and reports it as handled.
        View finger = new View(activity) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                decoration.onTouchEvent(event);
                return true;
            }
        };
        // Drawing the second stroke first leaves the position at 0. The first stroke then advances
        // it by perStroke. Repeating the second stroke now counts, which brings the position to 2
        // * perStroke, that is, all targets.
        stroke(finger, second);
        assertEquals(0, decoration.mCurTouchPosition);
        stroke(finger, first);
        assertEquals(perStroke, decoration.mCurTouchPosition);
        stroke(finger, second);
        assertEquals(2 * perStroke, decoration.mCurTouchPosition);
    }
}
