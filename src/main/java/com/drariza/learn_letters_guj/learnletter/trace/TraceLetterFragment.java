/*
 * Hosts the tracing surface: creates TraceLetterView, rebuilds the trace on erase or a thickness
 * change using the view's saved size, starts a fresh TraceLetterViewThread on reset, and turns a
 * finished trace's percentage into a star count that is saved and shown.
 */
package com.drariza.learn_letters_guj.learnletter.trace;

import android.util.Log;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.LetterData;
import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceViewFramework;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

/**
 * Fragment hosting the letter tracing surface.
 */
public class TraceLetterFragment extends SurfaceFragmentFramework {
	

	public TraceLetterFragment() {
		super();
	}

	@Override
	public SurfaceViewFramework createFrameworkView() {
		return new TraceLetterView(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The trace is rebuilt before the new drawing thread is created and started.
	 */
	public void reset() {
		btn_erase();
		if(mDrawingThread != null) {
			Log.d("TraceLetter", "Drawing Thread is not null");
		}
		startThread();
	}

	/**
	 * Erasing builds a new TraceLetter, whose constructor reads the thickness from the activity,
	 * so the stroke is set up from scratch.
	 */
	public void setLetterThickness(int thickness) {
		((TraceLetterView)mView).setLetterThickness(thickness);
		btn_erase();
	}

	public void setLetterColor(int color) {
		((TraceLetterView)mView).setLetterColor(color);
	}

	public void btn_erase() {
		((TraceLetterView) mView).initMode(TraceLetterView.screenMode.MODE_TRACE, ((TraceLetterView) mView).viewSavedWidth, ((TraceLetterView) mView).viewSavedHeight);
	}
	@Override
	public void startThread() {
		// Assigned before the framework's startThread runs, so that call sees this thread.
		mDrawingThread = new TraceLetterViewThread(this);
		super.startThread();
	}

	/**
	 * Thresholds are checked in rising order, each overwriting the last: 0.65 gives 2 stars, and
	 * anything under 0.3 gives 0.
	 */
	public void threadShowDialog(float percent) {
		int star = 0;
		if(percent >= 0.3f) star = 1;
		if(percent >= 0.6f) star = 2;
		if(percent >= 0.9f) star = 3;
		LetterActivity activity = (LetterActivity)mActivity;
		LetterData letter = AppState.getInstance(activity).getLetter(activity.mBookNumber, activity.mLetterNumber);
		letter.dbdata.starcount = star;
		// save to db
		AppState.getInstance(activity).saveLetter(letter);
		((LetterActivity)mActivity).createCompleteDialogAndShow(star);
	}

}
