package com.rentavik.lib.network.beans;

/**
 * Interface for setting cookies on a request
 */
public interface ICookieRequest {

	/**
	 * Setting valid cookies
	 */
	void setVaildCookies();
	
}
