package com.renmelor.download;

/**
 * Implemented by the host activity: told where the content is (result -1) or that the player goes
 * on without it (result 0).
 */
public interface IDownloadActivity {
	/**
	 * Result -1 comes with the content's path; with 0 there is no content to point to.
	 */
	void onResult(String assetPath, int result);
}
