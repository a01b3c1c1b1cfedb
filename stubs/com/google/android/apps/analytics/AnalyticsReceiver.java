// Stand-in for Google Analytics' install referrer receiver (an analytics service, not rebuilt):
// it only keeps the referrer it was given.
package com.google.android.apps.analytics;

import android.content.Context;
import android.content.Intent;

public class AnalyticsReceiver {
	/** The referrer of the last install referral received. */
	public static String referrer;

	public void onReceive(Context context, Intent intent) {
		referrer = intent.getStringExtra("referrer");
	}
}
