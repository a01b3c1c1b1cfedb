/*
 * Builds and drives one ad view, set up either as a banner by InitAsBanner or as a full-screen
 * page with a listener by InitAsPage. The two init methods, RequestAds and SetBannerLayout all
 * hand their work to FlAndroidApp.instance.runOnUiThread, so mAdview and mBannerContainer stay
 * null until the init task has run. Tasks posted from another thread run in the order they were
 * posted, so an init must be called before the others. Only page mode attaches MyAdListener, which
 * sets mDidLoad and pushes ad event codes into FlEventQueue. Every posted task swallows
 * exceptions, so a failed build leaves the view null and later calls have no effect.
 */
package ca.lanredex.scrabblefree;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ca.lanredex.flight.FlAndroidApp;
import ca.lanredex.flight.FlEventQueue;
import ca.lanredex.flight.FlEventQueueEvents;

import com.rentavik.lib.ui.RentavikView;
import com.rentavik.lib.ui.IRentavikAdListener;
import com.rentavik.lib.util.Logger;

/**
 * Wraps one RentavikView as either a banner or a full-screen page; the view itself is built on the
 * UI thread, so it stays null until that posted task has run.
 */
public class ScrabbleMMAdView
{

	// Constants
	public static final String PUBLISHER_ID = "YOUR_RENTAVIK_PUBLISHER_ID";
	public static final String BANNERMENU_ID = "YOUR_BANNER_ZONE_ID";
	public static final String INTERTITIAL_ID = "YOUR_INTERSTITIAL_ZONE_ID";

	public static final int LOG_LEVEL_NONE = Logger.NONE_LEVEL;
	public static final int LOG_LEVEL_DEBUG = Logger.DEBUG_LEVEL;
	public static final int LOG_LEVEL_INFORMATION = Logger.INFO_LEVEL;
	public static final int LOG_LEVEL_WARNING = Logger.WARN_LEVEL;
	public static final int LOG_LEVEL_ERROR = Logger.ERROR_LEVEL;

	// Properties	
	public RentavikView mAdview = null;
	/**
	 * Static, so the version string is looked up once per process and shared by every instance.
	 */
	private static String sAppVersion = null;
	private Object mContext = null;
	/**
	 * Overwritten by InitAsPage before its task reads it.
	 */
	private String mInterstitialId = INTERTITIAL_ID;
	
	//banner
	private ViewGroup.LayoutParams mBannerLayout = null;
	/**
	 * Set true only by the listener's didLoad, and only page mode installs that listener, so in
	 * banner mode it stays false.
	 */
	private boolean mDidLoad = false;

	/**
	 * Created by the banner task but never given the ad view here; callers fetch it through
	 * GetBannerContainer.
	 */
	private RelativeLayout mBannerContainer = null;

	// Multifile Arrays - Start
	public static ScrabbleMMAdView[] InstArrayScrabbleMMAdView(int dim1)
	{
		ScrabbleMMAdView[] o_array = new ScrabbleMMAdView[dim1];
		for (int i_dim1 = 0; i_dim1 < dim1; ++i_dim1)
		{
			o_array[i_dim1] = new ScrabbleMMAdView();
		}
		return (o_array);
	}

	public static ScrabbleMMAdView[][] InstArrayScrabbleMMAdView(int dim1, int dim2)
	{
		ScrabbleMMAdView[][] o_array = new ScrabbleMMAdView[dim1][];
		for (int i_dim1 = 0; i_dim1 < dim1; ++i_dim1)
		{
			o_array[i_dim1] = InstArrayScrabbleMMAdView(dim2);
		}

		return (o_array);
	}

	public static ScrabbleMMAdView[][][] InstArrayScrabbleMMAdView(int dim1, int dim2, int dim3)
	{
		ScrabbleMMAdView[][][] o_array = new ScrabbleMMAdView[dim1][][];
		for (int i_dim1 = 0; i_dim1 < dim1; ++i_dim1)
		{
			o_array[i_dim1] = InstArrayScrabbleMMAdView(dim2, dim3);
		}

		return (o_array);
	}
	// Multifile Arrays - End

	public class MyAdListener implements IRentavikAdListener
	{
		@Override
		public void adNetworkDismissFullScreen(String networkName)
		{
		}

		/**
		 * Sends code 6 when the network opens its full-screen view; the matching dismiss callback
		 * sends nothing.
		 */
		@Override
		public void adNetworkPresentFullScreen(String networkName)
		{
			// EventAdManager carries ad outcomes to the game side, with the code taken from
			// ScrabbleAdManagerTypes.
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventAdManager,
					ScrabbleAdManagerTypes.AdEventPresentFullScreen);
		}

		@Override
		public void adNetworkWasClicked(String networkName)
		{
		}

		@Override
		public void attemptingToLoad(String networkName)
		{
		}

