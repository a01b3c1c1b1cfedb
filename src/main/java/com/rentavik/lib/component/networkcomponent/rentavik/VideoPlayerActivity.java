/*
 * Full-screen activity that plays a video from the URL in its intent extras and overlays a bottom
 * toolbar with a visit button and a close button. Unless the video's params mark it as prepared,
 * it also shows a cancelable loading dialog and starts a 10-second watchdog. onCreate reads the
 * extras, looks up the VideoPlayerParams for the URL and then removes them, starts the watchdog
 * and builds the views; the MediaPlayer callbacks drive everything after that. onPrepared stops
 * the watchdog, starts midpoint tracking for unprepared videos, shows the toolbar and reports the
 * load to the adaptor. onCompletion sends the end-tracking request and finishes, while onError or
 * the watchdog finish early. The toolbar hides itself after mHideCloseAfter milliseconds, and
 * tapping it while it is hidden only reveals it.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.Utils;

public class VideoPlayerActivity extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnInfoListener {
    
    /**
     * Toolbar height before scaling; init multiplies it by Utils.getScale, so a scale of 1.5 gives
     * a 72-pixel toolbar.
     */
    private static final int TOOLBAR_HEIGHT = 48;
    /**
     * Milliseconds the watchdog waits for onPrepared before it closes an unprepared video.
     */
    private static final int TIMEOUT_TO_LOAD = 10 * 1000;
    private static final Logger LOG = Logger.getInstance();
    /**
     * Intent extra keys read in init; when present, HIDE_CLOSE_AFTER replaces the default in
     * mHideCloseAfter.
     */
    static final String VIDEO_URL = "videoUrl";
    static final String HIDE_CLOSE_AFTER = "hideCloseAfter";
    private static final String TAG = "VideoPlayerActivity";
    
    private VideoView mVideo;
    final VideoPlayerActivity mSelf = this;
    private Handler mHandler;
    private ProgressDialog mDialog;
    private ImageView mCloseButton;
    private ImageView mMoreButton;
    private RelativeLayout mToolbar;
    private String mUrl;
    /**
     * True from onCreate or onResume until onPause; the toolbar's delayed hide runnable only acts
     * while it is true.
     */
    volatile boolean mIsShowing;
    /**
     * Set by the watchdog; once it is true, onPrepared, onCompletion and onError skip their work,
     * so a late callback neither reports to the adaptor nor finishes again.
     */
    volatile boolean mIsTimedOut;
    private FrameLayout mRoot;
    private float mScaleFactor;
    /**
     * Lets the buttons and touch handling decide whether a tap should act or only reveal the
     * toolbar.
     */
    volatile boolean mIsToolbarShowing;
    private int mToolBarHeight;
    private VideoPlayerParams mParams;
    private VideoTracker mProgressWatcher;
    /**
     * Default auto-hide delay of 7000 ms, used when the intent has no HIDE_CLOSE_AFTER extra.
     */
    private int mHideCloseAfter = 7 * 1000;
    
    /**
     * Class-wide flag that is cleared in onDestroy.
     */
    static volatile boolean sIsShowingVideoNow;
    
    /**
     * Watchdog that watch posts only for unprepared videos; stopTimeoutWatching removes it when
     * the video prepares, when it errors or when the dialog is cancelled.
     */
    private final Runnable mTimeout = new Runnable() {
        public void run() {
            if (LOG.isLoggable()) {
                LOG.logDebug(TAG, "Video loading timed out! Closing video...");
            }
            mIsTimedOut = true;
            try {
                closeLoadingDialog();
                mSelf.finish();
            }catch (Exception e) {
                LOG.logError(TAG, Log.getStackTraceString(e));
            }
        }

    };

    
    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        
        mRoot = new FrameLayout(this);
        // The VideoView has to exist before init runs, because init passes it to the VideoTracker.
        mVideo = new VideoView(this);
        
        init();
        watch();
        
        mIsShowing = true;
        
        // Prepared videos skip the loading dialog, just as watch skips the watchdog for them.
        if(!mParams.mIsPrepared) {
            createLoadingDialog();
        }
        
        mVideo.setId(4);
        mVideo.setKeepScreenOn(true);
        mVideo.requestFocus();
        mVideo.setOnCompletionListener(this);
        mVideo.setOnPreparedListener(this);
        mVideo.setVideoPath(mUrl);
        mVideo.setOnErrorListener(this);
        
        mRoot.addView(mVideo, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));
        
        // The toolbar is added after the video so it is drawn above it in the FrameLayout.
        createToolBar();
        
        setContentView(mRoot);
        
    }

    private void init() {
        mScaleFactor = Utils.getScale(this);
        mToolBarHeight = (int) (TOOLBAR_HEIGHT * mScaleFactor);
        mHandler = new Handler(getMainLooper());

        Bundle extras = getIntent().getExtras();
        mUrl = extras.getString(VIDEO_URL);
        mHideCloseAfter = extras.getInt(HIDE_CLOSE_AFTER, mHideCloseAfter);
        
        // The params for this URL are read first and then removed from the configuration, so this
        // activity consumes the entry.
        mParams = RentavikVideoPlayerConfiguration.getVideoPlayerParams(mUrl);
        mProgressWatcher = new VideoTracker(mVideo, mParams.mMiddleVideoCallback);
        
        RentavikVideoPlayerConfiguration.removeVideoPlayerParams(mUrl);
    }
    
    private void watch() {
        if (!mParams.mIsPrepared) {
            if (LOG.isLoggable()) {
                LOG.logInfo(TAG, "Starting video load watchdog...");
            }
            mHandler.postDelayed(mTimeout, TIMEOUT_TO_LOAD);
        }
    
    }

    private void createLoadingDialog() {
        mDialog = new ProgressDialog(this, android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.setCancelable(true);
        mDialog.setMessage("Loading video...");
        // Cancelling the dialog, for example with the back key, stops the watchdog and closes the
        // player.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                
                stopTimeoutWatching();
                
                mSelf.finish();
            }
        });
        
        mDialog.setIndeterminate(true);
        mDialog.show();
    }
    
    private void createSkipButton() {
        mCloseButton = new ImageView(this);
        mCloseButton.setId(3);
        mCloseButton.setPadding(0, 0, 0, 0);
        
        BitmapDrawable skipImage = (BitmapDrawable) Utils.getSkipImage(this);
        mCloseButton.setImageDrawable(skipImage);
        RelativeLayout.LayoutParams layoutParams = getLayoutParameters(skipImage);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        
        mCloseButton.setLayoutParams(layoutParams);
        mCloseButton.setOnClickListener(new View.OnClickListener() {
            
            // The first tap on a hidden toolbar only reveals it; a tap while the toolbar is
            // visible closes the player.
            public void onClick(View btn) {
                if(mIsToolbarShowing) {
                    mSelf.finish();
                }else{
                    showToolbar();
                }
            }
        });
    }

    /**
     * Scales the image to the toolbar height while keeping its aspect ratio. For example, a
     * 72-pixel toolbar and a 100x40 bitmap give a factor of 1.8 and a 180x72 layout.
     */
    private RelativeLayout.LayoutParams getLayoutParameters(BitmapDrawable image) {
        int width = image.getBitmap().getWidth();
        int height = image.getBitmap().getHeight();
        
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (getImageHeightFactor(height) * width), mToolBarHeight);
        return layoutParams;
    }

    private float getImageHeightFactor(float imageHeight) {
        return (float) mToolBarHeight / imageHeight;
    }
    
    private void createToolBar() {
        createToolBarLayout();
        
        createVisitButton();
        createSkipButton();
        
        mToolbar.addView(mMoreButton);
        mToolbar.addView(mCloseButton);
        
        mRoot.addView(mToolbar);
        mRoot.bringChildToFront(mToolbar);
    }

    private void createToolBarLayout() {
        mToolbar = new RelativeLayout(this);
        mToolbar.setId(1);
        // The toolbar starts invisible; showToolbar reveals it after preparation or on a touch.
        mToolbar.setVisibility(View.INVISIBLE);
        mToolbar.setBackgroundDrawable(Utils.getToolbarImage(this));
        mToolbar.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, mToolBarHeight, Gravity.BOTTOM));
    }
    
    private void createVisitButton() {
        mMoreButton = new ImageView(this);
        mMoreButton.setId(2);
        mMoreButton.setAdjustViewBounds(true);
        mMoreButton.setPadding(0, 0, 0, 0);
        BitmapDrawable visitSiteImage = (BitmapDrawable) Utils.getVisitSiteImage(this);
        mMoreButton.setImageDrawable(visitSiteImage);
        RelativeLayout.LayoutParams layoutParams = getLayoutParameters(visitSiteImage);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        
        mMoreButton.setLayoutParams(layoutParams);
        
        mMoreButton.setOnClickListener(new View.OnClickListener() {
            
            public void onClick(View btn) {
                // While the toolbar is visible, a tap reports a click through the adaptor if the
                // weak reference still holds it; otherwise the tap only reveals the toolbar.
                if(mIsToolbarShowing) {
                    RentavikVideoAdaptor videoViewAdaptor = mParams.mComponent.get();
                    if(videoViewAdaptor != null) videoViewAdaptor.getAdaptorListener().adWasClicked("VideoInterstitial", true);
                }else{
                    showToolbar();
                }
            }
        });
    }
    
    /**
     * Slides the panel up from one of its own heights below while it fades in, over 500 ms;
     * fillAfter keeps the final position and alpha.
     */
    private static void setPopupToolbar(ViewGroup panel) {
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation fadeAnimation = new AlphaAnimation(0.0F, 1.0F);
        animSet.addAnimation(fadeAnimation);
        TranslateAnimation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,  Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F);
        animSet.addAnimation(slideAnimation);
        animSet.setDuration(500L);
        animSet.setFillAfter(true);
        panel.startAnimation(animSet);
    }

   /**
    * Reverse of setPopupToolbar: the panel slides down by its own height while it fades out.
    */
   private static void setPullDownToolbar(ViewGroup panel) {
        AnimationSet animSet = new AnimationSet(true);
        AlphaAnimation fadeAnimation = new AlphaAnimation(1.0F, 0.0F);
        animSet.addAnimation(fadeAnimation);
        TranslateAnimation slideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F,  Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F);
        animSet.addAnimation(slideAnimation);
        animSet.setDuration(500L);
        animSet.setFillAfter(true);
        panel.startAnimation(animSet);
    }
    
    public void onCompletion(MediaPlayer mediaPlayer) {
        // After a timeout the activity is already finishing, so the end-tracking request is not
        // sent.
        if (!mIsTimedOut) {
            if (LOG.isLoggable()) {
                LOG.logInfo(TAG, "Completed playing video file: " + mUrl);
                LOG.logInfo(TAG, "Sending watch-to-the-end track request...");
            }
            VideoTracker.trackVideoEnd(mParams.mEndVideoCallback);
    
            finish();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that the child views don't consume reveals the hidden toolbar.
        if(!mIsToolbarShowing) {
            showToolbar();
        }
        return super.onTouchEvent(event);
    }
    
    @Override
    protected void onPause() {
        // Clearing mIsShowing keeps a pending auto-hide from hiding the toolbar while the activity
        // is paused.
        mIsShowing = false;
        mVideo.pause();
        mProgressWatcher.pause();
        closeLoadingDialog();
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        // The tracker is cancelled so its polling loop ends, and it is dropped with the activity.
        sIsShowingVideoNow = false;
        
        if (mProgressWatcher != null) {
            mProgressWatcher.cancel();
            mProgressWatcher = null;
        }
        
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        mIsShowing = true;
        // onResume also runs right after onCreate, so this call is what starts the first playback.
        mVideo.start();
        resumeOrStartWatcher();
        super.onResume();
    }

    /**
     * Unprepared videos start tracking in onPrepared, so here they are only unpaused. Prepared
     * videos start tracking here, because onPrepared skips them.
     */
    private void resumeOrStartWatcher() {
        if (!mParams.mIsPrepared) {
            mProgressWatcher.resume();
        }else{
            if (LOG.isLoggable()) {
                LOG.logDebug(TAG, "Starting video progress watcher on precached video...");
            }
            mProgressWatcher.startMiddlepointTracking();
        }
    }
    
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (!mIsTimedOut) {
            stopTimeoutWatching();
            
            if (!mParams.mIsPrepared) {
                if (LOG.isLoggable()) {
                    LOG.logDebug(TAG, "Starting video progress watcher on unprecached video...");
                }
                mProgressWatcher.startMiddlepointTracking();
            }
            
            adjustLayout();
            
            // The layout is refreshed again one second later, and the toolbar is shown at that
            // point.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    adjustLayout();
                    showToolbar();
                }
                
            }, 1000L);
            
            closeLoadingDialog();
            
            RentavikVideoAdaptor videoViewAdaptor = mParams.mComponent.get();
            if(videoViewAdaptor != null) videoViewAdaptor.getAdaptorListener().didLoad("rentavikImage", true);
        }
    }

    /**
     * Forces the root and the toolbar to redraw and lay out again once the video's size is known.
     */
    void adjustLayout() {
        mRoot.invalidate();
        mRoot.requestLayout();
        mToolbar.invalidate();
        mToolbar.requestLayout();
    }

    private void closeLoadingDialog() {
        if (mDialog != null) {
            if(mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
    
    private void showToolbar() {
        mToolbar.setVisibility(View.VISIBLE);
        setPopupToolbar(mToolbar);
        mIsToolbarShowing = true;
        
        mHandler.postDelayed(new Runnable() {
            public void run() {
               if (mIsShowing) {
                   setPullDownToolbar(mToolbar);
                   mToolbar.setVisibility(View.INVISIBLE);
                   mIsToolbarShowing = false;
               }
            }
        }, mHideCloseAfter);
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call
     * onCompletion.
     */
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (!mIsTimedOut) {
            stopTimeoutWatching();
            mProgressWatcher.cancel();
            if (LOG.isLoggable()) {
                LOG.logWarning(TAG, "Error while playing video file: " + mUrl);
            }
            finish();
            RentavikVideoAdaptor videoViewAdaptor = mParams.mComponent.get();
            if(videoViewAdaptor != null) videoViewAdaptor.getAdaptorListener().failedToLoad("rentavikImage", true, "");
        }
        
        return true;
    }

    /**
     * The watchdog was posted only for unprepared videos, so it is removed only for them.
     */
    private void stopTimeoutWatching() {
        if (!mParams.mIsPrepared) {
            if (LOG.isLoggable()) {
                LOG.logInfo(TAG, "Video watchdog stopped.");
            }
            mHandler.removeCallbacks(mTimeout);
        }
    }

    public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (LOG.isLoggable()) {
            LOG.logWarning(TAG, "Info playing video file: " + mUrl);
        }
        // Returning false leaves the info unhandled; it is only logged.
        return false;
    }
    
}
