/*
 * Render thread for the letter-learning screen. It delegates painting to the view's drawMode.
 * After each frame it checks whether the letter is complete. When it is, it stops drawing and asks
 * the UI thread to stop the thread and show the trace screen.
 */
package com.drariza.learn_letters_guj.learnletter.learn;

import android.graphics.Canvas;

import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceThreadFramework;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

class LearnLetterViewThread extends SurfaceThreadFramework {
	public static final String TAG = "LearnLetterViewThread";

	public LearnLetterViewThread(SurfaceFragmentFramework fragment) {
		super(fragment);
	}

	@Override
	public void afterDraw() {
		super.afterDraw();
		
		// Completion is not checked while the fragment lacks focus.
		if (mFragment.hasFocus() == false) {
			return;
		}
		
		LearnLetterView llv = (LearnLetterView) mFragment.mView;
		if (llv != null) {
			if (llv.isLetterComplete() == true) {
				// Drawing stops here, on this thread, at once. Stopping the thread and switching
				// screens are posted to the UI thread through runOnUiThread.
				stopDrawing();
				mFragment.mActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mFragment.stopThread();
						((LetterActivity)mFragment.mActivity).showLearnToTrace();
					}
				});
			}
		}
	}

	@Override
	protected void doDraw(Canvas canvas) {
		// The view may be null, in which case the frame is left unpainted.
		LearnLetterView llv = (LearnLetterView) mFragment.mView;
		if (llv != null) {
			llv.drawMode(canvas);
		}

	}
}
