/*
 * Surface view for letter tracing that owns the TraceLetter, a background and a demo hand, and
 * routes touches and drawing by the current screen mode. Each surface size change calls initMode,
 * which loads the current letter from AppState, scales its paths to the view and creates a new
 * TraceLetter, so earlier strokes are dropped. Drawing layers the background, then the mode's
 * content, then the demo hand on top.
 */
package com.drariza.learn_letters_guj.learnletter.trace;

import android.graphics.Canvas;
import android.graphics.Path;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.LetterData;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceViewFramework;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;
import com.drariza.learn_letters_guj.learnletter.LetterBackground;
import com.drariza.learn_letters_guj.learnletter.demo.DemoHand;

import java.util.ArrayList;

public class TraceLetterView extends SurfaceViewFramework {

	
	enum screenMode {
		MODE_TRACE,
		MODE_SCORE,
		MODE_NONE
	};

	int mLetterStrokeWidth;

	TraceLetterScore letterscore = null;
	
	TraceLetter lettertrace = null;

	private LetterBackground letterbg = null;
	
	DemoHand demohand = null;
	
	private LetterData mLetter = null;

	ArrayList<Path> mLetterPathList = null;

	int viewSavedWidth = 0, viewSavedHeight = 0;

	screenMode mCurrentMode = screenMode.MODE_TRACE;

	public TraceLetterView(SurfaceFragmentFramework fragment) {
		super(fragment);
	}

	/**
	 * Returns 0 until initMode has created a TraceLetter.
	 */
	public float getScore() {
		if(lettertrace != null)
			return lettertrace.getScore();
		return 0;
	}
	
	public void surfaceChanged(SurfaceHolder holder, int format, int width,  int height) 
	{
		// The letter is rebuilt for the new size before the framework handles the change.
		initMode(screenMode.MODE_TRACE,width,height);
		super.surfaceChanged(holder, format, width, height);		
	}


	/**
	 * Saves the size for btn_erase and builds a fresh TraceLetter in trace mode. The background
	 * and demo hand are created only once; the hand takes each new path list.
	 */
	void initMode(screenMode newMode, int width, int height) 
	{
		viewSavedHeight = height;
		viewSavedWidth = width;
		mCurrentMode = newMode;
		mLetterStrokeWidth = (int)mFragment.mActivity.getResources().getDimension(R.dimen.letter_stroke_width);
		
		LetterActivity activity = (LetterActivity)mFragment.mActivity;
		
		int book_number = activity.mBookNumber;
		int letter_number = activity.mLetterNumber;
		mLetter = AppState.getInstance(activity).getLetter(book_number,letter_number);
		
		mLetter.getLetterPath();
		
		// display transformed path
		mLetterPathList = mLetter.getScaledPath(width, height, 0.8f, 0, 0);
		if(letterbg == null)
			letterbg = new LetterBackground(activity, width, height);


		if(demohand == null)
		{
			demohand = new DemoHand(activity, mLetterPathList);
		}
		else
			demohand.setLetterPathList(mLetterPathList);


		switch (newMode) {
		case MODE_TRACE:
			// Color and thickness from the activity are applied again after construction, although
			// the constructor has already read both.
			lettertrace = new TraceLetter((TraceLetterFragment)mFragment, mLetterPathList);
			lettertrace.setLetterColor(((LetterActivity) mFragment.mActivity).color);
			lettertrace.setLetterThickness(((LetterActivity) mFragment.mActivity).thickness);
			break;
		default:
			break;
		}
	}
	
	public void switchToScore() 
	{
	}
	
	public void showDemoHand() {
		// demohand exists only after the first initMode, so this call must come after the first
		// surfaceChanged.
		demohand.setShowHand(true);
	}
	public void hideDemoHand() {
		if(demohand != null)
			demohand.setShowHand(false);
	}

	public boolean isLetterComplete() {
		if(lettertrace != null) {
			return lettertrace.isLetterComplete();
		}
		return false;
	}

	void setLetterColor(int index) {
		// change the guide path color
		if(mCurrentMode == screenMode.MODE_TRACE && lettertrace != null) {
			lettertrace.setLetterColor(index);
		}
	}

	void setLetterThickness(int index) {
		if(mCurrentMode == screenMode.MODE_TRACE && lettertrace != null) {
			lettertrace.setLetterThickness(index);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {

		// handle touch and draw on path
		if(!mFragment.hasFocus()) {
				return true;
			}
		switch (mCurrentMode) {
		case MODE_TRACE:
			if(lettertrace != null) {
				lettertrace.onTouchEvent(e);
				if(lettertrace.isLetterComplete()) {
					Log.d("TraceLetter", " Letter is complete");
				}
			}
			break;
		default:
			break;
		}
		return true;
	}

	/** Drawing Mode */
	void drawMode(Canvas canvas) {
		if(letterbg != null)
			letterbg.draw(canvas);// letterbg is created once in initMode and not rescaled afterwards

		switch (mCurrentMode) {
		case MODE_TRACE:
			if(lettertrace != null) {
				lettertrace.onDraw(canvas);
			}
			break;
		case MODE_SCORE:
			if(letterscore != null) {
				letterscore.onDraw(canvas);
			}
			break;
		default:
			break;
		}

		// Drawn last so the hand stays above the letter and background.
		if(demohand != null)
			demohand.draw(canvas);
	}
}
