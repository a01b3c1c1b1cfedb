/*
 * Builds an ad request from the saved state (publisher, zone and view id) plus the publisher's
 * targeting text, posts it through AbortableAsyncTask, and then, on the UI thread, saves the
 * answer as the last ad and asks RentavikAdaptors for an adaptor to show it. The adaptor reports
 * back through mAdaptorListener. A loaded banner schedules mRefresh after the refresh interval. A
 * loaded interstitial registers a lifecycle watcher that reports the dismissal when the
 * full-screen activity is destroyed. A click sends trackClick. Network answers arrive on worker
 * threads and reach the view's state only through mHandler.
 */
package com.rentavik.lib.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikAdaptors;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.VideoPlayerActivity;
import com.rentavik.lib.network.DownloadTrackingManager;
import com.rentavik.lib.network.beans.CookieManager;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.TrackClickResult;
import com.rentavik.lib.network.request.AbortableAsyncTask;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.persistance.IRentavikState;
import com.rentavik.lib.persistance.RentavikStates;
import com.rentavik.lib.service.ServerIPsService;
import com.rentavik.lib.util.Constants;
import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.ProjectProperties;
import com.rentavik.lib.util.Utils;

import java.net.URLEncoder;

/**
 * An ad view: asks the ad server for an ad of its publisher and zone, and shows it through the
 * adaptor for its type, a banner inside this view, a full-screen ad in its own activity. A banner
 * asks for the next ad after its session life.
 */
public class RentavikView extends FrameLayout {

	private final Activity mActivity;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Names the saved state and tags requests and log lines; setRentavikViewId changes it.
	 */
	private String mViewId = Constants.DEFAULT_VIEW_ID;
	private IRentavikState mState;
	/**
	 * Appended as it is after an "&" in the ad query; the empty default leaves a trailing "&".
	 */
	private String mTargetingParams = "";
	private IRentavikAdListener mListener;
	private IRentavikAdaptor mAdaptor;
	/**
	 * The network of the interstitial now on screen; a non-null value also means
	 * mFullScreenWatcher is registered.
	 */
	private String mFullScreenNetwork;

	/**
	 * Posted after a banner's refresh interval; sendRequestForAd removes any copy still waiting,
	 * so at most one refresh is pending.
	 */
	private final Runnable mRefresh = new Runnable() {
		@Override
		public void run() {
			sendRequestForAd();
		}
	};

	/** Loads the library's settings first: its other classes read them when they load. */
	public RentavikView(Activity activity) {
		super(activity);
		ProjectProperties.initProperties(activity);
		mActivity = activity;
		RequestManager.init(activity);
		CookieManager.initCookieManager(activity);
		ServerIPsService.getInstance().updateList(activity);
		DownloadTrackingManager.getInstance().sendDTRequestIfNeeded(activity);
		// The state is first restored under the default view id; setRentavikViewId replaces it
		// later.
		mState = RentavikStates.restore(mViewId, activity);
	}

	public static void setLogLevel(int logLevel) {
		Logger.getInstance().setLogLevel(logLevel);
	}

	public void setPubTargetingParams(String params) {
		mTargetingParams = params;
	}

	public void setPublisherId(String publisherId) {
		mState.setPublisherId(publisherId);
		mState.saveState();
	}

	public void setZoneId(String zoneId) {
		mState.setZoneId(zoneId);
		mState.saveState();
	}

	/** The view's state is kept under its id; the ids set so far go with it. */
	public void setRentavikViewId(String viewId) {
		IRentavikState previous = mState;
		mViewId = viewId;
		mState = RentavikStates.restore(viewId, mActivity);
		// Only non-null ids carry over. If the old state had no zone, the zone already saved under
		// the new id is kept.
		if (previous.getPublisherId() != null) {
			mState.setPublisherId(previous.getPublisherId());
		}
		if (previous.getZoneId() != null) {
			mState.setZoneId(previous.getZoneId());
		}
		mState.saveState();
	}

	/** Seconds a banner stays before the next ad is asked for. */
	public void setDefaultSessionLife(int seconds) {
		mState.setRefreshInterval(seconds);
		mState.saveState();
	}

	public void setRentavikAdListener(IRentavikAdListener listener) {
		mListener = listener;
	}

	/** Asks the ad server for an ad of this view's publisher and zone. */
	public void sendRequestForAd() {
		// Cancels a scheduled refresh, so a request made by hand does not get followed by a second
		// one from the timer.
		mHandler.removeCallbacks(mRefresh);
		if (mListener != null) {
			mListener.startRequestToServer();
		}
		// For example, publisher "p 1", zone "z" and view "v" give SINGLE_AD_URI +
		// "?publisherId=p+1&zoneId=z&viewId=v&" followed by the targeting text.
		String uri = Constants.SINGLE_AD_URI + query() + "&" + mTargetingParams;
		new AbortableAsyncTask<ResponseBean>(uri, mViewId) {
			@Override
			protected ResponseBean convertServerResponse(String response) {
				ResponseBean ad = null;
				// A body that gson cannot parse as a ResponseBean is logged and handled as no ad,
				// the same as when every host failed.
				try {
					ad = Utils.fromJson(response, ResponseBean.class);
				} catch (RuntimeException notAnAd) {
					Logger.getInstance().logError(mViewId, "Not an ad: " + response);
				}
				// Called on the worker thread; answered moves the work to the UI thread.
				answered(ad);
				return ad;
			}

			@Override
			protected void onAllHostsFailed() {
				answered(null);
			}
		}.execute();
	}

