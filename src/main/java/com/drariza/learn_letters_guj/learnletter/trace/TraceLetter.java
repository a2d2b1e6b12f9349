/*
 * Draws the child's finger path and then the letter strokes as dashed lines over it, leaving hit
 * testing, scoring and completion to a LetterTouch built over the same paths. The constructor
 * reads thickness and color indexes from the hosting activity, and init sizes everything from
 * dimension resources. Paints are reset in initDrawObjects before their stroke widths are set,
 * because Paint.reset clears the width. Color changes take effect at once; thickness changes take
 * effect only on the next init.
 */
package com.drariza.learn_letters_guj.learnletter.trace;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;
import com.drariza.learn_letters_guj.learnletter.LetterTouch;

import java.util.ArrayList;

public class TraceLetter {
    private TraceLetterFragment mFragment;
    ArrayList<Path> mLetterTransformedPathList;
    public int mDashSize;

    int mDotPathSize;

    LetterTouch mLetterTouch ;

    public int mUserPathSize;

    /**
     * Stroke width of the finger path: mUserPathSize scaled by the thickness index.
     */
    float touchPathThickness;

    Paint guide_path_paint = new Paint();

    Paint fgPaintSel = new Paint();
    Paint fgPaintSelDemo = new Paint();

    Paint error_paint = new Paint();

    int color_index, thickness_index;

    public float getScore() {return mLetterTouch.getScore();}

    TraceLetter(TraceLetterFragment f, ArrayList<Path> list_lettertransformedpath) {
        mFragment = f;
        mLetterTransformedPathList = list_lettertransformedpath;
        // thickness and color
        thickness_index = ((LetterActivity) mFragment.mActivity).thickness;
        color_index = ((LetterActivity) mFragment.mActivity).color;
        init();
    }

    public void init() {
        mUserPathSize = (int) (mFragment.mActivity.getResources().getDimension(R.dimen.trace_userpath_size));
        mDotPathSize = (int) (mFragment.mActivity.getResources().getDimension(R.dimen.trace_dotpath_size));
        mDashSize = (int) (mFragment.mActivity.getResources().getDimension(R.dimen.trace_dash_size));
        // Starts at 70 percent of the base size and adds 30 percent per index step; index 2 with a
        // 20 pixel base gives 20 * 1.3 = 26 pixels.
        touchPathThickness = mUserPathSize* (0.7f + (thickness_index ) * (3f / 10));

        initDrawObjects();

        // Touch radius is 30 percent of the stroke width, which is 7.8 pixels in the example
        // above.
        float touchradius = touchPathThickness * (3f / 10);

        mLetterTouch = new LetterTouch(touchradius, mLetterTransformedPathList);
        mLetterTouch.reset();

        touchPathThickness = mUserPathSize* (0.7f + (thickness_index ) * (3f / 10));

        // stroke widths follow the touch path thickness
        guide_path_paint.setStrokeWidth(touchPathThickness);
        error_paint.setStrokeWidth(touchPathThickness);
    }

    /**
     * Guide and error paints draw round-capped, round-joined strokes, while the demo paint is a
     * plain stroke at the dot size.
     */
    void initDrawObjects() {

        // guide path's thickness depends on mUserPathSize
        guide_path_paint.reset();
        guide_path_paint.setColor(((LetterActivity) mFragment.mActivity).mTheme.lettercolor_light);
        guide_path_paint.setStyle(Paint.Style.STROKE);
        guide_path_paint.setStrokeJoin(Paint.Join.ROUND);
        guide_path_paint.setStrokeCap(Paint.Cap.ROUND);

        // Demo Path Settings
        fgPaintSelDemo.reset();
        fgPaintSelDemo.setStrokeWidth(mDotPathSize);
        fgPaintSelDemo.setColor(((LetterActivity) mFragment.mActivity).mTheme.lettercolor_dark);
        fgPaintSelDemo.setStyle(Paint.Style.STROKE);

        // Foreground Path Settings
        fgPaintSel.reset();
        fgPaintSel.setStrokeWidth(mDotPathSize*2);
        fgPaintSel.setColor(((LetterActivity) mFragment.mActivity).mTheme.lettercolor_dark);
        fgPaintSel.setStyle(Paint.Style.STROKE);
        // Dash pattern is 4 dash units on and 2 off; with a dash size of 5, that is 20 pixels
        // drawn and 10 skipped.
        fgPaintSel.setPathEffect(new DashPathEffect(new float[] { 4*mDashSize, 2*mDashSize }, 0));

        error_paint.reset();
        error_paint.setColor(Color.RED);

        error_paint.setStyle(Paint.Style.STROKE);
        error_paint.setStrokeJoin(Paint.Join.ROUND);
        error_paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void CheckLetterScore(float r, float percent1) {
        
    }

    public float getScore(boolean b) {
        return 0;
    }

    /**
     * The finger path is drawn first, so the dashed letter outline stays visible over it.
     */
    public void onDraw(Canvas canvas) {
        canvas.drawPath(mLetterTouch.getUserTouchPath(),guide_path_paint);
        for(Path p: mLetterTransformedPathList) {
            canvas.drawPath(p, fgPaintSel);
        }
    }

    /**
     * Always consumes the event, whatever LetterTouch does with it.
     */
    public boolean onTouchEvent(MotionEvent e) {
        mLetterTouch.handleTouchEvent(e);
        return true;
    }

    public boolean isLetterComplete() {
        return mLetterTouch.isLetterComplete();
    }

    public void setLetterColor(int index) {
        // guide path color picked from a fixed palette
        color_index = index;
        // Index must be 0 to 5; any other value falls outside the palette and throws
        // ArrayIndexOutOfBoundsException.
        if(guide_path_paint != null) {
            int colors[] = { Color.BLUE, Color.GREEN,
                    Color.RED, 0xFFFF6600, Color.YELLOW,
                    Color.CYAN };
            guide_path_paint.setColor(colors[index]);
        }
    }

    public void setLetterThickness(int index) {
        // only stored; applied the next time init() runs
        thickness_index = index;
    }
}
