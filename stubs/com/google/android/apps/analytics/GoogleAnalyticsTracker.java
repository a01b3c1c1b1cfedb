// Stand-in for Google Analytics' tracker (an analytics service, not rebuilt): it only keeps
// whether it tracks, for which account and in which context.
package com.google.android.apps.analytics;

import android.content.Context;

public class GoogleAnalyticsTracker {
	private static final GoogleAnalyticsTracker sInstance = new GoogleAnalyticsTracker();
	public boolean tracking;
	public String account;
	public Context context;

	public static GoogleAnalyticsTracker getInstance() {
		return sInstance;
	}

	public void start(String account, Context context) {
		this.account = account;
		this.context = context;
		tracking = true;
	}

	public void stop() {
		tracking = false;
	}
}
