/*
 * Shows a server-supplied HTML or script ad either as an inline banner WebView or as a fullscreen
 * interstitial hosted by RentavikFullscreenActivity. checkParameters must run first: it sets the
 * interstitial flag, the wrapped markup and the show time that the other methods read. getNewAd,
 * precacheAd and precacheInterstitialAd post a message with a 100 ms delay, and handleMessage then
 * loads the markup into the banner or launches the activity. For interstitials this adaptor passes
 * itself to the fullscreen side through the static sScriptAdaptor field, and the markup travels as
 * an Intent extra. Load, click and error events reach the adaptor listener through the nested
 * WebViewClient.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.TrackClickResult;
import com.rentavik.lib.util.Utils;

import java.util.Map;

final class RentavikScriptAdaptor extends AbstractRentavikAdaptor {

	

	/**
	 * Zero padding, margin and border on a black background; the single "?" in the body is
	 * replaced by ad markup that has no html element of its own.
	 */
	private static final String HTML_WRAPPER = "<html><head><style>html, body {padding: 0; margin: 0; border: 0; text-align: center; background-color: #000000;}</style></head><body>?</body></html>";
	static final String NETWORK_NAME = "rentavikScript";

	/**
	 * Set just before the fullscreen activity is launched so that ScriptFullscreen can take this
	 * adaptor; reset to null when the launch fails.
	 */
	static RentavikScriptAdaptor sScriptAdaptor;

	/**
	 * Codes carried in Message.arg1 that select the branch in handleMessage.
	 */
	static final int ACTION_HANDLE_AD = 0;
	static final int ACTION_HANDLE_INTERSTITIAL = 1;
	static final int ACTION_HANDLE_INTERSTITIAL_PRECACHE = 2;

	private boolean mIsInterstitial;
	private String mScriptContent;
	private Integer mInterstitialShowtime;
	/**
	 * Created by getNewAd for banners; the ACTION_HANDLE_AD message loads mScriptContent into it,
	 * so it has to exist before that message runs.
	 */
	WebView mWebView;

	private Handler mHandler;

	RentavikScriptAdaptor(Context context, String viewId) {
		super(context, viewId);
		mTag = "RentavikScriptAdaptor" + viewId;
		// The no-argument Handler binds to the Looper of the constructing thread, so WebView
		// loading and activity launches run on that thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case ACTION_HANDLE_AD:
					mWebView.loadDataWithBaseURL(null, mScriptContent,
							"text/html", "utf-8", null);
					break;
				case ACTION_HANDLE_INTERSTITIAL:
					// A failed launch is reported as an interstitial failure with an empty
					// message.
					if (!startActivity()) {
						getAdaptorListener().failedToLoad(NETWORK_NAME, true,
								"");
					}
					break;
				// No content is fetched here; success is reported only when the response marked
				// the ad as an interstitial, and failure otherwise.
				case ACTION_HANDLE_INTERSTITIAL_PRECACHE:
					if (mIsInterstitial) {
						getAdaptorListener().didLoad(NETWORK_NAME, true);
					} else {
						getAdaptorListener().failedToLoad(NETWORK_NAME, true,
								"");
					}
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void checkParameters(Map<String, ?> paramsFromServer)
			throws IllegalArgumentException {
		super.checkParameters(paramsFromServer);
		// Only the exact value 1 makes an interstitial; null or any other number means a banner.
		Integer isInterstitial = getResponseData().getIsInterstital();
		mIsInterstitial = isInterstitial != null && isInterstitial == 1;
		mScriptContent = getResponseData().getData();

		// Content has to be non-null because removeDefaultMargins calls indexOf on it.
		checkNotNull(mScriptContent, "Script content is null");
		mScriptContent = removeDefaultMargins(mScriptContent);

		// Show time in seconds, since ScriptFullscreen multiplies it by 1000; it defaults to 1800
		// when the server sends none.
		mInterstitialShowtime = getResponseData().getInterstitialShowtime();
		if (mInterstitialShowtime == null) {
			mInterstitialShowtime = 1800;
		}
	}

	/**
	 * The test is case-sensitive and knows only "<html" and "<HTML"; "<div>ad</div>" is wrapped,
	 * and so is markup starting with "<Html>".
	 */
	private static String removeDefaultMargins(String content) {
		if ((content.indexOf("<html") == -1)
				&& (content.indexOf("<HTML") == -1)) {
			return HTML_WRAPPER.replace("?", content);
		}
		return content;
	}

	/**
	 * Size is chosen in tiers: width and height from AdType, then from the full response, then
	 * WRAP_CONTENT for both. Missing response data goes straight to WRAP_CONTENT.
	 */
	private ViewGroup.LayoutParams getLayoutParams() {
		final boolean loggable = LOG.isLoggable();
		
		ViewGroup.LayoutParams layoutParams = null;
		final ResponseBean.ResponseData currentAdData = getResponseData();
		if (currentAdData == null) {
			if (loggable) {
				LOG.logWarning(mTag, "Current ad data has not been set in GS adaptor. Using WRAP_CONTENT...");
			}
			layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}else{
		    final ResponseBean.ResponseData.AdType adSize = currentAdData.getAdType();
					
			// createLayoutParams returns null if either dimension is null, which passes control on
			// to the next tier.
			if (adSize != null) {
				if (loggable) {
				    LOG.logInfo(mTag, "Parsing width and height from AdType...");
				}
				layoutParams = createLayoutParams(adSize.getWidth(),
						adSize.getHeight());
			}

			ResponseBean fullResponse = getFullResponse();
			if (layoutParams == null){
				if (fullResponse == null) {
					if (loggable) {
						LOG.logWarning(mTag, "Full response has not been set in GS adaptor. Using WRAP_CONTENT...");
					}
					layoutParams = new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					
		    	}else {
		    		if (loggable) {
		    			LOG.logInfo(mTag, "Invalid parameters are in AdType. Parsing width and height from Response...");
					}
					layoutParams = createLayoutParams(fullResponse.getWidth(),
						fullResponse.getHeight());
		    	}
			}
			// Reached only when a full response existed but also lacked a width or height, because
			// the branch for a null response has already set the params.
			if (layoutParams == null){
				if (loggable) {
				LOG.logInfo(mTag, "Invalid sizes (width : " + 
						fullResponse.getWidth() + ", height: " +
						fullResponse.getHeight() + ") are passed from server. Using WRAP_CONTENT...");
				}
				layoutParams = new FrameLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
			}
		}
		return layoutParams;
	}

	/**
	 * Converts server sizes to pixels using the screen scale; returns null unless both width and
	 * height are given.
	 */
	private FrameLayout.LayoutParams createLayoutParams(Integer width,
			Integer height) {
		if (LOG.isLoggable()) {
			LOG.logInfo(mTag, "Width : " + width + ", height: " + height
					+ " are passed from server. ");
		}
		FrameLayout.LayoutParams layoutParams = null;
		if (width != null && height != null) {
			float density = Utils.getScale(getContext());
			int widthPixels = parseSize(width, density);
			int heightPixels = parseSize(height, density);
			layoutParams = new FrameLayout.LayoutParams(widthPixels,
					heightPixels);
		}
		return layoutParams;
	}

	/**
	 * A positive size is multiplied by density and truncated, so 320 at 1.5 gives 480. Zero or a
	 * negative size becomes WRAP_CONTENT.
	 */
	private static int parseSize(int srcSize, float density) {
		int dstSize = (int) ((srcSize > 0) ? srcSize * density
				: ViewGroup.LayoutParams.WRAP_CONTENT);
		return dstSize;
	}

	@Override
	public View getNewAd() {
		Message msg = mHandler.obtainMessage();
		View ret = null;
		// Interstitials return no view; the activity launch waits for the delayed message.
		if (mIsInterstitial) {
			msg.arg1 = ACTION_HANDLE_INTERSTITIAL;
			mHandler.sendMessageDelayed(msg, 100);
		} else {
			// The WebView is returned at once but its content loads only after the 100 ms delay;
			// didLoad follows later from onPageFinished.
			mWebView = createComponent();
			msg.arg1 = ACTION_HANDLE_AD;
			mHandler.sendMessageDelayed(msg, 100);
			ret = mWebView;
		}
		return ret;
	}

	/**
	 * ScriptFullscreen reads the "content" and "interstitialShowtime" extras back in createLayout
	 * and onCreate.
	 */
	boolean startActivity() {
		boolean success;
		try {
			Intent intent = new Intent(getContext().getApplicationContext(),
					RentavikFullscreenActivity.class);
			intent.putExtra("imlementationIdKey",
					ScriptFullscreen.IMPLEMENTATION_ID);
			intent.putExtra("content", mScriptContent);
			intent.putExtra("interstitialShowtime",
					mInterstitialShowtime);
			// The adaptor keeps no copy once the Intent holds the content; a later call puts null
			// content in the Intent unless checkParameters runs again.
			mScriptContent = null;
			// Must be assigned before startActivity so that ScriptFullscreen.onCreate finds it.
			sScriptAdaptor = this;
			getContext().startActivity(intent);
			success = true;
		} catch (ActivityNotFoundException e) {
			sScriptAdaptor = null;
			if (LOG.isLoggable()) {
				LOG
						.logError(
								mTag,
								"Cannot load RentavikFullscreen activity. Did you add com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity activity to your manifest file?");
			}
			success = false;
		}
		return success;
	}

	@Override
	public View precacheAd() {
		// Same path as getNewAd, so precaching a banner creates the WebView and starts loading it
		// at once.
		return getNewAd();
	}

	@Override
	public void precacheInterstitialAd() {
		Message msg = mHandler.obtainMessage();
		msg.arg1 = ACTION_HANDLE_INTERSTITIAL_PRECACHE;
		mHandler.sendMessageDelayed(msg, 100);
	}

	@Override
	public void showPrecachedInterstitialAd() {
		if (!startActivity()) {
			getAdaptorListener().failedToLoad(NETWORK_NAME, true, "");
		}
	}

	@Override
	public boolean supports(String action) {
		// Every action is reported as supported.
		return true;
	}

	@Override
	public void destroy() {
		super.destroy();
		if (mWebView != null) {
			mWebView.destroy();
		}
		mWebView = null;
		// Pending messages are removed before the Handler is dropped, so no queued action runs
		// against the released WebView or content.
		mHandler.removeCallbacksAndMessages(null);
		mHandler = null;
		mScriptContent = null;
	}

	@Override
	public IRentavikAdaptor.RentavikAdType getAdType() {
		return mIsInterstitial ? IRentavikAdaptor.RentavikAdType.INTERSTITIAL_AD_TYPE
				: IRentavikAdaptor.RentavikAdType.BANNER_AD_TYPE;
	}

	@Override
	public String getNetworkName() {
		return NETWORK_NAME;
	}

	@Override
	public void handleTrackClickResponse(TrackClickResult clickResult) {
	}

	private WebView createComponent() {
		WebView webView = new WebView(getContext());
		webView.setClickable(true);
		webView.setWebViewClient(new WebClient());
		webView.setBackgroundColor(Color.BLACK);
		WebSettings webSettings = webView.getSettings();
		// Disable the persistence of passwords and other form data so they don't
		// appear in the WebView.
		webSettings.setSavePassword(false);
		webSettings.setSaveFormData(false);
		webSettings.setJavaScriptEnabled(true);
		
		webSettings.setSupportZoom(false);

		ViewGroup.LayoutParams layoutParams = getLayoutParams();
		// Height is forced to WRAP_CONTENT whatever was computed; only the computed width is kept.
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		webView.setLayoutParams(layoutParams);
		return webView;
	}

	/**
	 * Reports at most one click per page load: onPageFinished sets the flag and the first
	 * navigation clears it. Returning false lets the WebView itself load the URL.
	 */
	private class WebClient extends WebViewClient {

		private boolean mShouldHandleClick;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Navigations before the first page finishes are not counted as clicks.
			if (mShouldHandleClick) {
				mShouldHandleClick = false;
				getAdaptorListener().adWasClicked(NETWORK_NAME, false);
			}
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			mShouldHandleClick = true;
			getAdaptorListener().didLoad(NETWORK_NAME, false);
			super.onPageFinished(view, url);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			String errorMessage = "Failed to load " + failingUrl
					+ " because of " + description;
			if (LOG.isLoggable()) {
				LOG.logError(mTag, errorMessage);
			}
			getAdaptorListener().failedToLoad(NETWORK_NAME, false,
					errorMessage);
		}
	}
}
