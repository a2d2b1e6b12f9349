package com.drariza.learn_letters_guj;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.drariza.learn_letters_guj.framework.SurfaceViewFramework;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** What the device does for the app under Robolectric: media, clicks, surfaces, touches, time. */
public final class TestHost {

    public static final List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();

    /** MediaPlayer.create returns a player only for media that the host knows; each is kept. */
    public static void mediaPlays() {
        players.clear();
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    public static boolean played(int sound) {
        return players.stream().anyMatch(p -> p.getSourceResId() == sound);
    }

    public static boolean playing(int sound) {
        return players.stream().anyMatch(p -> p.getSourceResId() == sound && p.getState() == ShadowMediaPlayer.State.STARTED);
    }

    /** A star image showing the earned (lit) star. */
    public static boolean lit(ImageView star) {
        return shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.star_active;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A tap, then the click animation (300 ms) that runs the button's action at its end. */
    public static void click(View view) {
        assertTrue(view.performClick());
        idle(400);
    }

    /** Lets the app's drawing threads run for real time; the host's clock moves on as much. */
    public static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        idle(millis);
    }

    /** Waits for the app's drawing threads, running what they post to the main thread. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            pause(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** A surface that can be drawn on, as the device gives a SurfaceView. */
    public static class Surface extends ShadowSurfaceView.FakeSurfaceHolder {
        public final Bitmap bitmap;

        public Surface(int width, int height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        @Override
        public Canvas lockCanvas(Rect dirty) {
            return new Canvas(bitmap);
        }
    }

    public static Surface sizeSurface(SurfaceViewFramework view, int width, int height) {
        Surface surface = new Surface(width, height);
        view.surfaceChanged(surface, PixelFormat.TRANSPARENT, width, height);
        return surface;
    }

    /** A finger stroke along the path, a move every 5 px, from a little before its start to a little past its end. */
    public static void stroke(View view, Path path) {
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2], tan = new float[2];
        long down = SystemClock.uptimeMillis();
        measure.getPosTan(0, pos, tan);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, pos[0] - 5 * tan[0], pos[1] - 5 * tan[1], 0));
        for (float d = 0; d < measure.getLength(); d += 5) {
            measure.getPosTan(d, pos, null);
            view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, pos[0], pos[1], 0));
        }
        measure.getPosTan(measure.getLength(), pos, tan);
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_MOVE, pos[0], pos[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_UP, pos[0] + 5 * tan[0], pos[1] + 5 * tan[1], 0));
    }
}
