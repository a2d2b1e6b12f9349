/*
 * Tracks a finger tracing a letter and scores the attempt. reset samples the letter paths into
 * check points mCircleRadius apart and must run before touch moves, completion checks, drawing or
 * scoring, which read those points. processPoints samples the finger path every two radii and
 * marks each unmarked check point lying within two radii, counting it in touchedCount. Finished
 * strokes are kept for getUserTouchPath and getScore.
 */
package com.drariza.learn_letters_guj.learnletter;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.view.MotionEvent;

import java.util.ArrayList;

public class LetterTouch {

    /**
     * Sampling step for letter check points; doubled, it is also the finger sampling step and the
     * hit distance.
     */
    float mCircleRadius = 0;

    ArrayList<Path> mLetterPathArray = null;
    ArrayList<PointF> letterCirclePoints = null;

    boolean status_isLetterComplete = false;
    /**
     * One flag per entry of letterCirclePoints, at the same index; true once a finger sample has
     * come near that point.
     */
    boolean[] status_isPathCovered = null ;

    ArrayList<Path> full_touchpath = new ArrayList<>() ;

    float remaining_distance = 0;
    Path working_touchpath = new Path();
    int touchedCount = 0;
    PathMeasure pm_userpath = new PathMeasure();

    PathMeasure temp_pmtracepath = new PathMeasure();
    float[] pos = new float[2];
    ArrayList<Path> fullpath_pieces = new ArrayList<>();
    ArrayList<Path> letterpath_pieces = new ArrayList<>();

    Path full_touchpath_current = new Path();

    PathMeasure pm_fullpath = new PathMeasure();

    public LetterTouch (float cr, ArrayList<Path> alp) {
        this.mCircleRadius = cr;
        mLetterPathArray = alp;
    }

    /**
     * Samples each path from its start every mCircleRadius, start included: length 25 with radius
     * 10 gives points at 0, 10 and 20. Only each path's first contour is measured.
     */
    public ArrayList<PointF> getCirclePositions (ArrayList<Path> pathList) {
        float[] pos = new float[]{2,2};
        ArrayList<PointF> arr = new ArrayList<>();

        for (Path p: pathList) {
            temp_pmtracepath.setPath(p, false);
            float l = temp_pmtracepath.getLength();
            float distance = 0;
            while (distance < l) {
                temp_pmtracepath.getPosTan(distance, pos, null);
                distance += (mCircleRadius);
                arr.add(new PointF(pos[0], pos[1]));
            }
        }

        return arr;
    }

    public ArrayList<PointF> getCirclePositionsForOnePath (Path p) {
        ArrayList<PointF> arr = new ArrayList<>();

        float distance = 0;
        temp_pmtracepath.setPath(p, false);
        float l = temp_pmtracepath.getLength();

        while (distance < l) {
            temp_pmtracepath.getPosTan(distance, pos, null);
            distance += (mCircleRadius);
            arr.add(new PointF(pos[0], pos[1]));
        }

        return arr;
    }

    /**
     * Rebuilds check points from the letter paths and allocates fresh all-false flags;
     * touchedCount and the stored strokes are left as they are.
     */
    public void reset () {
        status_isLetterComplete = false;
        letterCirclePoints = getCirclePositions(mLetterPathArray);
        status_isPathCovered = new boolean[letterCirclePoints.size()];
    }

    public Path getUserTouchPath () {
        Path user_finished_path = new Path();

        for (Path p: full_touchpath) {
            user_finished_path.addPath(p);
        }

        user_finished_path.addPath(full_touchpath_current);

        return user_finished_path;
    }

