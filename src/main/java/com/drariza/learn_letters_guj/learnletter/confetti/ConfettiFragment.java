/*
 * Hosts the confetti screen: it supplies a ConfettiView as its surface and, each time drawing
 * starts, installs a new ConfettiViewThread before the base class takes over.
 */
package com.drariza.learn_letters_guj.learnletter.confetti;

import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceViewFramework;

public class ConfettiFragment extends SurfaceFragmentFramework {

	@Override
	public SurfaceViewFramework createFrameworkView() {
		return new ConfettiView(this);
	}
	
	@Override
	public void startThread() {	
		mDrawingThread = new ConfettiViewThread(this);
		super.startThread();
	}
}
