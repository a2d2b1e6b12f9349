/*
 * Strokes a letter's outline paths as one path, with a radial gradient between the theme's light
 * and dark letter colors and a drop shadow. setLetterPathList merges the paths that draw strokes;
 * until it runs, draw strokes an empty path.
 */
package com.drariza.learn_letters_guj.learnletter;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import java.util.ArrayList;

public class LetterStroke {

    private Paint letter_bgpaint;

    LetterActivity mActivity;

    ArrayList<Path> mDrawFullPath = new ArrayList<Path>();
    Path mFullCombinedPath = new Path();

    int strokeWidth;

    public LetterStroke(int strokeWidth, LetterActivity act, int mWidth, int mHeight) {
        this.strokeWidth = strokeWidth; mActivity = act;

        float radius = mWidth;
        // The gradient's centre is the middle of the area and its radius is the full width; for
        // 400x600 that is (200, 300) with radius 400, mirrored beyond.
        Shader shader = new RadialGradient(
                radius / 2.0f, mHeight / 2.0f, radius,
                mActivity.mTheme.lettercolor_light, mActivity.mTheme.lettercolor_dark, Shader.TileMode.MIRROR);

        letter_bgpaint = new Paint();

        letter_bgpaint.setShadowLayer(10, 5, 5, mActivity.mTheme.lettershadow);

        letter_bgpaint.setPathEffect(null);

        letter_bgpaint.setStyle(Paint.Style.STROKE);
        letter_bgpaint.setStrokeWidth(this.strokeWidth);
        letter_bgpaint.setShader(shader);

        mDrawFullPath.clear();
    }

    public void draw(Canvas canvasDraw) {
        canvasDraw.drawPath(mFullCombinedPath, letter_bgpaint);
    }

    public void setLetterPathList (ArrayList<Path> pathList) {
        mDrawFullPath = pathList;

        // Reset first so each call replaces the combined path instead of adding to it.
        mFullCombinedPath.reset();
        for (Path p: mDrawFullPath) {
            mFullCombinedPath.addPath(p);
        }
    }
}
