/*
 * Wipes a canvas to fully transparent pixels with one paint set to the CLEAR transfer mode, built
 * once by the constructor and reused by every draw call.
 */
package com.drariza.learn_letters_guj.learnletter;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public class LetterBackground {

    Paint transparentPaint = null;
    int mWidth, mHeight;

    Activity act;

    RectF dst;
    Rect srcrect;
    Rect dstnew;

    public LetterBackground (Activity act, int w, int h) {
        mWidth = w;
        mHeight = h;

        this.act = act;

        dst = new RectF(0, 0, mWidth, mHeight);

        prepareDrawObjects();
    }

    void prepareDrawObjects () {
        transparentPaint = new Paint();
        // CLEAR zeroes both color and alpha wherever it paints, whatever the paint's color.
        transparentPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void draw(Canvas canvasDraw) {
        canvasDraw.drawPaint(transparentPaint);
    }
}
