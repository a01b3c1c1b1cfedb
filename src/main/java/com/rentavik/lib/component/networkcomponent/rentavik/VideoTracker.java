/*
 * Sends a one-time midpoint tracking request for a VideoView by polling its position on a
 * background thread, and offers a static helper for the end-of-video request. The polling runnable
 * exists only when a midpoint URL is given. startMiddlepointTracking runs it on a new thread,
 * pause and resume toggle mPaused, and cancel sets both flags so the loop stops.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.widget.VideoView;

import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.util.Logger;

final class VideoTracker {

    final String mMiddleTrackUrl;
    final VideoView mPlayer;
    volatile boolean mPaused; 
    volatile boolean mCancelled; 
    
    private static final Logger LOG = Logger.getInstance();
    private static final String TAG = "VideoTracker";
    private Runnable mTracker;
    private static final int SLEEP = 1000;
    
    VideoTracker(VideoView player, String middleTrackUrl) {
        mPlayer = player;
        mMiddleTrackUrl = middleTrackUrl;
        if (mMiddleTrackUrl != null) {
            mTracker = createTrackerRunnable();
        } else {
            if(LOG.isLoggable()) LOG.logWarning(TAG, "Track video middle request will not be sent because of the url is null.");
        }
    }
    
    private Runnable createTrackerRunnable() {
        return new Runnable() {
            
            public void run() {
                int position = 0;
                // Duration and midpoint are read once, when the thread starts; a duration of 30000
                // ms gives a middle of 15000.
                int duration = mPlayer.getDuration();
                int middle = duration / 2;
                
                // cancel is called right after the request and mCancelled is never reset, so the
                // midpoint request is sent at most once per tracker.
                while (!mCancelled) {
                    if (!mPaused && position < duration) {
                        position = mPlayer.getCurrentPosition();
                        // Positions at or past the duration are excluded, so playback that has
                        // reached its end does not count as the midpoint.
                        if (position >= middle && position < duration) {
                            if (LOG.isLoggable()) {
                                LOG.logInfo(TAG, "Sending track video middle request...");
                            }
                            RequestManager.makeTrackEventRequest(mMiddleTrackUrl, "VideoTracker TrackMiddle");
                            cancel();
                        } else {
                            sleep();
                        }
                    }
                }
            }

            
        };
    }
    
    /**
     * An interruption is swallowed; the loop checks its flags again on the next pass.
     */
    private static void sleep() {
        try {
            Thread.sleep(SLEEP);
        } catch (InterruptedException e) {
            // Do nothing!
        }
    }
    
    void startMiddlepointTracking() {
        if(mTracker != null) {
            if (LOG.isLoggable()) LOG.logDebug(TAG, "Started middle point tracker...");
            Thread tracker = new Thread(mTracker);
            tracker.setName(mMiddleTrackUrl + " tracker");
            tracker.start();
        }
    }
    
    void pause() {
        setPaused(true);
    }
    
    void resume() {
        setPaused(false);
    } 
    
    private void setPaused(boolean paused) {
        if(LOG.isLoggable() && mTracker != null) LOG.logDebug(TAG, paused ? "Pause video watch thread." : "Unpause video watch thread.");
        mPaused = paused;
    }

    void cancel() {
        // cancel also pauses, so the loop stops polling even before it sees mCancelled.
        setPaused(true);
        if(LOG.isLoggable() && mTracker != null) LOG.logDebug(TAG, "Cancel video watch thread.");
        mCancelled= true;
    }
    
    /**
     * Static because it needs only the URL; a null URL only logs a warning.
     */
    static void trackVideoEnd(String endVideoUrl) {
        if (endVideoUrl != null) {
            RequestManager.makeTrackEventRequest(endVideoUrl, "VideoTracker TrackEnd");
        } else {
            if(LOG.isLoggable()) LOG.logWarning(TAG, "Can not send watch-to-the-end track request because of url is null");
        }
        
    }
    
}
