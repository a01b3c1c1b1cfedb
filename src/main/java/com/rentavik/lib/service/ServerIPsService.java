package com.rentavik.lib.service;

import android.content.Context;
import android.util.Log;

import com.rentavik.lib.network.request.DefaultRequestCallback;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.util.Constants;
import com.rentavik.lib.util.Logger;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Download new servers Ip list. IP list is used to send network requests to servers.
 */
public class ServerIPsService implements IServerListService {
	private static final String FILE_NAME = "ServerIPsList";
	private static final String TAG = "ServerIPsService";
	/**
	 * One day in milliseconds, the lifetime of the cached ip file.
	 */
	private static final long MILLISEC_IN_DAY = 86400000L;
	private static final LinkedList<String> EMPTY_LINKED_LIST = new LinkedList<String>();
	private static final Logger LOG = Logger.getInstance();
	private static final ServerIPsService INSTANCE = new ServerIPsService();
	private static final Gson GSON = new Gson();
	private static final Type LIST_TYPE = new TypeToken<ArrayList<String>>() {
	}.getType();

	private File mCacheFile;
	private WeakReference<Context> mContext;

	/**
	 * Volatile because it is set on the caller thread and reset from the request callbacks in the
	 * background, stopping a second download while one is pending.
	 */
	volatile boolean mRequestingNewIpList;

	private List<String> mDefaultServers;

	private ServerIPsService() {
		createDefaultServerList();
		mDynamicServers = new ArrayList<String>(5);
	}

	/**
	 * Holds only the secondary hosts; the primary host is added separately by shuffle.
	 */
	private void createDefaultServerList() {
		mDefaultServers = new ArrayList<String>(4);
		mDefaultServers.add(Constants.SECONDARY_HOST1);
		mDefaultServers.add(Constants.SECONDARY_HOST2);
		mDefaultServers.add(Constants.SECONDARY_HOST3);
	}

	public static ServerIPsService getInstance() {
		return INSTANCE;
	}

	/**
	 * Save ips file in application internal directory If list of ip addresses
	 * is empty the file wont be created
	 */
	private void saveIPsToFile(final String listOfServers) {
		final boolean loggable = LOG.isLoggable();

		try {
			// An empty body or an empty JSON array is not written, so an earlier file stays in
			// place.
			if ("".equals(listOfServers) || listOfServers.equals("[]")) {
				if (loggable) {
					LOG.logInfo(TAG, "Can't save ip addresses because of the "
							+ "servers list is empty!");
				}
			} else {
				final Context ctxt;
				if (mContext != null && (ctxt = mContext.get()) != null) {
					final FileOutputStream fos = ctxt.openFileOutput(FILE_NAME,
							Context.MODE_PRIVATE);
					final OutputStreamWriter osw = new OutputStreamWriter(fos);
					try {
						osw.write(listOfServers);
						osw.flush();
					} finally {
						osw.close();
					}

					// Remembering the file lets the freshness check use its modification time.
					mCacheFile = ctxt.getFileStreamPath(FILE_NAME);
				} else {
					if (loggable) {
						LOG.logInfo(
								TAG,
								"Can't save ip addresses with null context "
										+ "passed. Call updateList first!");
					}
				}
			}
		} catch (IOException e) {
			if (loggable) {
				LOG.logThrowable(TAG, e);
			}
		}
		// Reset on every path, including failures, so a later stale check can request again.
		mRequestingNewIpList = false;
	}

