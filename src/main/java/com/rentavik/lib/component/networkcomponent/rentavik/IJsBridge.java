package com.rentavik.lib.component.networkcomponent.rentavik;

/**
 * Common interface to communicate between webpage and the fullscreen activity.
 * May receive calls from webpages.
 * 
 */

interface IJsBridge {
	/**
	 * Called from page JavaScript, not from the UI thread.
	 */
	void closeActivity();
}
