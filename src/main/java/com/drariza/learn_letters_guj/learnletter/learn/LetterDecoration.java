/*
 * Turns each letter stroke into a row of evenly spaced target circles, draws a still image on
 * every circle not yet reached, and pops an animated sprite when the finger passes over the next
 * circle in order. setLetterPathList must run first to lay out the targets, and setLetterEffect
 * loads the images that draw uses. Touch events flow from onTouchEvent into processPoints, which
 * samples the finger path and advances mCurTouchPosition; draw steps the live particles and moves
 * finished ones to the recycle list. Touch handling and drawing both change the particle and
 * recycle lists, so both do it while holding the lock on mParticleList.
 */
package com.drariza.learn_letters_guj.learnletter.learn;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

import java.util.ArrayList;

public class LetterDecoration {

    final static public String TAG = "LetterDecoration";

    /**
     * Target centers in stroke order; filled by setLetterPathList and reached strictly one at a
     * time through mCurTouchPosition.
     */
    ArrayList<PointF> mTouchCircleCenterPoints = new ArrayList<PointF>();

    // particles
    private ArrayList<LearnLetterSpriteAnimation> mParticleList = new ArrayList<LearnLetterSpriteAnimation>();

    // recycled particles
    private ArrayList<LearnLetterSpriteAnimation> mRecycleList = new ArrayList<LearnLetterSpriteAnimation>();

    AppState.letterEffect mLetterEffect;

    private ArrayList<Path> mLetterPathList;

    /**
     * Finger path since the last processed sample; processPoints rewinds it so only the unsampled
     * tail is measured again.
     */
    Path working_touchpath = new Path();

    LetterActivity activity;

    /**
     * Half the side of every drawn image, in pixels; it is also the sprite radius and the spacing
     * unit for touch sampling.
     */
    int mImageDisplaySize;

    /**
     * Index of the next target to hit; it equals the list size once every target has been reached.
     */
    int mCurTouchPosition;

    private Bitmap mImage = null;

    private Bitmap mImageStill = null;

    private int spriteSize;

    /**
     * Scratch rectangles reused by draw for the source and destination bounds.
     */
    Rect mSrcTemp = new Rect();
    Rect mDstTemp = new Rect();

    int bitmapHeight;
    int bitmapWidth;

    /**
     * True only when every target is reached and every pop animation has finished; with no targets
     * laid out yet, it is true as soon as no particles are live.
     */
    public boolean isLetterComplete() {
        if(mTouchCircleCenterPoints != null && mCurTouchPosition >= mTouchCircleCenterPoints.size()&& mParticleList.size()==0)
            return true;
        return false;
    }

    /**
     * Parallel to mTouchCircleCenterPoints; marks a target as popped so it triggers only once.
     */
    boolean [] status_isPathCovered = null;

    /**
     * Clears the finger path and points progress back at the first target.
     */
    public void reset() {
        working_touchpath.reset();
        mCurTouchPosition = 0;
    }

    LetterDecoration(LetterActivity a) {
        activity = a;
        mImageDisplaySize = (int)a.getResources().getDimension(R.dimen.letter_stroke_width);
        mParticleList = getParticleList();
        mRecycleList = getRecycleList();
        reset();
    }

    /**
     * Lays targets along each path at a spacing of at least one image width (2 radii), stretching
     * the gap so the targets spread over the whole stroke. Example with radius 10 and a path 110
     * long: image size 20, count 5, gap 2, step 22, first center at 12, giving centers at 12, 34,
     * 56, 78 and 100.
     */
    public void setLetterPathList(ArrayList<Path> pathList) {
        mLetterPathList = pathList;
        mTouchCircleCenterPoints = new ArrayList<PointF>();
        int sprite_radius = mImageDisplaySize;
        PathMeasure pm = new PathMeasure();
        for(Path p: mLetterPathList) {
            float []center = new float[2];
            pm.setPath(p, false);

            float pathlength = pm.getLength();
            float image_size_px = 2*sprite_radius;
            int imagecount = (int)Math.floor(pathlength / image_size_px);
            float gap = (pathlength-(image_size_px*imagecount))/imagecount;

            float increment_dist = gap + image_size_px;
            float curdist = sprite_radius + gap;// Separate the first image by sprite_radius so that it doesn't overlap at start
            while(curdist<pathlength) {
                pm.getPosTan(curdist, center, null);
                PointF pos = new PointF(center[0], center[1]);
                mTouchCircleCenterPoints.add(pos);
                curdist += increment_dist;
            }
        }
        // One flag per target, all false, so a new letter starts with nothing covered.
        status_isPathCovered = new boolean[mTouchCircleCenterPoints.size()];
    }

    PathMeasure pm_userpath = new PathMeasure();

