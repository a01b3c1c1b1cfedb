/*
 * Runs a download step before an Android game can start. It reads config.properties from the app's
 * assets and asks a server, by JSON POST, for the asset files that match this app version, screen,
 * device and locale. It then downloads those files into an asset folder and checks each one by
 * CRC32 against a matching .checksums list. Finished files are recorded in an indicator file in
 * that folder, which later runs read to skip finished work, to detect a complete install and to
 * compare versions. A small state machine shows one pre-built screen per state on the activity
 * through a Handler, and STATE_SUCCESS hands the asset path back to the host through
 * IDownloadActivity.onResult.
 */
package com.renmelor.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Much of its state is static (activity, state, progress, config values), so every object shares
 * one download run; getMainActivity returns the first object passed through init.
 */
public class DownloadActivity {
	/**
	 * Screen states handled by setState, resumeState and cleanState; each maps to one view, except
	 * STATE_SUCCESS, which calls the host callback instead, and STATE_INVALID, which is only the
	 * reset value set on destroy.
	 */
	static final int STATE_INVALID = -1;
	static final int STATE_SHOW_DOWNLOAD_MSG = 1;
	static final int STATE_DOWNLOADING_ASSETS = 2;
	static final int STATE_SUCCESS = 3;
	static final int STATE_SPACE_UNAVAILABLE = 4;
	static final int STATE_FAILURE = 5;
	static final int STATE_SHOW_WIFI_DIALOG = 6;
	static final int STATE_3G_UNAVAILABLE = 7;
	static final int STATE_CHECK_UPDATES = 9;
	static final int STATE_UPDATES_FOUND = 10;
	static final int STATE_SHOW_3G_DIALOG = 11;
	static final int STATE_BG_VIEW = 12;
	static final int STATE_UNSUPPORTED_DEVICE = 13;
	/**
	 * Folder inside the APK assets from which loadConfigProperties opens config.properties.
	 */
	protected static final String RESOURCES_PATH = "downloadcontent/";
	/**
	 * Folder that receives the downloads and the indicator file; set by setAssetPath and replaced
	 * when config.properties has a DATA_FOLDER.
	 */
	private String mAssetPath;

	/**
	 * Indicator file in the asset folder: one "fileName\tversion" line per finished file, plus a
	 * PROGRESS line that saveState turns into COMPLETE once every file is done.
	 */
	static final String DOWNLOAD_FINISHED = "Downloaded.indicate";
	static final String INDICATE_FINISHED = "COMPLETE";

	/**
	 * First Activity given to init; later init calls never replace it until onDestroy or
	 * destroyDownloadActvity clears it.
	 */
	private static Activity instance = null;
	/**
	 * Loaded once per process by the first init, so the locale picked then stays for later
	 * objects.
	 */
	protected static Language language = null;

	static final String INDICATE_PROGRESS = "PROGRESS";
	private static final int UNSUPPORTED_DEVICE_ERROR = 5001;

	/**
	 * Makes init choose the first screen only once per run; the destroy methods reset it so the
	 * next init chooses again.
	 */
	private static boolean bLoaded = false;

	/**
	 * Filled from config.properties; DOWNLOAD_URL is the server root that getDownloadFilesData
	 * appends its path to.
	 */
	static String DOWNLOAD_URL = null;
	static int MASTER_SELL_ID = 0;
	static int TOTAL_SPACE_MB = 0;
	static int PRODUCT_ID = 0;

	private String mLocale = "en";
	/**
	 * Current and previous state, shared by every object; pStatePrev changes only in setState.
	 */
	private static int pState = STATE_INVALID;
	private static int pStatePrev = STATE_INVALID;

	protected int percent_downloaded = 0;
	/**
	 * Bytes counted toward progress during the current run, summed over all files, including bytes
	 * already on disk; nothing here resets it.
	 */
	public static long sizeDownloaded = 0;
	static DownloadActivity mMainActivity = null;
	/**
	 * Host callback; set only by the init call that also sets instance, so an object created later
	 * keeps it null.
	 */
	IDownloadActivity mDownloadActivity = null;
	private CustomView pCurrentView;
	Handler mHandler;


	

	// Screens
	private CheckUpdatesView checkUpdatesView;
	private ShowBGView showBGView;
	private Show3GView show3GView;
	private UpdatesFoundView updatesFoundView;
	private DownloadMsgView downloadMsgView;
	private ShowWifiView showWifiView;
	private NetworkUnavailableView networkUnavailableView;
	private DownloadProgressView downloadProgressView;
	private DownloadFailedView downloadFailedView;
	private SpaceUnavailableView spaceUnavailableView;
	private UnSupportedDeviceView unSupportedDeviceView;

	/**
	 * GL extension string, sent to the server as the "glext" field of the POST body.
	 */
	String glExtensions = null;

	/**
	 * Views are built before init because init may call setState, which picks from them; the path
	 * set here, without external storage, stays in use unless config.properties gives DATA_FOLDER.
	 */
	public DownloadActivity(Activity activity,
			IDownloadActivity downloadActivity, Context context,
			Object gl, String assetPath) {
		Logging.DEBUG_INIT();
		mHandler = new Handler();
		initScreens(context);
		setAssetPath(assetPath, false);
		init(activity, downloadActivity, context, gl);
	}
	
	/**
	 * Builds only the screens; init must run before any state call so that instance, the config
	 * values and the asset path exist.
	 */
	public DownloadActivity(Context context) {
		
		Logging.DEBUG_INIT();
		mHandler = new Handler();
		initScreens(context);
	}
	

	protected static Activity getInstance() {
		return instance;
	}

	protected static DownloadActivity getMainActivity() {
		return mMainActivity;
	}

	/**
	 * Joins the two parts with no separator, so assetPath should start with "/". For example,
	 * "/game" with true gives "<external storage root>/game", and with false gives "/game" as is.
	 */
	public void setAssetPath(String assetPath, boolean useExternalStorageDirectory) {
		// Default directory to use
		mAssetPath = "";

		// Use the external storage directory, if requested
		if (useExternalStorageDirectory)
			// Modify the asset path
			mAssetPath = mAssetPath + Environment.getExternalStorageDirectory().getAbsolutePath();

		// Add the asset path
		mAssetPath = mAssetPath + assetPath;
		
		Logging.DEBUG_OUT("mAssetPath = " + mAssetPath);
	}

