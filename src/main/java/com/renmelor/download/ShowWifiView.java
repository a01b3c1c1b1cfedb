/*
 * Builds a cancelable dialog with a scrollable message and two buttons, and routes each way of
 * leaving it to the main activity. The left button starts the wifi manager, the right button
 * starts the game activity with 0, and a cancel moves the activity to STATE_SHOW_3G_DIALOG. init
 * creates the view tree once through createContent and then shows it, resume shows the same dialog
 * again, and clean dismisses it.
 */
package com.renmelor.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ShowWifiView
extends CustomView
{
	/**
	 * The dialog, layout and button fields stay null until createContent runs, so showContent
	 * needs init to have run first.
	 */
	Dialog           dialog;
	LinearLayout     mainLayout;
	Button           lskBtn;
	Button           rskBtn;
	
    public ShowWifiView(Context context) {
        super(context);
        this.context = context;
    }
    
    @Override
    public void init(){
    	super.init();
    	createContent(this);
    	showContent(this);
    }
    
    @Override
    public void clean(){
    	super.clean();
    	// Exceptions are swallowed, so cleaning a view whose init never ran, with dialog still
    	// null, does nothing beyond super.clean.
    	try{
    		dialog.dismiss();
    	}catch(Exception e){}
    }
    
    @Override
    public void resume(){
    	// Without this check, a resume before init would reach showContent with null fields.
    	if(dialog!=null){
    	    showContent(this);
    	}
    }
    
    private void createContent(View v){
    	dialog = new Dialog(context);
    	dialog.setCancelable(true);
    	dialog.setTitle(Language.getString(7));
    	
    	mainLayout = new LinearLayout(context);
    	// Each container here takes the full width, wraps its height and has weight 1.
    	mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    	mainLayout.setOrientation(LinearLayout.VERTICAL);
    	mainLayout.setGravity(Gravity.CENTER_VERTICAL);
    	
    	LinearLayout middleLayout = new LinearLayout(context);
    	middleLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    	middleLayout.setOrientation(LinearLayout.VERTICAL);
    	middleLayout.setGravity(Gravity.CENTER_VERTICAL);
    	
    	ScrollView scrollView = new ScrollView(context);
    	scrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    	scrollView.setForegroundGravity(Gravity.CENTER_VERTICAL);
    	
    	TextView  textView = new TextView(context);
    	textView .setClickable(false);
    	textView .setCursorVisible(false);
    	textView .setPadding(10, 10, 10, 10);
    	textView .setTextSize(16);
    	// The message is two language strings joined by a single space.
    	textView .setText(Language.getString(8)+" "+Language.getString(30));
    	scrollView.addView(textView);
    	
    	LinearLayout layoutSoftkey = new LinearLayout(context);
	    layoutSoftkey.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT, 1));
	    layoutSoftkey.setPadding(5, 0, 5, 5);
	    layoutSoftkey.setOrientation(LinearLayout.HORIZONTAL);
	    layoutSoftkey.setGravity(Gravity.BOTTOM);
	    
	    // The buttons are kept in fields because showContent attaches their click handlers later,
	    // on every show.
	    lskBtn = addButton(context, layoutSoftkey, Language.getString(17)); 
	    rskBtn = addButton(context, layoutSoftkey, Language.getString(6));
	    
	    middleLayout.addView(scrollView);
	    mainLayout.addView(middleLayout);
	    mainLayout.addView(layoutSoftkey);
    }
    
    private void showContent(View v){
    	// Each call sets the content and listeners again, and the setters replace earlier
    	// listeners, so repeated resumes do not stack handlers.
    	dialog.setContentView(mainLayout);
    	dialog.show();
    	// Cancelling, via back or an outside touch since the dialog is cancelable, moves the main
    	// activity to STATE_SHOW_3G_DIALOG.
    	dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialogInterface) {
				dialogInterface.dismiss();
				DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_SHOW_3G_DIALOG);
	    	}
		});
    	
    	lskBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// dismiss does not fire the cancel listener, so a button press never moves the
				// state to STATE_SHOW_3G_DIALOG.
				dialog.dismiss();
				DownloadActivity.getMainActivity().startWifiManager();
			}
		});
    	
    	rskBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				dialog.dismiss();
				DownloadActivity.getMainActivity().startGameActivity(0);
			}
		});
    }
}
