/*
 * Runs the drawing loop for a trace-letter screen. Each frame is handed to the fragment's
 * TraceLetterView, and after each frame the thread checks whether the letter is complete. Once it
 * is, drawing stops here, and the UI thread stops the thread and shows a score dialog.
 */
package com.drariza.learn_letters_guj.learnletter.trace;

import android.graphics.Canvas;

import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceThreadFramework;

public class TraceLetterViewThread extends SurfaceThreadFramework {

    public static final String TAG = "TraceLetterViewThread";

    public TraceLetterViewThread(SurfaceFragmentFramework fragment) {
        super(fragment);
    }

    @Override
    public void afterDraw() {
        super.afterDraw();
        // Completion is only acted on while the fragment has focus.
        if(mFragment.hasFocus()) {
            TraceLetterView traceLetterView = (TraceLetterView) mFragment.mView;
            if (traceLetterView != null) {
                if (traceLetterView.isLetterComplete()) {
                    // complete the thread gracefully
                    stopDrawing();
                    // Stopping the thread and showing the dialog are posted to the UI thread,
                    // because Android dialogs must be shown from it. The score is read there,
                    // after drawing has stopped.
                    mFragment.mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mFragment.stopThread();
                            // show dialog
                            float threadScore = ((TraceLetterView) mFragment.mView).getScore();
                            ((TraceLetterFragment) mFragment).threadShowDialog(threadScore);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void doDraw(Canvas canvas) {
        TraceLetterView traceLetterView = (TraceLetterView) mFragment.mView;
        if (traceLetterView != null) {
            traceLetterView.drawMode(canvas);
        }
    }
}
