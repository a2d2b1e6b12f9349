/*
 * Builds NavigationActivity with a launcher intent, then follows the intent it starts into a
 * second activity built from that intent's class name. It walks the second screen's views printing
 * visible texts, and draws its decor view into a bitmap saved as PNG. The media info provider must
 * be set before any activity is built, so players the screens create can open their sounds.
 */
package com.drariza.learn_letters_guj;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drariza.learn_letters_guj.activities.NavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.FileOutputStream;

/**
 * Starts the app as the phone's launcher does, under Robolectric: NavigationActivity, then the
 * screen it opens, printed (activity and visible texts) and saved as target/screenshot.png.
 * Not part of the test run; the README's start command runs it by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The host's part: media that MediaPlayer can open.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity router = Robolectric.buildActivity(NavigationActivity.class, launch).setup().get();
        // Robolectric records started intents instead of launching them; if the router started
        // none, this is null and the next line fails.
        Intent next = shadowOf(router).getNextStartedActivity();
        // asSubclass throws ClassCastException for a class that is not an Activity; passing the
        // same intent keeps its extras.
        Activity screen = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();

        System.out.println("Screen: " + screen.getClass().getSimpleName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);

        // Uses the size the decor view got during setup; a zero width or height makes createBitmap
        // throw.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, and a missing target directory makes
        // opening the stream fail.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }

    private static void printTexts(View view) {
        // A hidden view's whole subtree is skipped. Buttons are TextViews, so their labels print
        // too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) System.out.println("  " + ((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
