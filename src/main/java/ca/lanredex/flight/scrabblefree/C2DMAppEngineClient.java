package ca.lanredex.flight.scrabblefree;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * HTTP client of the push server. The asset push.properties may name the server ("server", its
 * scheme, host and port), which then stands in for the one the URLs name.
 */
public class C2DMAppEngineClient {
	private static final String TAG = "C2DMAppEngineClient";
	private static final String DEFAULT_SERVER = "https://push-api.example";
	private static final String UID_PATH = "/m2u/api/android/getUid";
	private final String mServer;

	/**
	 * A missing or unreadable properties asset only logs a warning, and the default server is
	 * used.
	 */
	public C2DMAppEngineClient(Context context) {
		Properties properties = new Properties();
		try {
			InputStream in = context.getAssets().open("push.properties");
			properties.load(in);
			in.close();
		} catch (Exception e) {
			Log.w(TAG, "no push.properties, using " + DEFAULT_SERVER);
		}
		// The default is also used when the file has no "server" key.
		mServer = properties.getProperty("server", DEFAULT_SERVER);
	}

	/** Asks the server for the uid of this device; its JSON reply (resultCode, uid, message). */
	public String getUid(String androidId) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("androidId", androidId));
		// Built on the default server so that toServer can swap in the configured one.
		return getFromURL(DEFAULT_SERVER + UID_PATH, params);
	}

	/** Posts the pairs to the URL as a form; the reply's body, or null when the call fails. */
	public String getFromURL(String url, ArrayList<BasicNameValuePair> params) {
		try {
			HttpPost post = new HttpPost(toServer(url));
			post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			return execute(post);
		} catch (Exception e) {
			Log.w(TAG, "POST " + url + " failed: " + e);
			return null;
		}
	}

	/** Sends the pairs to the URL as a delete; the reply's body, or null when the call fails. */
	public String deleteFromURL(String url, ArrayList<BasicNameValuePair> params) {
		try {
			// A delete carries no body, so the pairs go in the query string, encoded as UTF-8.
			return execute(new HttpDelete(toServer(url) + "?" + URLEncodedUtils.format(params, "UTF-8")));
		} catch (Exception e) {
			Log.w(TAG, "DELETE " + url + " failed: " + e);
			return null;
		}
	}

	/**
	 * Only URLs that begin with the default server are rewritten: that prefix becomes mServer and
	 * the path stays, so UID_PATH goes to the configured server. Other URLs pass unchanged.
	 */
	private String toServer(String url) {
		return url.startsWith(DEFAULT_SERVER) ? mServer + url.substring(DEFAULT_SERVER.length()) : url;
	}

	private String execute(HttpUriRequest request) throws Exception {
		// A new client is made for each request, and the body is read whole into a string. Errors
		// go to the callers, which turn them into null.
		return EntityUtils.toString(new DefaultHttpClient().execute(request).getEntity());
	}
}
