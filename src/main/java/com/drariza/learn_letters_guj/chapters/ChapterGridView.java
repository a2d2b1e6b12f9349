/*
 * Draws one letter's outline as a white stroke with a black drop shadow, scaled to fit within 80%
 * of the view and offset toward its centre. setchapter loads the letter's paths, bounds and size
 * from AppState for the hosting activity's current book, then init builds a single scaled path
 * from them. onSizeChanged records the new size and rebuilds that path, and onDraw only strokes
 * the cached result. Every constructor casts the context to ChaptersActivity, so the view must be
 * created inside that activity.
 */
package com.drariza.learn_letters_guj.chapters;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.LetterData;
import com.drariza.learn_letters_guj.R;

import java.util.ArrayList;

public class ChapterGridView extends View {

    private static final String TAG = "ChapterGridView";

    private static final String VIEW_STATE = "viewState";
    private static final int ID = 42;
    RectF mBounds;
    ArrayList<Path> letter_original_path;
    float letterWidth;
    float letterHeight;
    public int mColor;
    int mStrokeWidth;
    private final ChaptersActivity game;
    Path m_DrawPath = new Path();

    LetterData letter;
    Paint letter_stroke_paint = new Paint();
    private float scale;
    int height;
    int width;

    public ChapterGridView(Context context, int chapter) {
        super(context);
        game = (ChaptersActivity) context;
        setchapter(chapter);
    }

    public ChapterGridView(Context context) {
        super(context);
        game = (ChaptersActivity) context;
    }

    public ChapterGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        game = (ChaptersActivity) context;
    }

    /**
     * Binding a chapter reloads all letter geometry and rebuilds the path at once. If the view has
     * not been measured yet, width and height are 0, so the scale is 0 and the path collapses
     * until onSizeChanged calls init again.
     */
    public void setchapter(int chapter) {
        letter = AppState.getInstance(game).getLetter(game.book,chapter);
        mColor = AppState.mColorPalate[2][7];
        letter_original_path = letter.getLetterPath();
        mBounds = letter.getBounds();
        letterWidth = letter.getWidth();
        letterHeight = letter.getHeight();
        init();
    }

    public void init() {
        setId(ID);
        mStrokeWidth = (int) (game.getResources().getDimension(R.dimen.chapterlist_stroke_size));

        letter_stroke_paint.reset();
        letter_stroke_paint.setStrokeWidth(mStrokeWidth);
        letter_stroke_paint.setPathEffect(null);
        // Shadow layers on shapes render only with software drawing on many platform versions, so
        // this view's layer is switched to software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, letter_stroke_paint);
        }
        letter_stroke_paint.setShadowLayer(5, 5, 5, 0xff000000);

        letter_stroke_paint.setColor(Color.WHITE);
        letter_stroke_paint.setStyle(Paint.Style.STROKE);

        float canvasHeight = height;
        float canvasWidth = width;
        RectF bounds = mBounds;

        // Example: a 200x100 view and a 50x50 letter give heightScale 1.6 and widthScale 3.2. The
        // smaller value, 1.6, is used, so the letter becomes 80x80. With bounds 50 wide and 50
        // high, deltaX is (200-80)/2 = 60 and deltaY is (100-80)/2 = 10.
        float heightScale = canvasHeight * 0.80f / letterHeight;
        float widthScale = canvasWidth * 0.8f / letterWidth;

        // fit the letter into 80% of the view, keeping its aspect ratio
        if(widthScale > heightScale){
            scale = heightScale;
        } else {
            scale = widthScale;
        }
        float deltaX = (canvasWidth - bounds.width() * scale) / 2;
        float deltaY = (canvasHeight - bounds.height() * scale) / 2;
        Matrix matrix = new Matrix();
        // The path is cleared first because init runs on every bind and resize; otherwise scaled
        // copies would pile up.
        m_DrawPath.reset();
        for(Path p : letter_original_path)
        {
            matrix.setScale(scale, scale);
            m_DrawPath.addPath(p, matrix);
        }
        // The offset is applied once, after all sub-paths are scaled, so every stroke moves
        // together.
        m_DrawPath.offset(deltaX, deltaY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawPath(m_DrawPath,letter_stroke_paint);
    }
}
