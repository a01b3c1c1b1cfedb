package com.rentavik.lib.persistance;

import com.rentavik.lib.network.beans.ResponseBean;

/**
 * The saved state of a Rentavik view: its ids, refresh intervals, pause and last ad.
 */
public interface IRentavikState {
	String getPublisherId();

	void setPublisherId(String publisherId);

	String getZoneId();

	void setZoneId(String zoneId);

	/**
	 * In seconds. RentavikView treats 0 or less as no banner refresh.
	 */
	int getRefreshInterval();

	void setRefreshInterval(int refreshInterval);

	boolean isPaused();

	void setPaused(boolean isPaused);

	int getServerSideRefreshInterval();

	void setServerSideRefreshInterval(int interval);

	/**
	 * The last ad the server answered with, or null when the last request got none.
	 */
	ResponseBean getLastResponseBean();

	void setLastResponseBean(ResponseBean lastResponse);

	void restoreState();

	void saveState();

	void clearState();
}
