package com.rentavik.lib.network.request;

import com.rentavik.lib.network.beans.CookieHolder;
import com.rentavik.lib.network.beans.CookieManager;
import com.rentavik.lib.network.beans.ICookieRequest;
import com.rentavik.lib.service.ServerIPsService;

import org.apache.http.HttpHost;
import org.apache.http.client.methods.HttpPost;

/**
 * A POST of the uri to the ad servers, off the UI thread: each host ServerIPsService gives is
 * tried in turn until one answers, and the answer is converted. It sends CookieManager's valid
 * cookies; the cookies the server sets are kept by the client (Utils.getClient). It can be aborted.
 */
public abstract class AbortableAsyncTask<T> implements ICookieRequest {

    private final String mUri;
    private final String mId;
    /**
     * Volatile, because abort runs on another thread than the worker that reads the flag.
     */
    private volatile boolean mAborted = false;
    private HttpPost mPost;

    public AbortableAsyncTask(String uri, String id) {
        mUri = uri;
        mId = id;
    }

    /** Converts the server's answer; runs on the worker thread. */
    protected abstract T convertServerResponse(String response);

    /** Called on the worker thread when no host answered, unless aborted. */
    protected void onAllHostsFailed() {
    }

    /** Posts to the host; the answer's body, or null when it did not answer. */
    protected String tryToConnect(HttpHost host, HttpPost post) {
        return RequestManager.execute(host, post, mId);
    }

    @Override
    public void setVaildCookies() {
        // Only the cookies CookieManager calls valid are sent, joined as "a=1; b=2". With null, no
        // Cookie header is set at all.
        CookieHolder[] cookies = CookieManager.getValidCookies();
        if (cookies != null) {
            StringBuilder header = new StringBuilder();
            for (CookieHolder cookie : cookies) {
                header.append(header.length() == 0 ? "" : "; ").append(cookie.getName()).append('=').append(cookie.getValue());
            }
            mPost.setHeader("Cookie", header.toString());
        }
    }

    public void execute() {
        new Thread(mId) {
            @Override
            public void run() {
                // Hosts are tried in the list's order. An abort is seen only between hosts, not
                // during a post.
                for (String host : ServerIPsService.getInstance().getDefaultServerList()) {
                    if (mAborted) {
                        return;
                    }
                    // A new post for each host, so each attempt carries the cookies valid at that
                    // moment.
                    mPost = new HttpPost(mUri);
                    setVaildCookies();
                    String response = tryToConnect(HttpHost.create(host), mPost);
                    // An answer that arrives after abort is dropped. The value
                    // convertServerResponse returns is not kept, so subclasses act on the answer
                    // themselves.
                    if (response != null && !mAborted) {
                        convertServerResponse(response);
                        return;
                    }
                }
                // An abort also suppresses the failure callback.
                if (!mAborted) {
                    onAllHostsFailed();
                }
            }
        }.start();
    }

    public void abort() {
        mAborted = true;
    }

    public boolean isAborted() {
        return mAborted;
    }
}
