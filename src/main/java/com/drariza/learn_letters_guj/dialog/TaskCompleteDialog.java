/*
 * Shows a non-cancelable dialog between tasks, with three star images and redo, home and next
 * buttons. The star count comes from the constructor, and the button listeners must be set before
 * the dialog is first created. onCreate inflates the layout, attaches each stored listener through
 * ActivityHelper and draws the stars from mStarCount.
 */
package com.drariza.learn_letters_guj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.utils.ActivityHelper;

public class TaskCompleteDialog extends Dialog
{	
	private int icon = 0;	
	
	/**
	 * Like the other two listeners, this is read only in onCreate, so a listener set after the
	 * dialog has been created is never attached to its button.
	 */
	private View.OnClickListener btRedoListener = null;	
	private View.OnClickListener btHomeListener = null;	
	private View.OnClickListener btNextListener = null;
	
	/**
	 * The single-argument constructor leaves this at 0, so all three stars show as inactive.
	 */
	int mStarCount = 0;

	public TaskCompleteDialog(Context context) 
	{
		super(context);
	}
	
	public TaskCompleteDialog(Context context, int stars) 
	{
		super(context);
		mStarCount = stars;
	}
	
	protected TaskCompleteDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) 
	{
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dialog_between_tasks);
		// ColorDrawable(0) is fully transparent, so only the layout's own views are visible, not
		// the default dialog frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// The back key and outside touches do not close the dialog; the user leaves only through
		// one of the buttons.
		setCancelable(false);
		
		View vBtRedo = findViewById(R.id.dialogBtnRedo);
		View vBtUp = findViewById(R.id.dialogBtnUp);
		View vBtNext = findViewById(R.id.dialogBtnNext);
		
		ActivityHelper.setButtonAnimateClick(vBtRedo, btRedoListener);
		ActivityHelper.setButtonAnimateClick(vBtUp, btHomeListener);
		ActivityHelper.setButtonAnimateClick(vBtNext, btNextListener);
		
		setStars(mStarCount);
	}

	private String title;
	public String getTitle() 
	{
		return title;
	}
	public void setTitle(String title) 
	{
		this.title = title;
	}
	
	private String message;
	public String getMessage() 
	{
		return message;
	}
	public void setMessage(String message) 
	{
		this.message = message;
	}
	
	private String btNoText;
	
	public void setIcon(int resId)
	{
		icon = resId;
	}
	
	public int getIcon()
	{
		return icon;
	}
	
	private String btYesText;
	
	public void setRedoButtonListener(android.view.View.OnClickListener listener) 
	{
		dismiss();
		btRedoListener = listener;
	}
	
	public void setHomeButtonListener(android.view.View.OnClickListener listener) 
	{
		dismiss();
		btHomeListener = listener;
	}
	
	public void setNextButtonListener(android.view.View.OnClickListener listener) 
	{
		dismiss();
		btNextListener = listener;
	}
	
	/**
	 * Star n is active when stars >= n. For example, 2 gives active, active, inactive; 0 or less
	 * makes all three inactive, and 3 or more makes all three active. The count is not saved to
	 * mStarCount. A star whose view is not found, as may happen before onCreate has set the
	 * layout, is skipped.
	 */
	public void setStars(int stars)
	{
		ImageView star1 = findViewById(R.id.dialogStar01);
		ImageView star2 = findViewById(R.id.dialogStar02);
		ImageView star3 = findViewById(R.id.dialogStar03);
		
		if ( star1 != null )
		{
			if ( stars >= 1 )
			{
				star1.setImageResource(R.drawable.star_active);
			}
			else
			{
				star1.setImageResource(R.drawable.star_inactive);
			}
		}
		
		if ( star2 != null )
		{
			if ( stars >= 2 )
			{
				star2.setImageResource(R.drawable.star_active);
			}
			else
			{
				star2.setImageResource(R.drawable.star_inactive);
			}
		}
		
		if ( star3 != null )
		{
			if ( stars >= 3 )
			{
				star3.setImageResource(R.drawable.star_active);
			}
			else
			{
				star3.setImageResource(R.drawable.star_inactive);
			}
		}
		
	}	
	
}
