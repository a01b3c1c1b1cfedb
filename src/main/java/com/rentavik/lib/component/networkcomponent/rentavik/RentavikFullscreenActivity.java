/*
 * Reads an int extra from its intent and, when it matches ScriptFullscreen's id, creates that view
 * and forwards create, resume, pause and destroy to it. Any other value finishes the activity at
 * once with no view.
 */
package com.rentavik.lib.component.networkcomponent.rentavik;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows a full-screen ad: the view its extra "imlementationIdKey" names runs its lifecycle.
 */
public class RentavikFullscreenActivity extends Activity {

	/** A full-screen ad's view, driven by the activity's lifecycle. */
	interface IFullscreenView {
		void onCreate(Bundle savedInstanceState, Activity currentActivity);

		void onDestroy(Activity currentActivity);

		void onPause(Activity currentActivity);

		void onResume(Activity currentActivity);
	}

	private IFullscreenView mView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getIntExtra("imlementationIdKey", 0) == ScriptFullscreen.IMPLEMENTATION_ID) {
			mView = new ScriptFullscreen();
			mView.onCreate(savedInstanceState, this);
		} else {
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// mView stays null when onCreate finished the activity, and the callbacks that still
		// follow must skip it.
		if (mView != null) {
			mView.onResume(this);
		}
	}

	@Override
	protected void onPause() {
		// The view is paused and destroyed before the superclass, the reverse of create and
		// resume.
		if (mView != null) {
			mView.onPause(this);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		if (mView != null) {
			mView.onDestroy(this);
		}
		super.onDestroy();
	}
}
