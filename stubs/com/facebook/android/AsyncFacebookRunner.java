// Stand-in for the Facebook Android SDK's asynchronous Graph requests (a sign-in service, not
// rebuilt): "me" answers the session's user id as Graph JSON, on a thread of its own.
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {
	private final Facebook mFacebook;

	public interface RequestListener {
		void onComplete(String response, Object state);
		void onIOException(IOException e, Object state);
		void onFileNotFoundException(FileNotFoundException e, Object state);
		void onMalformedURLException(MalformedURLException e, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	public AsyncFacebookRunner(Facebook facebook) {
		mFacebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				String userId = mFacebook.getUserId();
				if (userId == null) {
					listener.onFacebookError(new FacebookError("An active access token must be used"), null);
				} else if (!graphPath.equals("me")) {
					listener.onFacebookError(new FacebookError("Unknown path " + graphPath), null);
				} else {
					listener.onComplete("{\"id\":\"" + userId + "\"}", null);
				}
			}
		}.start();
	}
}
