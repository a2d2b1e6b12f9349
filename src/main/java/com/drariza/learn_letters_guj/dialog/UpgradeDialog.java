/*
 * Shows a non-cancelable, title-less upgrade prompt on a transparent window, with a redo button
 * and an upgrade button. onCreate inflates the layout, loads two asset fonts and sizes the title
 * and description text from the smaller screen dimension. It then attaches the redo and upgrade
 * listeners stored beforehand, so their setters must be called before the dialog is first created.
 */
package com.drariza.learn_letters_guj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.TextView;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.utils.ActivityHelper;

/**
 * Every constructor sets mDialogType to TYPE_COLORS.
 */
public class UpgradeDialog extends Dialog 
{
	/**
	 * Kept so onCreate can reach the assets and the screen configuration.
	 */
	private Context cxt;
	
	private int icon = 0;
	
	private AdapterView.OnItemClickListener btItemClickListener = null;
	/**
	 * Like the upgrade listener, this is read only in onCreate.
	 */
	private View.OnClickListener btRedoListener = null;	
	private View.OnClickListener btUpgradeListener = null;	
	
	public static final int TYPE_COLORS = 2;
	
	public int mDialogType;
	
	Typeface tfHeader = null;
	Typeface tfText = null;
	
	public UpgradeDialog(Context context) 
	{
		super(context);
		cxt = context;
		mDialogType = TYPE_COLORS;
	}
	
	public UpgradeDialog(Context context, int theme) 
	{
		super(context, theme);
		cxt = context;
		mDialogType = TYPE_COLORS;
	}
	
	protected UpgradeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) 
	{
		super(context, cancelable, cancelListener);
		cxt = context;
		mDialogType = TYPE_COLORS;
	}
	
	/**
	 * This must run before the typefaces are applied in onCreate, because until then both fields
	 * are null.
	 */
	private void initResources()
	{
		tfHeader = Typeface.createFromAsset(cxt.getAssets(), "endutt.otf");
		tfText = Typeface.createFromAsset(cxt.getAssets(), "skranji_regular.ttf");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature is accepted only before setContentView, so this order must stay.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_upgrade);
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		
		initResources();
		
		// Configure text views
		int width = cxt.getResources().getConfiguration().screenWidthDp;
		int height = cxt.getResources().getConfiguration().screenHeightDp;
		// The smaller dp dimension is the base for text size. For example, 360 x 640 gives scr =
		// 360, so the title gets 36 and the description 18, which setTextSize(float) applies as
		// sp.
		int scr = width > height ? height : width;
		float txtSize = 0.10f * scr;
		
		// The layout must contain txtTitle and txtUpgradeDesc, because both lookups are used
		// without a null check.
		TextView txtTitle = findViewById(R.id.txtTitle);
		txtTitle.setTextSize(txtSize);
		txtTitle.setTypeface(tfHeader);
		
		TextView txtUpgradeDesc = findViewById(R.id.txtUpgradeDesc);
		txtUpgradeDesc.setTextSize(txtSize * 0.5f);
		txtUpgradeDesc.setTypeface(tfText);
		
		setCancelable(false);		
		
		View vBtRedo = findViewById(R.id.dialogBtnRedo);
		View vBtUpgrade = findViewById(R.id.btn_upgrade);
				
		ActivityHelper.setButtonAnimateClick(vBtRedo, btRedoListener);
		ActivityHelper.setButtonAnimateClick(vBtUpgrade, btUpgradeListener);
	}

	private String message;

	private String title;
	public String getTitle() 
	{
		return title;
	}
	public void setTitle(String title) 
	{
		this.title = title;
	}
	
	public void setIcon(int resId)
	{
		icon = resId;
	}
	
	public int getIcon()
	{
		return icon;
	}
	
	public void setRedoButtonListener(android.view.View.OnClickListener listener) 
	{
		dismiss();
		btRedoListener = listener;
	}
	
	public void setUpgradeButtonListener(android.view.View.OnClickListener listener) 
	{
		dismiss();
		btUpgradeListener = listener;
	}	

	
}