	/**
	 * Reads saved list from file and returns it.
	 * 
	 * @return list of servers to be performed Rentavik requests on
	 */
	@SuppressWarnings("unchecked")
	private List<String> readList() {
		try {
			final boolean loggable = LOG.isLoggable();
			final FileInputStream fIn;
			if (mContext != null) {
				final Context ctxt = mContext.get();
				if (ctxt != null) {
					fIn = ctxt.openFileInput(FILE_NAME);
					final InputStreamReader isr = new InputStreamReader(fIn);

					// Only the first 1024 chars are read in one call; a longer list is cut off and
					// then fails to parse, giving an empty list.
					char[] inputBuffer = new char[1024];
					try {
						isr.read(inputBuffer);
					} finally {
						isr.close();
					}

					// Unfilled buffer chars are NUL; the trim in parseList removes them.
					return parseList(new String(inputBuffer));
				}
			}
			if (loggable) {
				LOG.logInfo(
						TAG,
						"Can't read list of addresses with null context "
								+ "passed. Call updateList first!");
			}
		} catch (final IOException e) {
			if (LOG.isLoggable()) {
				LOG.logDebug(TAG, "IP cache file not found. It might has not"
						+ " been created yet."
						+ " It will be automatically created"
						+ " with new reuqest" + " to Rentavik server.");
			}
		}
		// Any missing context or read error gives the shared empty list, which must not be
		// changed.
		return EMPTY_LINKED_LIST;
	}

	/**
	 * Stores the context and checks whether the cached ip list is actual.
	 *
	 * @param context
	 *            - context that is used for reading and writing the ip file.
	 */
	public synchronized void updateList(Context context) {
		if (null != context) {
			mContext = new WeakReference<Context>(context);
			checkFileActuality();
		} else if (LOG.isLoggable()) {
			LOG.logInfo(TAG, "Can't run server list update with null context.");
		}
	}

	/**
	 * Checks the actuality of ip addresses file
	 * 
	 * @return true if file was actual, false otherwise
	 */
	private boolean checkFileActuality() {
		// Without a context from updateList the list counts as stale and nothing is requested.
		final Context context = mContext == null ? null : mContext.get();
		if (null == context) {
			return false;
		}
		readCacheFile(context);
		final long create;
		if (mCacheFile != null) {
			create = mCacheFile.lastModified();
		} else {
			// With no cache file the time counts from 0, so the list is always stale and a
			// download starts.
			create = 0;
		}
		long expire = create + MILLISEC_IN_DAY;
		final boolean loggable = LOG.isLoggable();
		// Stale once more than one day has passed since the file was last modified.
		if (System.currentTimeMillis() > expire) {
			if (!mRequestingNewIpList) {
				if (loggable) {
					LOG.logInfo(TAG, "Ip cache file is stale."
							+ " Downloading actual...");
				}
				mRequestingNewIpList = true;
				RequestManager.makeIpListRequest(createRequestTO());
			} else if (loggable) {
				LOG.logDebug(TAG, "Request of default Burslty servers"
						+ " is in progress...");
			}

			return false;
		} else if (loggable) {
			LOG.logInfo(TAG, "Ip cache file is actual. Expiration date is: "
					+ new Date(expire));
		}
		return true;
	}

	private void readCacheFile(final Context ctxt) {
		final File cache = ctxt.getFileStreamPath(FILE_NAME);
		if (cache.exists()) {
			mCacheFile = cache;
		}
	}

	/**
	 * Creates Request transfer object
	 * 
	 * @return RequestDataObject used to perform request
	 */
	private RequestManager.RequestDataObject<String> createRequestTO() {
		return new RequestManager.RequestDataObject<String>(
				Constants.AD_SERVER_URI, null, IServerListService.TAG,
				new IpListCallback(this), String.class);
	}

	/** servers which were returned from file */
	private final List<String> mDynamicServers;

	@Override
	public synchronized List<String> getDynamicServerList() {
		if (LOG.isLoggable()) {
			LOG.logDebug(TAG, "Retrieving dynamic Burslty servers..."
					+ " Retrieved: " + mDefaultServers);
		}

		// Gives the secondary hosts shuffled, without the primary host.
		return shuffle(mDefaultServers, false);
	}

