/*
 * Hosts the letter-learning screen with a LearnLetterView surface and a LearnLetterViewThread, and
 * forwards effect changes to that view.
 */
package com.drariza.learn_letters_guj.learnletter.learn;

import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceViewFramework;

public class LearnLetterFragment extends SurfaceFragmentFramework {

	@Override
	public SurfaceViewFramework createFrameworkView() {
		return new LearnLetterView(this);
	}
	
	public void changeEffect(int i) {
		setLetterEffect(i);
	}
	
	public void setLetterEffect(int i) {
		// Effect changes are passed to the view only once a drawing thread exists; before that
		// they are ignored.
		if(mDrawingThread != null) {
			((LearnLetterView) mView).setLetterEffect(i);
		}
	}

	@Override
	public void startThread() {
		mDrawingThread = new LearnLetterViewThread(this);
		super.startThread();
	}
}
