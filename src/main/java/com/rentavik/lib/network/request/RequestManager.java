/*
 * Static entry points that start the ad library's network requests. init stores the application
 * context, and isOnline can only answer true after that. makeIpListRequest and
 * makeTrackEventRequest run on SingleHostRequest worker threads and both go through get, which
 * takes the host from the URL and hands the request to execute. AbortableAsyncTask also calls
 * execute, once for each server host it tries. A status outside 2xx and any exception both come
 * back from execute as null, which callers treat as failure.
 */
package com.rentavik.lib.network.request;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.rentavik.lib.util.Logger;
import com.rentavik.lib.util.Utils;

import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.util.EntityUtils;

/**
 * Starts the ad library's network requests.
 */
public final class RequestManager {

    private static final Logger LOG = Logger.getInstance();
    /**
     * Bound to the main looper, so whatever is posted here runs on the UI thread;
     * makeIpListRequest uses it to deliver onSuccessUi after onSuccessInBackground has run on the
     * worker.
     */
    private static final Handler UI = new Handler(Looper.getMainLooper());
    /**
     * Null until init runs.
     */
    private static Context sContext;

    private RequestManager() {
    }

    /** What a request needs: its uri and parameters, a tag, its callback and the answer's class. */
    public static class RequestDataObject<T> {
        final String uri;
        final List<NameValuePair> params;
        final String tag;
        final DefaultRequestCallback<T> callback;
        final Class<T> resultClass;

        public RequestDataObject(String uri, List<NameValuePair> params, String tag,
                DefaultRequestCallback<T> callback, Class<T> resultClass) {
            this.uri = uri;
            this.params = params;
            this.tag = tag;
            this.callback = callback;
            this.resultClass = resultClass;
        }
    }

    /** Keeps the application context, which isOnline asks about the network. */
    public static void init(Context context) {
        // Keeping the application context rather than the caller's context stops this static field
        // from holding an activity past its life.
        sContext = context.getApplicationContext();
    }

    public static boolean isOnline() {
        // Before init there is no context to ask, so the device counts as offline.
        if (sContext == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; the null check below covers
        // that case.
        NetworkInfo network = manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    /** Sends the download tracking request; the callback hears the server's answer. */
    public static void makeDownloadTrackRequest(Context context, String deviceId, String tag,
            IRequestCallback<String> callback) {
        TrackDownloadRequest request = new TrackDownloadRequest(tag, context, deviceId);
        request.setCallback(callback);
        request.execute();
    }

    /** GETs the ad server list (a JSON list of hosts) and hands it to the callback. */
    public static <T> void makeIpListRequest(final RequestDataObject<T> data) {
        new SingleHostRequest<T>(data.uri, data.tag) {
            @Override
            protected String makeRequest() {
                // get gives null for a malformed URL, a status outside 2xx or any failure during
                // the request.
                final String body = get(getUri(), data.tag);
                if (body == null) {
                    // On failure only the background callback runs, with null; no UI callback is
                    // posted.
                    data.callback.onFailInBackground(null);
                    return null;
                }
                // A caller that asks for String gets the raw body without JSON parsing; any other
                // class is parsed from the body by gson.
                final T result = data.resultClass == String.class
                        ? data.resultClass.cast(body)
                        : Utils.fromJson(body, data.resultClass);
                // The background callback runs first on the worker thread, and only then is
                // onSuccessUi posted, so the UI callback always comes after it.
                data.callback.onSuccessInBackground(result);
                UI.post(new Runnable() {
                    @Override
                    public void run() {
                        data.callback.onSuccessUi(result);
                    }
                });
                return body;
            }
        }.execute();
    }

    /** GETs a tracking URL. */
    public static void makeTrackEventRequest(String url, final String tag) {
        new SingleHostRequest<Void>(url, tag) {
            @Override
            protected String makeRequest() {
                // The tracking hit only needs to reach the server; no callback hears the answer.
                return get(getUri(), tag);
            }
        }.execute();
    }

    private static String get(String url, String tag) {
        try {
            // HttpGet's constructor throws IllegalArgumentException for text that is not a valid
            // URI; that exception is caught below.
            HttpGet get = new HttpGet(url);
            // extractHost takes the scheme, host and port from the absolute URI, so the request
            // goes to the server named in the URL itself.
            return execute(URIUtils.extractHost(get.getURI()), get, tag);
        } catch (IllegalArgumentException e) {
            LOG.logError(tag, url + ": " + e);
            return null;
        }
    }

    /** Sends the request to the host; the body of a 2xx answer, or null. */
    static String execute(HttpHost host, HttpRequest request, String tag) {
        try {
            // getClient builds a new client for each call, with the library's timeouts and the
            // interceptor that saves cookies.
            HttpResponse response = Utils.getClient().execute(host, request);
            // The body is read before the status is checked, so the entity is consumed whether the
            // answer succeeded or failed.
            String body = EntityUtils.toString(response.getEntity());
            // Integer division groups codes by hundreds: 204 / 100 == 2 keeps the body, while 301
            // / 100 == 3 and 404 / 100 == 4 give null.
            return response.getStatusLine().getStatusCode() / 100 == 2 ? body : null;
        } catch (Exception e) {
            // Every failure, from a timeout to an unreadable body, is logged with the host and
            // path and reported as null.
            LOG.logError(tag, host + request.getRequestLine().getUri() + ": " + e);
            return null;
        }
    }
}
