/*
 * Runs ScrabbleMMAdView the way the engine uses it, against a local AdServer at port 18083. It
 * covers a banner, a full-screen script page, a video page, and a zone that has no ad. Before each
 * test the ad library is restarted with its singletons reset, so cookies, server lists and the
 * video cache do not carry over between tests. Requests and tracking reach the server
 * asynchronously, so Until alternates between advancing the main looper's clock and sleeping. It
 * stops when the server or the views reach the expected state.
 */
package ca.lanredex.scrabblefree;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.VideoView;

import ca.lanredex.flight.Engine;
import ca.lanredex.flight.FlAndroidApp;

import com.rentavik.lib.AdLibrary;
import com.rentavik.lib.component.animation.BaseLayoutAnimation;
import com.rentavik.lib.component.animation.BaseViewAnimation;
import com.rentavik.lib.component.networkcomponent.rentavik.RentavikFullscreenActivity;
import com.rentavik.lib.component.networkcomponent.rentavik.VideoCache;
import com.rentavik.lib.component.networkcomponent.rentavik.VideoPlayerActivity;
import com.rentavik.lib.ui.IRentavikAdListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.AdServer;

/** The game's ads through ScrabbleMMAdView as the engine calls it, from the ad server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest
{
	/**
	 * The %d sets isInterstital: 0 gives a banner and 1 gives a full-screen page. The two-second
	 * interstitialShowtime is the delay the page test waits out.
	 */
	private static final String SCRIPT = "{\"type\":\"RENTAVIK_SCRIPT\",\"width\":320,\"height\":50,\"responseData\":"
			+ "{\"isInterstital\":%d,\"interstitialShowtime\":2,\"data\":\"<b>Play more words</b>\"}}";
	/**
	 * The video url and both tracking urls point at the same local server, so its hits list shows
	 * which tracking calls were made.
	 */
	private static final String VIDEO = "{\"type\":\"RENTAVIK_VIDEO\",\"responseData\":{\"isInterstital\":1,"
			+ "\"videoUrl\":\"http://localhost:18083/video/v.mp4\",\"cbm\":\"http://localhost:18083/track/mid\","
			+ "\"cbe\":\"http://localhost:18083/track/end\"}}";

	private AdServer server;
	private FlAndroidApp app;

	@Before
	public void start() throws Exception
	{
		server = new AdServer(18083);
		app = Engine.Running().get();
		AdLibrary.Start(app);
	}

	@After
	public void stop()
	{
		server.stop();
	}

	private interface Condition
	{
		boolean holds();
	}

	/** Runs the UI thread, its clock moving, until the condition holds, for up to ten seconds. */
	private static void Until(Condition condition) throws Exception
	{
		// The loop runs up to 500 rounds of 50 ms looper time plus 20 ms of real sleep, which is
		// about 25 s of looper time and 10 s of wall time. The final assertion makes a timeout
		// fail the test.
		for (int i = 0; i < 500 && !condition.holds(); i++)
		{
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(20);
		}
		assertTrue(condition.holds());
	}

	private Intent Started(Class<? extends Activity> activity) throws Exception
	{
		// The test waits for any started activity and takes the first one. If that activity is of
		// another class, the test fails.
		Until(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(activity.getName(), started.getComponent().getClassName());
		return started;
	}

	private static View Content(Activity activity, int index)
	{
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(index);
	}

	private static IRentavikAdListener Recorder(final List<String> calls)
	{
		// Every listener call records its method name. add returns true, so the ternary always
		// yields null, which is what the proxy must return for void methods.
		return (IRentavikAdListener) Proxy.newProxyInstance(IRentavikAdListener.class.getClassLoader(),
				new Class[] { IRentavikAdListener.class }, (proxy, method, args) -> calls.add(method.getName()) ? null : null);
	}

	@Test
	public void scriptBannerLoadsInItsWebViewReportsClicksAndRefreshes() throws Exception
	{
		server.ads.put(ScrabbleMMAdView.BANNERMENU_ID, String.format(SCRIPT, 0));
		ScrabbleMMAdView ad = new ScrabbleMMAdView();
		ad.InitAsBanner(app);
		List<String> calls = new ArrayList<String>();
		ad.GetView().setRentavikAdListener(Recorder(calls));
		ad.RequestAds();
		// The web view is added only after the server answers, so the test waits for both the
		// child view and its loaded data.
		Until(() -> ad.GetView().getChildCount() > 0 && shadowOf((WebView) ad.GetView().getChildAt(0)).getLastLoadDataWithBaseURL() != null);
		WebView web = (WebView) ad.GetView().getChildAt(0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>Play more words</b>"));

		// The WebViewClient is called by hand, first to finish the page and then to follow a link.
		// The expected listener sequence ends with the click.
		shadowOf(web).getWebViewClient().onPageFinished(web, "about:blank");
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://ads.example/words");
		assertEquals(asList("startRequestToServer", "finishRequestToServer", "attemptingToLoad", "didLoad", "adNetworkWasClicked"), calls);
		Until(() -> server.clicks.size() == 1);
		// The click must be reported to the server with the banner's zone id.
		assertTrue(server.clicks.get(0).contains("zoneId=" + ScrabbleMMAdView.BANNERMENU_ID));

		// Thirty seconds of looper time are expected to cause a second ad request from the same
		// banner.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		Until(() -> server.adRequests.size() == 2);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(320, 50);
		ad.SetBannerLayout(params);
		assertSame(params, ad.GetView().getLayoutParams());
	}

	@Test
	public void scriptPageOpensFullScreenAndClosesAfterItsShowTime() throws Exception
	{
		server.ads.put("page", String.format(SCRIPT, 1));
		ScrabbleMMAdView ad = new ScrabbleMMAdView();
		ad.InitAsPage(app, "page");
		ad.RequestAds();
		Intent started = Started(RentavikFullscreenActivity.class);
		assertEquals(1, started.getIntExtra("imlementationIdKey", 0));

		ActivityController<RentavikFullscreenActivity> page = Robolectric.buildActivity(RentavikFullscreenActivity.class, started).setup();
		WebView web = (WebView) Content(page.get(), 0);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Play more words"));
		shadowOf(web).getWebViewClient().onPageFinished(web, null);
		assertTrue(ad.GetDidLoad());
		// Paused, the page stays; resumed, it closes after its show time.
		page.pause();
		// Three seconds pass while the page is paused, which is longer than its two-second show
		// time, yet the page stays open.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(!page.get().isFinishing());
		page.resume();
		// Two seconds after resuming, the full show time has run, so the page is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(page.get().isFinishing());
		// The engine is expected to hear exactly these two events, in this order.
		assertEquals(asList("event 23 2", "event 23 6"), Engine.Only(Engine.Take(), "event"));
	}

	@Test
	public void videoPagePlaysTracksAndClosesOnEndSkipOrError() throws Exception
	{
		// The storage is mounted and given free blocks so that the first showing can write the
		// video to the cache.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		server.videos.put("v.mp4", new byte[20000]);
		server.ads.put("video", VIDEO);
		ScrabbleMMAdView ad = new ScrabbleMMAdView();
		ad.InitAsPage(app, "video");
		ad.RequestAds();
		Intent started = Started(VideoPlayerActivity.class);
		assertEquals("http://localhost:18083/video/v.mp4", started.getStringExtra("videoUrl"));

		ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup();
		VideoView video = player.get().findViewById(4);
		// The shadow VideoView has no media of its own, so its duration is set to 10 s. Seeking to
		// 6 s puts playback past the middle, and that is expected to hit /track/mid.
		shadowOf(video).setDuration(10000);
		player.get().onPrepared(null);
		video.seekTo(6000);
		Until(() -> server.hits.contains("/track/mid"));
		View toolbar = player.get().findViewById(1);
		// One second later the toolbar is expected to be visible, and after five more seconds it
		// is expected to be hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, toolbar.getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(View.INVISIBLE, toolbar.getVisibility());
		// Completion finishes the player and is expected to hit /track/end.
		player.get().onCompletion(null);
		assertTrue(player.get().isFinishing());
		Until(() -> server.hits.contains("/track/end"));
		player.destroy();

		// The first showing cached the video: now it plays from the cache, and Skip closes it.
		Until(() -> VideoCache.getInstance().hasFileInCache("http://localhost:18083/video/v.mp4") != null);
		ad.RequestAds();
		started = Started(VideoPlayerActivity.class);
		// The second request's intent carries the cached file's path instead of the server url.
		assertEquals(VideoCache.getInstance().hasFileInCache("http://localhost:18083/video/v.mp4"), started.getStringExtra("videoUrl"));
		int dialogs = ShadowDialog.getShownDialogs().size();
		player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup();
		// Playing from the cache must show no new dialog, so the count of shown dialogs stays the
		// same.
		assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
		// The Skip view is clicked twice, and after these clicks the activity is finishing.
		player.get().findViewById(3).performClick();
		player.get().findViewById(3).performClick();
		assertTrue(player.get().isFinishing());
		player.destroy();

		ad.RequestAds();
		player = Robolectric.buildActivity(VideoPlayerActivity.class, Started(VideoPlayerActivity.class)).setup();
		// A player error must also finish the activity.
		player.get().onError(null, 1, 0);
		assertTrue(player.get().isFinishing());
		player.destroy();
		// Across the three showings the engine is expected to hear exactly these three events, in
		// this order.
		assertEquals(asList("event 23 2", "event 23 6", "event 23 1"), Engine.Only(Engine.Take(), "event"));
	}

	@Test
	public void noAdForTheZoneFails() throws Exception
	{
		ScrabbleMMAdView ad = new ScrabbleMMAdView();
		ad.InitAsPage(app, "unknown");
		ad.RequestAds();
		// The test waits until the server has seen the unknown zone, then gives the main looper
		// 100 ms to deliver the failure.
		Until(() -> server.adRequests.contains("unknown"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Engine.WaitFor("event 23 1");
		assertTrue(!ad.GetDidLoad());
	}

	@Test
	public void animationsStartOnTheirViews()
	{
		FrameLayout group = new FrameLayout(app);
		View view = new View(app);
		// Each animation only needs to start on its view, and the test checks that one was set.
		new BaseViewAnimation(view).startAnimation();
		new BaseLayoutAnimation(group).startAnimation();
		assertNotNull(view.getAnimation());
		assertNotNull(group.getLayoutAnimation());
	}
}
