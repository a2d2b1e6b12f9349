package com.drariza.learn_letters_guj.learnletter;

import static org.junit.Assert.assertEquals;

import android.graphics.Path;
import android.graphics.PathMeasure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathBackgroundTest {

    static float[] end(Path p) {
        PathMeasure m = new PathMeasure(p, false);
        float[] pos = new float[2];
        m.getPosTan(m.getLength(), pos, null);
        return pos;
    }

    @Test
    public void eachCurveTakesTheThreePointsAfterItsStart() {
        PathBackground parser = new PathBackground("0,0 0,0 10,0 10,0");
        // start, then controls and end: a straight line 30 long ending at the fourth point
        Path line = parser.expandPathFromSVGString("0,0 10,0 20,0 30,0");
        assertEquals(30, new PathMeasure(line, false).getLength(), 0.01);
        assertEquals(30, end(line)[0], 0.01);
        // two curves end at the seventh point
        Path two = parser.expandPathFromSVGString("0,0 0,10 0,20 0,30 10,30 20,30 30,30");
        assertEquals(60, new PathMeasure(two, false).getLength(), 0.01);
        assertEquals(30, end(two)[0], 0.01);
        assertEquals(30, end(two)[1], 0.01);
        // points that don't complete a curve are dropped
        Path rest = parser.expandPathFromSVGString("0,0 10,0 20,0 30,0 40,0");
        assertEquals(30, end(rest)[0], 0.01);
    }
}
