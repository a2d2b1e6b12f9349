package com.drariza.learn_letters_guj;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.drariza.learn_letters_guj.data.Letter;
import com.drariza.learn_letters_guj.learnletter.PathBackground;

import java.util.ArrayList;

/**
 * One letter: its strokes (one Path each, in writing order), its pronunciation and its progress
 * row. Strokes are point strings that PathBackground.expandPathFromSVGString parses.
 */
public class LetterData {
    public final int id;
    public final int letter_sound;
    public Letter dbdata;

    private final ArrayList<Path> mStrokes = new ArrayList<>();
    private final RectF mBounds = new RectF();

    public LetterData(int id, int letter_sound, String... strokes) {
        this.id = id;
        this.letter_sound = letter_sound;
        this.dbdata = new Letter(id);
        PathBackground parser = new PathBackground(strokes[0]);
        Path whole = new Path();
        for (String stroke : strokes) {
            Path p = parser.expandPathFromSVGString(stroke);
            whole.addPath(p);
            mStrokes.add(p);
        }
        whole.computeBounds(mBounds, true);
    }

    public ArrayList<Path> getLetterPath() {
        return mStrokes;
    }

    public RectF getBounds() {
        return mBounds;
    }

    public float getWidth() {
        return mBounds.width();
    }

    public float getHeight() {
        return mBounds.height();
    }

    /**
     * The strokes scaled, keeping their aspect ratio, to fit fraction of w x h, centred in it and
     * then moved by dx, dy.
     */
    public ArrayList<Path> getScaledPath(int w, int h, float fraction, int dx, int dy) {
        float scale = Math.min(w * fraction / getWidth(), h * fraction / getHeight());
        Matrix matrix = new Matrix();
        matrix.setTranslate(-mBounds.left, -mBounds.top);
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - getWidth() * scale) / 2 + dx, (h - getHeight() * scale) / 2 + dy);
        ArrayList<Path> scaled = new ArrayList<>();
        for (Path p : mStrokes) {
            Path s = new Path();
            p.transform(matrix, s);
            scaled.add(s);
        }
        return scaled;
    }
}
