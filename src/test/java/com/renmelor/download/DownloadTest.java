/*
 * Runs DownloadActivity as a host activity would, against a local ContentServer at port 18082. The
 * server serves a zip and a word file, external storage is mounted, and each test sets how much
 * room there is. Host creates DownloadActivity in onCreate, forwards onResume, destroys it in
 * onDestroy, and records each result as the content path and the result code. Tests move the flow
 * forward by tapping dialog buttons found by their text. They then run the main looper until
 * getState reaches the expected state or a result arrives. Downloaded writes the finished-download
 * indicator file itself to fake an earlier download.
 */
package com.renmelor.download;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.ContentServer;

/** The download module as its host runs it, against the content server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest
{
	/** The library's caller: creates DownloadActivity and hears its result. */
	public static class Host extends Activity implements IDownloadActivity
	{
		DownloadActivity download;
		final List<String> results = new ArrayList<String>();

		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// The host acts as its own context, activity and result listener. The content goes to
			// the same directory the tests read from.
			download = new DownloadActivity(this, this, this, null, getFilesDir() + "/content");
		}

		@Override
		protected void onResume()
		{
			super.onResume();
			download.onResume();
		}

		@Override
		protected void onDestroy()
		{
			super.onDestroy();
			download.destroyDownloadActvity();
		}

		public void onResult(String assetPath, int result)
		{
			results.add(assetPath + " " + result);
		}
	}

	private ContentServer server;
	private Host host;
	private String content;

	private static byte[] Zip(String... namesAndTexts) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// The arguments alternate between an entry name and its text, so there must be an even
		// number of them.
		for (int i = 0; i < namesAndTexts.length; i += 2)
		{
			byte[] data = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
			ZipEntry entry = new ZipEntry(namesAndTexts[i]);
			CRC32 crc = new CRC32();
			crc.update(data);
			// A STORED entry leaves the bytes uncompressed, and ZipOutputStream requires its size
			// and CRC to be set before putNextEntry.
			entry.setMethod(ZipEntry.STORED);
			entry.setSize(data.length);
			entry.setCrc(crc.getValue());
			zip.putNextEntry(entry);
			zip.write(data);
		}
		zip.close();
		return bytes.toByteArray();
	}

	@Before
	public void serve() throws Exception
	{
		server = new ContentServer(18082);
		// The data/a.txt entry sits inside a folder, so unpacking must create that subdirectory.
		server.put("content.zip", Zip("data/a.txt", "alpha", "b.txt", "beta"));
		server.put("words.dat", "aa ab ad".getBytes(StandardCharsets.UTF_8));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Room(100000);
		content = RuntimeEnvironment.getApplication().getFilesDir() + "/content";
	}

	@After
	public void stop()
	{
		server.stop();
		if (host != null)
			host.download.destroyDownloadActvity();
	}

	private static void Room(int freeBlocks)
	{
		// Storage gets 200000 blocks in total, with freeBlocks of them free and available.
		// Room(10) is too little for the download and Room(100000) is enough.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, freeBlocks, freeBlocks);
	}

	private void Start(boolean wifi)
	{
		host = Robolectric.buildActivity(Host.class).setup().get();
		WifiManager manager = (WifiManager) host.getSystemService(Context.WIFI_SERVICE);
		// Only the enabled flag depends on the wifi argument. The connection info is marked
		// COMPLETED in both cases.
		manager.setWifiEnabled(wifi);
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
		shadowOf(manager).setConnectionInfo(info);
	}

	/** Runs the UI thread until the flow is in the state, for up to 30 seconds. */
	private void WaitForState(int state) throws Exception
	{
		// The loop runs up to 600 rounds of 50 ms looper time plus 50 ms of sleep, which is about
		// 30 s. The extra idle after the loop lets the UI work queued on reaching the state run
		// before the assertion and any tap that follows.
		for (int i = 0; i < 600; i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (host.download.getState() == state)
				break;
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(state, host.download.getState());
	}

	private void WaitForResult(String result) throws Exception
	{
		// The loop waits only until the first result arrives. The assertion then requires that
		// there is exactly one result.
		for (int i = 0; i < 600 && host.results.isEmpty(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertEquals(asList(content + " " + result), host.results);
	}

	private static Button Find(View view, String text)
	{
		// The search is depth first and returns the first Button whose text matches exactly, or
		// null if none does.
		if (view instanceof Button && ((Button) view).getText().toString().equals(text))
			return (Button) view;
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				Button found = Find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** The player taps the button with the text of string id in the dialog shown. */
	private static void Tap(int id)
	{
		// The button's text is looked up through Language.getString. If no button has that text,
		// Find returns null and the click throws, which fails the test.
		Find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Language.getString(id)).performClick();
	}

	private String Indicator() throws Exception
	{
		return new String(Files.readAllBytes(new File(content, DownloadActivity.DOWNLOAD_FINISHED).toPath()), StandardCharsets.UTF_8);
	}

	private void Downloaded(String version) throws Exception
	{
		new File(content).mkdirs();
		FileWriter indicator = new FileWriter(new File(content, DownloadActivity.DOWNLOAD_FINISHED));
		// Each line of the indicator holds a file name, a tab and its version, and a final
		// COMPLETE line closes the file.
		indicator.write("content.zip\t" + version + "\nwords.dat\t" + version + "\nCOMPLETE\n");
		indicator.close();
	}

	@Test
	public void firstRunDownloadsUnpacksChecksAndHandsOverTheContent() throws Exception
	{
		Start(true);
		WaitForState(DownloadActivity.STATE_SHOW_DOWNLOAD_MSG);
		Tap(5);
		WaitForState(DownloadActivity.STATE_BG_VIEW);
		WaitForResult("-1");
		// Both zip entries are unpacked under the content directory with their folders kept.
		// words.dat is stored as it was fetched.
		assertEquals("alpha", new String(Files.readAllBytes(new File(content, "data/a.txt").toPath())));
		assertEquals("beta", new String(Files.readAllBytes(new File(content, "b.txt").toPath())));
		assertEquals("aa ab ad", new String(Files.readAllBytes(new File(content, "words.dat").toPath())));
		assertTrue(Indicator().contains("COMPLETE"));
		// The indicator is expected to record words.dat at version 1.0.
		assertTrue(Indicator().contains("words.dat\t1.0"));
	}

	@Test
	public void contentAlreadyThereAndCurrentIsHandedOver() throws Exception
	{
		Downloaded("1.0");
		Start(true);
		WaitForState(DownloadActivity.STATE_BG_VIEW);
		WaitForResult("-1");
	}

	@Test
	public void newerVersionOnTheServerOffersTheDownloadAgain() throws Exception
	{
		Downloaded("1.0");
		// The local words.dat is overwritten and the server's version is raised to 1.1, so the
		// check on start finds an update.
		Files.write(new File(content, "words.dat").toPath(), "old".getBytes(StandardCharsets.UTF_8));
		server.version = "1.1";
		Start(true);
		WaitForState(DownloadActivity.STATE_UPDATES_FOUND);
		Tap(5);
		WaitForState(DownloadActivity.STATE_SHOW_DOWNLOAD_MSG);
		// Accepting the update removes the indicator before the download is offered again.
		assertTrue(!new File(content, DownloadActivity.DOWNLOAD_FINISHED).exists());
		Tap(5);
		WaitForResult("-1");
		// The old local text has been replaced by the server's file.
		assertEquals("aa ab ad", new String(Files.readAllBytes(new File(content, "words.dat").toPath())));
		assertTrue(Indicator().contains("words.dat\t1.1"));
	}

	@Test
	public void noRoomOffersTheStorageSettingsAndChecksAgainOnReturn() throws Exception
	{
		Room(10);
		Start(true);
		WaitForState(DownloadActivity.STATE_SPACE_UNAVAILABLE);
		Tap(10);
		// The storage button opens the memory card settings. Calling onResume directly after
		// restoring the room stands in for the user coming back, and the space check then passes.
		assertEquals(Settings.ACTION_MEMORY_CARD_SETTINGS, shadowOf(host).getNextStartedActivity().getAction());
		Room(100000);
		host.download.onResume();
		WaitForState(DownloadActivity.STATE_SHOW_DOWNLOAD_MSG);
	}

	@Test
	public void noWifiAsksForTheMobileNetworkAndThenGoesOnWithout() throws Exception
	{
		Start(false);
		WaitForState(DownloadActivity.STATE_SHOW_DOWNLOAD_MSG);
		Tap(5);
		WaitForState(DownloadActivity.STATE_SHOW_WIFI_DIALOG);
		// Cancelling the wifi dialog moves the flow on to asking about the mobile network.
		ShadowDialog.getLatestDialog().cancel();
		WaitForState(DownloadActivity.STATE_SHOW_3G_DIALOG);
		ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the mobile network counts as unavailable.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Tap(16);
		WaitForState(DownloadActivity.STATE_3G_UNAVAILABLE);
		Tap(6);
		WaitForResult("0");
	}

	@Test
	public void failedDownloadsAreOfferedAgain() throws Exception
	{
		server.stop();
		Start(true);
		WaitForState(DownloadActivity.STATE_SHOW_DOWNLOAD_MSG);
		Tap(5);
		WaitForState(DownloadActivity.STATE_FAILURE);

		// The new server has no content.zip and a checksum that does not match words.dat. The
		// retry fails again, and the test expects words.dat to be left off the disk.
		server = new ContentServer(18082);
		server.put("words.dat", "aa ab ad".getBytes(StandardCharsets.UTF_8));
		server.checksums.put("words.dat", "words.dat\t12345\n");
		Tap(14);
		WaitForState(DownloadActivity.STATE_FAILURE);
		assertTrue(!new File(content, "words.dat").exists());

		server.put("words.dat", "aa ab ad".getBytes(StandardCharsets.UTF_8));
		// The third attempt gets through and hands the content over.
		Tap(14);
		WaitForState(DownloadActivity.STATE_BG_VIEW);
		WaitForResult("-1");
	}

	@Test
	public void unsupportedDeviceIsToldAndGoesOnWithout() throws Exception
	{
		// The server lists unsupported devices by the manufacturer and model joined with a hyphen,
		// so this device is marked unsupported.
		server.unsupportedDevices.add(Build.MANUFACTURER + "-" + Build.MODEL);
		Start(true);
		WaitForState(DownloadActivity.STATE_SHOW_DOWNLOAD_MSG);
		Tap(5);
		WaitForState(DownloadActivity.STATE_UNSUPPORTED_DEVICE);
		Tap(6);
		WaitForResult("0");
	}
}
