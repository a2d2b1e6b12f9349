/*
 * A confetti surface view that adds nothing to SurfaceViewFramework; the drawing for this screen
 * comes from the fragment's thread.
 */
package com.drariza.learn_letters_guj.learnletter.confetti;

import com.drariza.learn_letters_guj.framework.SurfaceFragmentFramework;
import com.drariza.learn_letters_guj.framework.SurfaceViewFramework;

public class ConfettiView extends SurfaceViewFramework {

	public ConfettiView(SurfaceFragmentFramework fragment) {
		super(fragment);
	}
	
}