    public void handleTouchEvent (MotionEvent event) {
        float mX = event.getX();
        float mY = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                remaining_distance = 0;
                working_touchpath.reset();
                working_touchpath.moveTo(mX, mY);

                full_touchpath_current.moveTo(mX, mY);

                break;

            case MotionEvent.ACTION_MOVE:
                int numPoints = event.getHistorySize();
                // Batched samples since the last event are processed oldest first, for pointer
                // index 0, before the current position, so fast moves skip no points.
                for (int i = 0; i < numPoints; i++) {
                    // draw line between last point and this point
                    processPoints(event.getHistoricalX(0, i), event.getHistoricalY(0, i), false);

                    full_touchpath_current.lineTo(event.getHistoricalX(0, i), event.getHistoricalY(0, i));
                }

                full_touchpath_current.lineTo(mX, mY);
                processPoints(mX, mY, false);

                break;

            case MotionEvent.ACTION_UP:
                // complete the line.
                full_touchpath_current.lineTo(mX, mY);
                full_touchpath.add(full_touchpath_current);
                full_touchpath_current = new Path();

                // isLast forces a sampling pass even when the last segment is shorter than two
                // radii, so the stroke's end is still checked.
                processPoints(mX, mY, true);
                break;
        }
    }

    public boolean isLetterComplete () {
        // Each check point is counted once, since processPoints skips marked flags, so this is
        // true once all have been marked.
        if (touchedCount >= letterCirclePoints.size())
            return true;
        else
            return false;
    }

    public void drawTempObjects (Canvas canvasDraw) {
        Paint paint1 = new Paint();
        paint1.setStrokeWidth(2);
        paint1.setColor(Color.RED);
        paint1.setStyle(Paint.Style.STROKE);

        Paint paint2 = new Paint();
        paint2.setStrokeWidth(2);
        paint2.setColor(Color.BLUE);
        paint2.setStyle(Paint.Style.FILL);

        for (int i=0; i<letterCirclePoints.size(); i++) {
            PointF p = letterCirclePoints.get(i);
            if (status_isPathCovered[i] == true) {
                canvasDraw.drawCircle(p.x, p.y, mCircleRadius, paint2);
            } else {
                canvasDraw.drawCircle(p.x, p.y, mCircleRadius, paint1);
            }
        }
    }

    public void processPoints (float x, float y, boolean isLast)
    {
        working_touchpath.lineTo(x, y);
        pm_userpath.setPath(working_touchpath, false);

        float new_distance = remaining_distance;
        float l = pm_userpath.getLength();

        if (!isLast && l < (mCircleRadius*2))
            return;

        float[] pos = new float[2];
        float lastx = 0;
        float lasty = 0;
        while (new_distance < l)
        {
            // Samples lie two radii apart, the first two radii in; PathMeasure clamps distances
            // past the end to the end point. Radius 10, length 45: samples at 20, 40 and 45.
            pm_userpath.getPosTan(new_distance+2*mCircleRadius, pos, null);
            new_distance += (2*mCircleRadius);
            lastx = pos[0];
            lasty = pos[1];

            for (int i=0; i<letterCirclePoints.size(); i++)
            {
                if (status_isPathCovered[i] == false)
                {
                    PointF p = letterCirclePoints.get(i);

                    // Compares squared distances to avoid a square root: a hit is closer than
                    // twice the radius, under 20 pixels for radius 10.
                    if ((float) Math.pow(lastx - p.x, 2) + (float) Math.pow(lasty - p.y, 2) < (2 * mCircleRadius * 2 * mCircleRadius))
                    {
                        touchedCount++;
                        status_isPathCovered[i] = true;
                    }
                }
            }

        }

        // Restart from the last sample so the next call measures only new movement.
        working_touchpath.reset();
        working_touchpath.moveTo(lastx, lasty);
        working_touchpath.lineTo(x, y);
    }

    //This is between 0 to 1
    public float getScore() {
        // Samples all strokes, the current one included, every radius. Each sample adds a match
        // per check point within two radii; samples near none and unreached check points each add
        // a miss. Ten samples near two points each, one stray sample and three unreached points
        // give 20 / 24 ≈ 0.83.
        ArrayList<Path> fullpath = new ArrayList<Path>();
        fullpath.addAll(full_touchpath);
        fullpath.add(full_touchpath_current);

        ArrayList<PointF> usercircles = getCirclePositions(fullpath);
        int numNotMatched = 0;
        int numMatched = 0;

        boolean[] covered = new boolean[letterCirclePoints.size()];

        for (int i=0; i<usercircles.size(); i++) {
            PointF userp = usercircles.get(i);
            boolean hasAnyCenterFallinBetweenLetterDrawing = false;

            for (int j=0; j<letterCirclePoints.size(); j++) {
                PointF tracep = letterCirclePoints.get(j);

                if ((float) Math.pow(userp.x - tracep.x, 2) + (float) Math.pow(userp.y - tracep.y, 2) < (2 * mCircleRadius * 2 * mCircleRadius))
                {
                    numMatched++;
                    hasAnyCenterFallinBetweenLetterDrawing = true;
                    covered[j] = true;
                }
            }

            if (!hasAnyCenterFallinBetweenLetterDrawing)
                numNotMatched++;
        }

        for (int i=0; i<letterCirclePoints.size(); i++)
            if (!covered[i])
                numNotMatched++;

        // No matches yields zero, which also avoids dividing zero by zero when nothing was drawn.
        if (numMatched == 0)
            return 0;

        return (float)numMatched / (numNotMatched+numMatched);
    }
}
