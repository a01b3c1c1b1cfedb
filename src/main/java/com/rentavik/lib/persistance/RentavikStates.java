package com.rentavik.lib.persistance;

import android.content.Context;

/**
 * Gives the saved state of a Rentavik view, restored.
 */
public final class RentavikStates {

	private RentavikStates() {
	}

	/**
	 * A new state object on each call, already restored from what was stored under the id.
	 */
	public static IRentavikState restore(String rentavikViewId, Context context) {
		IRentavikState state = new RentavikStatePrefsImpl(rentavikViewId, context);
		state.restoreState();
		return state;
	}
}
