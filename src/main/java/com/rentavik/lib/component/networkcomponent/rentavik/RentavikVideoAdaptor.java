/*
 * Plays a server-supplied video as an interstitial through VideoPlayerActivity, with VideoCache
 * deciding whether a local copy is used. Caching starts in supports(): for the interstitial
 * precache action with nothing cached, it starts a download and answers false. Once a cached file
 * exists, supports() and getNewAd switch mVideoUrl to the local path. Playback goes through play,
 * which refuses while the static VideoPlayerActivity.sIsShowingVideoNow flag is set. Otherwise
 * play passes the parameters through RentavikVideoPlayerConfiguration and an Intent. Failures
 * reach the adaptor listener as interstitial load failures.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.service.SdCardWatchingService;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Adaptor class for video component.
 *
 */
final class RentavikVideoAdaptor extends AbstractRentavikAdaptor {

	/** Network Name */
    private static final String NETWORK_NAME = "rentavikVideo";
    /** String instance of video url */
	String mVideoUrl;

	/**
	 * Shared cache instance, read after initCache in the constructor.
	 */
	private VideoCache mVideoCache;
	

	RentavikVideoAdaptor(Context context, String viewId) {
		super(context, viewId);
		mTag = viewId + " VideoAdaptor";
		// Every construction starts the SD card watcher and calls initCache before reading the
		// instance.
		SdCardWatchingService.startWatching(context);
		VideoCache.initCache(context);
		mVideoCache = VideoCache.getInstance();
	}

	@Override
	protected void checkParameters(Map<String, ?> paramsFromServer) throws IllegalArgumentException {
		super.checkParameters(paramsFromServer);
		mVideoUrl = getResponseData().getVideoUrl();
		// An empty URL is rejected just like a null one.
		if (mVideoUrl == null || mVideoUrl.length() == 0) {
			throw new IllegalArgumentException("video url can not be null");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View precacheAd() {
		// No inline view is ever precached for video.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public IRentavikAdaptor.RentavikAdType getAdType() {
		return IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getNetworkName() {
		return NETWORK_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public View getNewAd() {
		// hasFileInCache gives a local path or null; on a hit mVideoUrl is replaced, so the player
		// receives the local file.
		String fileInCache = mVideoCache.hasFileInCache(mVideoUrl);
		boolean isAdPrepared = false;
		if (fileInCache != null) {
			isAdPrepared = true;
			mVideoUrl = fileInCache;
		}
		play(isAdPrepared);
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void precacheInterstitialAd() {
		// Reports loaded at once without checking the cache; the download itself is started from
		// supports().
		getAdaptorListener().didLoad(NETWORK_NAME, true);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void showPrecachedInterstitialAd() {
		// Passes prepared as true without checking the cache here.
		play(true);
	}

	private void play(boolean fromCache) {
		IRentavikAdaptorListener adaptorListener = getAdaptorListener();
		// The flag is static, so only one video plays at a time across all adaptors.
		if (VideoPlayerActivity.sIsShowingVideoNow) {
			adaptorListener
					.failedToLoad(
							NETWORK_NAME,
							true,
							"Can not play video because some video is playing right now. While waiting video is finished continue executing queue...");
		} else {
			boolean showed = showActivity(fromCache);
			if (!showed) {
				adaptorListener.failedToLoad(NETWORK_NAME, true, "");
			}
		}
	}

	private VideoPlayerParams createParametersObject(boolean preparedVideo) {
		VideoPlayerParams parameters = new VideoPlayerParams();
		// The player side holds this adaptor only weakly, so it does not keep the adaptor
		// reachable.
		parameters.mComponent = new WeakReference<>(this);
		parameters.mVideoURL = mVideoUrl;
		parameters.mIsPrepared = preparedVideo;
		ResponseBean.ResponseData responseData = getResponseData();
		parameters.mMiddleVideoCallback = responseData.getCbm();
		parameters.mEndVideoCallback = responseData.getCbe();
		return parameters;
	}

	private boolean showActivity(boolean preparedVideo) {
		VideoPlayerParams videoParams = createParametersObject(preparedVideo);
		// The cast requires the adaptor's context to be an Activity.
		return showActivity((Activity) getContext(), mVideoUrl, videoParams,
				mTag);
	}

	/**
	 * Sets the busy flag before launching and clears it if VideoPlayerActivity is not declared, so
	 * a failed launch does not block later videos.
	 */
	static boolean showActivity(Activity activity, String videoUrl,
			VideoPlayerParams videoParams, String tag) {
		boolean success;
		try {
			VideoPlayerActivity.sIsShowingVideoNow = true;
			RentavikVideoPlayerConfiguration.setVideoPlayerParams(videoUrl,
					videoParams);
			Intent intent = new Intent(activity.getApplicationContext(),
					VideoPlayerActivity.class);
			intent.putExtra(VideoPlayerActivity.VIDEO_URL, videoUrl);
			intent.putExtra(VideoPlayerActivity.HIDE_CLOSE_AFTER, 5000);
			// The player leaves no back-stack entry once left and is kept out of the recent tasks
			// list.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY).addFlags(
					Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
			activity.startActivity(intent);
			success = true;
		} catch (ActivityNotFoundException e) {
			VideoPlayerActivity.sIsShowingVideoNow = false;
			if (LOG.isLoggable()) {
				LOG.logError(tag,
						"Cannot load Rentavik video player. Did you add VideoPlayerActivity activity to your manifest file?");
			}
			success = false;
		}
		return success;
	}

	@Override
	public boolean supports(String action) {
		// Has side effects: it may start a download, and on a cache hit it redirects mVideoUrl to
		// the local file.
		String fileInCache = mVideoCache.hasFileInCache(mVideoUrl);
		if (fileInCache == null) {
			if (action.equals(IRentavikAdaptor.AdaptorAction.PRECACHE_INTERSTITIAL.getCode())) {
				mVideoCache.cacheVideo(mVideoUrl);
				return false;
			}
		} else {
			mVideoUrl = fileInCache;
		}
		return true;
	}

	

}
