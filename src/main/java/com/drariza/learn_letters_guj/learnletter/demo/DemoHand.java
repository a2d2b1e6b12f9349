/*
 * Animates a pointing-hand image along a letter's stroke paths to show how the letter is written.
 * Each draw call measures the current path, places the hand at the current distance along it, and
 * then advances that distance. When one path ends, the hand moves on to the next. After the last
 * path it hides itself, rewinds, and tells the LetterActivity to hide the demo hand.
 */
package com.drariza.learn_letters_guj.learnletter.demo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Rect;

import com.drariza.learn_letters_guj.AppState;
import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.learnletter.LetterActivity;

import java.util.ArrayList;

public class DemoHand {
	ArrayList<Path> mDrawPathList;
	Bitmap mImageHand;

	float handpos; 
	float pos[] = new float[2];
	int currcurve; 

	PathMeasure mPathMeasure = new PathMeasure();

	float moveSize;
	int mImageHandSize;
	boolean showHand;
	
	LetterActivity activity;
	
	public DemoHand(Activity activity, ArrayList<Path> letterPathList) {
		super();
		
		this.activity = (LetterActivity) activity;
		// The distance the hand advances per frame is half the stroke width, in pixels.
		moveSize = (int) (activity.getResources().getDimension(R.dimen.letter_stroke_width) * 0.5f);
		mImageHandSize = (int) activity.getResources().getDimension(R.dimen.letter_hand_size);
		showHand = false;
		handpos = 0f;
		currcurve = 0;
		// Decoded at twice the hand size, which matches the square it is drawn into.
		mImageHand = AppState.decodeSampledBitmapFromResource(activity.getResources(), 
				R.drawable.fingerpoint, mImageHandSize*2, mImageHandSize*2);
		
		setLetterPathList(letterPathList);
	}

	public void setLetterPathList(ArrayList<Path> letterPathList) {
		mDrawPathList = letterPathList;
	}
	
	/*
	 * draw moving hand on letter path
	 */
	public void draw(Canvas canvas) {
		if(showHand == true) {
			Path path = mDrawPathList.get(currcurve);
			// The path is re-measured on every frame because currcurve may have changed since the
			// previous one.
			mPathMeasure.setPath(path, false);
			float length = mPathMeasure.getLength();
			mPathMeasure.getPosTan(handpos, pos, null);
			// The minus and plus mImageHandSize cancel, so the image's top-left sits on the path
			// point and spans 2*size. With pos (100, 200) and size 40 the box is (100, 200, 180,
			// 280).
			Rect r = new Rect((int) pos[0] - mImageHandSize + mImageHandSize, (int) pos[1], 
					          (int) pos[0] + mImageHandSize + mImageHandSize, (int) pos[1] + mImageHandSize + mImageHandSize);
			canvas.drawBitmap(mImageHand, null, r, null);
			handpos += moveSize;
			
			// Past the end of the path, the hand moves to the next path from distance 0. After the
			// last path, it turns off, returns to the first path and calls activity.hideDemoHand.
			if (handpos > length) {
				currcurve++;
				if (currcurve >= mDrawPathList.size()) {
					showHand = false;
					currcurve = 0;
					activity.hideDemoHand();
				}
				handpos = 0;
			}
		}
	}

	/**
	 * Showing or hiding always rewinds to the start of the first path.
	 */
	public void setShowHand(boolean showHand) {
		this.showHand = showHand;
		currcurve = 0;
		handpos = 0f;
	}


}
