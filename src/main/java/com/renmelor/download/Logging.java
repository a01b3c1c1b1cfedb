package com.renmelor.download;

import android.util.Log;

/**
 * Debug output of the download module, under the tag "Download".
 */
public class Logging {
	private static final String TAG = "Download";

	public static void DEBUG_INIT() {
		Log.d(TAG, "download session started");
	}

	/**
	 * Debug level, so filtering by the tag "Download" shows the whole session.
	 */
	public static void DEBUG_OUT(String message) {
		Log.d(TAG, message);
	}

	public static void DEBUG_CLOSE() {
		Log.d(TAG, "download session closed");
	}
}
