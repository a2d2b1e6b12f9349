/*
 * A single confetti piece with a random size, drift, colour, transparency and shape (square or
 * circle). Each move step shifts it by its fixed velocity and fades it by a random amount. It dies
 * once it passes the right or bottom edge or fades out, and the owner can revive it with reset.
 */
package com.drariza.learn_letters_guj.learnletter.confetti;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ConfettiParticle
{
	int size; //size as radius in case of circle and width and height otherwise
	int speedx, speedy;
	int color_red, color_green, color_blue;
	int alpha;
	int type;

	public int left, top;
	public boolean isAlive;

	public static int TYPE_RECT = 0;
	public static int TYPE_CIRCLE = 1;

	long lastFrameChangeTime;
	/**
	 * Minimum interval between position updates, so motion speed depends on time rather than on
	 * how often move is called.
	 */
	long frameLengthMillis = 60;

	public ConfettiParticle(int left, int top)
	{
		reset(left, top);
	}

	public void reset(int left, int top)
	{
		this.left = left;
		this.top = top;
		// between 150 - 249
		alpha = (int) (Math.random() * 100) + 150;
		size = (int) (Math.random() * 20) + 10; // 10 - 29
		speedx = (int) (Math.random() * 40) - 20; //-20 to +19
		speedy = (int) (Math.random() * 40) - 20; //-20 to +19
		isAlive = true;
		// Rounding a value in [0, 1) gives 0 or 1, each about half the time, matching TYPE_RECT or
		// TYPE_CIRCLE.
		type = (int) Math.round(Math.random());
		// Truncating a value below 255 gives 0 to 254 for each channel.
		color_red = (int) (Math.random() * 0xff);
		color_green = (int) (Math.random() * 0xff);
		color_blue = (int) (Math.random() * 0xff);
		lastFrameChangeTime = System.currentTimeMillis();
	}

	public synchronized void move(int speed, int w, int h)
	{
		// Calls made within 60 ms of the last step do nothing; the speed argument is not used in
		// the calculation.
		if (System.currentTimeMillis() > lastFrameChangeTime + frameLengthMillis)
		{
			left += speedx;
			top += speedy;

			// make each particle alpha go down by a random amount
			alpha -= (int) (Math.random() * 20);
			// Only the right and bottom edges end a particle; one drifting off the left or top
			// stays alive until its alpha runs out. Starting at alpha 150 and losing about 9.5 per
			// step, a particle fades in roughly 16 steps, about one second.
			if (left > w)
				isAlive = false;
			if (top > h)
				isAlive = false;
			if (alpha < 1)
				isAlive = false;
			lastFrameChangeTime = System.currentTimeMillis();
		}
	}

	void draw(Canvas canvas, Paint paint)
	{
		if (!isAlive)
			return;

		paint.setColor(Color.rgb(color_red, color_green, color_blue));
		paint.setAlpha(alpha);

		// A square is anchored at its top-left corner, while a circle is centred on (left, top)
		// with size as its radius.
		if (type == TYPE_RECT)
		{
			canvas.drawRect(left, top, left + size, top + size, paint);
		} else if (type == TYPE_CIRCLE)
		{
			canvas.drawCircle(left, top, size, paint);
		}

	}
}
