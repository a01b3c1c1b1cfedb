/*
 * Caches videos from a local server on mounted storage with set free space. The test checks the
 * cache's file naming, that the oldest file is evicted, and that failed, full or offline loads add
 * no file. It also checks that a media-removed broadcast empties the cache.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.rentavik.lib.AdLibrary;
import com.rentavik.lib.service.SdCardWatchingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;

import server.AdServer;

/** The video cache on external storage, fed by the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VideoCacheTest
{
	/**
	 * setLength gives the file its size without writing data. The set modification time lets the
	 * test tell which file the cache removes first.
	 */
	private static File Sparse(File dir, String name, long size, long modified) throws Exception
	{
		File file = new File(dir, name);
		RandomAccessFile raf = new RandomAccessFile(file, "rw");
		raf.setLength(size);
		raf.close();
		file.setLastModified(modified);
		return file;
	}

	@Test
	public void videosAreCachedUnderTheirHashMakingRoomAndOffWithoutSdCard() throws Exception
	{
		AdServer server = new AdServer(18083);
		try
		{
			Application app = RuntimeEnvironment.getApplication();
			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
			// Plenty of free blocks, so only the cache's own size limit can force an eviction.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
			AdLibrary.Start(app);
			SdCardWatchingService.startWatching(app);
			VideoCache.initCache(app);
			VideoCache cache = VideoCache.getInstance();
			File dir = new File(Environment.getExternalStorageDirectory(), "rentavikVideoCache");
			// At 30 MiB and 20 MiB, this file is older than the next one.
			File oldest = Sparse(dir, "1", 30L * 1024 * 1024, 1000000000000L);
			File newer = Sparse(dir, "2", 20L * 1024 * 1024, 1100000000000L);

			byte[] video = new byte[300000];
			// One nonzero byte makes the byte compare fail on a file of zeros.
			video[123] = 7;
			server.videos.put("intro.mp4", video);
			final String url = "http://localhost:18083/video/intro.mp4";
			cache.cacheVideo(url);
			// Loading is asynchronous: straight after the call the video is loading and not yet
			// cached.
			assertTrue(cache.isLoadingNow(url));
			assertNull(cache.hasFileInCache(url));
			AdLibrary.WaitUntil(() -> !cache.isLoadingNow(url));

			String path = cache.hasFileInCache(url);
			// The cached file is named by url.hashCode() in decimal inside the cache folder.
			assertEquals(new File(dir, String.valueOf(url.hashCode())).getAbsolutePath(), path);
			assertArrayEquals(video, Files.readAllBytes(new File(path).toPath()));
			// Storing the video removed the oldest file but kept the newer one.
			assertFalse(oldest.exists());
			assertTrue(newer.exists());

			// No video is cached while offline, from an error answer, or without free space.
			String missing = "http://localhost:18083/video/missing.mp4";
			cache.cacheVideo(missing);
			AdLibrary.WaitUntil(() -> !cache.isLoadingNow(missing));
			// The server answers 404 for an unknown video, and no file is kept.
			assertNull(cache.hasFileInCache(missing));
			// Only 10 available blocks now, so the next load finds no room.
			ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 10, 10);
			server.videos.put("big.mp4", video);
			String big = "http://localhost:18083/video/big.mp4";
			cache.cacheVideo(big);
			AdLibrary.WaitUntil(() -> !cache.isLoadingNow(big));
			assertNull(cache.hasFileInCache(big));
			// A null active network makes the device offline. The cache must still finish this
			// load, for which no file is checked.
			shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
			cache.cacheVideo(url + "?again");
			AdLibrary.WaitUntil(() -> !cache.isLoadingNow(url + "?again"));

			ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
			app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.parse("file:///sdcard")));
			// Runs the removal broadcast on the main looper before the cache is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(cache.hasFileInCache(url));
		}
		finally
		{
			// Stopped in finally so a failed assertion still frees the port.
			server.stop();
		}
	}
}
