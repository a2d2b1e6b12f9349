/*
 * Keeps a fixed pool of confetti particles and animates it frame by frame. createConfettiParticles
 * fills the pool once. draw then moves and paints every particle under a lock on the list. A dead
 * particle is reset in place rather than removed, so the pool never shrinks.
 */
package com.drariza.learn_letters_guj.learnletter.confetti;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;

public class ConfettiManager {
	int mWidth, mHeight;
	Paint mPaint = new Paint();
	private ArrayList<ConfettiParticle> mParticleList = new ArrayList<ConfettiParticle>();
	private ArrayList<ConfettiParticle> mRecycleList = new ArrayList<ConfettiParticle>();
	@SuppressWarnings("unused")
	private Activity activity;

	ConfettiManager(Activity activity, int width, int height) {
		this.activity = activity;
		mWidth = width;
		mHeight = height;
		mPaint.setColor(Color.BLUE);
	}

	// make sure they are created with a different start position
	public void createConfettiParticles() {

		// Creates exactly 100 particles, placed uniformly in [0, width) by [0, height) of the size
		// given to the constructor; calling this twice doubles the pool.
		for (int i = 0; i < 100; i++) {
			ConfettiParticle cp = new ConfettiParticle((int) (Math.random() * mWidth),
					(int) (Math.random() * mHeight));
			mParticleList.add(cp);
		}
	}

	public void draw(Canvas canvas) {
		synchronized (mParticleList) {
			// Particles are bounded by the current canvas size, but a reset places them within the
			// width and height given at construction.
			int w = canvas.getWidth();
			int h = canvas.getHeight();

			for (int i = 0; i < mParticleList.size(); i++) {
				ConfettiParticle particle = mParticleList.get(i);
				particle.move(10, w, h);
				if (particle.isAlive) {
					particle.draw(canvas, mPaint);
				} else {
					// this will ensure the number of particles remains the same
					mParticleList.get(i).reset((int) (Math.random() * mWidth), (int) (Math.random() * mHeight));
				}
			}
		}
	}

	/**
	 * Returns the live list itself, so a caller that walks it should lock on it the way draw does.
	 */
	public ArrayList getParticleList() {
		return mParticleList;
	}

	public ArrayList getRecycleList() {
		return mRecycleList;
	}
}
