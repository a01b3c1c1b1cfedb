/*
 * Surface the video player draws into. Touch, key and trackball input is passed straight to the
 * game view, so the game still receives it during playback. While a video plays, losing focus
 * posts focus-lost and pause, records mPaused and stops the current player, and gaining focus
 * posts resume and focus-gained. Reset replays that resume pair when the player fails to prepare
 * after a pause.
 */
package ca.lanredex.flight;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * Video Player View
 * This is used only by the android video player service;
 * input events are forwarded to the game view
 */
public class FlVideoPlayerView extends SurfaceView
{
	/////////////////////////////////////////////////////////////
	// 
	////////////////////////////////////////////////////////////
	public FlVideoPlayerView(Context context) 
	{	
		super(context);
	}
	
	public void Reset()
	{
		// Nothing is posted unless a focus loss paused the game, so the resume pair is never sent
		// without a matching pause.
		if(mPaused)
		{
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventResume);
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFocusGained);
		}
	}


	/////////////////////////////////////////////////////////////
	// captures Pause/suspend events for the activity
	////////////////////////////////////////////////////////////
	public void onWindowFocusChanged(boolean aHasWindowFocus)
	{		
		// Acts only while a player exists, its video is playing and the main loop runs; otherwise
		// focus changes are ignored here.
		if(FlVideoPlayerAndroidImp.mCurrentVideoPlayer != null)
		{
			if(FlVideoPlayerAndroidImp.mCurrentVideoPlayer.getVideoIsPlaying())
			{
				if(FlAndroidApp.instance.IsMainLoopRunning() && aHasWindowFocus)
				{
					mPaused = false;
					FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventResume);
			    	FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFocusGained);
				}
				else if(FlAndroidApp.instance.IsMainLoopRunning() && !aHasWindowFocus)
				{
					mPaused = true;
					FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventFocusLost);
			    	FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPause);
			    	// Stopping posts EventVideoEnd, so losing focus ends the video rather than
			    	// holding it.
			    	FlVideoPlayerAndroidImp.mCurrentVideoPlayer.ConcreteStop();
				}
			}
		}
	}
	
	
	//////////////////////////////////////////////////////////////
	//  HANDLERS for unhandled events by this view
	/////////////////////////////////////////////////////////////
	public boolean onTouchEvent(MotionEvent aEvent)
	{
		// Returns the game view's answer, so the game decides whether the event was consumed.
		return FlAndroidApp.instance.GetGameView().onTouchEvent(aEvent);
	}
	public boolean onKeyDown(int aKeyCode, KeyEvent aEvent)
	{
		return FlAndroidApp.instance.GetGameView().onKeyDown(aKeyCode, aEvent);
	}
	public boolean onKeyUp(int aKeyCode, KeyEvent aEvent)
	{
		return FlAndroidApp.instance.GetGameView().onKeyUp(aKeyCode, aEvent);
	}
	public boolean onTrackballEvent(MotionEvent aEvent)
	{
		return FlAndroidApp.instance.GetGameView().onTrackballEvent(aEvent);
	}
	//////////////////////////////////////////////////////////////
	
	public boolean mPaused = false;
}
