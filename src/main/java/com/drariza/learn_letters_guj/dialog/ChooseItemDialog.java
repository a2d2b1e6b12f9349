/*
 * Dialog that shows a grid of picture options chosen by a type code: three effects, six colours or
 * three line thicknesses, plus a redo button. The adapter chooses its drawable array from the
 * type. onCreate builds it from mDialogType and connects the stored item and redo listeners, so
 * those must be set before the first show. setDialogType swaps the adapter on a dialog that is
 * already built, and the grid keeps its click listener. A tap reports only the position within the
 * current array.
 */
package com.drariza.learn_letters_guj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.utils.ActivityHelper;

public class ChooseItemDialog extends Dialog {
	
	public static final int TYPE_EFFECT = 1;
	public static final int TYPE_COLORS = 2;
	public static final int TYPE_THICKNESS = 3;
	
	public int mDialogType;
	
	
	/**
	 * Holds all three drawable arrays and exposes one of them, picked when the adapter is
	 * constructed.
	 */
	class ItemAdapter extends BaseAdapter{
		    
		/**
		 * Each count must equal the length of its array, because getView indexes the chosen array
		 * by position.
		 */
		int numitemsEffects=3;
		
		int[] mImageEffects={
				
				R.drawable.opt_effect_bomb, 
				R.drawable.opt_effect_bubble, 
				R.drawable.opt_effect_blueballon,
				
				};
			

		int numitemsColors=6;
		
		int[] mImageColors={
				R.drawable.opt_color1,
				R.drawable.opt_color2,
				R.drawable.opt_color3,
				R.drawable.opt_color4,
				R.drawable.opt_color5,
				R.drawable.opt_color6,
				
		};
		
		int numitemsThickness=3;

		int[] mImageThickness={
				R.drawable.opt_thick1,
				R.drawable.opt_thick2,
				R.drawable.opt_thick3
				
		};

		
		int numitems;
		Context cxt; 
		int[] mItems=null;	
		int mDialogType;
		
	    public ItemAdapter(Context c, int dialogType) {
	        cxt = c;
	        mDialogType=dialogType;
	        
	        // Effects are the default, so a type other than TYPE_COLORS or TYPE_THICKNESS shows
	        // the three effects. For example, TYPE_COLORS (2) leaves six items from mImageColors.
	        numitems=numitemsEffects;
	        mItems=mImageEffects;	        
	        if (mDialogType==TYPE_COLORS){
	        	numitems=numitemsColors;
	        	mItems=mImageColors;
	        }
	        if (mDialogType==TYPE_THICKNESS){
	        	numitems=numitemsThickness;
	        	mItems=mImageThickness;
	        }
	        
	    }

	    public int getCount() {
	        return numitems;
	    }

	    public Object getItem(int position) {
	        return null;
	    }

	    public long getItemId(int position) {
	        return 0;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        ImageView imageView;
	        int wDp;
	        int hDp;
	        
	        // Only a newly created cell is sized. A recycled one keeps its square size and only
	        // changes its image.
	        if (convertView == null) { 
	            imageView = new ImageView(cxt);	            
	            wDp= cxt.getResources().getDimensionPixelSize(R.dimen.dialogue_item_size);
	            hDp= cxt.getResources().getDimensionPixelSize(R.dimen.dialogue_item_size);	            
	            imageView.setLayoutParams(new GridView.LayoutParams(wDp, hDp));
	        } else { 
	            imageView = (ImageView) convertView;
	        }

	        imageView.setImageResource(mItems[position]);
	        return imageView;
	    }
	    
	    
	}
	
	
	private Context cxt;
	private String title;
	private String message;
	private int icon = 0;
	private AdapterView.OnItemClickListener  btItemClickListener=null;
	private View.OnClickListener btRedoListener=null;
	private View.OnClickListener btHomeListener=null;
	private View.OnClickListener btNextListener=null;

	public ChooseItemDialog(Context context, int dialogType) {
		super(context);
		cxt=context;
		mDialogType=dialogType;
	}

	public ChooseItemDialog(Context context, int theme, int dialogType) {
		super(context, theme);
		cxt=context;
		mDialogType=dialogType;
	}

	protected ChooseItemDialog(Context context, boolean cancelable, OnCancelListener cancelListener, int dialogType) {
		super(context, cancelable, cancelListener);
		cxt=context;
		mDialogType=dialogType;
	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView; the window rejects a feature request once content is
        // set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_item);
        
        //surface attributes
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps do nothing, so the caller's listeners are responsible for closing
        // the dialog.
        setCancelable(false);
                 
        GridView gridview = findViewById(R.id.gridview);
        gridview.setAdapter(new ItemAdapter(cxt, mDialogType));
		// The listener is read here, once. Changing it later does not update the grid.
		gridview.setOnItemClickListener(btItemClickListener);
		
		View mbtRedo=findViewById(R.id.dialogBtnRedo);
		ActivityHelper.setButtonAnimateClick(mbtRedo, btRedoListener);
	}
	
	/**
	 * Needs onCreate to have run, since findViewById returns views only after setContentView. A
	 * new adapter is built for the new type, while the grid's click listener stays attached.
	 */
	public void setDialogType(int dialogType) {
		
		GridView gridview = findViewById(R.id.gridview);
		mDialogType=dialogType;
        gridview.setAdapter(new ItemAdapter(cxt, mDialogType));
		
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	public void setIcon(int icon) {
		this.icon = icon;
	}
	
	public int getIcon() {
		return icon;
	}
	
	
	/**
	 * Dismisses the dialog if it is showing and then stores the listener. It takes effect the next
	 * time onCreate wires the grid.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener  btItemClickListener) {
		this.dismiss();		
		this.btItemClickListener = btItemClickListener;		
	}
	
	public void setRedoButtonListener(View.OnClickListener btRedoListener) {
		this.dismiss();
		this.btRedoListener = btRedoListener;
	}
	
	public void setHomeButtonListener(View.OnClickListener btHomeListener) {
		this.dismiss();
		this.btHomeListener = btHomeListener;
	}
	
	public void setNextButtonListener(View.OnClickListener btNextListener) {
		this.dismiss();
		this.btNextListener = btNextListener;
	}
	
}
