/*
 * Keeps paints, bar geometry and frame counters for the score display of a trace.
 * getCorrectPercent derives the correct share from the two animation lengths, and updateColors
 * brightens the red and green paints as frames pass and advances the animation stage. reset
 * rewinds the show-start counters.
 */
package com.drariza.learn_letters_guj.learnletter.trace;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class TraceLetterScore 
{	
	private final TraceLetterFragment mFragment = null;
	
	public TraceLetter mLetterTraceObj;
	
	int animationstage = 0;
	
	int frame = 0;
	
	boolean[] correctPathAnimate;
	
	Paint ptscore, ptbar_correct, ptbar_wrong, ptbar_gray, ptstar, ptborder; 
	Paint ptgreen, ptred, ptdim;
	
	Paint ptbar_correct1, ptbar_correct2, ptbar_correct3, ptbar_correct4, ptbar_correct5;

	int mHeight, mWidth;
	Bitmap bmStarActive, bmStarDim;
	TraceLetterViewThread tl;

	float correctpercent, star1_pos, star2_pos, star3_pos;
	float greenwidth, redwidth;
	float barleft, bartop, barwidth, barheight;
	
	int correct_show_start, wrong_show_start;
	int correctanimation_length, wronganimation_length, correctanimation_startframe, wronganimation_startframe;
	
	private int greenalpha = 255, redalpha = 255;
	
	float current_correctpercent, current_wrongpercent;
	
	RectF dst1, dst2, dst3;
	
	/**
	 * Also caches the ratio in correctpercent; for example, lengths 30 and 10 give 0.75, and both
	 * zero gives NaN.
	 */
	public float getCorrectPercent() {
		return correctpercent = (float) correctanimation_length / (correctanimation_length + wronganimation_length);
	}

	public TraceLetterScore(TraceLetterFragment mFragment, TraceLetter traceletter, int mw, int mh)
	{
	}
	
	public void updateCorrectPathAnimation(int min, int max){
	}
	
	
	public void updateWrongPathAnimation(int min, int max){
	}
	
	public void updateColors(int total, int animationstart){
		// Integer division happens first: with total 40, 130/40 is 3, so 20 frames after
		// animationstart gives 120 + 60 = 180. total must be non-zero, and ptred and ptgreen must
		// already be set.
		int alpha_color = 120 + ((130/total )* (frame-animationstart));
		ptred.setColor(Color.rgb(alpha_color, 0, 0));
		ptgreen.setColor(Color.rgb(0, alpha_color, 0));
		// The stage advances on every call once more than 40 frames have passed since
		// animationstart.
		if(frame-animationstart >40)
		animationstage++;
	}
	

	public void reset(){
		correct_show_start = wrong_show_start =  0;
	}

	public void onDraw(Canvas canvas) {
				
	}
}
