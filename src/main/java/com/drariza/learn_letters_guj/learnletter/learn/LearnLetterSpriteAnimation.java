/*
 * Sweeps a position across an area row by row, one step at most every 40 ms, and flags when the
 * sweep has gone past the bottom.
 */
package com.drariza.learn_letters_guj.learnletter.learn;

public class LearnLetterSpriteAnimation {
	public int left, top;
	int x, y;
	public boolean hasValidPosition;
	
	// these settings must be external to this class. keeping it at 0 for now
	int width = 0, height = 0;
	int mSpriteSize = 0;
	
	long lastFrameChangeTime;
	long frameLengthMillis = 40;

	public LearnLetterSpriteAnimation(int x, int y) {
		reset(x, y);
	}

	public void reset(int x, int y) {
		this.x = x;
		this.y = y;
		this.left = 0;
		this.top = 0;
		this.hasValidPosition = true;
		lastFrameChangeTime = System.currentTimeMillis();
	}

	public synchronized void move(int speed, int w, int h) {
		// Calls that come sooner than frameLengthMillis after the last step are ignored.
		if (System.currentTimeMillis() > lastFrameChangeTime + frameLengthMillis) {
			left += speed;

			// When left reaches the width it returns to 0 and top moves down by one step. With
			// speed 10 and w 30, left goes 10, 20, 30, then 0 with top at 10. Once top reaches h,
			// hasValidPosition becomes false.
			if(left >= w) {
				left = 0;
				top += speed;
				if(top >= h) {
					hasValidPosition = false;
				}
			}
			lastFrameChangeTime = System.currentTimeMillis();
		}
	}
}
