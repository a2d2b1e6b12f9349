/*
 * Render thread for the confetti screen. When init receives the view size, it builds the letter
 * background and a particle manager sized to the view. Each frame, doDraw paints the background
 * and then the confetti on top of it.
 */
package com.drariza.learn_letters_guj.learnletter.confetti;

import android.graphics.Canvas;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceThreadFramework;
import com.drariza.learn_letters_guj.learnletter.LetterBackground;

class ConfettiViewThread extends SurfaceThreadFramework {

	public static final String TAG = "ConfettiViewThread";

	@SuppressWarnings("unused")
	int mLetterStrokeWidth;

	private ConfettiManager cm;
	
	LetterBackground lbg;
	
	public ConfettiViewThread(SurfaceFragmentFramework fragment) {
		super(fragment);
		// Read from resources in the constructor, but not used in any of the drawing done here.
		mLetterStrokeWidth = (int) mFragment.mActivity.getResources().getDimension(R.dimen.letter_stroke_width);

	}

	@Override
	public void doDraw(Canvas canvas) {
		// The background is painted first so the confetti lands on top of it; lbg and cm are null
		// until init has run.
		lbg.draw(canvas);
		cm.draw(canvas);
	}
	
	@Override
	public void init(int viewWidth, int viewHeight) {
		lbg = new LetterBackground(mFragment.mActivity, viewWidth, viewHeight);
		cm = new ConfettiManager(mFragment.mActivity, viewWidth, viewHeight);
		cm.createConfettiParticles();
		// The scene objects are created before the base init, so they already exist by the time
		// any frame is drawn.
		super.init(viewWidth, viewHeight);
	}

}
