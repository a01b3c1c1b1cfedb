// Stand-in for the Facebook Android SDK's session (a sign-in service, not rebuilt). Nobody is
// signed in unless a test's own call, setSignedInUser, gives it a user: authorize then completes
// for that user, and otherwise reports a cancel.
package com.facebook.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Facebook {
	private static String sUserId;
	private static String sUserToken;
	private final String mAppId;
	private String mAccessToken;

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	public Facebook(String appId) {
		mAppId = appId;
	}

	/** The user who signs in at the next authorize, with his token; null for nobody. */
	public static void setSignedInUser(String userId, String accessToken) {
		sUserId = userId;
		sUserToken = accessToken;
	}

	/**
	 * This answers at once on the caller's thread; the SDK's authorize shows a dialog and answers
	 * later.
	 */
	public void authorize(Activity activity, String[] permissions, int activityCode, DialogListener listener) {
		if (sUserId == null) {
			listener.onCancel();
			return;
		}
		mAccessToken = sUserToken;
		Bundle values = new Bundle();
		values.putString("access_token", mAccessToken);
		listener.onComplete(values);
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	public String logout(Context context) {
		mAccessToken = null;
		return "true";
	}

	/** The signed-in user's id, or null when this session has none. */
	String getUserId() {
		return (mAccessToken != null && mAccessToken.equals(sUserToken)) ? sUserId : null;
	}
}
