/*
 * Static helpers shared across the ad library: one gson instance for JSON in both directions,
 * images from the assets, storage and device queries, and an HTTP client factory. getClient ties
 * HTTP to cookies: each client it builds runs saveCookies on every response. saveCookies parses
 * the Set-Cookie headers and passes those that carry a Max-Age to CookieManager. closeStream
 * swallows errors so it can be used in finally blocks.
 */
package com.rentavik.lib.util;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.provider.Settings;

import com.rentavik.lib.network.TimeoutManager;
import com.rentavik.lib.network.beans.CookieHolder;
import com.rentavik.lib.network.beans.CookieManager;

import com.google.gson.Gson;

import java.io.Closeable;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HttpContext;

/**
 * Helpers of the ad library: screen scale, its images, storage, HTTP, device and JSON.
 */
public final class Utils {

    /**
     * One Gson instance is shared by every caller; Gson is thread-safe, which the worker threads
     * depend on.
     */
    private static final Gson GSON = new Gson();

    private Utils() {
    }

    public static float getScale(Context context) {
        // The density is 1.0 on a baseline screen and 2.0 on one with twice the pixels per inch;
        // multiply sizes in dp by it to get pixels.
        return context.getResources().getDisplayMetrics().density;
    }

    public static Drawable getSkipImage(Context context) {
        return getImage(context, "skip.png");
    }

    public static Drawable getToolbarImage(Context context) {
        return getImage(context, "toolbar.png");
    }

    public static Drawable getVisitSiteImage(Context context) {
        return getImage(context, "visit.png");
    }

    /** An image of the library's assets (folder rentavik), or null when it is missing. */
    private static Drawable getImage(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open("rentavik/" + name);
            // Passing the resources sets the drawable's density from the screen. The bitmap is
            // decoded here, before the stream is closed.
            return new BitmapDrawable(context.getResources(), in);
        } catch (Exception e) {
            return null;
        } finally {
            closeStream(in);
        }
    }

    public static boolean canWriteToSDCard() {
        // Only the mounted read-write state counts; MEDIA_MOUNTED_READ_ONLY and every other state
        // give false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * A new HTTP client with the library's timeouts; the cookies its answers set are kept by
     * CookieManager once that is running.
     */
    public static HttpClient getClient() {
        DefaultHttpClient client = new DefaultHttpClient();
        // The connect timeout and the read timeout both take the connect timeout value.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), TimeoutManager.getConnectTimeout());
        HttpConnectionParams.setSoTimeout(client.getParams(), TimeoutManager.getConnectTimeout());
        // The interceptor runs on every response this client receives, before the caller reads it.
        client.addResponseInterceptor(new HttpResponseInterceptor() {
            @Override
            public void process(HttpResponse response, HttpContext context) {
                saveCookies(response.getHeaders("Set-Cookie"));
            }
        });
        return client;
    }

    /** Keeps the cookies that say how long they live (Max-Age); the others end with the answer. */
    private static void saveCookies(Header[] headers) {
        List<CookieHolder> cookies = new ArrayList<CookieHolder>();
        for (Header header : headers) {
            String[] parts = header.getValue().split(";");
            // Requiring equals > 0 skips a first part with no name before its "=" (such as "=x")
            // or with no "=" at all (-1).
            int equals = parts[0].indexOf('=');
            for (int i = 1; i < parts.length && equals > 0; i++) {
                String[] attribute = parts[i].trim().split("=", 2);
                // For example, "sid=abc; Path=/; Max-Age=3600" gives the cookie sid=abc with a
                // max-age of 3600, while a header with only Expires adds nothing.
                if (attribute.length == 2 && attribute[0].equalsIgnoreCase("Max-Age")) {
                    CookieHolder cookie = new CookieHolder(parts[0].substring(0, equals).trim(), parts[0].substring(equals + 1).trim());
                    cookie.setMaxage(Integer.parseInt(attribute[1].trim()));
                    cookies.add(cookie);
                }
            }
        }
        if (!cookies.isEmpty()) {
            // A RuntimeException from CookieManager is only logged at debug level, so saving
            // cookies never fails the response.
            try {
                CookieManager.saveCookies(cookies.toArray(new CookieHolder[cookies.size()]));
            } catch (RuntimeException notStarted) {
                Logger.getInstance().logDebug("Utils", "Cookies not kept: " + notStarted.getMessage());
            }
        }
    }

    public static void closeStream(Closeable stream) {
        if (stream != null) {
            try {
                // Errors on close are ignored.
                stream.close();
            } catch (Exception e) {
            }
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppPackage(Context context) {
        return context.getPackageName();
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Malformed JSON makes gson throw a runtime exception; the callers catch it themselves.
        return GSON.fromJson(json, type);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
