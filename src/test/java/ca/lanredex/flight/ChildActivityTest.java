package ca.lanredex.flight;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import ca.lanredex.flight.scrabblefree.FlAndroidEntryPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Child activities, dialogs, results, services and receivers that FlAndroidApp runs for an Intercom. */
@RunWith(RobolectricTestRunner.class)
public class ChildActivityTest
{
	@Test
	public void childActivityIsCreatedForItsIntercomAndFreedOnDestroy()
	{
		FlAndroidApp app = Engine.Running().get();
		IntercomRecorder intercom = new IntercomRecorder();
		Intent child = app.InternalCreateActivityIntent(intercom);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(FlAndroidEntryPoint.class.getName(), started.getComponent().getClassName());
		assertEquals(child.getIntExtra("UID", -1), started.getIntExtra("UID", -2));

		ActivityController<FlAndroidEntryPoint> controller = Robolectric.buildActivity(FlAndroidEntryPoint.class, started).create();
		assertEquals(asList("creation"), intercom.calls);
		assertSame(controller.get(), intercom.activity);
		long before = System.currentTimeMillis();
		app.WaitForActivityCreation(started);
		assertTrue(System.currentTimeMillis() - before < 500);
		assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));

		app.GetGameView().clearFocus();
		controller.destroy();
		assertTrue(app.GetGameView().isFocused());
		assertFalse(app.GetIsPreventPause());
	}

	@Test
	public void dialogsResultsServicesAndReceiversReachTheirIntercom()
	{
		FlAndroidApp app = Engine.Running().get();
		ShadowActivity shadow = shadowOf(app);
		IntercomRecorder dialogs = new IntercomRecorder();
		app.InternalCreateDialog(dialogs);
		assertSame(dialogs.dialog, ShadowDialog.getLatestDialog());
		assertTrue(dialogs.dialog.isShowing());

		// Two requests from the game thread, back to back, each show their own dialog.
		final IntercomRecorder first = new IntercomRecorder();
		final IntercomRecorder second = new IntercomRecorder();
		Thread game = new Thread(() -> { app.InternalCreateDialog(first); app.InternalCreateDialog(second); });
		game.start();
		try { game.join(); } catch (InterruptedException e) { }
		shadowOf(app.getMainLooper()).idle();
		assertEquals(1, first.calls.size());
		assertEquals(1, second.calls.size());

		IntercomRecorder results = new IntercomRecorder();
		Intent data = new Intent("data");
		app.DispatchStartActivityForResult(new Intent("pick"), 5, results);
		int requestCode = shadow.getNextStartedActivityForResult().requestCode;
		assertEquals(5, requestCode & 0xffffff);
		app.onActivityResult(requestCode, Activity.RESULT_OK, data);
		assertEquals(asList("result 5 -1"), results.calls);
		assertSame(data, results.intent);
		// A result for a freed slot, or for an index past the map, reaches no one.
		app.onActivityResult(requestCode, Activity.RESULT_OK, data);
		app.onActivityResult(0x10000005, Activity.RESULT_OK, data);
		assertEquals(asList("result 5 -1"), results.calls);

		IntercomRecorder services = new IntercomRecorder();
		app.DispatchStartService(new Intent("service").setPackage(app.getPackageName()), 7, services);
		Intent service = shadow.getNextStartedService();
		assertEquals(7, service.getIntExtra("Tag", 0) & 0xffffff);
		app.onReceive(app, service);
		assertEquals(asList("result 7 0"), services.calls);

		final List<String> received = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver()
		{
			public void onReceive(Context context, Intent intent)
			{
				received.add(intent.getAction());
			}
		};
		app.DispatchRegisterReceiver(receiver, new IntentFilter("ping"));
		app.sendBroadcast(new Intent("ping"));
		shadowOf(app.getMainLooper()).idle();
		app.DispatchUnRegisterReceiver(receiver);
		app.sendBroadcast(new Intent("ping"));
		shadowOf(app.getMainLooper()).idle();
		assertEquals(asList("ping"), received);
	}
}
