/*
 * Loads project.properties from the app's assets into a static Properties object once, then serves
 * lookups by key. initProperties must be called with a Context before getString gives real values.
 * getString never returns null; it returns a descriptive fallback text when the file is not loaded
 * or the key is absent.
 */
package com.rentavik.lib.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The utility class for storing project properties.
 * 
 */
public final class ProjectProperties {
    private ProjectProperties() {
    }

    public static final String TAG = ProjectProperties.class.getName();

    /**
     * Stays null until initProperties runs, and getString tests it to detect the not-loaded case.
     */
    private static Properties sProperties;
    private static volatile boolean sIsLoaded = false;

    /**
     * Key names used by Constants; they are package-private, so only this package can refer to
     * them.
     */
    static final class PropertyKey {
        static final String PRIMARY_HOST = "connect.singleAdHost";
        static final String IS_DEBUG_MODE = "isDebug";
        static final String SINGLE_TRACK_URI = "connect.singleTrackUri";
        static final String SINGLE_TRACK_CLICK_URI = "connect.singleTrackClickUri";
        static final String SINGLE_AD_URI = "connect.singleAdUri";
        static final String SDK_VERSION = "sdk.version";
        static final String SINGLE_DOWNLOAD_TRACK_URI = "connect.singleDownloadTrackUri";
        static final String AD_SERVER_URI = "connect.adServerList";
    }

    public static void initProperties(Context context) {

        // Later calls do nothing once sIsLoaded is set, so the file is read at most once per
        // successful pass.
        if (!sIsLoaded) {
            AssetManager assetManager = context.getAssets();
            Properties properties = new Properties();
            InputStream propertiesStream = null;
            try {
                propertiesStream = assetManager
                        .open("project.properties");
                properties.load(propertiesStream);
            } catch (Exception e) {
                Log.e(TAG, "FATAL ERROR! Application could not find project properties");
            } finally {
                // Closing happens in finally, so the stream is released whether or not load
                // succeeded, and close skips a null stream from a failed open.
                close(propertiesStream);
            }
            // and store in static memory
            sProperties = properties;
            sIsLoaded = true;
        }
    }

    private static void close(InputStream propertiesStream) {
        if (propertiesStream != null) {
            try {
                propertiesStream.close();
            } catch (IOException e) {
            }
        }
    }
    /**
     * Returns the stored value, or a fallback message instead of null.
     */
    public static String getString(String key) {
        if (sProperties != null) {
            // For a missing key, e.g. "sdk.version", the result is "Can not find property with key
            // :sdk.version".
            return sProperties.getProperty(key,"Can not find property with key :" + key);
        } else {
            return "Property file is not initialized!";
        }
    }
}
