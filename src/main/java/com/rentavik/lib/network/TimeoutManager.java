package com.rentavik.lib.network;

/**
 * Timeouts of the library's network requests.
 */
public final class TimeoutManager {

    /**
     * 15000 ms, that is 15 seconds.
     */
    private static final int CONNECT_TIMEOUT_MS = 15000;

    private TimeoutManager() {
    }

    /** Milliseconds to connect, and to wait for data, before a request gives up. */
    public static int getConnectTimeout() {
        return CONNECT_TIMEOUT_MS;
    }
}
