/*
 * Checks the push flow: registering and unregistering with Google's push service, and storing the
 * registration id in preferences and on a local PushServer at port 18081. It also checks that push
 * messages become notifications that open the game, that install referrals reach both trackers,
 * and that the analytics tracker starts and stops. Broadcast replays what the system does for a
 * push intent: it sends the intent, lets receivers run on the main looper, then builds the service
 * they started and passes it the intent. Each test gets a new server, which is stopped after the
 * test, and a fixed ANDROID_ID.
 */
package ca.lanredex.flight.scrabblefree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;

import ca.lanredex.flight.Engine;
import ca.lanredex.flight.FlAndroidApp;
import ca.lanredex.flight.FlPushNotificationManagerAndroidImp;
import ca.lanredex.scrabblefree.GoogleToolsAndroidImp;

import com.google.android.apps.analytics.AnalyticsReceiver;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.tapjoy.TapjoyReferralTracker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.PushServer;

/** Push registration with Google and the push server, messages, referrals and analytics. */
@RunWith(RobolectricTestRunner.class)
public class PushTest
{
	private PushServer server;
	private FlAndroidApp app;

	@Before
	public void start() throws Exception
	{
		server = new PushServer(18081);
		app = Engine.Running().get();
		// The device gets a fixed ANDROID_ID before any test runs its registration.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "android-7");
	}

	@After
	public void stop()
	{
		server.stop();
	}

	/** Google's push service sends a broadcast; the service it starts handles it. */
	private void Broadcast(Intent intent)
	{
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();
		Intent service = shadowOf(app).getNextStartedService();
		// create() runs only onCreate, so the started intent is handed over by calling
		// onHandleIntent directly on the test thread.
		Robolectric.buildService(C2DMReceiver.class, service).create().get().onHandleIntent(service);
	}

	private static Intent Registration(String extra, String value)
	{
		return new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra(extra, value);
	}

	private static void WaitUntil(SharedPreferences prefs, String key, boolean present) throws Exception
	{
		// The loop polls every 10 ms, up to 500 times, which is about five seconds, until the
		// key's presence matches. It does not fail on a timeout; the assertions that follow report
		// the failure.
		for (int i = 0; i < 500 && prefs.contains(key) != present; i++)
		{
			Thread.sleep(10);
		}
	}

	@Test
	public void registrationReachesGoogleThePushServerAndTheEngine() throws Exception
	{
		FlPushNotificationManagerAndroidImp push = new FlPushNotificationManagerAndroidImp();
		push.Register();
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
		assertEquals("com.google.android.gsf", register.getPackage());

		Broadcast(Registration("registration_id", "reg-1"));
		SharedPreferences prefs = C2DMPrefs.get(app);
		// The test polls for eaRegistration instead of reading it at once. This gives the
		// registration time to reach the preferences and the server.
		WaitUntil(prefs, "eaRegistration", true);
		assertEquals("reg-1", push.GetRegistrationId());
		assertEquals("reg-1", prefs.getString("deviceRegistrationID", null));
		assertEquals("uid-1", prefs.getString("uid", null));
		assertEquals("registered", prefs.getString("eaRegistration", null));
		// The server keys each registration by the uid, then a space, then SELLID.
		assertEquals("reg-1", server.registrations.get("uid-1 " + C2DMDeviceRegistrar.SELLID));

		push.Unregister();
		assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(app).getNextStartedService().getAction());
		// The unregistered extra carries the app's package name.
		Broadcast(Registration("unregistered", "ca.lanredex.flight.scrabblefree"));
		WaitUntil(prefs, "deviceRegistrationID", false);
		assertNull(prefs.getString("eaRegistration", null));
		// Unregistering must remove the entry from the server as well as the stored registration
		// id.
		assertTrue(server.registrations.isEmpty());

		Broadcast(Registration("error", "SERVICE_NOT_AVAILABLE"));
		// One event is expected for each of the three broadcasts, in the same order: registration,
		// unregistration, then the error.
		assertEquals(asList("event 22 0", "event 22 6", "event 22 1"), Engine.Only(Engine.Take(), "event"));
	}

	@Test
	public void messagesShowANotificationThatOpensTheGame()
	{
		// The message text arrives URL-encoded under the renmelor-message_en key. The notification
		// is expected to show it decoded, so "Your%20turn%21" becomes "Your turn!".
		Broadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("renmelor-message_en", "Your%20turn%21").putExtra("collapse_key", "x"));
		NotificationManager manager = (NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		assertEquals(1, shadowOf(manager).size());
		// The notification is posted under id 1000.
		Notification notification = shadowOf(manager).getNotification(1000);
		assertEquals("Your turn!", shadowOf(notification).getContentText());
		assertEquals(R.drawable.androidnotificationicon, notification.getSmallIcon().getResId());
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(FlAndroidEntryPoint.class.getName(), opens.getComponent().getClassName());
	}

	@Test
	public void referralsGoToTheTrackersAndAnalyticsTracksTheGame()
	{
		// A single INSTALL_REFERRER broadcast must reach both receivers with the same referrer
		// string.
		app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=web"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=web", AnalyticsReceiver.referrer);
		assertEquals("utm_source=web", TapjoyReferralTracker.referrer);

		GoogleToolsAndroidImp tools = new GoogleToolsAndroidImp();
		// The tracker is fetched through getInstance, so its tracking flag and context can be
		// checked after the tools start and stop it.
		GoogleAnalyticsTracker tracker = GoogleAnalyticsTracker.getInstance();
		tools.StartGoogleAnalyticsTracker();
		assertTrue(tracker.tracking);
		assertSame(app, tracker.context);
		tools.StopGoogleAnalyticsTracker();
		assertTrue(!tracker.tracking);
	}
}
