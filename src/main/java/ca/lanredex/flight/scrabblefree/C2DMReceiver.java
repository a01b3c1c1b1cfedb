/*
 * Reacts to push callbacks delivered through C2DMBaseReceiver. A new registration stores the ID
 * and starts registering it with the server. Unregistration starts the server revoke only if an ID
 * was stored. Incoming messages are scanned for English-keyed extras, and each one's URL-decoded
 * text becomes a sounding notification that opens FlAndroidEntryPoint.
 */
package ca.lanredex.flight.scrabblefree;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import ca.lanredex.flight.FlEventQueue;
import ca.lanredex.flight.FlEventQueueEvents;
import ca.lanredex.flight.FlPushNotificationManagerTypes;

import java.net.URLDecoder;

/**
 * Handles push registration callbacks and messages; each callback posts EventPushNotification with
 * a status code to the app's event queue.
 */
public class C2DMReceiver extends C2DMBaseReceiver {
	/**
	 * Holds the last ID seen by onRegistered, or "" before any registration.
	 */
	public static String mRegistrationId="";
	
	public C2DMReceiver() {
		super(C2DMDeviceRegistrar.SENDER_ID);
		Log.i("C2DMReceiver", "C2DMReceiver Constuctor()");
	}
	
	@Override
	public void onRegistered(Context context, String registrationId) {
		Log.i("C2DMReceiver", "C2DMReceiver onRegistered()");
		SharedPreferences prefs = C2DMPrefs.get(context);
		mRegistrationId = registrationId;
        SharedPreferences.Editor editor = prefs.edit();
		// Also stored again by registerWithServer's thread; keeping it here makes it readable at
		// once.
		editor.putString("deviceRegistrationID",registrationId);
		editor.commit();
		C2DMDeviceRegistrar.registerWithServer(context, registrationId);
		// Posted immediately, before the server registration thread finishes, so it reflects only
		// the platform registration.
		FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPushNotification, FlPushNotificationManagerTypes.EventRegistrationSuccess);
		Log.i("C2DMReceiver", "C2DMReceiver REGISTRATION WITH GOOGLE DONE !! registrationID: " + registrationId);
	}

	@Override
	public void onUnregistered(Context context) {
		Log.i("C2DMReceiver", "C2DMReceiver onUnregistered()");
		SharedPreferences prefs = C2DMPrefs.get(context);
        // A null default marks the case where no ID was ever stored.
        String deviceRegistrationID = prefs.getString("deviceRegistrationID", null);
		// Posted whether or not there is a stored ID to revoke.
		FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPushNotification, FlPushNotificationManagerTypes.EventUnRegistrationSuccess);
		if(deviceRegistrationID != null) {
			Log.i("C2DMReceiver", "C2DMReceiver UNREGISTER WITH GOOGLE");
			C2DMDeviceRegistrar.unregisterWithServer(context, deviceRegistrationID);
		} else {
			Log.i("C2DMReceiver", "C2DMReceiver NOTHING TO UNREGISTER WITH GOOGLE");
		}
	}
	
	@Override
	public void onError(Context context, String errorID) {
		Log.i("C2DMReceiver", "C2DMReceiver onError() " + errorID);
		FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventPushNotification, FlPushNotificationManagerTypes.EventRegistrationError);
	}
	
	@Override
	public void onMessage(Context context, Intent intent) {
		Log.i("C2DMReceiver", "C2DMReceiver onMessage() >>>>>> Message received <<<<<<");

		for (String key : intent.getExtras().keySet()) {
		  // The prefix must match exactly, but the "en" suffix is tested case-insensitively, so
		  // "renmelor-message_EN" matches and "renmelor-message_fr" does not. Every other extra
		  // key, however unrelated, logs the format warning.
		  if (key.startsWith("renmelor-message_") && key.toLowerCase().endsWith("en")) {
			  String message;
			  try {
				  // If decoding fails the message becomes "", and the check below then skips it.
				  message = URLDecoder.decode(intent.getExtras().getString(key), "UTF-8");
			  } catch (Exception e) {
				  Log.w("C2DMReceiver", "C2DMReceiver ERROR in DECODING the message");
				  message = "";
			  }
			  Log.w("C2DMReceiver", "C2DMReceiver the message is: " + message);
			  if( !message.equals("")) {
			    Intent contentIntent = new Intent(Intent.ACTION_MAIN);
			    // Uses an explicit component so that tapping the notification starts the app's
			    // entry activity.
			    contentIntent.setClassName("ca.lanredex.flight.scrabblefree", "ca.lanredex.flight.scrabblefree.FlAndroidEntryPoint");
			    // The fixed id 1000 means each new message replaces the previous notification
			    // instead of adding another.
			    generateNotification(context, message, "Scrabble Free", contentIntent, 1000);
			  }
		     
		  } else {
		    Log.w("C2DMReceiver", "C2DMReceiver The message content is not formatted properly.");
		  }
		}
	}
	
	private void playNotificationSound(Context context) {
		Uri notificationUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		// The default URI or the ringtone can be null, for example when no notification tone is
		// set; either case skips the sound.
		if (notificationUri != null) {
			Ringtone rt = RingtoneManager.getRingtone(context, notificationUri);
			if (rt != null) {
				rt.setStreamType(AudioManager.STREAM_NOTIFICATION);
				rt.play();
			}
		}
	}
	
	public void generateNotification(Context context, String message, String title, Intent intent, int id) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		int icon = R.drawable.androidnotificationicon;
		long when = System.currentTimeMillis();
		Notification notification = new Notification.Builder(context).setSmallIcon(icon).setWhen(when).setTicker(title)
				.setContentTitle(title).setContentText(message).setContentIntent(PendingIntent.getActivity(context, 0, intent, 0)).build();
		// Dismisses the notification once the user taps it.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(id, notification);
		playNotificationSound(context);
	}
}
