/*
 * Posts a download confirmation as a URL-encoded form to the confirm-download path and returns the
 * server's reply. tryToConnect builds the form from the device id, the app package and a
 * DownloadTrackingRequest, then sends it to the given host. It returns the body only for a 2xx
 * status, and null in every other case. convertServerResponse passes a reply to the callback once
 * and then drops it. onAllHostsFailed reports failure only to a callback that is a
 * DefaultRequestCallback.
 */
package com.rentavik.lib.network.request;

import android.content.Context;

import com.rentavik.lib.network.beans.DownloadTrackingRequest;
import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * Class for tracking app downloads
 */
final class TrackDownloadRequest extends AbortableAsyncTask<String> {

    private static final Logger LOG = Logger.getInstance();

    /**
     * Relative path handed to the superclass together with the rentavik id.
     */
    private static final String CONFIRM_DOWNLOAD_URI = "/scripts/ConfirmDownload.aspx";

    private final String mDeviceId;
    /**
     * Held weakly so the request does not keep the Context alive; tryToConnect gives up once it
     * has been collected.
     */
    private final WeakReference<Context> mContext;
    /**
     * Not final: set through setCallback and cleared after the first successful reply.
     */
    private IRequestCallback<String> mCallback;

    TrackDownloadRequest(String rentavikId, Context context, String deviceId) {
	super(CONFIRM_DOWNLOAD_URI, rentavikId);

	mDeviceId = deviceId;
	mContext = new WeakReference<Context>(context);
    }

    /**
     * Creates data for sending as post
     * 
     * @throws UnsupportedEncodingException
     */
    private static UrlEncodedFormEntity createDataToPost(final Context context, final String deviceId)
		throws UnsupportedEncodingException {
	// The device id is padded to even length before it goes into the form.
	final String deviceIdentifier = fixIdentifier(deviceId);

	List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
	/**
	 * Token and extended info are sent as well. All this extended info is calculated inside
	 * DownloadTrackingRequest
	 */
	DownloadTrackingRequest dtRequest = new DownloadTrackingRequest();
	postParameters.add(new BasicNameValuePair("deviceId", deviceIdentifier));
	postParameters.add(new BasicNameValuePair("bundleId", Utils.getAppPackage(context)));
	// The bundle id is set on dtRequest before any of its values, including the token, are read.
	dtRequest.setBundleId(Utils.getAppPackage(context));
	postParameters.add(new BasicNameValuePair("version", dtRequest.getVersion()));
	postParameters.add(new BasicNameValuePair("distribution", dtRequest.getDistribution().toString()));
	postParameters.add(new BasicNameValuePair("host", dtRequest.getHost()));
	postParameters.add(new BasicNameValuePair("token", dtRequest.calculateToken()));

	return new UrlEncodedFormEntity(postParameters);
    }

    /**
     * Adjusts string by appending zero symbol to odd-length string
     */
    private static String fixIdentifier(String deviceId) {
	String deviceIdentifier = deviceId;

	// deviceId must be non-null because length() is called on it directly. Example: "abc" has
	// length 3 and becomes "abc0", while "abcd" is returned unchanged.
	if (deviceIdentifier.length() % 2 != 0) {
	    deviceIdentifier = deviceIdentifier + "0";
	}
	return deviceIdentifier;
    }

    @Override
    protected String convertServerResponse(String response) {
	// The callback gets the reply on its UI path and is then cleared. A later call therefore
	// reaches no callback but still returns the response.
	if (mCallback != null) {
	    mCallback.onSuccessUi(response);
	}
	mCallback = null;
	return response;
    }

    @Override
    protected String tryToConnect(final HttpHost host, final HttpPost post) {
	// If the Context is gone, null is returned before any form is built or connection is made.
	final Context ctxt = mContext.get();
	if (ctxt == null) {
	    return null;
	}

	final boolean loggable = LOG.isLoggable();

	try {
	    final HttpClient client = Utils.getClient();

	    final UrlEncodedFormEntity formEntity = createDataToPost(ctxt, mDeviceId);

	    post.setEntity(formEntity);

	    final HttpResponse httpResponse = client.execute(host, post);
	    // An error answer is no confirmation: the next host is tried.
	    if (httpResponse.getStatusLine().getStatusCode() / 100 != 2) {
		return null;
	    }

	    final ByteArrayOutputStream outputString = new ByteArrayOutputStream();
	    httpResponse.getEntity().writeTo(outputString);

	    if (loggable) {
		LOG.logInfo("RentavikRequestTask", "Download track result is " + outputString);
	    }
	    // The buffered body is turned into a String with the platform default charset.
	    return outputString.toString();
	} catch (ClientProtocolException e) {
	    if (loggable) {
		LOG.logError("RentavikRequestTask", e.getMessage());
	    }
	} catch (UnsupportedEncodingException e) {
	    if (loggable) {
		LOG.logError("RentavikRequestTask", e.getMessage());
	    }
	} catch (IOException e) {
	    if (loggable) {
		LOG.logError("RentavikRequestTask", e.getMessage());
	    }
	}
	// Each exception is logged only when logging is on, and execution then falls through to this
	// null.
	return null;
    }

    @Override
    protected void onAllHostsFailed() {
	// Any other callback type, or no callback, gets no failure notice.
	if (mCallback instanceof DefaultRequestCallback) {
	    ((DefaultRequestCallback<String>) mCallback).onFailInBackground(null);
	}
    }

    IRequestCallback<String> getCallback() {
        return this.mCallback;
    }

    void setCallback(IRequestCallback<String> callback) {
	this.mCallback = callback;
    }

}
