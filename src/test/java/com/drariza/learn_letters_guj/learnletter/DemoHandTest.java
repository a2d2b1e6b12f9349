package com.drariza.learn_letters_guj.learnletter;

import static com.drariza.learn_letters_guj.TestHost.*;
import static com.drariza.learn_letters_guj.learnletter.LetterActivityTest.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.LetterData;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The hand is watched on the drawn surface, as a child sees it. */
@RunWith(RobolectricTestRunner.class)
public class DemoHandTest {
    static final int HAND = 0xFFFFCC99;

    @Before
    public void setUp() {
        mediaPlays();
        AppState.resetScreenCount();
    }

    /** The top-left corner of the hand (its point on the stroke), or null with no hand. */
    static float[] hand(Surface surface) {
        Bitmap shot = surface.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        int[] px = new int[shot.getWidth() * shot.getHeight()];
        shot.getPixels(px, 0, shot.getWidth(), 0, 0, shot.getWidth(), shot.getHeight());
        int hx = Integer.MAX_VALUE, hy = Integer.MAX_VALUE;
        for (int i = 0; i < px.length; i++) {
            if (px[i] == HAND) {
                hx = Math.min(hx, i % shot.getWidth());
                hy = Math.min(hy, i / shot.getWidth());
            }
        }
        return hx == Integer.MAX_VALUE ? null : new float[]{hx, hy};
    }

    void handFollowsEachStrokeInTurnThenHides(String mode) {
        LetterActivity activity = open(2, 2);
        if (mode.equals(TRACE)) click(activity.findViewById(R.id.btn_next));
        idle(10);
        SurfaceFragmentFramework fragment = (SurfaceFragmentFramework) activity.getFragmentManager().findFragmentByTag(mode);
        Surface surface = sizeSurface(fragment.mView, W, H);
        LetterData letter = AppState.getInstance(activity).getLetter(2, 2);
        ArrayList<Path> strokes = letter.getScaledPath(W, H, 0.8f, 0, 0);
        waitFor(() -> played(letter.letter_sound)); // the screen's own pronunciation, 1 s after it opens
        players.clear();
        assertNull(hand(surface));

        click(activity.findViewById(R.id.btn_hand_demo));
        List<float[]> track = new ArrayList<>();
        // A frame read while it is being drawn may miss the hand: it is hidden once 10 reads miss it.
        for (int i = 0, misses = 0; i < 1500 && misses < 10; i++) {
            pause(20);
            float[] at = hand(surface);
            misses = at == null && !track.isEmpty() ? misses + 1 : 0;
            if (at != null) track.add(at);
        }
        // the hand passes the middle of each stroke, in writing order
        int passed = -1;
        for (Path stroke : strokes) {
            PathMeasure m = new PathMeasure(stroke, false);
            float[] middle = new float[2];
            m.getPosTan(m.getLength() / 2, middle, null);
            int when = passed + 1;
            while (when < track.size() && Math.hypot(track.get(when)[0] - middle[0], track.get(when)[1] - middle[1]) > 6) when++;
            assertTrue(when < track.size());
            passed = when;
        }
        if (mode.equals(LEARN)) assertTrue(played(letter.letter_sound)); // trace mode's hand does not speak
        pause(100);
        assertNull(hand(surface));
    }

    @Test
    public void inLearnMode() {
        handFollowsEachStrokeInTurnThenHides(LEARN);
    }

    @Test
    public void inTraceMode() {
        handFollowsEachStrokeInTurnThenHides(TRACE);
    }
}
