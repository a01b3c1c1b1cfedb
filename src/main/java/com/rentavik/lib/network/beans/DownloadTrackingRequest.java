package com.rentavik.lib.network.beans;

import com.rentavik.lib.util.Signature;

/**
 *  Bean for making download tracking URL request signature calculations
 */
public class DownloadTrackingRequest {

	private String deviceId = "";
	private String bundleId = "";
	private String version = "1.0";
	private Boolean distribution = true;
	private String host = "sdk";
	private String key = "YOUR_SIGNATURE_KEY";

	/**
	 * Method for calculation token string.
	 *  
	 * @return token string representation
	 */
	public String calculateToken() {
		// The token signs bundle id, version and distribution joined together, for example "app" +
		// "1.0" + "true" gives "app1.0true". The device id and host are not part of it.
		return Signature.getSignature(getBundleId() + getVersion() + getDistribution(), getKey());
	}

	/**
	 * @return the deviceId
	 */
	public String getDeviceId() {
		return deviceId;
	}

	/**
	 * @return the bundleId
	 */
	public String getBundleId() {
		return bundleId;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the distribution
	 */
	public Boolean getDistribution() {
		return distribution;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @return the key
	 */
	public String getKey() {
		return key;
	}

	/**
	 * @param deviceId the deviceId to set
	 */
	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	/**
	 * @param bundleId the bundleId to set
	 */
	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	/**
	 * @param version the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @param distribution the distribution to set
	 */
	public void setDistribution(Boolean distribution) {
		this.distribution = distribution;
	}

	/**
	 * @param host the host to set
	 */
	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * @param key the key to set
	 */
	public void setKey(String key) {
		this.key = key;
	}

}
