package com.drariza.learn_letters_guj.learnletter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Shader;

public class PathBackground {

    private Paint pth_bgpaint;
    Path mDrawPath = null;

    int strokeWidth;

    public PathBackground (String strSvgPath) {
        mDrawPath = expandPathFromSVGString(strSvgPath);
        pth_bgpaint = new Paint();

        pth_bgpaint.setStrokeWidth(strokeWidth);
        pth_bgpaint.setPathEffect(null);
        pth_bgpaint.setColor(Color.BLUE);
        pth_bgpaint.setStyle(Paint.Style.FILL_AND_STROKE);
        pth_bgpaint.setShader(new RadialGradient(200.0f, 200.0f, 700, new int[]{Color.BLACK,Color.GREEN} , null, Shader.TileMode.MIRROR ));
    }

    /**
     * Input is space-separated "x,y" tokens. The first is the start point, then each group of
     * three is control 1, control 2 and the end of a cubic. A token without a comma or with a
     * non-number throws.
     */
    public Path expandPathFromSVGString(String strPath) {
        Path p = new Path();
        String[] arr = strPath.split(" ");
        PointF[] pfarr = new PointF[arr.length];

        for (int i=0; i<arr.length; i++)
        {
            String[] pfs = arr[i].split(",");
            float x = Float.parseFloat(pfs[0]);
            float y = Float.parseFloat(pfs[1]);
            pfarr[i] = new PointF(x, y);
        }

        int len = arr.length;
        p.moveTo(pfarr[0].x,pfarr[0].y);

        // i is each curve's start point, so i+1 and i+2 are its controls and i+3 its end. Trailing
        // points that don't complete a group of three are dropped; for example, 5 points give one curve.
        for (int i=0; i<len-3; i+=3)
        {
            // end point is clamped to the last available point
            int j = i+3;
            if (i+3 > len-1)
                j = len-1;

            p.cubicTo(pfarr[i+1].x, pfarr[i+1].y, pfarr[i+2].x, pfarr[i+2].y, pfarr[j].x, pfarr[j].y);
        }

        return p;
    }

    void draw (Canvas canvasDraw) {
        canvasDraw.drawPath(mDrawPath, pth_bgpaint);
    }

    /**
     * The scale is fixed at 3 by 5 whatever w and h are. transform changes mDrawPath in place, so
     * every call scales it again.
     */
    public void setDimen(int w, int h) {
        Matrix matrix = new Matrix();
        matrix.setScale(3, 5);

        mDrawPath.transform(matrix);
    }
}
