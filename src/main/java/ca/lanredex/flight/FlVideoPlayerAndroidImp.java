/*
 * Plays one video full screen inside the app's activity and reports its end through FlEventQueue.
 * A caller picks the video with ConcreteSetVideo and calls ConcretePlay. cbOnIntentCreation,
 * handed the FlAndroidApp activity, builds the MediaPlayer and then, on the UI thread, an
 * FlVideoPlayerView whose surface callback leads to PrepareVideo. onPrepared starts playback;
 * completion or ConcreteStop posts EventVideoEnd, and ConcreteOnVideoEnd closes the open
 * descriptor, releases the player and finishes the activity. The static mCurrentVideoPlayer is
 * shared with the view, which uses it to stop playback when focus is lost.
 */
package ca.lanredex.flight;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.RandomAccessFile;

/**
 * Android implementation for the video player service
 */
public class FlVideoPlayerAndroidImp implements Intercom , MediaPlayer.OnCompletionListener , MediaPlayer.OnPreparedListener , SurfaceHolder.Callback
{    
	/**
	 * Setting the prepared flag here is what lets ConcreteStop and ConcreteOnVideoEnd act; until
	 * then both do nothing.
	 */
	@Override
    public void onPrepared(MediaPlayer aPlayer) 
    {
        mInternalPrepared = true;
		mMediaPlayer.start();
    }
    
    ///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public boolean getVideoIsPlaying()
	{
		// Returns false when the player is null, which is the case before cbOnIntentCreation and
		// after a failed prepare or ConcreteOnVideoEnd.
		return mMediaPlayer != null && mMediaPlayer.isPlaying();
	}
	
	//////////////////////////////////////////////
	//
	//////////////////////////////////////////////
	public void cbOnActivityResult(int aRequest, int aResultCode, Intent aData) 
	{
	}
	
	//////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void cbOnIntentCreation(Object aInstanceOfIntent) 
    {
    	// Cleared first, so a stop or end request that arrives before this new player is prepared
    	// is ignored.
    	mInternalPrepared = false;
    	
		this.mClassOfIntent = (FlAndroidApp) aInstanceOfIntent;
		// The view stops the player that is playing.
		mCurrentVideoPlayer = this;
    	
        this.mMediaPlayer = new MediaPlayer();    
        this.mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        
        this.mMediaPlayer.setOnPreparedListener(this);
        this.mMediaPlayer.setOnCompletionListener(this);
        // The master volume is divided by 255, so 255 gives full volume 1.0 and 128 gives about
        // 0.502, applied equally to both channels.
        float  aVolumeValue = FlAndroidApp.instance.GetMasterVolume()/255.0f;
        this.mMediaPlayer.setVolume(aVolumeValue, aVolumeValue);
        
        // View creation, orientation and setContentView touch the UI, so they run on the UI
        // thread. mCurrentVideoImp must already be set by ConcreteSetVideo, because the runnable
        // reads its orientation.
        Runnable runnable = new Runnable() 
        {
            public void run() 
            {
                mFlVideoPlayerView = new FlVideoPlayerView(FlVideoPlayerAndroidImp.this.mClassOfIntent);
        		mSurfaceHolder = mFlVideoPlayerView.getHolder();
        		// This object is registered before the view is shown, so surfaceCreated reaches it
        		// once the surface exists, and that callback starts PrepareVideo.
        		mSurfaceHolder.addCallback(FlVideoPlayerAndroidImp.this);
        		mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        		
        		// Code 1 requests landscape and 2 requests portrait. A code of 0 (auto) or any
        		// other value leaves the activity's requested orientation as it was.
        		if(mCurrentVideoImp.GetOrientation() == FlVideoTypes.VideoOrientationLandscape)
        		{
        			mClassOfIntent.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        		}
        		else if(mCurrentVideoImp.GetOrientation() == FlVideoTypes.VideoOrientationPortrait)
        		{
        			mClassOfIntent.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        		}
           		mClassOfIntent.setContentView(mFlVideoPlayerView);
            }
        };
        
        mClassOfIntent.runOnUiThread(runnable);
	}
    
