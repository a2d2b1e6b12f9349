/*
 * Dialog that asks a random sum of two single digits and shows six numeric answers in a grid. A
 * tap on the right cell forwards the click to the caller's listener and then dismisses the dialog.
 * A wrong tap draws a new question and new answers. The question and answers live in fields on the
 * dialog; the adapter copies the answers, and onCreate must run before setNewQuestion, because
 * that method needs the layout and mAdapter. The fonts are loaded from assets in every
 * constructor, so they are ready before onCreate uses them.
 */
package com.drariza.learn_letters_guj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.drariza.learn_letters_guj.R;
import com.drariza.learn_letters_guj.utils.ActivityHelper;

public class ParentGateDialog extends Dialog {

	/**
	 * Adapter over six integers shown as centred white text, in the same order as the answers
	 * array.
	 */
	class ItemAdapter extends BaseAdapter{
		    		
		
		int numitems=6;
		int[] mItems= new int[6];
		int mDialogType;
		
		Context cxt;
	    public ItemAdapter(Context c) {
	        cxt = c;
	        
	    }
	    
	    /**
	     * Copies the first six values; the array passed in must have at least six entries.
	     */
	    void setAnswers(int[]answers){
	    	for (int i=0; i<numitems; i++){
	    		mItems[i]=answers[i];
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
	        TextView textView;
	        int wDp;
	        int hDp;
	        
	        if (convertView == null) { 
	            textView = new TextView(cxt);	            
	            wDp= cxt.getResources().getDimensionPixelSize(R.dimen.dialogue_item_size);
	            hDp= cxt.getResources().getDimensionPixelSize(R.dimen.dialogue_item_size);	            
	            textView.setLayoutParams(new GridView.LayoutParams(wDp, hDp));
	            // The font size is 0.072 times the smaller screen side in dp. A 400dp side, for
	            // example, gives 400 * 0.12 * 0.6 = 28.8.
	            int sw = cxt.getResources().getConfiguration().screenWidthDp;
	            int sh = cxt.getResources().getConfiguration().screenHeightDp;
	            int screenSize = (sw>sh)?sh:sw;
	        	float fontSize = screenSize*0.12f*0.6f;
	        	textView.setTextSize(fontSize);

	        } else { 
	            textView = (TextView) convertView;
	        }

	        // The typeface and text are reset on every bind, so recycled cells show the current
	        // answer.
	        textView.setTypeface(tfText);
	        textView.setTextColor(Color.WHITE);
	        textView.setText(Integer.toString(mItems[position]));
	        textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
	        textView.setGravity(Gravity.CENTER);
	        return textView;
	    }
	    
	    
	}
	
	
	private Context cxt;
	private String title;
	private String message;
	private int icon = 0;
	Typeface tfHeader=null;
	Typeface tfText=null;	
	private AdapterView.OnItemClickListener  btItemClickListener=null;
	private View.OnClickListener btRedoListener=null;
	
	private ItemAdapter mAdapter=null;
	
	String question="";
	int[] answers= new int[6];
	int correctanswer=0;
		

	public ParentGateDialog(Context context) {
		super(context);
		cxt=context;
		initResources();
	}

	public ParentGateDialog(Context context, int theme, int dialogType) {
		super(context, theme);
		cxt=context;
		initResources();
	}

	protected ParentGateDialog(Context context, boolean cancelable, OnCancelListener cancelListener, int dialogType) {
		super(context, cancelable, cancelListener);
		cxt=context;
		initResources();
	}
	
	
	/**
	 * Both typefaces are read from the app's assets folder. Every constructor calls this so the
	 * fields are set before onCreate and getView use them.
	 */
	private void initResources(){

		tfHeader=Typeface.createFromAsset(cxt.getAssets(),"endutt.otf");
		tfText=Typeface.createFromAsset(cxt.getAssets(),"skranji_regular.ttf");

	} 		
	
