package com.rentavik.lib.network.beans;

/**
 * An ad as the ad server sends it (JSON, read with gson): its type, size and data.
 */
public class ResponseBean {

	/**
	 * Fields are boxed so a value missing from the JSON reads as null rather than 0.
	 */
	private String type;
	private Integer width;
	private Integer height;
	private ResponseData responseData;

	public String getType() {
		return type;
	}

	public Integer getWidth() {
		return width;
	}

	public Integer getHeight() {
		return height;
	}

	public ResponseData getResponseData() {
		return responseData;
	}

	public static class ResponseData {

		private Integer isInterstital;
		private String data;
		private Integer interstitialShowtime;
		private AdType adType;
		private String videoUrl;
		private String cbm;
		private String cbe;

		/**
		 * Gson matches JSON keys to field names, so renaming the isInterstital field, spelling
		 * included, would stop it being filled.
		 */
		public Integer getIsInterstital() {
			return isInterstital;
		}

		/** The script of a script ad. */
		public String getData() {
			return data;
		}

		/** Seconds a script interstitial stays. */
		public Integer getInterstitialShowtime() {
			return interstitialShowtime;
		}

		public AdType getAdType() {
			return adType;
		}

		public String getVideoUrl() {
			return videoUrl;
		}

		/** The tracking URL of a video's midpoint. */
		public String getCbm() {
			return cbm;
		}

		/** The tracking URL of a video's end. */
		public String getCbe() {
			return cbe;
		}

		/**
		 * The ad's size as given inside responseData, apart from the outer width and height.
		 */
		public static class AdType {

			private Integer width;
			private Integer height;

			public Integer getWidth() {
				return width;
			}

			public Integer getHeight() {
				return height;
			}
		}
	}
}