	@Override
	public synchronized List<String> getDefaultServerList() {
		final boolean loggable = LOG.isLoggable();
		if (loggable) {
			LOG.logDebug(TAG, "Retrieving default Burslty servers...");
		}
		final List<String> defaultServers;
		// The first call loads from file; later calls serve from memory only while the file is
		// still fresh.
		if (/* isEmptyList */mDynamicServers.isEmpty()) {
			defaultServers = shuffle(handleFirstLaunch(), true);
		} else if (/* stale */!checkFileActuality()) {
			// A stale file empties the in-memory list, so the next call reads the file again.
			mDynamicServers.clear();

			if (loggable) {
				LOG.logDebug(TAG, "Retrieved " + EMPTY_LINKED_LIST
						+ " because of stale ip file.");
			}
			// While stale, only the primary host is returned.
			defaultServers = shuffle(EMPTY_LINKED_LIST, true);
		} else {
			if (loggable) {
				LOG.logDebug(TAG, "Retrieved " + mDynamicServers
						+ " from ip file cache.");
			}
			defaultServers = shuffle(mDynamicServers, true);
		}
		return defaultServers;
	}

	/**
	 * Shuffles list of servers. Adds PRIMARY_HOST to the beginning of the list
	 * if requested.
	 * 
	 * @param srcServerList
	 *            - original server list
	 * @param addPrimary
	 *            - whether PRIMARY_HOST is put first
	 * @return shuffled list of servers
	 */
	private static List<String> shuffle(final List<String> srcServerList,
			final boolean addPrimary) {
		// Copies first so the source list, including the shared empty list, is never shuffled in
		// place.
		final List<String> shuffledServers = new ArrayList<String>(
				srcServerList);
		Collections.shuffle(shuffledServers);

		if (addPrimary) {
			// The primary host always goes first, ahead of the shuffled entries.
			shuffledServers.add(0, Constants.PRIMARY_HOST);
		}

		return shuffledServers;
	}

	/**
	 * Handles the first launch. If ip file is present, reads good ips from
	 * there. Otherwise checks whether new ips have to be downloaded.
	 */
	@SuppressWarnings("unchecked")
	private List<String> handleFirstLaunch() {
		final boolean loggable = LOG.isLoggable();
		final List<String> ipList = readList();
		// The parsed list can be null if the file holds JSON null; isEmpty would then throw.
		if (!ipList.isEmpty()) {
			if (loggable) {
				LOG.logDebug(TAG, "Retrieved " + ipList
						+ " from cache ip file.");
			}
			mDynamicServers.addAll(ipList);
		} else {
			// Nothing is cached, so this may start a download; the empty list is returned for now.
			checkFileActuality();
			if (loggable) {
				LOG.logDebug(TAG, "Retrieved " + EMPTY_LINKED_LIST
						+ " because of stale ip file.");
			}
		}
		return mDynamicServers;
	}

	private static List<String> parseList(String list) {
		try {
			// Catches every parse error, so bad file content gives an empty list.
			return GSON.fromJson(list.trim(), LIST_TYPE);
		} catch (Exception e) {
			if (LOG.isLoggable()) {
				LOG.logInfo(TAG,
						"Error while deserealizing list of server ip's"
								+ list + ": " + Log.getStackTraceString(e));
			}
			return EMPTY_LINKED_LIST;
		}
	}

	private static class IpListCallback extends DefaultRequestCallback<String> {

		private final ServerIPsService mIpService;

		private IpListCallback(final ServerIPsService ipService) {
			mIpService = ipService;
		}

		@Override
		public void onSuccessInBackground(final String processResult) {
			mIpService.saveIPsToFile(processResult);
		}

		@Override
		public void onFailInBackground(final String processResult) {
			if (LOG.isLoggable()) {
				LOG.logWarning(TAG, "Could not download server ip list."
						+ " Using default.");
			}
			// On failure only the flag is cleared; the cached file is left unchanged.
			mIpService.mRequestingNewIpList = false;
		}

	}
}
