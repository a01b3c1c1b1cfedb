/*
 * Checks the library's network calls against a local HTTP server on port 18083, whose host list,
 * stored download forms and session cookie the tests read back. Each test has a fresh server and a
 * started library. The download test and the server-list test wait for a file in the app's files
 * dir before checking the server. The cookie test waits on the cookie store instead.
 */
package com.rentavik.lib;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.rentavik.lib.network.DownloadTrackingManager;
import com.rentavik.lib.network.beans.CookieHolder;
import com.rentavik.lib.network.beans.CookieManager;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.service.ServerIPsService;
import com.rentavik.lib.util.Constants;
import com.rentavik.lib.util.Signature;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import server.AdServer;

/** The ad library's network layer against the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest
{
	private AdServer server;
	private Application app;

	@Before
	public void start() throws Exception
	{
		server = new AdServer(18083);
		// These are the hosts the server's host list answers.
		server.hosts.addAll(asList("localhost:18084", "localhost:18085"));
		app = RuntimeEnvironment.getApplication();
		AdLibrary.Start(app);
	}

	@After
	public void stop()
	{
		// Frees the port so the next test's server can bind 18083 again.
		server.stop();
	}

	@Test
	public void downloadIsTrackedOnceWithItsSignedForm() throws Exception
	{
		// With the Android id "abc", the test expects deviceId "abc0" in the form and a file named
		// "abc" once the request is done.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		DownloadTrackingManager.getInstance().sendDTRequestIfNeeded(app);
		AdLibrary.WaitUntil(() -> new File(app.getFilesDir(), "abc").exists());

		assertEquals(1, server.confirmations.size());
		Map<String, String> form = server.confirmations.get(0);
		assertEquals("abc0", form.get("deviceId"));
		assertEquals(app.getPackageName(), form.get("bundleId"));
		assertEquals("1.0", form.get("version"));
		assertEquals("true", form.get("distribution"));
		assertEquals("sdk", form.get("host"));
		// The token signs package name, version and distribution joined with no separator, e.g.
		// "<package>1.0true", with the key string given.
		assertEquals(Signature.getSignature(app.getPackageName() + "1.0true", "YOUR_SIGNATURE_KEY"), form.get("token"));

		DownloadTrackingManager.getInstance().sendDTRequestIfNeeded(app);
		// Gives a second request time to arrive, so a count still at 1 shows no second
		// confirmation was sent.
		Thread.sleep(300);
		assertEquals(1, server.confirmations.size());
	}

	@Test
	public void serverListIsFetchedWhenStaleWithThePrimaryHostFirst() throws Exception
	{
		ServerIPsService.getInstance().updateList(app);
		AdLibrary.WaitUntil(() -> new File(app.getFilesDir(), "ServerIPsList").exists());

		List<String> servers = ServerIPsService.getInstance().getDefaultServerList();
		// The primary host comes first in the default list and is this test's server.
		assertEquals(Constants.PRIMARY_HOST, servers.get(0));
		assertEquals("localhost:18083", servers.get(0));
		// The other entries match the fetched hosts as a set, so their order is not checked.
		assertEquals(new HashSet<String>(server.hosts), new HashSet<String>(servers.subList(1, servers.size())));
		assertEquals(new HashSet<String>(asList("localhost:18084", "localhost:18085", "localhost:18086")),
				new HashSet<String>(ServerIPsService.getInstance().getDynamicServerList()));
	}

	/**
	 * Names the currently valid cookies by toString; a null array from the store gives an empty
	 * list.
	 */
	private static List<String> Cookies()
	{
		List<String> names = new ArrayList<String>();
		CookieHolder[] cookies = CookieManager.getValidCookies();
		for (int i = 0; cookies != null && i < cookies.length; i++)
		{
			names.add(cookies[i].toString());
		}
		return names;
	}

	@Test
	public void cookiesOutliveARestartAndExpiredOnesGo() throws Exception
	{
		// A malformed tracking URL fails like any request, without ending its thread.
		List<Throwable> uncaught = new CopyOnWriteArrayList<Throwable>();
		// Catches any exception that escapes the request's thread.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> uncaught.add(e));
		RequestManager.makeTrackEventRequest("http://localhost:18083/track/bad url", "bad url");
		// The request thread takes the name passed as the second argument, so the test waits until
		// no thread of that name is alive.
		AdLibrary.WaitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().equals("bad url")));
		// Resets the handler so later tests are not affected.
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertEquals(asList(), uncaught);

		RequestManager.makeTrackEventRequest("http://localhost:18083/track/open", "test");
		// The server's reply sets a rentavikSession cookie with Max-Age 3600.
		AdLibrary.WaitUntil(() -> !Cookies().isEmpty());
		CookieHolder expired = new CookieHolder("old", "1");
		expired.setMaxage(-1);
		// Saving an already expired cookie must not make it valid, so the list still holds only
		// the session.
		CookieManager.saveCookies(new CookieHolder[] { expired });
		String session = Cookies().get(0);
		assertTrue(session.startsWith("rentavikSession="));

		// Restarting the library must reload the stored session cookie unchanged.
		AdLibrary.Start(app);
		assertEquals(asList(session), Cookies());

		// A cookie sent again with a new life and a new value is sent with the new value.
		CookieHolder renewed = new CookieHolder("rentavikSession", "renewed");
		renewed.setMaxage(7200);
		CookieManager.saveCookies(new CookieHolder[] { renewed });
		assertEquals(asList(renewed.toString()), Cookies());
	}
}