		/**
		 * Fires for banners and interstitials alike, since isInterstitial is not read, and sends
		 * code 2 to the game.
		 */
		@Override
		public void didLoad(String networkName, boolean isInterstitial)
		{
			Log.e("Dev", "listener didLoad()");

			mDidLoad = true;

			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventAdManager,
					ScrabbleAdManagerTypes.AdEventReturned);

		}

		@Override
		public void didPrecacheAd(String networkName)
		{
		}

		/**
		 * Only this whole-display failure sends code 1; a single network's failedToLoad sends
		 * nothing.
		 */
		@Override
		public void failedToDisplayAds()
		{
			Log.e("Dev", "listener failedToDisplayAds()");

			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventAdManager,
					ScrabbleAdManagerTypes.AdEventFailed);
		}

		@Override
		public void failedToLoad(String networkName)
		{
		}

		@Override
		public void finishRequestToServer()
		{
		}

		@Override
		public void requestThrottled(int seconds)
		{
		}

		@Override
		public void startRequestToServer()
		{
		}

	}

	/**
	 * Turns the package's integer versionCode into a decimal string, so versionCode 12 gives "12".
	 */
	private String GetAppVersion()
	{
		if (sAppVersion == null)
		{
			try
			{
				String packageName = FlAndroidApp.instance.getPackageName();

				sAppVersion = Integer.toString(FlAndroidApp.instance.getPackageManager().getPackageInfo(packageName, 0).versionCode);

			}
			catch (Exception e)
			{
				Log.e("AdView", "ScrabbleMMAdView.GetAppVersion(), No app version found!");
				// The fallback is cached as well, so a failed lookup is never retried.
				sAppVersion = "0.0.0";
			}
		}
		return sAppVersion;
	}

	/* PUBLIC  API */

	public RelativeLayout GetBannerContainer()
	{
		return mBannerContainer;
	}

	public boolean GetDidLoad()
	{
		return mDidLoad;
	}

	public RentavikView GetView()
	{
		return mAdview;
	}

	/**
	 * The context must be an Activity. It is stored in a field and cast inside the task, so a
	 * later init call made before this task runs replaces the context the task uses.
	 */
	public void InitAsBanner(Object context) 
	{
		mContext = context;

		Runnable actionRunOnUIThread = new Runnable(){
			public void run() 
			{
				try
				{
					mAdview = new RentavikView((Activity) mContext);

					// With versionCode 12 this sends "appversion=12".
					mAdview.setPubTargetingParams("appversion=" + GetAppVersion());
					RentavikView.setLogLevel(LOG_LEVEL_NONE);
					// Sets the initial size to wrap content; SetBannerLayout can replace these
					// params later.
					RelativeLayout.LayoutParams oParams = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
					mAdview.setLayoutParams(oParams);
					mAdview.setPublisherId(PUBLISHER_ID);
					mAdview.setZoneId(BANNERMENU_ID);
					mAdview.setRentavikViewId(BANNERMENU_ID);
					mAdview.setDefaultSessionLife(30);
					// Created last, so an exception in any earlier step leaves the container null
					// even when mAdview was already built.
					mBannerContainer = new RelativeLayout((Activity) mContext);
				}
				catch (Exception e)
				{ 
				}
			}}; // end anonymous Runnable class

			//execute the task on the ui thread
			FlAndroidApp.instance.runOnUiThread(actionRunOnUIThread);
	}

	/**
	 * ZoneId is used as both the zone id and the view id, and the task reads it from the field
	 * when it runs.
	 */
	public void InitAsPage(Object context, String ZoneId) 
	{
		mContext = context;
		mInterstitialId = ZoneId;

		Runnable actionRunOnUIThread = new Runnable(){
			public void run() 
			{
				try
				{
					mAdview = new RentavikView((Activity) mContext);

					mAdview.setPubTargetingParams("appversion=" + GetAppVersion());
					RentavikView.setLogLevel(LOG_LEVEL_NONE);
					mAdview.setPublisherId(PUBLISHER_ID);
					mAdview.setZoneId(mInterstitialId);
					mAdview.setRentavikViewId(mInterstitialId);
					
					// Without this listener mDidLoad is never set and no events reach
					// FlEventQueue.
					MyAdListener listener = new MyAdListener();
					mAdview.setRentavikAdListener(listener);
				}
				catch (Exception e)
				{ 
				}
			}}; // end anonymous Runnable class

			//execute the task on the ui thread
			FlAndroidApp.instance.runOnUiThread(actionRunOnUIThread);
	}

	/**
	 * The flag is cleared on the calling thread before the request is posted, so GetDidLoad
	 * returns false from now until a later didLoad callback.
	 */
	public void RequestAds() 
	{
		mDidLoad = false;

		Runnable actionRunOnUIThread = new Runnable(){
			public void run()
			{
				try
				{
					mAdview.sendRequestForAd();
				}
				catch (Exception e)
				{
				}
			}}; // end anonymous Runnable class

			//execute the task on the ui thread
			FlAndroidApp.instance.runOnUiThread(actionRunOnUIThread);

	}

	/**
	 * The task reads the field when it runs, so two calls made before either task runs both apply
	 * the params from the last call.
	 */
	public void SetBannerLayout(ViewGroup.LayoutParams params) 
	{
		mBannerLayout = params;

		Runnable actionRunOnUIThread = new Runnable(){
			public void run()
			{
				try
				{
					mAdview.setLayoutParams(mBannerLayout);
				}
				catch (Exception e)
				{
				}
			}}; // end anonymous Runnable class

			//execute the task on the ui thread
			FlAndroidApp.instance.runOnUiThread(actionRunOnUIThread);

	}

	/**
	 * Associates the ad view with a new zone Id.
	 */
	public void SetNewZoneID(String newId)
	{
		// This runs directly on the calling thread; if the init task has not yet built the view,
		// the new id is silently dropped.
		try 
		{
			if (mAdview != null)
			{
				mAdview.setZoneId(newId);
				mAdview.setRentavikViewId(newId);
			}
		}
		catch (Exception e) 
		{
		}
	}

	public void destruct()
	{	
	}


}
