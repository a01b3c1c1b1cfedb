/*
 * Holds what every adaptor shares: the context, the view id kept as mTag, the listener and the
 * server's ResponseBean. checkParameters must run before getResponseData or getFullResponse return
 * anything; RentavikAdaptors calls it right after setting the listener. destroy drops the
 * response, after which both getters return null.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.network.beans.TrackClickResult;
import com.rentavik.lib.util.Logger;

import java.util.Map;

/**
 * Base of the adaptors: the context, the view's id and listener, and the ad the server sent, which
 * checkParameters reads from its map (RESPONSE_KEY).
 */
public abstract class AbstractRentavikAdaptor implements IRentavikAdaptor {

	static final String RESPONSE_KEY = "response";
	protected static final Logger LOG = Logger.getInstance();

	protected String mTag;
	private final Context mContext;
	private IRentavikAdaptorListener mAdaptorListener;
	private ResponseBean mResponse;

	public AbstractRentavikAdaptor(Context context, String viewId) {
		mContext = context;
		mTag = viewId;
	}

	/** Takes the server's ad from the map; throws when it is missing. */
	protected void checkParameters(Map<String, ?> paramsFromServer) throws IllegalArgumentException {
		// A value of another type throws ClassCastException here, not IllegalArgumentException.
		mResponse = (ResponseBean) paramsFromServer.get(RESPONSE_KEY);
		checkNotNull(mResponse, "No response from server");
		// When only the data is missing, mResponse is already set before this throws.
		checkNotNull(mResponse.getResponseData(), "No ad data in the response");
	}

	protected static void checkNotNull(Object value, String message) throws IllegalArgumentException {
		if (value == null) {
			throw new IllegalArgumentException(message);
		}
	}

	protected ResponseBean.ResponseData getResponseData() {
		// Null-safe, so it returns null before checkParameters and after destroy.
		return mResponse == null ? null : mResponse.getResponseData();
	}

	protected ResponseBean getFullResponse() {
		return mResponse;
	}

	protected Context getContext() {
		return mContext;
	}

	IRentavikAdaptorListener getAdaptorListener() {
		return mAdaptorListener;
	}

	void setAdaptorListener(IRentavikAdaptorListener listener) {
		mAdaptorListener = listener;
	}

	@Override
	public void destroy() {
		mResponse = null;
	}

	/**
	 * Does nothing here; a subclass overrides it to use the result.
	 */
	@Override
	public void handleTrackClickResponse(TrackClickResult clickResult) {
	}
}
