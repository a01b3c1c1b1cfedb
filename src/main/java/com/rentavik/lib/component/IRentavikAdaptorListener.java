package com.rentavik.lib.component;

/**
 * Hears what an adaptor's ad does; isInterstitial tells a full-screen ad from a banner.
 */
public interface IRentavikAdaptorListener {
	/**
	 * The same flag goes with all three calls, so one listener can serve both kinds.
	 */
	void didLoad(String networkName, boolean isInterstitial);

	void failedToLoad(String networkName, boolean isInterstitial, String message);

	void adWasClicked(String networkName, boolean isInterstitial);
}