    ///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void onCompletion(MediaPlayer aPlayer) 
    {
    	// Only posts the event; the descriptor and the player stay open until ConcreteOnVideoEnd
    	// runs.
    	FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventVideoEnd);
	}
    
	//////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public Dialog cbOnIntentCreateDialog(int aId) 
    {
		return null;
	}
      
    ///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void surfaceCreated(SurfaceHolder holder)
    {
    	// Preparation waits for the surface because setDisplay in PrepareVideo needs a live
    	// holder.
    	PrepareVideo();
	}
    
    ///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    private void PrepareVideo()
    {
    	try
    	{
    		// Chooses the source by path prefix. A path starting with the app data directory or
    		// the external storage directory is opened as a file, and anything else, such as a
    		// bare resource name, is resolved as a raw resource.
    		if( mCurrentVideoImp.GetInternalFilePath().startsWith(FlAndroidApp.GetAbsDataDir()) ||
				mCurrentVideoImp.GetInternalFilePath().startsWith(FlAndroidApp.GetAbsExternalStorageDir()) 	)
    		{	/* video is in external resource */
    			// Kept in a field so the file stays open while the player reads it and can be
    			// closed when playback ends or fails.
    			this.mExternalFileDescriptor = new RandomAccessFile( mCurrentVideoImp.GetInternalFilePath(), "r");
    			this.mUsingExternalAsset = true;
    			this.mMediaPlayer.setDataSource(this.mExternalFileDescriptor.getFD());
    		}
    		else
    		{
    			int aResId = mCurrentVideoImp.GetAndroidResId(mClassOfIntent);
    			this.mAssetFileDescriptor = mClassOfIntent.GetResFd(aResId);
				this.mUsingExternalAsset = false;
				// Offset and length are passed because a raw resource is a slice of a larger file;
				// the descriptor alone would start at the wrong data.
				this.mMediaPlayer.setDataSource(mAssetFileDescriptor.getFileDescriptor(),
												mAssetFileDescriptor.getStartOffset(),
												mAssetFileDescriptor.getLength());
    		}
    		// The display is attached before prepare so that decoded frames go to the view's
    		// surface.
    		mMediaPlayer.setDisplay(mSurfaceHolder);
    		// Blocks until the media is ready; any I/O or format error throws and lands in the
    		// handler below.
    		mMediaPlayer.prepare();  
		}
    	catch (Exception aEx) 
    	{
    		Log.v("FlightApp", "FlVideoPlayerandroidImp.PrepareVideo EXCEPTION : " + aEx.toString());
    		// On any failure the descriptor and the player are released, the view resumes the game
    		// if it was paused and the video activity is closed.
    		try
    		{
    			// All release steps share one try and their errors are ignored, for example
    			// closing a descriptor field that was never opened because the failure came first.
    			mMediaPlayer.release();
    			if(mUsingExternalAsset)
    				mExternalFileDescriptor.close();
    			else
    				mAssetFileDescriptor.close();
    		}
    		catch (Exception e) {}
    		// With the player null, getVideoIsPlaying returns false and ConcreteStop does nothing.
    		mMediaPlayer = null;
    		mInternalPrepared = false;
    		mFlVideoPlayerView.Reset();
    		mClassOfIntent.finish();
 		}
    }
    
    ///////////////////////////////////////////////////////
  	//
  	/////////////////////////////////////////////////////////
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) 
    {
	}
    
    ///////////////////////////////////////////////////////
   	//
   	/////////////////////////////////////////////////////////
    public void surfaceDestroyed(SurfaceHolder holder) 
    {
 	}
    
	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void ConcreteSetVideo(FlVideoAndroidImp aVideo)
    {
    	// A null argument is ignored, and the previously set video stays current.
    	if(aVideo != null)
      	{
      		this.mCurrentVideoImp = aVideo;
      	}
	}
	
	///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void ConcretePlay()
    {    	
    	// No player is built here; that happens in cbOnIntentCreation.
    	this.mVideoIntent = FlAndroidApp.instance.InternalCreateActivityIntent(this);
    }
    
    ///////////////////////////////////////////////
	//
	//////////////////////////////////////////////
    public void ConcreteStop()
    {
    	// A stop before preparation is skipped. After a stop, the same EventVideoEnd that
    	// completion posts is sent, so both endings produce one kind of end event.
    	if(mMediaPlayer != null && mInternalPrepared)
    	{
	    	mMediaPlayer.stop();
	    	FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventVideoEnd);
    	}
    }
    
    ///////////////////////////////////////////////
   	//
   	//////////////////////////////////////////////
    public void ConcreteOnVideoEnd()
    {
    	// The flag is cleared below, so a second call does nothing.
    	if(mInternalPrepared)
    	{
			try
			{
				// Closes whichever descriptor PrepareVideo opened, chosen by mUsingExternalAsset.
				// A failure here does not skip the player release that follows.
				if(mUsingExternalAsset)
					mExternalFileDescriptor.close();
				else
					mAssetFileDescriptor.close();
			}
			catch (Exception e) {}
			
			try {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
			catch (Exception e) {}
			
			mInternalPrepared = false;
			
	       	mClassOfIntent.finish();
    	}
    }
    
    
	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoPlayerAndroidImp[] InstArrayFlVideoPlayerAndroidImp(int iSize)
    {
        // Each element is a new player, and each constructor call overwrites mCurrentVideoPlayer,
        // so the last one built becomes current until a player starts a video.
        FlVideoPlayerAndroidImp ResultArray[] = new FlVideoPlayerAndroidImp[iSize];
        
        for (int i = 0; i < iSize; i++)
        {
        	ResultArray[i] = new FlVideoPlayerAndroidImp();
        }
        
        return ResultArray;
    }

	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoPlayerAndroidImp[][] InstArrayFlVideoPlayerAndroidImp(int iSizeA, int iSizeB)
    {
        FlVideoPlayerAndroidImp ResultArray[][] = new FlVideoPlayerAndroidImp[iSizeA][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	ResultArray[i] = new FlVideoPlayerAndroidImp[iSizeB];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	// Every constructor call replaces mCurrentVideoPlayer, so sizes (2, 3) build six
            	// players and leave ResultArray[1][2] current.
            	ResultArray[i][j] = new FlVideoPlayerAndroidImp();
            }
        }
        
        return ResultArray;
    }

	//////////////////////////////////////////
	// 
	//////////////////////////////////////////
    static public FlVideoPlayerAndroidImp[][][] InstArrayFlVideoPlayerAndroidImp(int iSizeA, int iSizeB, int iSizeC)
    {
        FlVideoPlayerAndroidImp ResultArray[][][] = new FlVideoPlayerAndroidImp[iSizeA][][];
        
        for (int i = 0; i < iSizeA; i++)
        {
        	ResultArray[i] = new FlVideoPlayerAndroidImp[iSizeB][];
            
            for (int j = 0; j < iSizeB; j++)
            {
            	ResultArray[i][j] = new FlVideoPlayerAndroidImp[iSizeC];
                
                for (int k = 0; k < iSizeC; k++)
                {
                	ResultArray[i][j][k] = new FlVideoPlayerAndroidImp();
                }
            }
        }
        
        return ResultArray;
    }
    
    /** Media player playing the video */ 
    private MediaPlayer 				mMediaPlayer;
    
    /** Reference to the videoPlayer intent itself*/ 
    private Intent 						mVideoIntent;
    
    /** Need a link to start the activity android way*/ 
    public FlAndroidApp 				mClassOfIntent = null;
    
    /** Holder of the surface that displays the video */
    public SurfaceHolder 				mSurfaceHolder;
    
    /** AssetFileDescriptor representation of an android asset (raw) */
    private AssetFileDescriptor			mAssetFileDescriptor;
    
    /** File opened when the video is stored outside the raw resources */
    private RandomAccessFile			mExternalFileDescriptor;
    
    /**
     * True when mExternalFileDescriptor is the one to close, and false when mAssetFileDescriptor
     * is.
     */
    private boolean						mUsingExternalAsset = false;
    
    /** Reference to the current video (its real representation is in android specific implementation) */
    private FlVideoAndroidImp 			mCurrentVideoImp;

    /** The view that displays the video */
    public FlVideoPlayerView 			mFlVideoPlayerView;
    
    public static FlVideoPlayerAndroidImp	mCurrentVideoPlayer; /*set by constructor and cbOnIntentCreation*/
    
    private int mCurAssetId;
    
    /**
     * True from onPrepared until ConcreteOnVideoEnd or a failed prepare; it gates stopping and
     * cleanup.
     */
    private boolean mInternalPrepared = false;
    
    
    /**
     * Binds to the app instance and becomes the current player; cbOnIntentCreation later replaces
     * mClassOfIntent with the activity it is given.
     */
    public FlVideoPlayerAndroidImp() 			{ super(); mClassOfIntent = FlAndroidApp.instance; mCurrentVideoPlayer = this; }    
}
