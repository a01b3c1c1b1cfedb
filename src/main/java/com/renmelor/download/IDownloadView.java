package com.renmelor.download;

/**
 * A screen of the download flow: built once, shown by init, hidden by clean, shown again by
 * resume.
 */
public interface IDownloadView {
	void init();

	void clean();

	/**
	 * Called after clean; it must show the screen without building it again.
	 */
	void resume();
}
