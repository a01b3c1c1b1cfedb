/*
 * Resets the ad library's static fields and singletons through reflection, then starts it, so each
 * test begins as a new process would. WaitUntil polls a condition on the calling thread.
 */
package com.rentavik.lib;

import android.content.Context;

import com.rentavik.lib.component.networkcomponent.rentavik.VideoCache;
import com.rentavik.lib.network.beans.CookieManager;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.service.SdCardWatchingService;
import com.rentavik.lib.service.ServerIPsService;
import com.rentavik.lib.util.ProjectProperties;

import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

/**
 * Starts the ad library as a new process of the app would (its singletons as new), and waits for
 * what it does.
 */
public class AdLibrary
{
	public static void Start(Context context)
	{
		ProjectProperties.initProperties(context);
		// The cookie manager's flags and stored cookies are cleared so that initCookieManager
		// below runs as a first start.
		ReflectionHelpers.setStaticField(CookieManager.class, "isInitStarted", false);
		ReflectionHelpers.setStaticField(CookieManager.class, "isReady", false);
		((Map<?, ?>) ReflectionHelpers.getStaticField(CookieManager.class, "COOKIES")).clear();
		ServerIPsService ips = ServerIPsService.getInstance();
		// ServerIPsService is a singleton kept between tests. Its cache file, context, request
		// flag and server list are cleared before the library starts again.
		ReflectionHelpers.setField(ips, "mCacheFile", null);
		ReflectionHelpers.setField(ips, "mContext", null);
		ReflectionHelpers.setField(ips, "mRequestingNewIpList", false);
		((List<?>) ReflectionHelpers.getField(ips, "mDynamicServers")).clear();
		// Setting sInstance to null makes the next getInstance build a new cache.
		ReflectionHelpers.setStaticField(VideoCache.class, "sInstance", null);
		ReflectionHelpers.setStaticField(SdCardWatchingService.class, "sReceiver", null);
		((List<?>) ReflectionHelpers.getStaticField(SdCardWatchingService.class, "LISTENERS")).clear();
		// Both init calls come last, after every reset, so they never see state left over from an
		// earlier test.
		RequestManager.init(context);
		CookieManager.initCookieManager(context);
	}

	public interface Condition
	{
		boolean holds() throws Exception;
	}

	/** Waits up to ten seconds for the condition. */
	public static void WaitUntil(Condition condition) throws Exception
	{
		// The loop polls every 10 ms up to 1000 times, which is about ten seconds. It does not run
		// any looper, so only other threads can make the condition hold. An exception thrown by
		// the condition propagates to the caller.
		for (int i = 0; i < 1000 && !condition.holds(); i++)
		{
			Thread.sleep(10);
		}
		if (!condition.holds())
			throw new AssertionError("timed out");
	}
}
