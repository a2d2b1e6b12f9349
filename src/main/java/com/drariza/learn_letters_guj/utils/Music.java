/*
 * Keeps every player it starts in one static list so that later calls can stop them all. Looping
 * players stay in the list until stop releases them, while one-shot players remove and release
 * themselves when they finish.
 */
package com.drariza.learn_letters_guj.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.ArrayList;

public class Music {

    private static ArrayList<MediaPlayer> mpArray = new ArrayList<MediaPlayer>();

    public static void play(Context context, int resource, boolean stopAll) {
        // When the flag is false, every tracked player is stopped and released before the new
        // sound starts. When it is true, existing sounds keep playing.
        if (!stopAll) {
            stop(context, true);
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(context, resource);
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        mpArray.add(mediaPlayer);
    }

    public static void playonce(Context context, int resource, boolean stopAll) {
        if (!stopAll) {
            stop(context, true);
        }
        MediaPlayer mediaPlayer = MediaPlayer.create(context, resource);
        mediaPlayer.setLooping(false);
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mpArray.remove(mp);
                mp.reset();
                mp.release();
            }
        });
        mediaPlayer.start();
        mpArray.add(mediaPlayer);
    }

    public static void stop(Context context, boolean stopAll) {
        // Walks the list backwards so that remove(i) never shifts an entry not yet visited. With
        // the flag false, nothing happens.
        for (int i = mpArray.size() - 1; i >= 0; i--) {
            MediaPlayer m = mpArray.get(i);
            if (stopAll) {
                m.stop();
                m.reset();
                m.release();
                mpArray.remove(i);
            }
        }
    }
}
