package com.drariza.learn_letters_guj.learnletter;

import static com.drariza.learn_letters_guj.TestHost.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Path;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.billing.BillingStandIn;
import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LetterActivityTest {
    static final int W = 320, H = 400;

    @Before
    public void setUp() {
        mediaPlays();
        AppState.resetScreenCount();
        BillingStandIn.setPurchasedForTest(false);
    }

    static LetterActivity open(int book, int letter) {
        Intent intent = new Intent()
                .putExtra(LetterActivity.ConstVal.PASS_BOOK, book)
                .putExtra(LetterActivity.ConstVal.PASS_CHAPTER, letter);
        return Robolectric.buildActivity(LetterActivity.class, intent).setup().get();
    }

    static SurfaceFragmentFramework shown(LetterActivity activity, String tag) {
        idle(10);
        SurfaceFragmentFramework fragment = (SurfaceFragmentFramework) activity.getFragmentManager().findFragmentByTag(tag);
        sizeSurface(fragment.mView, W, H);
        return fragment;
    }

    static void traceLetter(LetterActivity activity, SurfaceFragmentFramework fragment) {
        for (Path p : AppState.getInstance(activity).getLetter(activity.mBookNumber, activity.mLetterNumber).getScaledPath(W, H, 0.8f, 0, 0)) {
            stroke(fragment.mView, p);
        }
    }

    @Test
    public void learnPopsEveryShapeThenTracesTheSameLetter() {
        LetterActivity activity = open(0, 1);
        SurfaceFragmentFramework learn = shown(activity, "learnletterfragment");
        traceLetter(activity, learn);
        waitFor(() -> activity.getFragmentManager().findFragmentByTag("confettifragment") != null);
        idle(2100);
        assertEquals(LetterActivity.ConstVal.ACTIVITY_TRACE, activity.mActivityType);
        assertEquals(1, activity.mLetterNumber);
        assertTrue(activity.getFragmentManager().findFragmentByTag("traceletterfragment") != null);
    }
}
