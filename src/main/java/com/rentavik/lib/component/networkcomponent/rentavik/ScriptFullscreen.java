/*
 * Fullscreen interstitial view, hosted by RentavikFullscreenActivity, that shows script ad markup
 * in a WebView and closes after a timeout or when the page asks. onCreate takes the adaptor from
 * RentavikScriptAdaptor.sScriptAdaptor and clears that slot. It then builds the WebView from the
 * Intent's "content" extra and schedules the close. onResume rebuilds the WebView and restarts the
 * timer, and onPause cancels it. The page can call closeActivity through the "ScriptActivity"
 * JavaScript interface. The nested client reports the first load, one click per load, and errors
 * to the adaptor's listener as interstitial events.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.util.Logger;

final class ScriptFullscreen implements RentavikFullscreenActivity.IFullscreenView, IJsBridge {

	private static final String TAG = "ScriptFullscreen";
	private static final Logger LOG = Logger.getInstance();

	private Runnable mCloseRunnable;
	private int mShowtime;
	private Handler mHandler;
	Activity mActivity;
	WebView mLayout;
	RentavikScriptAdaptor mAdaptor;

	private static final String SCRIPT_INTERFACE_NAME = "ScriptActivity";
	private WebClient mClient;

	/**
	 * Value that the script adaptor puts under the "imlementationIdKey" extra.
	 */
	static final Integer IMPLEMENTATION_ID = 1;

	@Override
	public void onCreate(Bundle savedInstanceState, Activity currentActivity) {
		mActivity = currentActivity;
		// Takes and clears the static slot; it has to be set before launch, or mAdaptor is null
		// and getAdaptorListener throws a NullPointerException.
		mAdaptor = RentavikScriptAdaptor.sScriptAdaptor;
		RentavikScriptAdaptor.sScriptAdaptor = null;
		mClient = new WebClient(mAdaptor.getAdaptorListener());

		Intent intent = mActivity.getIntent();
		createLayout(intent);
		// Seconds, default 1800; autoClose converts them to milliseconds.
		mShowtime = intent.getIntExtra("interstitialShowtime", 1800);
		autoClose(mShowtime);
	}

	private void createLayout(Intent intent) {
		// The old WebView is destroyed only after the new one has become the content view.
		WebView previous = mLayout;
		mLayout = createComponent();
		String script = intent.getStringExtra("content");
		mLayout.loadDataWithBaseURL(null, script, "text/html", "utf-8", null);

		mActivity.setContentView(mLayout, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT, Gravity.CENTER));
		if (previous != null) {
			previous.destroy();
		}
	}

	private WebView createComponent() {
		WebView webView = new WebView(mActivity);
		webView.setBackgroundColor(Color.TRANSPARENT);
		webView.setWebViewClient(mClient);
		// Lets page script call window.ScriptActivity.closeActivity(); only methods marked
		// @JavascriptInterface are reachable on newer API levels.
		webView.addJavascriptInterface(this, SCRIPT_INTERFACE_NAME);
		webView.setClickable(true);
		WebSettings ws = webView.getSettings();
		ws.setBuiltInZoomControls(true);
		// Disable the persistence of passwords and other form data so they don't
		// appear in the WebView.
		ws.setSavePassword(false);
		ws.setSaveFormData(false);
		ws.setJavaScriptEnabled(true);
		ws.setSupportZoom(false);
		return webView;
	}

	@Override
	public void onDestroy(Activity currentActivity) {
		mHandler.removeCallbacks(mCloseRunnable);
		mHandler = null;
		mCloseRunnable = null;
	}

	@Override
	public void onPause(Activity currentActivity) {
		// The timer is cancelled here; onResume starts a new full-length timer instead of
		// continuing the remaining time.
		mHandler.removeCallbacks(mCloseRunnable);
	}

	@Override
	public void onResume(Activity currentActivity) {
		Intent intent = mActivity.getIntent();
		createLayout(intent);
		autoClose(mShowtime);
	}

	/**
	 * Each call removes the old pending close and replaces both Handler and Runnable; 1800 seconds
	 * becomes 1,800,000 ms, which is 30 minutes.
	 */
	private void autoClose(Integer showtime) {
		if (mHandler != null) {
			mHandler.removeCallbacks(mCloseRunnable);
		}
		mHandler = new Handler();
		mCloseRunnable = new Runnable() {
			@Override
			public void run() {
				mActivity.finish();
			}
		};
		mHandler.postDelayed(mCloseRunnable, showtime * 1000);
	}

	@Override
	@JavascriptInterface
	public void closeActivity() {
		if (LOG.isLoggable()) {
			LOG.logInfo(TAG, "Closing activity from javascript...");
		}
		// JavaScript interface calls arrive off the UI thread, so the close runs through
		// runOnUiThread, using the same Runnable as the timer.
		mActivity.runOnUiThread(mCloseRunnable);
	}

	/**
	 * One instance is shared by every WebView that createLayout builds, so its flags persist
	 * across the reloads done in onResume.
	 */
	private class WebClient extends WebViewClient {

		private boolean mShouldHandleClick;
		private boolean mTrackedShow;
		private IRentavikAdaptorListener mAdaptorListener;

		private WebClient(IRentavikAdaptorListener adaptorListener) {
			mAdaptorListener = adaptorListener;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// didLoad is sent only once per ScriptFullscreen, even though onResume reloads the
			// page.
			if (!mTrackedShow) {
				mAdaptorListener.didLoad(RentavikScriptAdaptor.NETWORK_NAME,
						true);
				mTrackedShow = true;
			}
			mShouldHandleClick = true;
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			boolean retVal = false;
			// Only http and https links are handed to an external viewer through ACTION_VIEW and
			// consumed; other schemes load inside the WebView.
			if (url != null
					&& (url.startsWith("http://") || url.startsWith("https://"))) {
				if (mShouldHandleClick) {
					mAdaptorListener.adWasClicked(
							RentavikScriptAdaptor.NETWORK_NAME, true);
					mShouldHandleClick = false;
				}
				mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse(url)));
				retVal = true;
			}
			return retVal;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {

			super.onReceivedError(view, errorCode, description, failingUrl);
			String errorMessage = "Failed to load " + failingUrl
					+ " because of " + description;
			mAdaptorListener.failedToLoad(RentavikScriptAdaptor.NETWORK_NAME,
					true, errorMessage);
		}
	}
}