	/**
	 * Sets the shared activity, the strings and the config, then, on the first call of a run,
	 * picks the first screen. Calling it again reloads the config but leaves the state alone.
	 */
	public void init(Activity activity, IDownloadActivity downloadActivity,
			Context context, Object gl) {
		if (instance == null) {
			instance = activity;
			mDownloadActivity = downloadActivity;
		}
		
		// Load all of our strings from the string file
		if (language == null) {
			language = new Language();

			mLocale = context.getResources().getConfiguration().locale
					.toString();
			String deviceLanguage = context.getResources().getConfiguration().locale.getLanguage();
			Logging.DEBUG_OUT("Locale>>>>>:" + mLocale);
			Logging.DEBUG_OUT("Language>>>>>:" + deviceLanguage);
			// Try to load the strings for the desired locale (fall back to english
			// by default)
			if (language.loadStrings(mLocale) == false && language.loadStrings(deviceLanguage) == false) {
				mLocale = "en";
				language.loadStrings(mLocale);
			}

		}
		
		if (mMainActivity == null)
			mMainActivity = this;
		
		// GL CAPABILITIES DETERMINATION
				try {

					// Reads GL_EXTENSIONS only when a GL object is given; otherwise glExtensions
					// stays null and is posted as is.
					if(gl != null) {

					if(gl instanceof GL10)
						glExtensions = ((GL10)gl).glGetString(GL10.GL_EXTENSIONS);
					else if(gl instanceof GL11)
						glExtensions = ((GL11)gl).glGetString(GL10.GL_EXTENSIONS);

					}

				} catch(Exception exception){
					exception.printStackTrace();
				}

		// Load Download Meta data
		loadConfigProperties();
		// A COMPLETE marker leads to the update check. Otherwise the free space decides between
		// the space-unavailable screen and the download message.
		if (!bLoaded) {
			bLoaded = true;
			if (assetsFoundLocally() == false) {
				if (isSpaceAvailableForDownload() == false)
					setState(STATE_SPACE_UNAVAILABLE);
				else
					setState(STATE_SHOW_DOWNLOAD_MSG);
			} else {
				setState(STATE_CHECK_UPDATES);
			}
		}
	}

	/**
	 * Returns "widthxheight" for portrait orientation. In landscape it requests portrait, reads
	 * the display and then requests landscape again, so the server receives the portrait size in
	 * both cases, for example "480x800".
	 */
	private String getResolution() {
		if (instance.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
			instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			Display display = instance.getWindowManager()
					.getDefaultDisplay();
			String resolution = display.getWidth() + "x" + display.getHeight();
			instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			Logging.DEBUG_OUT("SCREEN_ORIENTATION_LANDSCAPE RESOLUTION:"
					+ resolution);
			return resolution;
		} else {
			Display display = instance.getWindowManager()
					.getDefaultDisplay();
			String resolution = display.getWidth() + "x" + display.getHeight();
			Logging.DEBUG_OUT("SCREEN_ORIENTATION_PORTRAIT RESOLUTION:"
					+ resolution);
			return resolution;
		}

	}

	// PRIVATE FUNCTIONS
	protected boolean isSpaceAvailableForDownload() {
		return MemoryStatus.getAvailableExternalMemorySize() >= TOTAL_SPACE_MB * 1024L * 1024;
	}

