package com.rentavik.lib.network.request;

/**
 * A request callback that does nothing; override what you need. The background methods run on the
 * request's worker thread, onSuccessUi on the UI thread after onSuccessInBackground.
 */
public class DefaultRequestCallback<T> implements IRequestCallback<T> {

    @Override
    public void onSuccessUi(T result) {
    }

    public void onSuccessInBackground(T result) {
    }

    /**
     * Called on the worker thread, with null, when the request got no answer.
     */
    public void onFailInBackground(T result) {
    }
}
