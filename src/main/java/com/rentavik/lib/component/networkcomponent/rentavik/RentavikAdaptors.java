package com.rentavik.lib.component.networkcomponent.rentavik;

import android.content.Context;

import com.rentavik.lib.component.IRentavikAdaptor;
import com.rentavik.lib.component.IRentavikAdaptorListener;
import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Constants;

import java.util.Collections;

/**
 * Creates the adaptor for an ad's type, with its listener and the ad.
 */
public final class RentavikAdaptors {

	private RentavikAdaptors() {
	}

	/**
	 * The adaptor for the ad, or null for a type none shows.
	 *
	 * @throws IllegalArgumentException when the ad lacks what its adaptor needs
	 */
	public static IRentavikAdaptor create(ResponseBean response, Context context, String viewId,
			IRentavikAdaptorListener listener) throws IllegalArgumentException {
		AbstractRentavikAdaptor adaptor;
		if (Constants.RENTAVIK_SCRIPT.equals(response.getType())) {
			adaptor = new RentavikScriptAdaptor(context, viewId);
		} else if (Constants.RENTAVIK_VIDEO.equals(response.getType())) {
			adaptor = new RentavikVideoAdaptor(context, viewId);
		} else {
			return null;
		}
		// The listener is set before the check, so the adaptor is complete when it is returned.
		adaptor.setAdaptorListener(listener);
		// Wraps the ad under the key checkParameters reads. If it throws, no adaptor is returned
		// and the exception goes to the caller.
		adaptor.checkParameters(Collections.singletonMap(AbstractRentavikAdaptor.RESPONSE_KEY, response));
		return adaptor;
	}
}
