package com.rentavik.lib.component;

import android.view.View;

import com.rentavik.lib.network.beans.TrackClickResult;

/**
 * Shows the ads of one kind the ad server sends.
 */
public interface IRentavikAdaptor {

	enum RentavikAdType {
		BANNER_AD_TYPE, INTERSTITIAL_AD_TYPE
	}

	/** What the view may ask an adaptor whether it supports. */
	enum AdaptorAction {
		/**
		 * getCode gives the string passed to supports.
		 */
		PRECACHE_INTERSTITIAL("precacheInterstitial");

		private final String mCode;

		AdaptorAction(String code) {
			mCode = code;
		}

		public String getCode() {
			return mCode;
		}
	}

	/** The banner's view, or null for a full-screen ad, which the adaptor starts itself. */
	View getNewAd();

	View precacheAd();

	void precacheInterstitialAd();

	void showPrecachedInterstitialAd();

	/**
	 * action is an AdaptorAction code, such as "precacheInterstitial".
	 */
	boolean supports(String action);

	void destroy();

	RentavikAdType getAdType();

	String getNetworkName();

	void handleTrackClickResponse(TrackClickResult clickResult);
}