    /**
     * Extends the finger path to (dx, dy) and walks it in steps of two radii, testing each sample
     * only against the next target, so targets must be crossed in order; a hit pops a sprite and
     * moves on, which lets one long move cover several targets.
     */
    void processPoints(float dx, float dy) {
        working_touchpath.lineTo(dx, dy);
        pm_userpath.setPath(working_touchpath, false);
        float pathlength_user = pm_userpath.getLength();

        int interval_px = mImageDisplaySize;

        float []user_center = new float[2];
        // With no sample (a touch that has not moved) the tail restarts at the touch itself.
        float ux = dx, uy = dy;
        for(float ud=0; ud<pathlength_user; ud+=(interval_px*2)){
            // Samples start one step in; the last offset always reaches or passes the path end,
            // and PathMeasure pins it to the endpoint, so the final sample is the finger's current
            // point.
            pm_userpath.getPosTan(ud+(interval_px * 2), user_center, null);
            ux = user_center[0];
            uy = user_center[1];
            int index = mCurTouchPosition;
            if(index < mTouchCircleCenterPoints.size()) {
                if(!status_isPathCovered[index]) {
                    PointF target_p = mTouchCircleCenterPoints.get(index);
                    float distance = (float) Math.pow(ux - target_p.x, 2) + (float) Math.pow(uy - target_p.y, 2);
                    // Squared distance is compared with (2 * radius) squared, so a hit means
                    // within two radii of the center; with radius 10, any sample closer than 20
                    // pixels counts.
                    if (distance < 2 * interval_px * 2 * interval_px) {
                        mCurTouchPosition++;

                        if(activity.laSound != null) {
                            // play a sound to pop
                            activity.laSound.playSoundLetterEffectPop();
                        }
                        // Either launch new animation or use old one
                        synchronized (mParticleList) {
                            // Reuses a finished sprite when one is waiting and otherwise allocates
                            // one; either way it starts at the target center.
                            if (mRecycleList.size() > 0) {
                                LearnLetterSpriteAnimation s = mRecycleList.remove(0);
                                s.reset((int) target_p.x, (int) target_p.y);
                                mParticleList.add(s);
                            } else {
                                mParticleList.add(new LearnLetterSpriteAnimation((int) target_p.x, (int) target_p.y));
                            }
                        }
                        status_isPathCovered[index] = true;
                    }
                }
            }
        }
        // reset start to last processed position
        working_touchpath.reset();
        // Keeps the segment from the last sample to the touch as the start of the next call's
        // path.
        working_touchpath.moveTo(ux, uy);
        working_touchpath.lineTo(dx, dy);
    }

    // touch effect
    public void setLetterEffect(AppState.letterEffect letter_effect) {
        mLetterEffect = letter_effect;
        Resources res = activity.getResources();
        // The sprite sheet is decoded at five times the display size and the still image at the
        // display size.
        mImage = AppState.decodeSampledBitmapFromResource(res,
                mLetterEffect.animationspriteid, mImageDisplaySize*5, mImageDisplaySize*5);

        mImageStill = AppState.decodeSampledBitmapFromResource(res,
                mLetterEffect.stillimageid, mImageDisplaySize, mImageDisplaySize);

        bitmapHeight = mImage.getHeight();
        bitmapWidth = mImage.getWidth();
        // Frame side is the sheet width split over the horizontal frame count; for example, a 500
        // pixel wide sheet with 5 columns gives 100 pixel frames, which draw uses for source
        // rectangles.
        spriteSize = bitmapWidth / mLetterEffect.mNum_horizontal;
    }

    /**
     * Draws a still image on every target not yet reached, then steps each live sprite and draws
     * its current frame scaled into a square of side 2 * mImageDisplaySize around its center.
     */
    public void draw(Canvas canvas) {
        if(!isLetterComplete()) {
            for(int i=mCurTouchPosition; i< mTouchCircleCenterPoints.size(); i++) {
                PointF target_p = mTouchCircleCenterPoints.get(i);
                mDstTemp.set((int) target_p.x - mImageDisplaySize, (int) target_p.y - mImageDisplaySize, (int) target_p.x + mImageDisplaySize, (int) target_p.y + mImageDisplaySize);
                if(mImageStill!=null)
                    canvas.drawBitmap(mImageStill, null, mDstTemp, null);
                else Log.e(TAG, "mImageStill is null");
            }
        }
        // process all particles
        synchronized(mParticleList)
        {
            for (int i = 0; i < mParticleList.size(); i++) {
                // advance the sprite; it is recycled once its position is no longer valid
                LearnLetterSpriteAnimation s = mParticleList.get(i);
                s.move(spriteSize, bitmapWidth, bitmapHeight);
                if (s.hasValidPosition) {
                    mSrcTemp.set(s.left, s.top, s.left + spriteSize, s.top + spriteSize);
                    mDstTemp.set(s.x - mImageDisplaySize, s.y - mImageDisplaySize, s.x + mImageDisplaySize, s.y + mImageDisplaySize);
                    if(mImage != null)
                        canvas.drawBitmap(mImage, mSrcTemp, mDstTemp, null);
                } else {
                    // remove it from the live sprites and store it for recycling
                    mRecycleList.add(mParticleList.remove(i));
                    // Steps back after removing so the element that moved into slot i is not
                    // skipped.
                    i--;
                }
            }
        }
    }

    public ArrayList getParticleList() {
        return mParticleList;
    }

    public ArrayList getRecycleList() {
        return mRecycleList;
    }
    /**
     * Down starts a fresh path at the touch point, move replays the batched historical samples
     * before the current one so fast strokes lose no points, up processes the lift point, and
     * cancel leaves the state untouched.
     */
    public void onTouchEvent(MotionEvent e) {

        // handle touch and draw on path
        float dx = e.getX();
        float dy = e.getY();
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                working_touchpath.reset();
                working_touchpath.moveTo(dx, dy);
                processPoints(dx, dy);
                break;
            case MotionEvent.ACTION_MOVE: {
                int N = e.getHistorySize();
                for (int i = 0; i < N; i++) {
                    // Pointer index 0 is read here and by getX, so only the first pointer drives
                    // tracing.
                    float hist_dx = e.getHistoricalX(0, i);
                    float hist_dy = e.getHistoricalY(0, i);
                    processPoints(hist_dx, hist_dy);
                }
                processPoints(dx, dy);
                break;
            }
            case MotionEvent.ACTION_UP:
                processPoints(dx, dy);
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
    }
}
