/*
 * Routes incoming broadcasts. Install-referrer intents are forwarded to both the analytics and the
 * Tapjoy referral receivers, and every other intent is passed to the push service through
 * C2DMBaseReceiver.
 */
package ca.lanredex.flight.scrabblefree;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.analytics.AnalyticsReceiver;
import com.tapjoy.TapjoyReferralTracker;

public class ScrabbleBroadcastReceiver extends BroadcastReceiver {
	
	private final String INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";
	
	@Override
	public final void onReceive(Context context, Intent intent) 
	{
		if(intent.getAction().equals(INSTALL_REFERRER)) {
			(new AnalyticsReceiver()).onReceive(context, intent);
			(new TapjoyReferralTracker()).onReceive(context, intent);
		} else {
            C2DMBaseReceiver.runIntentInService(context, intent);
		}
		// Reports RESULT_OK after either branch.
		setResult(Activity.RESULT_OK, null, null);
	}
}