	/**
	 * Runs each time the dialog starts, so every showing gets a fresh question. On the first show,
	 * onCreate has already run and built the views.
	 */
	@Override
	protected void onStart ()
	{
	    super.onStart();
	    setNewQuestion();
	}
	
	public void setNewQuestion(){
		
		// a and b are each 0 to 9, so the answer is 0 to 18.
		int a=(int)(Math.random()*10);
		int b=(int)(Math.random()*10);
		int answer=a+b;
        
		for (int i=0; i<6;i++){
			answers[i] = (int)(Math.random()*30);
			// A distractor equal to the answer is moved up by 1 to 5, so it cannot repeat it. With
			// answer 7, for example, a drawn 7 becomes 8 to 12. Distractors can still equal each
			// other.
			if (answers[i]==answer) answers[i] = answer+(int)(Math.random()*5)+1;
		}
		// Math.random() stays below 1.0, so this picks slot 0 to 5, which then receives the
		// answer.
		correctanswer = (int)(Math.random()*6);
		if (correctanswer>=6) correctanswer=3;
		answers[correctanswer] = answer;
        
		// Fails if onCreate has not run, because the views and mAdapter only exist after it.
		TextView lblQuestion = findViewById(R.id.lblQuestion);
		String q = "Click on "+a+" + "+b+" = ? ";
		lblQuestion.setText(q);
		
		// notifyDataSetChanged makes the grid rebind its cells, so the new numbers appear.
		mAdapter.setAnswers(answers);
		mAdapter.notifyDataSetChanged();

	}
	
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_parent_gate);
        
        
        //surface attributes
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
       
        int sw = cxt.getResources().getConfiguration().screenWidthDp;
        int sh = cxt.getResources().getConfiguration().screenHeightDp;
        int screenSize = (sw>sh)?sh:sw;
    	// The title size is 0.12 times the smaller screen side in dp and the question uses half of
    	// that. On a 400dp side these are 48 and 24.
    	float fontSize = screenSize*0.12f;
        
        TextView lblTitle = findViewById(R.id.lblTitle);
        lblTitle.setTypeface(tfHeader);
        
        lblTitle.setTextSize(fontSize);

        TextView lblQuestion = findViewById(R.id.lblQuestion);
        lblQuestion.setTypeface(tfText);
        lblQuestion.setTextSize(fontSize*0.5f);
        
        GridView gridAnswers = findViewById(R.id.gridAnswers);
        mAdapter=new ItemAdapter(cxt);
        gridAnswers.setAdapter(mAdapter);
        gridAnswers.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long l) {
				// The grid position is compared with the slot that holds the answer.
				if (correctanswer==position){
					
					// The caller's listener must be set before the user answers correctly, because
					// it is called directly here.
					btItemClickListener.onItemClick(parent, v, position, l);
					
					ParentGateDialog.this.dismiss();
					
				}
				else{
					// A wrong tap shuffles a new sum and new positions, so tapping every cell does
					// not work through a fixed set.
					setNewQuestion();
				}
			}
		});
		
		// Gives the grid its first values. onStart draws another question before the dialog is
		// seen.
		setNewQuestion();
		
        
		View mbtRedo=findViewById(R.id.dialogBtnRedo);
		ActivityHelper.setButtonAnimateClick(mbtRedo, btRedoListener);
                
	}
	
		
	/**
	 * The argument is not used; this puts the existing answer adapter back on the grid and needs
	 * onCreate to have run.
	 */
	public void setDialogType(int dialogType) {
		
		GridView gridview = findViewById(R.id.gridAnswers);
        gridview.setAdapter(mAdapter);
		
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
	 * Unlike the other dialogs, this only stores the listener; the click handler reads it when a
	 * correct answer is tapped.
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener  btItemClickListener) {
		this.btItemClickListener = btItemClickListener;		
	}
	
	/**
	 * This listener is passed to the redo button in onCreate, so it must be set before the first
	 * show.
	 */
	public void setRedoButtonListener(View.OnClickListener btRedoListener) {
		this.btRedoListener = btRedoListener;
	}
	
}
