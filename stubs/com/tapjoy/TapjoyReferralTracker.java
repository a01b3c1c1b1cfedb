// Stand-in for Tapjoy's install referrer tracker (an ad service, not rebuilt): it only keeps the
// referrer it was given.
package com.tapjoy;

import android.content.Context;
import android.content.Intent;

public class TapjoyReferralTracker {
	/** The referrer of the last install referral received. */
	public static String referrer;

	public void onReceive(Context context, Intent intent) {
		referrer = intent.getStringExtra("referrer");
	}
}
