package com.rentavik.lib.network.request;

/**
 * Hears the converted answer of a request on the UI thread.
 */
public interface IRequestCallback<T> {
    /**
     * Runs on the main thread, so it may touch views.
     */
    void onSuccessUi(T result);
}
