package com.renmelor.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Splash view that counts down from 5000 on the UI thread, then asks the main activity to move to
 * STATE_SUCCESS.
 */
public class ShowBGView
extends CustomView
{
	int              count=0;
	boolean          showBG=false;
	
	public Handler handler = new Handler()
	{
      public void handleMessage(Message msg) 
      {
    	  // What 1 means the countdown finished; any other what decrements count.
    	  if(msg.what==1) {
    		  Logging.DEBUG_OUT("DownloadActivity.getMainActivity():"+DownloadActivity.getMainActivity());
    		  try{
    			DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_SUCCESS);
    		  }catch(Exception e){
    			  Logging.DEBUG_OUT("Exception Looper Thread:"+e);
    		  }
    	  }else{
    	      count--;
    	  }
      }
    };
	
	public ShowBGView(Context context) {
        super(context);
        this.context = context;
        // Start value of the countdown; at zero the worker loop sends what 1 once and stops.
        count=5000;
        showBG = true;
    }
	@Override
	public void init() {
		super.init();
		showBG=true;
		// init resets both fields before its showContent loop starts, so it runs a full countdown.
		count=5000;
		showContent(this);
	}
	@Override
	public void clean() {
		super.clean();
		// A cleaned view's countdown stops and never moves the state.
		showBG=false;
	}
	@Override
	public void resume() {
		showContent(this);
	}
	private void showContent(View v){
		Thread background = new Thread(new Runnable() {
		    public void run() {
		      try {
		    	  // Keeps posting tick messages; the handler counts down and switches state once count reaches zero
		    	  new Thread(){
		    		  public void run(){
		    			  while(showBG){
		    				  if(count<=0){
		    					  showBG=false;
		    					  handler.sendEmptyMessage(1);
		    				  }else{
		    					  handler.sendEmptyMessage(0);
		    				  }
		    			  }
		    		  }
		    	  }.start();
		      } catch (Exception e) {
		    	  Logging.DEBUG_OUT("ShowBGView bg thread Exception:"+e);
		      }
		    }
		});
		background.start();
	}
}
