package ca.lanredex.flight.scrabblefree;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

/**
 * Base of the push service: the broadcasts of Google's push service are handed to it by
 * runIntentInService, and it calls the callbacks for each on its own worker thread.
 */
public abstract class C2DMBaseReceiver extends IntentService {
	private static final String REGISTRATION_CALLBACK_INTENT = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String C2DM_INTENT = "com.google.android.c2dm.intent.RECEIVE";
	/**
	 * One lock is shared by all broadcasts. Wake locks count acquires by default, so each acquire
	 * here is matched by one release in onHandleIntent.
	 */
	private static PowerManager.WakeLock mWakeLock;

	public C2DMBaseReceiver(String senderId) {
		super(senderId);
	}

	public abstract void onRegistered(Context context, String registrationId);

	public abstract void onUnregistered(Context context);

	public abstract void onError(Context context, String errorId);

	public abstract void onMessage(Context context, Intent intent);

	@Override
	protected final void onHandleIntent(Intent intent) {
		try {
			Context context = getApplicationContext();
			if (REGISTRATION_CALLBACK_INTENT.equals(intent.getAction())) {
				// An unregister reply wins over an error; anything else counts as a registration.
				if (intent.getStringExtra("unregistered") != null) {
					onUnregistered(context);
				} else if (intent.getStringExtra("error") != null) {
					onError(context, intent.getStringExtra("error"));
				} else {
					onRegistered(context, intent.getStringExtra("registration_id"));
				}
			} else if (C2DM_INTENT.equals(intent.getAction())) {
				onMessage(context, intent);
			}
		} finally {
			// Held from the broadcast until the callback is done.
			mWakeLock.release();
		}
	}

	/**
	 * Hands a push broadcast to the app's C2DMReceiver service, keeping the device awake until
	 * the service has handled it.
	 */
	public static void runIntentInService(Context context, Intent intent) {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "C2DM");
		}
		// Taken before the service starts, so the device stays awake in between.
		mWakeLock.acquire();
		intent.setClassName(context, C2DMReceiver.class.getName());
		context.startService(intent);
	}
}
