/*
 * Sends a download tracking request at most once per device id, using a private app file named
 * after that id as a marker: while the file exists, no request is made. A static flag blocks a
 * second request while one is pending. The callback writes the marker on success and clears the
 * flag on success or failure, so after a failure the next call may retry.
 */
package com.rentavik.lib.network;

import android.content.Context;

import com.rentavik.lib.network.request.DefaultRequestCallback;
import com.rentavik.lib.network.request.RequestManager;
import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.Utils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;

/**
 * Utility class for operating with download tracking URL. 
 */
public final class DownloadTrackingManager {

	public static final String TAG = "DT manager";
	private static final Logger LOG = Logger.getInstance();

	private static final DownloadTrackingManager DT_MANAGER = new DownloadTrackingManager();

	/**
	 * Static and volatile because the static nested callback clears it from whichever thread the
	 * request layer calls it on.
	 */
	private static volatile boolean downloadInProgress = false;

	private DownloadTrackingManager() {
		//
	}

	public synchronized static DownloadTrackingManager getInstance() {
		return DT_MANAGER;
	}

	private static boolean isFileExist(String deviceId, Context context) {
		FileInputStream openFileInput = null;
		try {
			openFileInput = context.openFileInput(deviceId);
			return true;
		} catch (FileNotFoundException e) {
			return false;
		} finally{
			Utils.closeStream(openFileInput);
		}
	}

	public synchronized void sendDTRequestIfNeeded(final Context context) {
		String deviceId = Utils.getDeviceId(context);
		if(deviceId == null){
			LOG.logError("DownloadTrackingManager", "Can not send download tracking request because device id is null");
		}
		// All three checks must pass. The flag is set before the request so that a second call,
		// made before the callback runs, is skipped.
		if(deviceId != null && !downloadInProgress && !isFileExist(deviceId, context)){
			downloadInProgress = true;
			RequestManager.makeDownloadTrackRequest(
					context, deviceId, TAG, new RequestCallbackImpl(context, deviceId));
		}
	}

	private static class RequestCallbackImpl extends DefaultRequestCallback<String> {

		/**
		 * Held weakly so a pending request does not keep the context alive. If it has been
		 * collected by the time success arrives, no marker is written and a later call sends the
		 * request again.
		 */
		private final WeakReference<Context> mContext;
		private final String mFileName;

		private RequestCallbackImpl(Context context, String fileName) {
			mContext = new WeakReference<Context>(context);
			mFileName = fileName;
		}

		@Override
		public void onSuccessUi(String val) {
			Context context = mContext.get();
			if (context != null) {
				writeFile(mFileName, context);
			}
			downloadInProgress = false;
		}

		@Override
		public void onFailInBackground(String val) {
			// A failed request is no longer pending, so a later call retries.
			downloadInProgress = false;
		}

		/**
		 * Only the file's existence is ever checked, by isFileExist, so the random value written
		 * here is never read back.
		 */
		private static void writeFile(String fileName, Context context) {
			boolean isLoggable = LOG.isLoggable();
			try {
				FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
				OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
				outputStreamWriter.write(String.valueOf(Math.random()));
				outputStreamWriter.flush();
				outputStreamWriter.close();
			} catch (FileNotFoundException fnf) {
				if(isLoggable){
					LOG.logThrowable(TAG, fnf);
				}
			} catch (IOException io) {
				if(isLoggable){
					LOG.logThrowable(TAG, io);
				}
			}
		}
	}
}
