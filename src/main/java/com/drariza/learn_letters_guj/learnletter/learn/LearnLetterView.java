/*
 * The drawing surface for learning one letter. Each surfaceChanged rebuilds the letter's scaled
 * stroke paths for the new size. It also rebuilds the background, stroke, decoration and demo
 * hand, all of which share one path list. The render thread calls drawMode, which paints these
 * layers back to front. Touches go to the decoration, and isLetterComplete reports its progress.
 */
package com.drariza.learn_letters_guj.learnletter.learn;

import android.graphics.Canvas;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.LetterData;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceViewFramework;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;
import com.drariza.learn_letters_guj.learnletter.LetterBackground;
import com.drariza.learn_letters_guj.learnletter.LetterStroke;
import com.drariza.learn_letters_guj.learnletter.demo.DemoHand;

import java.util.ArrayList;

public class LearnLetterView extends SurfaceViewFramework {
	
	int mLetterStrokeWidth;

	DemoHand demohand = null;
	LetterStroke letterstroke = null;
	LetterDecoration letterdecor = null;
	private LetterBackground letterbg = null;

	private LetterData mLetter = null;
	ArrayList<Path> mLetterPathList = null;

	int viewSavedWidth = 0, viewSavedHeight = 0;
	
	public LearnLetterView(SurfaceFragmentFramework fragment) {
		super(fragment);
	}

	public void reset() {
		if(letterdecor != null) {
			letterdecor.reset();
		}
	}

	/**
	 * Before the first init there is no decoration, so the letter counts as not complete.
	 */
	public boolean isLetterComplete() {
		if(letterdecor == null)
			return false;
		return letterdecor.isLetterComplete();
	}
	
	public void showDemoHand() {
		LetterActivity activity = (LetterActivity) mFragment.mActivity;
		LetterData letter = AppState.getInstance(activity).getLetter(activity.mBookNumber, activity.mLetterNumber);
		// The letter's pronunciation is played at the same moment the hand starts moving.
		activity.laSound.playSoundLetterPronounce(letter.letter_sound, 0L);
		demohand.setShowHand(true);
	}
	
	public void hideDemoHand() {
		demohand.setShowHand(false);
	}

	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		// Everything is rebuilt on each size change before the base class handles the surface, so
		// any tracing progress in the old decoration is lost.
		init(width, height);
		super.surfaceChanged(holder, format, width, height);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches are still consumed when the fragment lacks focus, so nothing underneath receives
		// them.
		if(mFragment.hasFocus() == false) {
			return true;
		}
		
		if (letterdecor != null) {
			letterdecor.onTouchEvent(event);
		}
		
		return true;
	}
	
	/**
	 * Layers are painted from the bottom up: background, letter stroke, user decoration, then the
	 * demo hand on top. Any layer that is still null is skipped.
	 */
	void drawMode(Canvas canvas) {
		if (letterbg != null)
			letterbg.draw(canvas);
		if (letterstroke != null)
			letterstroke.draw(canvas);
		if (letterdecor != null) {
			letterdecor.draw(canvas);
		}
		if (demohand != null) {
			demohand.draw(canvas);
		}
	}
	
	public void init(int viewWidth, int viewHeight) {
		viewSavedHeight = viewHeight;
		viewSavedWidth = viewWidth;
		mLetterStrokeWidth = (int) mFragment.mActivity.getResources().getDimension(R.dimen.letter_stroke_width);
		int book = ((LetterActivity)mFragment.mActivity).mBookNumber;
		int number = ((LetterActivity)mFragment.mActivity).mLetterNumber;
		mLetter = AppState.getInstance(mFragment.mActivity).getLetter(book, number);
		// The return value is ignored; getScaledPath on the next line supplies the path list used
		// here.
		mLetter.getLetterPath();
		// The paths are scaled to 0.8 of the view with zero offsets, and the same list is handed
		// to the stroke, the decoration and the hand.
		mLetterPathList = mLetter.getScaledPath(viewWidth, viewHeight, 0.8f, 0, 0);
		LetterActivity.ButtonVisibility.showEffectButton(mFragment.mActivity, true);
		
		letterbg = new LetterBackground(mFragment.mActivity, viewWidth, viewHeight);
		letterdecor = new LetterDecoration((LetterActivity) mFragment.mActivity);
		// The letter outline is drawn at twice the stroke width given in the dimension resource.
		letterstroke = new LetterStroke(mLetterStrokeWidth*2, (LetterActivity) mFragment.mActivity, 
				viewWidth, viewHeight);
		letterstroke.setLetterPathList(mLetterPathList);
		letterdecor.setLetterPathList(mLetterPathList);
		demohand = new DemoHand(mFragment.mActivity, mLetterPathList);
		
		setLetterEffect(((LetterActivity)mFragment.mActivity).effect);
	}
	
	void setLetterEffect(int i) {
		// The effect object is looked up from the activity's current effect field; i is only
		// passed on to the activity.
		AppState.letterEffect e = AppState.getInstance(mFragment.mActivity).getLetterEffect(((LetterActivity)mFragment.mActivity).effect);
		if(letterdecor != null ) {
			letterdecor.setLetterEffect(e);
		}
		((LetterActivity)mFragment.mActivity).setLetterEffect(i, e);
	}
}
