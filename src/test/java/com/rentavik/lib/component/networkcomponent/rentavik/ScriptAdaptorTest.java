/*
 * Builds a script banner adaptor from an ad of type RENTAVIK_SCRIPT and destroys it before the
 * main looper has run. The test then lets queued work run for 200 ms. It passes if nothing throws
 * during that time.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The script adaptor's banner, as RentavikView creates and replaces it. */
@RunWith(RobolectricTestRunner.class)
public class ScriptAdaptorTest
{
	@Test
	public void bannerReplacedBeforeItLoadsLoadsNothing()
	{
		// The ad's data is a small HTML fragment the script adaptor is to show.
		ResponseBean ad = Utils.fromJson("{\"type\":\"RENTAVIK_SCRIPT\",\"responseData\":{\"data\":\"<b>Words</b>\"}}", ResponseBean.class);
		IRentavikAdaptor adaptor = RentavikAdaptors.create(ad, RuntimeEnvironment.getApplication(), "banner", new IRentavikAdaptorListener()
		{
			public void didLoad(String networkName, boolean isInterstitial) { }
			public void failedToLoad(String networkName, boolean isInterstitial, String message) { }
			public void adWasClicked(String networkName, boolean isInterstitial) { }
		});
		// The banner view must exist right away, before any load has run.
		assertNotNull(adaptor.getNewAd());
		adaptor.destroy();
		// Runs tasks posted during creation after destroy, which is where a late load would fail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
	}
}
