package com.rentavik.lib.ui;

/**
 * Hears what a RentavikView's requests and ads do.
 */
public interface IRentavikAdListener {
	/**
	 * RentavikView calls this on the UI thread when a request starts. finishRequestToServer
	 * follows on the main thread when an answer or a failure arrives.
	 */
	void startRequestToServer();

	void finishRequestToServer();

	void requestThrottled(int seconds);

	void attemptingToLoad(String networkName);

	void didLoad(String networkName, boolean isInterstitial);

	void didPrecacheAd(String networkName);

	/**
	 * Called just before failedToDisplayAds, with the ad's type as the name, or null when there
	 * was no ad.
	 */
	void failedToLoad(String networkName);

	/** Nothing could be shown for the request. */
	void failedToDisplayAds();

	void adNetworkWasClicked(String networkName);

	void adNetworkPresentFullScreen(String networkName);

	void adNetworkDismissFullScreen(String networkName);
}