	/** This view's publisher, zone and id, as the ad server's query. */
	private String query() {
		return "?publisherId=" + encode(mState.getPublisherId()) + "&zoneId=" + encode(mState.getZoneId()) + "&viewId="
				+ encode(mViewId);
	}

	/** Tells the ad server of a click; its answer goes to the adaptor that is current then. */
	private void trackClick() {
		// Uses the same query as the ad request but without the targeting text.
		new AbortableAsyncTask<TrackClickResult>(Constants.SINGLE_TRACK_CLICK_URI + query(), mViewId) {
			@Override
			protected TrackClickResult convertServerResponse(String response) {
				final TrackClickResult result;
				try {
					result = Utils.fromJson(response, TrackClickResult.class);
				} catch (RuntimeException notAnAnswer) {
					Logger.getInstance().logError(mViewId, "Not a click answer: " + response);
					return null;
				}
				// mAdaptor is read on the UI thread, the same thread on which show replaces it.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (mAdaptor != null) {
							mAdaptor.handleTrackClickResponse(result);
						}
					}
				});
				return result;
			}
		}.execute();
	}

	private static String encode(String value) {
		try {
			// A null id becomes an empty value rather than failing the encode.
			return URLEncoder.encode(value == null ? "" : value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	private void answered(final ResponseBean ad) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null) {
					mListener.finishRequestToServer();
				}
				// A failed request stores null as the last ad.
				mState.setLastResponseBean(ad);
				mState.saveState();
				show(ad);
			}
		});
	}

	private void show(ResponseBean ad) {
		// The old adaptor is destroyed before a new one is made, so a failed request leaves no
		// adaptor. Its banner view stays in place, because children are only swapped when a new
		// banner arrives.
		if (mAdaptor != null) {
			mAdaptor.destroy();
			mAdaptor = null;
		}
		try {
			mAdaptor = ad == null ? null : RentavikAdaptors.create(ad, mActivity, mViewId, mAdaptorListener);
		} catch (IllegalArgumentException badAd) {
			Logger.getInstance().logError(mViewId, badAd.getMessage());
		}
		String type = ad == null ? null : ad.getType();
		if (mAdaptor == null) {
			// A null answer and a rejected ad both take the adaptor listener's failure path, which
			// reports failedToLoad and failedToDisplayAds.
			mAdaptorListener.failedToLoad(type, false, "No ad to show of type " + type);
			return;
		}
		if (mListener != null) {
			mListener.attemptingToLoad(mAdaptor.getNetworkName());
		}
		View banner = mAdaptor.getNewAd();
		if (mAdaptor.getAdType() == IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE) {
			// A video not cached yet starts caching for the next time it comes.
			mAdaptor.supports(IRentavikAdaptor.AdaptorAction.PRECACHE_INTERSTITIAL.getCode());
		}
		// When getNewAd gives no view, the view keeps its current children.
		if (banner != null) {
			removeAllViews();
			addView(banner);
		}
	}

	private final IRentavikAdaptorListener mAdaptorListener = new IRentavikAdaptorListener() {
		@Override
		public void didLoad(String networkName, boolean isInterstitial) {
			if (mListener != null) {
				mListener.didLoad(networkName, isInterstitial);
			}
			// Only banners refresh, and only when the interval is positive; 30 seconds posts
			// mRefresh 30 * 1000 = 30000 ms later. An interval of zero or less turns refresh off.
			if (!isInterstitial && mState.getRefreshInterval() > 0) {
				mHandler.postDelayed(mRefresh, mState.getRefreshInterval() * 1000L);
			} else if (isInterstitial && mFullScreenNetwork == null) {
				mFullScreenNetwork = networkName;
				mActivity.getApplication().registerActivityLifecycleCallbacks(mFullScreenWatcher);
				if (mListener != null) {
					mListener.adNetworkPresentFullScreen(networkName);
				}
			}
		}

		@Override
		public void failedToLoad(String networkName, boolean isInterstitial, String message) {
			Logger.getInstance().logWarning(mViewId, message);
			if (mListener != null) {
				mListener.failedToLoad(networkName);
				mListener.failedToDisplayAds();
			}
		}

		@Override
		public void adWasClicked(String networkName, boolean isInterstitial) {
			// The click is sent to the server before the listener hears about it.
			trackClick();
			if (mListener != null) {
				mListener.adNetworkWasClicked(networkName);
			}
		}
	};

	/** Tells the listener when the full-screen ad's activity is gone. */
	private final Application.ActivityLifecycleCallbacks mFullScreenWatcher = new Application.ActivityLifecycleCallbacks() {
		@Override
		public void onActivityDestroyed(Activity activity) {
			// Any full-screen or video activity of the app that is destroyed ends the watch, not
			// only one this view started.
			if (activity instanceof RentavikFullscreenActivity || activity instanceof VideoPlayerActivity) {
				// Unregistering here means each presentation reports at most one dismissal.
				mActivity.getApplication().unregisterActivityLifecycleCallbacks(this);
				String networkName = mFullScreenNetwork;
				// Cleared so that the next interstitial can register the watcher again.
				mFullScreenNetwork = null;
				if (mListener != null) {
					mListener.adNetworkDismissFullScreen(networkName);
				}
			}
		}

		// The other lifecycle events need no action.
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		public void onActivityStarted(Activity activity) {
		}

		public void onActivityResumed(Activity activity) {
		}

		public void onActivityPaused(Activity activity) {
		}

		public void onActivityStopped(Activity activity) {
		}

		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}
	};
}