	/**
	 * Makes a network call for the server file list, reads the "name\tversion" lines of the
	 * indicator file and compares one local version with the version of the first server file. A
	 * missing indicator file, an empty list or any exception gives false.
	 */
	protected boolean updateFound() {
		boolean updateFound = false;

		DownloadFileData[] downloads = getDownloadFilesData();
		if (downloads != null && downloads.length > 0) {
			try {
				String path = getFilePath(DOWNLOAD_FINISHED);
				File IndicateFl = new File(path);
				if (IndicateFl.exists()) {

					/* Hashtable to Hold Only files downloaded for this version */
					Hashtable<String, String> files = new Hashtable<String, String>();

					/* Read the indicator file saved in the device */
					BufferedReader reader = new BufferedReader(new FileReader(
							IndicateFl), 8192);
					String line = null;
					while ((line = reader.readLine()) != null) {
						// Skips the COMPLETE line and any line without a tab, such as PROGRESS, so
						// only per-file entries are kept; a repeated file name keeps its last
						// version.
						if (line.contains(INDICATE_FINISHED))
							continue;
						if (line.trim().equals("") || !line.contains("\t"))
							continue;
						String[] sLine = line.split("\t");
						files.put(sLine[0], sLine[1]);
					}
					reader.close();

					/* the local version is taken from the last enumerated file */
					Enumeration<String> e = files.keys();
					String localVersion = "";
					while (e.hasMoreElements()) {
						String fName = e.nextElement();
						localVersion = files.get(fName);
					}

					if (isServerVersionHigher(localVersion, downloads[0].getVersion()))
						updateFound = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				updateFound = false;
			}
		}
		return updateFound;
	}

	// Lifecycle Management
	public void onResume() {
		if (getState() == STATE_SHOW_WIFI_DIALOG) {
			if (isWifiAvailable()) {
				cleanState(STATE_SHOW_WIFI_DIALOG);
				setState(STATE_SHOW_DOWNLOAD_MSG);
			} else {
				resumeState(STATE_SHOW_WIFI_DIALOG);
			}
		} else if (getState() == STATE_SPACE_UNAVAILABLE) {
			if (isSpaceAvailableForDownload()) {
				cleanState(STATE_SPACE_UNAVAILABLE);
				setState(STATE_SHOW_DOWNLOAD_MSG);
			} else {
				resumeState(STATE_SPACE_UNAVAILABLE);
			}
		} else {
			resumeState(getState());
		}
	}
	
	/**
	 * Creates only the views that are null, so calling it after cleanStates, which nulls them all,
	 * builds a fresh set.
	 */
	protected void initScreens(Context context)
	{
		// create our views now
		if (downloadMsgView == null)
			downloadMsgView = new DownloadMsgView(context);

		if (showWifiView == null)
			showWifiView = new ShowWifiView(context);

		if (networkUnavailableView == null)
			networkUnavailableView = new NetworkUnavailableView(context);

		if (downloadProgressView == null)
			downloadProgressView = new DownloadProgressView(context);

		if (downloadFailedView == null)
			downloadFailedView = new DownloadFailedView(context);

		if (spaceUnavailableView == null)
			spaceUnavailableView = new SpaceUnavailableView(context);

		if (checkUpdatesView == null)
			checkUpdatesView = new CheckUpdatesView(context);

		if (updatesFoundView == null)
			updatesFoundView = new UpdatesFoundView(context);

		if (show3GView == null)
			show3GView = new Show3GView(context);

		if (showBGView == null)
			showBGView = new ShowBGView(context);
		if(unSupportedDeviceView==null)
			unSupportedDeviceView=new UnSupportedDeviceView(context);
	}

	/**
	 * Works in whole megabytes, because sizeDownloaded / 1024 / 1024 is long division. For
	 * example, 52,428,800 bytes against 200 MB gives 50 / 200 = 25. Once the value reaches 100 it
	 * stays at 100.
	 */
	protected int getPercentDownloaded() {
		float downloadedMB = sizeDownloaded / 1024 / 1024;
		// With totalDownloadSizeMB 0, the double division gives NaN or Infinity, and the int cast
		// turns these into 0 and Integer.MAX_VALUE.
		double percent = (double) downloadedMB / totalDownloadSizeMB;

		if (percent_downloaded >= 100)
			percent_downloaded = 100;
		if (percent_downloaded < 100)
			percent_downloaded = (int) (100 * percent);

		return percent_downloaded;
	}

	// STATE Management
	public void setState(int state) {
		Logging.DEBUG_OUT("setState: " + state);
		try {
			switch (state) {
			case STATE_SHOW_DOWNLOAD_MSG:
				pCurrentView = downloadMsgView;
				break;
			case STATE_SHOW_WIFI_DIALOG:
				pCurrentView = showWifiView;
				break;
			case STATE_3G_UNAVAILABLE:
				pCurrentView = networkUnavailableView;
				break;
			case STATE_SHOW_3G_DIALOG:
				pCurrentView = show3GView;
				break;
			case STATE_BG_VIEW:
				pCurrentView = showBGView;
				break;
			case STATE_DOWNLOADING_ASSETS:
				pCurrentView = downloadProgressView;
				break;
			case STATE_FAILURE:
				pCurrentView = downloadFailedView;
				break;
			case STATE_SPACE_UNAVAILABLE:
				pCurrentView = spaceUnavailableView;
				break;
			case STATE_SUCCESS:
				mDownloadActivity.onResult(mAssetPath, -1);
				Logging.DEBUG_CLOSE();
				return;

			case STATE_CHECK_UPDATES:// Check Updates
				pCurrentView = checkUpdatesView;
				break;

			case STATE_UPDATES_FOUND: // Show Updates Found View
				pCurrentView = updatesFoundView;
				break;
			case STATE_UNSUPPORTED_DEVICE: //Show UnSupported Device View
				pCurrentView = unSupportedDeviceView;
				break;
			}

			// The runnable reads pCurrentView when it runs, so if two setState calls land within
			// 20 ms, both runnables show the later view; the null checks cover a destroy in
			// between.
			Runnable displayUpdate = new Runnable() {
				@Override
				public void run() {
					Logging.DEBUG_OUT("DownloadActivity setState - Making a new runnable to init.");
					if ((instance != null) && (pCurrentView != null))
					{
						pCurrentView.init();
						instance
						.setContentView(pCurrentView);
					}
				}
			};
			// We delay this a bit...
			mHandler.postDelayed(displayUpdate, 20);
			// Recorded after posting, so getPreviousState returns the state that was active before
			// this call.
			pStatePrev = pState;
			pState = state;
		} catch (Exception e) {
			e.printStackTrace();
			Logging.DEBUG_OUT("Exception in setState:" + e);
		}

	}

	/**
	 * Same mapping as setState, but the view is resumed rather than initialised, and pStatePrev is
	 * left as it was.
	 */
	public void resumeState(int state) {
		Logging.DEBUG_OUT("resumeState: " + state);
		try {
			switch (state) {
			case STATE_SHOW_DOWNLOAD_MSG:
				pCurrentView = downloadMsgView;
				break;
			case STATE_SHOW_WIFI_DIALOG:
				pCurrentView = showWifiView;
				break;
			case STATE_3G_UNAVAILABLE:
				pCurrentView = networkUnavailableView;
				break;
			case STATE_SHOW_3G_DIALOG:
				pCurrentView = show3GView;
				break;
			case STATE_BG_VIEW:
				pCurrentView = showBGView;
				break;
			case STATE_DOWNLOADING_ASSETS:
				pCurrentView = downloadProgressView;
				break;
			case STATE_FAILURE:
				pCurrentView = downloadFailedView;
				break;
			case STATE_SPACE_UNAVAILABLE:
				pCurrentView = spaceUnavailableView;
				break;
			case STATE_SUCCESS:
				mDownloadActivity.onResult(mAssetPath, -1);
				Logging.DEBUG_CLOSE();
				return;
			case STATE_CHECK_UPDATES:
				pCurrentView = checkUpdatesView;
				break;
			case STATE_UPDATES_FOUND:
				pCurrentView = updatesFoundView;
				break;
			case STATE_UNSUPPORTED_DEVICE: //Show UnSupported Device View
				pCurrentView = unSupportedDeviceView;
				break;
			}

			Runnable displayUpdate = new Runnable() {
				@Override
				public void run() {
					Logging.DEBUG_OUT("DownloadActivity resumeState - Making a new runnable to resume.");
					if ((instance != null) && (pCurrentView != null))
					{
						pCurrentView.resume();
						instance
						.setContentView(pCurrentView);
					}
				}
			};
			// We delay this a bit...
			mHandler.postDelayed(displayUpdate, 20);
			pState = state;
		} catch (Exception e) {
			e.printStackTrace();
			Logging.DEBUG_OUT("Exception in Resuming State:" + e);
		}
	}

	public int getState() {
		return pState;
	}

	protected int getPreviousState() {
		return pStatePrev;
	}

	/**
	 * Resets the shared run state so that the next init picks a first screen again, but keeps
	 * mMainActivity. The views become null, and without a new initScreens the posted runnable
	 * shows nothing.
	 */
	protected void onDestroy() {
		cleanStates();
		bLoaded = false;
		instance = null;
		pState = STATE_INVALID;
	}
	
	
	/**
	 * Same as onDestroy, but also clears mMainActivity, so the next init makes its caller the main
	 * object.
	 */
	public void destroyDownloadActvity() {
		cleanStates();
		bLoaded = false;
		instance = null;
		mMainActivity = null;
		pState = STATE_INVALID;
	}

	/**
	 * Cleans only the view for the given state and leaves pCurrentView pointing to it.
	 * STATE_SUCCESS calls the host callback here too. An unknown state cleans whatever view was
	 * current, and an exception, such as a null view after cleanStates, is logged.
	 */
	private void cleanState(int state) {
		try {
			switch (state) {
			case STATE_SHOW_DOWNLOAD_MSG:
				pCurrentView = downloadMsgView;
				break;
			case STATE_SHOW_WIFI_DIALOG:
				pCurrentView = showWifiView;
				break;
			case STATE_3G_UNAVAILABLE:
				pCurrentView = networkUnavailableView;
				break;
			case STATE_SHOW_3G_DIALOG:
				pCurrentView = show3GView;
				break;
			case STATE_BG_VIEW:
				pCurrentView = showBGView;
				break;
			case STATE_DOWNLOADING_ASSETS:
				pCurrentView = downloadProgressView;
				break;
			case STATE_FAILURE:
				pCurrentView = downloadFailedView;
				break;
			case STATE_SPACE_UNAVAILABLE:
				pCurrentView = spaceUnavailableView;
				break;
			case STATE_SUCCESS:
				mDownloadActivity.onResult(mAssetPath, -1);
				Logging.DEBUG_CLOSE();
				return;
			case STATE_CHECK_UPDATES:
				pCurrentView = checkUpdatesView;
				break;
			case STATE_UPDATES_FOUND:
				pCurrentView = updatesFoundView;
				break;
				case STATE_UNSUPPORTED_DEVICE: //Show UnSupported Device View
					pCurrentView = unSupportedDeviceView;
					break;
			}
			pCurrentView.clean();

		} catch (Exception e) {
			e.printStackTrace();
			Logging.DEBUG_OUT("Exception in cleaning State:" + e);
		}

	}

	/**
	 * Cleans each view that exists and then drops every reference; initScreens must run before any
	 * state can be shown again.
	 */
	private void cleanStates() {
		if (downloadMsgView != null)
			downloadMsgView.clean();

		if (showWifiView != null)
			showWifiView.clean();

		if (networkUnavailableView != null)
			networkUnavailableView.clean();

		if (downloadProgressView != null)
			downloadProgressView.clean();

		if (downloadFailedView != null)
			downloadFailedView.clean();

		if (spaceUnavailableView != null)
			spaceUnavailableView.clean();
		if (checkUpdatesView != null)
			checkUpdatesView.clean();
		if (updatesFoundView != null)
			updatesFoundView.clean();
		if (show3GView != null)
			show3GView.clean();
		if (showBGView != null)
			showBGView.clean();
		if (unSupportedDeviceView != null)
			unSupportedDeviceView.clean();
			
		showBGView = null;
		show3GView = null;
		updatesFoundView = null;
		checkUpdatesView = null;
		downloadMsgView = null;
		showWifiView = null;
		networkUnavailableView = null;
		downloadProgressView = null;
		downloadFailedView = null;
		spaceUnavailableView = null;
		unSupportedDeviceView=null;

	}

	// ASSET Management
	private boolean assetsFoundLocally() {

		File objectPath = new File(mAssetPath);

		if (!objectPath.exists()) {
			objectPath.mkdir();
		}
		boolean assetsFound = false;
		try {
			String path = getFilePath(DOWNLOAD_FINISHED);
			File IndicateFl = new File(path);
			if (IndicateFl.exists()) {
				String endIndicate = "";
				BufferedReader reader = new BufferedReader(
						new FileReader(IndicateFl), 8192);
				String line = null;
				while ((line = reader.readLine()) != null) {
					endIndicate += line + "\n";

				}
				reader.close();
				return endIndicate.contains(INDICATE_FINISHED);
			}
		} catch (Exception e) {
			assetsFound = false;
		}
		return assetsFound;
	}

	/**
	 * getFilePath("") gives mAssetPath followed by "/", which isInsideAssetPath uses as the base
	 * folder.
	 */
	private String getFilePath(String fName) {
		return mAssetPath + "/" + fName;
	}

	/**
	 * Canonical paths resolve ".." and links before the prefix test. For example, with base
	 * "/sdcard/game", "/sdcard/game/../x" becomes "/sdcard/x" and fails, and "/sdcard/gameX/a"
	 * fails because the prefix includes the separator.
	 */
	private boolean isInsideAssetPath(File file) throws IOException {
		String base = new File(getFilePath("")).getCanonicalPath();
		String target = file.getCanonicalPath();
		String basePrefix = base.endsWith(File.separator) ? base : base + File.separator;
		return target.equals(base) || target.startsWith(basePrefix);
	}

	// API Calls
	/**
	 * Checks whether WiFi is enabled and connected.
	 */
	protected boolean isWifiAvailable() {
		WifiManager myWifiManager = (WifiManager) instance
				.getSystemService(Context.WIFI_SERVICE);
		boolean isWifiAvailable = myWifiManager.isWifiEnabled();
		// SupplicantState.COMPLETED means the connection to the access point is fully set up;
		// Wi-Fi that is only enabled is not enough.
		if (isWifiAvailable)
			isWifiAvailable = myWifiManager.getConnectionInfo()
					.getSupplicantState() == SupplicantState.COMPLETED;

		return isWifiAvailable;
	}

	/**
	 * Opens system Wi-Fi settings; the result is checked again in onResume when the user comes
	 * back.
	 */
	protected void startWifiManager() {
		Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		instance.startActivity(intent);
	}

	protected void start3GManager() {
		Intent intent = new Intent(Settings.ACTION_NETWORK_OPERATOR_SETTINGS);
		instance.startActivity(intent);
	}
	
	protected void startDataManagement() {
		Intent intent = new Intent(Settings.ACTION_MEMORY_CARD_SETTINGS);
		instance.startActivity(intent);
	}

	/**
	 * Returns true for any connected active network, whatever its type, and false when there is
	 * none or it is not connected.
	 */
	protected boolean test3GNetwork() {
		ConnectivityManager manager = (ConnectivityManager) instance
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo localNetworkInfo = manager.getActiveNetworkInfo();
		boolean isConnected = false;
		if (localNetworkInfo != null && localNetworkInfo.isConnected()) {
			if (localNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI)
				isConnected = true;
			else if (localNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE)
				isConnected = true;
			else
				isConnected = true;
		}
		return isConnected;
	}

	/**
	 * Removes the listed files and the indicator file, so the next startDownload treats every file
	 * as not yet downloaded.
	 */
	protected void updateDownload() {
		prepareSDCard();
	}

	// SDCARD Management
	protected boolean startDownload() {
		saveState(INDICATE_PROGRESS, null);
		DownloadFileData[] downloadData = getDownloadFilesData();
		boolean ret = false;
		if (downloadData != null && downloadData.length > 0) {
			totalDownloadSizeMB = getTotalDownloadSize(downloadData);
			ret = startDownloadingFiles(downloadData);
			Logging.DEBUG_OUT("startDownload expectedResult: " + ret);		
		}
		return ret;
	}

	// NETWORK Downloading Management
	// ZIP FILE
	private boolean startDownloadingFiles(DownloadFileData[] downloadData) {
		boolean ret = false;
		try {
			for (int i = 0; i < downloadData.length; i++) {
				

				DownloadFileData downloadObj = downloadData[i];

				if (downloadObj.getType() == DownloadFileData.FILE_TYPE_ZIP) {
					Logging.DEBUG_OUT("FILE_TYPE_ZIP " + downloadObj.getFileName());

					// Downloads this file's checksum list again for each archive; a missing or
					// unreadable list ends the whole run with false.
					Hashtable<String, Long> checksums = getChecksumsHashtable(downloadObj.getFileName(), downloadData);
					
					//**** error getting checksum file
  					if (checksums == null) {
						Logging.DEBUG_OUT("Problems getting checksums FILE_TYPE_ZIP for "+downloadObj.toString());
						return false;
					}
					
					//*** check if we have downloaded the zip yet?
					if (isFileDownloaded(downloadObj.getFileName()) == false) {
						Logging.DEBUG_OUT("File NOT Downloaded So Downloading:" + downloadObj.getFileName());

						//**** download the zip file
						ret = downloadAndValidateZipFile(downloadObj, checksums);
						if (ret) saveState(downloadObj.getFileName() + "\t"	+ downloadObj.getVersion(), null);
						//**** error downloading zip file
						if (!ret)
							break;
					} else {
						Logging.DEBUG_OUT("File Already Downloaded:" + downloadObj.getFileName());
						ret = true;
						sizeDownloaded += downloadObj.getSize();
					}
				} else if (downloadObj.getType() == DownloadFileData.FILE_TYPE_OTHER) {
					Logging.DEBUG_OUT("FILE_TYPE_OTHER "+downloadObj.getFileName());
					
					Hashtable<String, Long> checksums=getChecksumsHashtable(downloadObj.getFileName(),downloadData);

					if (checksums==null) {
						Logging.DEBUG_OUT("Problems getting checksums FILE_TYPE_OTHER for "+downloadObj.toString());
						return false;
					}

					if (isFileDownloaded(downloadObj.getFileName())==false) {
						Logging.DEBUG_OUT("File NOT Downloaded So Downloading:" + downloadObj.getFileName());

						ret=downloadOtherFile(downloadObj,checksums);
						if (ret) saveState(downloadObj.getFileName() + "\t"+ downloadObj.getVersion(), null);
						if (!ret)
							break;
					} else {
						Logging.DEBUG_OUT("File Already Downloaded:" + downloadObj.getFileName());
						ret = true;
						sizeDownloaded += downloadObj.getSize();
					}
				}
			}
		} catch (Exception e) {
			return false;
		}

		if (ret) {
			saveState(INDICATE_PROGRESS, INDICATE_FINISHED);
			percent_downloaded=100;
			Logging.DEBUG_OUT("EVERYTHING DOWNLOADED");
		} else
			Logging.DEBUG_OUT("DOWNLOAD COMPLETE BUT WITH ERROR.");

		return ret;
	}

	/**
	 * Creates the asset folder if it is missing, then looks for a line that starts with "fName\t".
	 * The leading "\n" lets the first line match, while "a.zip" does not match "xa.zip\t". A
	 * missing or unreadable indicator file gives false.
	 */
	private boolean isFileDownloaded(String fName) {
		boolean fileDownloaded = false;
		File objectPath = new File(mAssetPath);
		if (!objectPath.exists()) {
			objectPath.mkdir();
		}
		try {
			String path = getFilePath(DOWNLOAD_FINISHED);
			File IndicateFl = new File(path);
			if (IndicateFl.exists()) {
				String endIndicate = "";
				BufferedReader reader = new BufferedReader(
						new FileReader(IndicateFl), 8192);
				String line = null;
				while ((line = reader.readLine()) != null) {
					endIndicate += line + "\n";
				}
				reader.close();
				fileDownloaded = ("\n" + endIndicate).contains("\n" + fName + "\t");
			}
		} catch (Exception e) {
			Logging.DEBUG_OUT(fName + " is not downloaded.");
			fileDownloaded = false;
		}
		return fileDownloaded;
	}

	/**
	 * Resumes a partial file with an HTTP Range request starting at its current length. For
	 * example, 3,000,000 of 5,000,000 bytes on disk sends "bytes=3000000-" and writes from offset
	 * 3,000,000. A file already at least the expected size goes straight to the checksum. A
	 * mismatch deletes it, so the next attempt starts from zero.
	 */
	private boolean downloadOtherFile(DownloadFileData downloadObj,
			Hashtable<String, Long> checksums)
	{
		RandomAccessFile raf=null;
		InputStream inputStream = null;
		try
		{
			int localFileSize = 0;
			int totalSize = -1;
			
			File f = new File(getFilePath(downloadObj.getFileName()));
			if (!isInsideAssetPath(f)) {
				Logging.DEBUG_OUT("File outside of asset path: " + downloadObj.getFileName());
				return false;
			}
			
			if (f.exists())
				localFileSize=(int)f.length();
			
			if (localFileSize < downloadObj.getSize())
			{
				URL url = new URL(downloadObj.getFileURL());
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				connection.setRequestProperty("Range", "bytes="
						+ localFileSize + "-");
				Logging.DEBUG_OUT("Range specification:" + +localFileSize);
				connection.connect();
				// getting file length
				if (connection.getResponseCode() / 100 != 2);

				totalSize += connection.getContentLength();

				raf = new RandomAccessFile(f, "rw");
				raf.seek(localFileSize);
				
				// Bytes already on disk count toward progress at once, so the percentage does not
				// drop back when a download resumes.
				sizeDownloaded += localFileSize;
				inputStream=connection.getInputStream();
				RandomAccessFileReadThread t = new RandomAccessFileReadThread(inputStream, raf);
				t.start();
				
				int tempSizeDownloaded = 0, lastSizeDownloaded = 0;
				int diffSizeDownloaded = 0;
				
				// Polls every 10 ms, adding the copy thread's byte delta to sizeDownloaded. It
				// stops when the thread finishes or when the thread's timestamp is 10 seconds old,
				// and in that case flags the thread to stop.
				while (t.reading && (System.currentTimeMillis() - t.timestamp) < 10000) {
				    Thread.sleep(10);
				    
				    // increase sizeDownloaded by the change
				    tempSizeDownloaded = t.sizeDownloaded;
				    diffSizeDownloaded = tempSizeDownloaded - lastSizeDownloaded;
				    lastSizeDownloaded = tempSizeDownloaded;
				    sizeDownloaded += diffSizeDownloaded;
				}
				if (t.reading) {
				     Logging.DEBUG_OUT("Read took too long, killing thread, restarting download.");
				     t.killMe = true;
				}
			}
			

			// The checksum key is the path relative to the asset folder; for example
			// "/sdcard/game/data/a.pak" gives "data/a.pak". A missing key throws in longValue(),
			// and the outer catch returns false.
			if (!validateCheckSum(f.getAbsolutePath(),checksums.get(f.getPath().substring(mAssetPath.length()+1)).longValue()))
			{
				// Takes the file's bytes back out of progress before deleting it, so a retry does
				// not count them twice.
				sizeDownloaded -= f.length();
				f.delete();
				return false;
			}
			checksums.remove(f.getPath().substring(mAssetPath.length()+1));

			// A failure to close the streams counts as a failed download
			boolean result = true;
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception e2) {
					result = false;
				}
				raf = null;
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
					result = false;
				}
				inputStream = null;
			}
			return result;
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
		finally
		{
			if (raf != null) {
				try {
					raf.close();
				} catch (Exception e2) {
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	/**
	 * Streams the archive straight from its URL and extracts each entry into the asset folder
	 * without saving the zip itself. Each file must match its size and its CRC from the checksum
	 * table. Success needs at least one entry, and every checksum key must be consumed by the end.
	 * Any failure returns false and keeps the files extracted so far.
	 */
	private boolean downloadAndValidateZipFile(DownloadFileData downloadObj, Hashtable<String, Long> checksums)
	{
		InputStream fstream = null;
		ZipInputStream zis = null;
		int numFilesDownloaded = 0;

		String downloadBinaryItemUrl = downloadObj.getFileURL();

		Logging.DEBUG_OUT("Downloading Zip:"+downloadBinaryItemUrl);

		try {
			fstream = new URL(downloadBinaryItemUrl).openStream();
			Thread.sleep(1000);
			if (fstream == null)
				return false;
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
			return false;
		} catch (IOException e1) {
			e1.printStackTrace();
			return false;
		} catch (InterruptedException e) {
			return false;
		}
		
		try {

			zis = new ZipInputStream(fstream);
			Thread.sleep(1000);
			ZipEntry ze = null;
			while (true) {

				try {
					ze = zis.getNextEntry();
				} catch (Exception e1) {	
					Logging.DEBUG_OUT("Exception getNextEntry:" + e1);

					return false;
				}

				if (ze == null) {
					// For example, 3 entries against a checksum list of 4 paths leaves one key
					// unremoved, so the result is false.
					if(numFilesDownloaded>0 && checksums.isEmpty()) {
							Logging.DEBUG_OUT("Read all the files from Zip Stream");
							return true;
					}
								
					Logging.DEBUG_OUT("Num files in Zip file:"+numFilesDownloaded);
					return false;
				}
				long entrySize = ze.getSize();
				// Progress counts the compressed size of each entry, matching the bytes read from
				// the network rather than the bytes written.
				sizeDownloaded += ze.getCompressedSize();
				String entryName = ze.getName();
				numFilesDownloaded++;

				// Directory entries count toward numFilesDownloaded but have no checksum check;
				// paths that resolve outside the asset folder end the extraction.
				if (ze.isDirectory()) {
					try {
						File f = new File(mAssetPath + "/" + entryName);
						if (!isInsideAssetPath(f)) {
							Logging.DEBUG_OUT("Zip entry outside of asset path: " + entryName);
							return false;
						}
						f.mkdirs();
						if (!f.exists()) {
							f.createNewFile();
						}
					} catch (Exception e1) {
						
						Logging.DEBUG_OUT("Exception createNewFile:" + e1);
						return false;
					}

				} else {

					String path = getFilePath(entryName);
					File file = new File(path);
					try {
						if (!isInsideAssetPath(file)) {
							Logging.DEBUG_OUT("Zip entry outside of asset path: " + entryName);
							return false;
						}
					} catch (IOException e1) {
						Logging.DEBUG_OUT("Path resolution failed for:" + path);
						return false;
					}
					// Parent folders are created first because zip entries may name files in
					// folders that have no entry of their own.
					if (!file.exists()) {
						try {
							File d = new File(file.getParent());
							if (!d.exists()) {
								d.mkdirs();
							}
							file.createNewFile();
						} catch (Exception e1) {
							
							Logging.DEBUG_OUT("File creation failed for:" + path);
							return false;
						}
					}
					OutputStream os = null;
					try {
						os = new FileOutputStream(file);
					} catch (Exception e1) {
						
						Logging.DEBUG_OUT("Writing into a File creation failed for:" + path);
						return false;
					}

					if (os != null) {
						try 
						{	
							// The copy of this entry's bytes runs in ReadThread, with the same
							// 10-second watchdog as for plain files; the size check below catches
							// a copy that stopped early.
							ReadThread t = new ReadThread(zis, os);
							t.start();

							while (t.reading && (System.currentTimeMillis() - t.timestamp) < 10000) {
							    Thread.sleep(10);
							}
							if (t.reading) {
							     Logging.DEBUG_OUT("Read took too long, killing thread, restarting download.");
							     t.killMe = true;
							}

													
							os.flush();
							os.close();
							
							os = null;
							// Known once the entry is read, also when a data descriptor after it holds it.
							entrySize = ze.getSize();
							long writtenFileSize = file.length();
							if (entrySize == writtenFileSize) {
								
								// The file is deleted on a CRC mismatch; removing the key
								// afterwards is what lets the end-of-stream check see that every
								// listed file arrived.
								if (!validateCheckSum(file.getAbsolutePath(),checksums.get(file.getPath().substring(mAssetPath.length()+1)).longValue()))
								{
									file.delete();
									return false;
								}
								checksums.remove(file.getPath().substring(mAssetPath.length()+1));
							} else {
								file.delete();
								return false;
							}
						} catch (Exception e) 
						{
							Logging.DEBUG_OUT("Error writing file: " + path+",Exception:"+e);
							return false;
						}

					} else {
						Logging.DEBUG_OUT("Error writing to " + path);
						return false;// we should exit
					}
				}

			}
		} catch (Exception e) {
			Logging.DEBUG_OUT("Exception: downloadAndValidateZipFile():" + e);
			return false;
		} finally {
			try {
				zis.close();
			} catch (Exception e) {
			}
		}

	}
	
	/**
	 * Finds the .checksums entry for this file, downloads it and parses lines of the form
	 * "relativePath\tdecimalCRC", for example "data/a.pak\t1234567". It returns null when there is
	 * no matching entry or when reading or parsing fails, for example on a line without a tab. A
	 * repeated path keeps its last value.
	 */
	private Hashtable<String, Long> getChecksumsHashtable(String fileName,DownloadFileData[] downloadData)
	{
		InputStream is = null;
		DataInputStream in = null;
		BufferedReader br = null;

		try {
			Hashtable<String, Long> checksumsHashTable = null;
			DownloadFileData checksumsFileObj = getMatchingChecksumFile(fileName,downloadData);
			if (checksumsFileObj != null) {
				try {

					is = new URL(checksumsFileObj.getFileURL()).openStream();
					Thread.sleep(1000);
					if (is == null)
						return null;
					in = new DataInputStream(is);
					br = new BufferedReader(new InputStreamReader(in), 8192);
					String strLine;
					checksumsHashTable = new Hashtable<String, Long>();

					while ((strLine = br.readLine()) != null) {
						String[] splitArray = strLine.split("\t");
						checksumsHashTable.put(splitArray[0], Long
								.parseLong(splitArray[1]));
					}
					return checksumsHashTable;
				} catch (Exception e) {
					Logging.DEBUG_OUT("Exception:getChecksumsHashtable():"+e);
				}

			}
			return checksumsHashTable;
		} finally {
			// Closing depends only on is, so the reader objects are closed only when the URL
			// stream was opened.
			if (is != null) {
				try {
					is.close();
					in.close();
					br.close();
				} catch (Exception e2) {
				}
			}
		}
	}
	
	/**
	 * Matches by substring, so "assets.zip" finds "assets.zip.checksums"; the first checksum entry
	 * in list order that contains the name wins, or null if none does.
	 */
	private DownloadFileData getMatchingChecksumFile(String downloadedFile,DownloadFileData[] downloadData)
	{
		for (int i=0;i<downloadData.length;i++) {
			if (downloadData[i].getType()==DownloadFileData.FILE_TYPE_CHECKSUMS && downloadData[i].getFileName().contains(downloadedFile)) {
				return downloadData[i];
			}
		}

		return null;
	}


	// SERVER Call Management
	private DownloadFileData[] getDownloadFilesData() {
		String downloadDataURL = DOWNLOAD_URL
				+ "androidContentWS/cms/android/gameasset/application/"
				+ MASTER_SELL_ID + "/pId/" + PRODUCT_ID + "/version/"
				+ getAPKVersion() + "/resolution/" + getResolution() + "/glext/" + "device/" + getDeviceString() + "/brand/"
				+ getBrand() + "?language=" + mLocale ;

		Logging.DEBUG_OUT("DOWNLOAD DATA URL\n" + downloadDataURL);

		JSONObject jsonObjSend = new JSONObject();
		DownloadFileData[] downloadDataList = null;

		try
		{
			jsonObjSend.put("glext",glExtensions);

			Logging.DEBUG_OUT("POSTED JSON BODY\n" + jsonObjSend);

			JSONObject json = sendHttpPost(downloadDataURL, jsonObjSend);
			if (json != null) {
				Logging.DEBUG_OUT("JSON RESULT\n" + json);

				if (json.has("responseCode")
						&& json.getInt("responseCode") == UNSUPPORTED_DEVICE_ERROR) {
					setState(STATE_UNSUPPORTED_DEVICE);
				} else {
					JSONArray arr = json.getJSONArray("files");
					downloadDataList = new DownloadFileData[arr.length()];
					for (int i = 0; i < arr.length(); i++) {
						JSONObject obj = arr.getJSONObject(i);

						String fileName = obj.getString("fileName");
						downloadDataList[i] = new DownloadFileData(fileName,
								obj.getInt("fileSize"),
								obj.getString("version"),
								obj.getString("language"),
								obj.getString("fileURL"),
								DownloadFileData.FILE_TYPE_OTHER);
						if (fileName.endsWith(".zip"))
							downloadDataList[i].setType(DownloadFileData.FILE_TYPE_ZIP);
						else if (fileName.endsWith(".checksums"))
							downloadDataList[i].setType(DownloadFileData.FILE_TYPE_CHECKSUMS);

					}
				}
			}
		} catch (Exception e) {
			Logging.DEBUG_OUT("getDownloadData():"+e);
		}
		return downloadDataList;

	}
	
	/**
	 * Posts the JSON body and parses the whole response body as a JSON object; the HTTP status is
	 * not examined. It returns null when there is no entity or when any step throws, such as a
	 * network or parse error.
	 */
	private JSONObject sendHttpPost(String URL, JSONObject jsonObjSend) {

		DefaultHttpClient httpclient = null;
		HttpPost httpPostRequest = null;
		JSONObject jsonObjRecv = null;
		InputStream instream = null;
		String resultString = null;

		try {
			httpclient = new DefaultHttpClient();
			httpPostRequest = new HttpPost(URL);

			StringEntity se = new StringEntity(jsonObjSend.toString());

			// Set HTTP parameters
			httpPostRequest.setEntity(se);
			httpPostRequest.setHeader("Accept", "application/json");
			httpPostRequest.setHeader("Content-type", "application/json");

			HttpResponse response = httpclient.execute(
					httpPostRequest);
	
			// Get hold of the response entity (-> the data):
			HttpEntity entity = response.getEntity();

			if (entity != null) {

				// Read the content stream
				instream = entity.getContent();

				// convert content stream to a String
				resultString = convertStreamToString(instream);

				// Transform the String into a JSONObject
				jsonObjRecv = new JSONObject(resultString);

				return jsonObjRecv;

			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (instream != null) {
				try {
					instream.close();
				} catch (Exception e2) {
				}
			}
		}
		return null;
	}

	/**
	 * Builds a query fragment "androidId=...&imei=..." or, without an Android ID, "imei=..."; the
	 * device ID may be null and then appears as the text "null".
	 */
	protected String getAndroidUniqueId() {
		String android_id = Settings.Secure.getString(instance.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		TelephonyManager telephonyManager = (TelephonyManager) instance
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imei_msei = telephonyManager.getDeviceId();
		String resultString = null;
		if (android_id != null) {
			resultString = "androidId=" + android_id + "&imei=" + imei_msei;
		} else

			resultString = "imei=" + imei_msei;
		return resultString;
	}

	/**
	 * Gives "MANUFACTURER-MODEL", URL-encoded for use as a path segment; for example "Acme-Phone
	 * X" becomes "Acme-Phone+X".
	 */
	protected String getDeviceString() {
		String deviceName = "Unknown";
		try {
			deviceName =  android.os.Build.MANUFACTURER;
		} catch (Exception e) {
			e.printStackTrace();
		}
		deviceName += "-" + android.os.Build.MODEL;
		try {
			deviceName = URLEncoder.encode(deviceName,"UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return deviceName;

	}
	
	/**
	 * URL-encoded so that spaces or symbols in the brand cannot break the request path; if
	 * encoding fails, the raw value is used.
	 */
	protected String getBrand() {
		String brand = android.os.Build.BRAND;
		try {
			brand = URLEncoder.encode(brand,"UTF-8");
		} catch (Exception e) {
		}
		return brand;

	}
	/**
	 * Reads the app label from its string resource; it is empty when the package lookup fails.
	 */
	protected String getApplicationName() {
		String appName = "";
		PackageInfo pi;
		try {
			pi = instance.getPackageManager()
					.getPackageInfo(instance.getPackageName(), 0);
			appName = instance.getString(pi.applicationInfo.labelRes);
		} catch (PackageManager.NameNotFoundException e) {

		}
		return appName;

	}

	/**
	 * versionName of this APK goes into the request URL, so the server picks files for this exact
	 * app version; it is empty if the lookup fails.
	 */
	private String getAPKVersion() {
		String version = "";

		PackageInfo pi;
		try {
			pi = instance.getPackageManager()
					.getPackageInfo(instance.getPackageName(), 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}

		return version;
	}

	// Miscellaneous
	protected void startGameActivity(int res) {
		mDownloadActivity.onResult(mAssetPath, res);
		Logging.DEBUG_CLOSE();

	}

	/**
	 * Reads DOWNLOAD_URL, MASTER_SELL_ID, TOTAL_SPACE_MB and PRODUCT_ID in that order. A missing
	 * key throws at trim() or parseInt, the exception is logged, and the keys after it are not
	 * read. An optional DATA_FOLDER moves the asset folder under external storage.
	 */
	private void loadConfigProperties() {
		try {
			Properties properties = new Properties();

			InputStream config = instance.getAssets().open(
					RESOURCES_PATH + "config.properties");
			properties.load(config);
			config.close();

			DOWNLOAD_URL = properties.getProperty("DOWNLOAD_URL").trim();
			MASTER_SELL_ID = Integer.parseInt(properties.getProperty(
					"MASTER_SELL_ID").trim());
			TOTAL_SPACE_MB = Integer.parseInt(properties.getProperty(
					"TOTAL_SPACE_MB").trim());
			PRODUCT_ID = Integer.parseInt(properties.getProperty("PRODUCT_ID")
					.trim());

			// Allow the client to override the default, if requested
			if (properties.getProperty("DATA_FOLDER") != null)
				// Modify the asset path
				setAssetPath(properties.getProperty("DATA_FOLDER"), true);
			else
				// DEBUG: TELL THE CLIENT THAT THEY DIDNT SPECIFY A DATA FOLDER
				Logging.DEBUG_OUT("DATA_FOLDER not specified in config.properties");
		} catch (Exception e) {
			Logging.DEBUG_OUT("Exception while loading properties:config.properties"+e);
		}

	}

	/**
	 * Returned as text for display on the screens.
	 */
	public String getRequiredSpaceForDownload() {
		return "" + TOTAL_SPACE_MB;
	}

	/**
	 * Joins the lines with "\n" and always closes the reader; after an I/O error it returns
	 * whatever was read before it.
	 */
	private String convertStreamToString(java.io.InputStream is) {
		java.io.BufferedReader reader = new java.io.BufferedReader(
				new java.io.InputStreamReader(is), 8192);
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();
	}

	/**
	 * Total size in whole megabytes, used by getPercentDownloaded as the divisor.
	 */
	public static int totalDownloadSizeMB = 0;

	/**
	 * Adds up the byte sizes of every entry, checksum lists included, then divides in whole
	 * megabytes; for example 157,286,400 bytes gives 150. The sum is an int, so totals above
	 * Integer.MAX_VALUE bytes wrap.
	 */
	public int getTotalDownloadSize(DownloadFileData[] downloadData) {
		totalDownloadSizeMB = 0;

		int total=0;
		try {
			for (int i = 0; i < downloadData.length; i++) 
			{
				total=total+downloadData[i].getSize();
			}
		} catch (Exception e) {
			Logging.DEBUG_OUT("Exception while CalCulating size:"+e);
		}
		totalDownloadSizeMB =total/1024/1024;
		return totalDownloadSizeMB;
	}


	/**
	 * Reads the whole file through a CRC32 CheckedInputStream and compares the result with the
	 * expected value. A failure to open or read gives false. The short name is used only in the
	 * log.
	 */
	private boolean validateCheckSum(String fileName,long checksum) 
	{
		String sFileShortName = fileName;

		if (sFileShortName.contains(mAssetPath))
			sFileShortName = sFileShortName.substring(sFileShortName
					.lastIndexOf(mAssetPath)
					+ mAssetPath.length() + 1);

		Logging.DEBUG_OUT("validating checksum for " + sFileShortName);

		CheckedInputStream cis;

		try {
			cis = new CheckedInputStream(
					new FileInputStream(fileName),
					new CRC32());
		} catch (IOException e) {
			return false;
		}

		try {
			byte[] buf = new byte[8192];
			while (true) {
                if (cis.read(buf)==-1) break;
			}

			long filechecksum=cis.getChecksum().getValue();
			boolean result = false;

			if (filechecksum==checksum) {
				result = true;
			}

			if (result) {
				Logging.DEBUG_OUT("checksums match: "
						+ checksum);
			} else {
				Logging.DEBUG_OUT("checksums do not match FileChecksum:"
						+ filechecksum
						+ ", Server Checksums:"
						+ checksum);
			}

			return result;

		} catch (IOException e) {
			return false;
		} finally {
			try {
				cis.close();
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Deletes each file named on a tab line of the indicator file, only if it resolves inside the
	 * asset folder, then deletes the indicator file itself. Errors are logged and the rest is
	 * skipped.
	 */
	private void prepareSDCard() {

		try {
			String path = getFilePath(DOWNLOAD_FINISHED);
			File IndicateFl = new File(path);
			if (IndicateFl.exists()) {
				/* the files the indicator lists go first, so each is downloaded whole again */
				BufferedReader reader = new BufferedReader(new FileReader(IndicateFl), 8192);
				String line = null;
				while ((line = reader.readLine()) != null) {
					File listed = new File(getFilePath(line.split("\t")[0]));
					if (line.contains("\t") && isInsideAssetPath(listed))
						listed.delete();
				}
				reader.close();
				IndicateFl.delete();
			}

		} catch (Exception e) {
			Logging.DEBUG_OUT("Exception while cleaning SDCard:"+e);
		}
	}

	/**
	 * Works in two modes. With replaceStr, every regex match of saveStr in the file is replaced,
	 * for example PROGRESS by COMPLETE. Without it, saveStr is appended unless it is already
	 * there. The file is rewritten, deleted and then written again, only when the new text is not
	 * already contained. When the file is missing, the folder is created and saveStr alone is
	 * written.
	 */
	protected void saveState(String saveStr, String replaceStr) {
		try {
			FileWriter fstream;
			BufferedWriter out;

			String path = getFilePath(DOWNLOAD_FINISHED);
			File IndicateFl = new File(path);
			if (IndicateFl.exists()) {

				// Read the current content of the indicator file
				BufferedReader reader = new BufferedReader(
						new FileReader(IndicateFl), 8192);
				String line = null;
				String oldtext = "";
				while ((line = reader.readLine()) != null) {
					oldtext += line + "\n";
				}
				reader.close();
				String newText = "";
				if (replaceStr != null) {
					newText = oldtext.replaceAll(saveStr, replaceStr);	
				} else {
					// If saveStr is already present, newText becomes just saveStr; exists then
					// finds it, so the file is left unchanged.
					if (!exists(saveStr,path)) {
						newText = oldtext + saveStr;
					} else {
						newText = saveStr;
					}
				}

				if (!exists(newText,path)) {
					File f = new File(path);
					if (f.exists()) {
						f.delete();

					}
					fstream = new FileWriter(path, true);
					out = new BufferedWriter(fstream, 8192);
					out.write(newText + "\n");
					out.close();
				}
				return;
			} else {
				// file does not exist
				try {
					File f = new File(mAssetPath);
					f.mkdirs();
				} catch (SecurityException e) {
					e.printStackTrace();
				}
			}
		
			
			fstream = new FileWriter(path, true);
			out = new BufferedWriter(fstream, 8192);
			out.write(saveStr + "\n");
			out.close();
			fstream.close();
		} catch (Exception e) {
			e.printStackTrace();
			Logging.DEBUG_OUT("Exception while saving state to SDCard: "
					+ e);
		}
	}

	/**
	 * Rejoins the file's lines with "\r\n" before the substring test. A multi-line value joined
	 * with "\n", such as one built by saveStr's append, therefore does not match, and saveState
	 * rewrites the file. An unreadable file is treated as having no text.
	 */
	private boolean exists(String newValue,String fileName) {
		BufferedReader reader;
		String line = null;
		String oldtext = "";
		try {
			reader = new BufferedReader(new FileReader(new File(fileName)), 8192);
			while ((line = reader.readLine()) != null) {
				oldtext += line + "\r\n";
			}
			Logging.DEBUG_OUT("Existing Text:"+oldtext+", new Value:"+newValue);
			reader.close();
		} catch (Exception e) {
		}

		return oldtext.contains(newValue);
	}
	
	
	/**
	 * Right-aligns each dot-separated part in 4 characters and compares the results as text. For
	 * example, "1.10" gives "   1  10" and "1.9" gives "   1   9", so 1.10 is higher because '1'
	 * sorts after a space. A server version with an extra part, such as 1.0.1 against 1.0, is also
	 * higher.
	 */
	private boolean isServerVersionHigher(String installedVersion,String serverVersion)
	{
		boolean newVersionFound=false;
		// Get normalised version code
		String s1 = normalisedVersion(installedVersion);
		String s2 = normalisedVersion(serverVersion);
		int cmp = s2.compareTo(s1);
		
		newVersionFound=cmp>0;
		
		return newVersionFound;
	}
	
	private String normalisedVersion(String version) {
		return normalisedVersion(version, ".", 4);
	}

	private String normalisedVersion(String version, String sep, int maxWidth) {
		// Pattern.LITERAL makes "." split on a literal dot rather than match any character; parts
		// longer than maxWidth are kept whole, not cut.
		String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
		StringBuilder sb = new StringBuilder();
		for (String s : split) {
			sb.append(String.format("%" + maxWidth + 's', s));
		}
		return sb.toString();
	}
	
	/**
	 * One element of the server's "files" array: name, size in bytes as an int, version, language,
	 * URL and a type that getDownloadFilesData sets from the file name's extension.
	 */
	class DownloadFileData {
		static final int FILE_TYPE_ZIP=1;
		static final int FILE_TYPE_CHECKSUMS=2;
		static final int FILE_TYPE_OTHER=3;
		
		private String fileName;
		private int size;
		private String version;
		private String language;
		private String fileURL;
		private int type;

		public DownloadFileData(String fileName, int size, String version,
				String language, String fileURL,int type) {
			this.fileName = fileName;
			this.size = size;
			this.version = version;
			this.language = language;
			this.fileURL = fileURL;
			this.type=type;
		}

		public String getFileName() {
			return fileName;
		}
		
		public void setFileName(String fileName) {
			this.fileName = fileName;
		}

		public int getSize() {
			return size;
		}
		
		public void setSize(int size) {
			this.size = size;
		}

		public String getVersion() {
			return version;
		}
		
		public void setVersion(String version) {
			this.version = version;
		}

		public String getLanguage() {
			return language;
		}
		
		public void setLanguage(String language) {
			this.language = language;
		}

		public String getFileURL() {
			return fileURL;
		}
		
		public void setFileURL(String fileURL) {
			this.fileURL = fileURL;
		}

		public int getType() {
			return type;
		}
		
		public void setType(int type) {
			this.type = type;
		}
		
		/**
		 * Used in log messages when the checksum list for a file cannot be fetched.
		 */
		@Override
		public String toString() {
			return this.fileName + " " + this.size + " " + this.version + " "
					+ this.language + " " + this.fileURL+" "+this.type;
		}

	}
	


}
