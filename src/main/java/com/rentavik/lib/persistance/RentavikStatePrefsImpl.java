/*
 * Keeps one view's state in memory and copies every setter except setLastResponseBean into a
 * single SharedPreferences editor. The preferences file is named after the view id. restoreState
 * loads the fields from that file, and the last response from ResponseSaver. saveState commits the
 * queued edits only when a setter has marked the state dirty. Each commit also writes the last
 * response through ResponseSaver. A new response set alone is therefore saved only once other
 * state is dirty or clearState runs.
 */
package com.rentavik.lib.persistance;

import android.content.Context;
import android.content.SharedPreferences;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.Utils;

import java.text.MessageFormat;

/**
 * Shared preferences backed implementation of IRentavikState
 * 
 * @see IRentavikState
 */
final class RentavikStatePrefsImpl implements IRentavikState {

	private static final Logger LOG = Logger.getInstance();

	private final String mId;
	private final SharedPreferences mPrefs;
	/**
	 * One editor is created and reused, so puts from all setters build up until executeCommit
	 * commits them.
	 */
	private final SharedPreferences.Editor mPrefsEditor;

	private String mPublisherId;
	private String mZoneId;
	private int mRefreshInterval;
	private boolean mIsPaused;
	private ResponseBean mLastResponse;
	private int mServerSideRefreshInterval;

	/**
	 * Set by every setter except setLastResponseBean. It is cleared only by a commit that
	 * succeeds.
	 */
	private boolean mIsDirty;
	private ResponseSaver mResponseSaver;

	private static final String TAG = "Preferences";

	private static final String PUB_KEY = "pub_key";
	private static final String ZONE_KEY = "zone_key";
	private static final String REFRESH_INTERVAL_KEY = "refresh_interval_key";
	private static final String SS_REFRESH_INTERVAL_KEY = "ss_refresh_interval_key";
	private static final String PAUSED_KEY = "paused_key";

	RentavikStatePrefsImpl(String rentavikViewId, Context context) {
		mId = rentavikViewId;
		mPrefs = context.getApplicationContext().getSharedPreferences(
				rentavikViewId, Context.MODE_PRIVATE);
		mPrefsEditor = mPrefs.edit();
		mResponseSaver = new ResponseSaver(context, rentavikViewId);
	}

	@Override
	public String getPublisherId() {
		return mPublisherId;
	}

	@Override
	public void setPublisherId(String publisherId) {
		this.mPublisherId = publisherId;
		mIsDirty = true;
		mPrefsEditor.putString(PUB_KEY, publisherId);
	}

	@Override
	public String getZoneId() {
		return mZoneId;
	}

	@Override
	public void setZoneId(String zoneId) {
		this.mZoneId = zoneId;
		mIsDirty = true;
		mPrefsEditor.putString(ZONE_KEY, zoneId);
	}

	@Override
	public int getRefreshInterval() {
		return mRefreshInterval;
	}

	@Override
	public boolean isPaused() {
		return mIsPaused;
	}

	/**
	 * Used only to decide whether to log that nothing was saved.
	 */
	private boolean isValidState() {
		return mPublisherId != null && mZoneId != null;
	}

	@Override
	public void restoreState() {
		// Missing keys fall back to null ids, zero intervals and not paused. Edits already queued
		// in the editor are not discarded here.
		mPublisherId = mPrefs.getString(PUB_KEY, null);
		mZoneId = mPrefs.getString(ZONE_KEY, null);
		mRefreshInterval = mPrefs.getInt(REFRESH_INTERVAL_KEY, 0);
		mIsPaused = mPrefs.getBoolean(PAUSED_KEY, false);
		mLastResponse = mResponseSaver.loadLastResponse();
		mServerSideRefreshInterval = mPrefs.getInt(SS_REFRESH_INTERVAL_KEY, 0);
		final boolean loggable = LOG.isLoggable();

		if (!isValidState() && loggable) {
			LOG.logInfo(TAG, MessageFormat.format(
					"No saved preferences for rentavik view with id ''{0}''.",
					mId));
		}

		if (null != mLastResponse && loggable) {
			LOG.logDebug(TAG, MessageFormat.format(
					"Loaded last response for ''{0}'':  ''{1}''.", mId,
					Utils.toJson(mLastResponse)));
		}
	}

	@Override
	public void setPaused(boolean isPaused) {
		this.mIsPaused = isPaused;
		mIsDirty = true;
		mPrefsEditor.putBoolean(PAUSED_KEY, isPaused);
	}

	@Override
	public void setRefreshInterval(int refreshInterval) {
		mRefreshInterval = refreshInterval;
		mIsDirty = true;
		mPrefsEditor.putInt(REFRESH_INTERVAL_KEY, refreshInterval);
	}

	@Override
	public void saveState() {
		if (mIsDirty) {
			executeCommit();
		}
	}

	private void executeCommit() {
		// commit returns false on failure, which leaves the state dirty so the next saveState
		// tries again.
		mIsDirty = !mPrefsEditor.commit();

		if (mIsDirty && LOG.isLoggable()) {
			LOG.logInfo(TAG, MessageFormat.format(
					"Failed to save state of ''{0}'' Rentavik view", mId));
		}
		// The response is written whether or not the preference commit succeeded.
		mResponseSaver.saveLastResponse(mLastResponse);
	}

	@Override
	public void clearState() {
		if (LOG.isLoggable()) {
			LOG.logDebug(TAG, MessageFormat
					.format("Cleared all preferences for ''{0}'' Rentavik view",
							mId));
		}
		// The in-memory fields keep their values after clearing. This path commits even when
		// nothing is dirty.
		mPrefsEditor.clear();
		executeCommit();
	}

	@Override
	public ResponseBean getLastResponseBean() {
		return mLastResponse;
	}

	@Override
	public void setLastResponseBean(ResponseBean lastResponse) {
		// Does not set the dirty flag, so saveState alone will not write this response.
		mLastResponse = lastResponse;
	}

	@Override
	public int getServerSideRefreshInterval() {
		return mServerSideRefreshInterval;
	}

	@Override
	public void setServerSideRefreshInterval(int sInterval) {
		mServerSideRefreshInterval = sInterval;
		mIsDirty = true;
		mPrefsEditor.putInt(SS_REFRESH_INTERVAL_KEY, sInterval);
	}
}
