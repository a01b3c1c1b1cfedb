/*
 * Static store of VideoPlayerParams keyed by video URL; the ConcurrentHashMap lets threads set,
 * read and remove without locking. A later set replaces an earlier one for the same URL, a null
 * key or value throws NullPointerException, and a missing URL reads as null.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands the video player its settings, by video URL.
 */
public final class RentavikVideoPlayerConfiguration {

	private static final Map<String, VideoPlayerParams> PARAMS = new ConcurrentHashMap<String, VideoPlayerParams>();

	private RentavikVideoPlayerConfiguration() {
	}

	public static void setVideoPlayerParams(String videoUrl, VideoPlayerParams params) {
		PARAMS.put(videoUrl, params);
	}

	public static VideoPlayerParams getVideoPlayerParams(String videoUrl) {
		return PARAMS.get(videoUrl);
	}

	public static void removeVideoPlayerParams(String videoUrl) {
		PARAMS.remove(videoUrl);
	}
}
