package com.rentavik.lib.network.request;

/**
 * A request to the one URL it was given, run off the UI thread by execute. It can be aborted,
 * which interrupts the worker thread the request names.
 */
public abstract class SingleHostRequest<T> {

    private final String mUri;
    private final String mViewId;
    private volatile boolean mAborted = false;
    /**
     * Volatile, because it is set and read from different threads.
     */
    private volatile Thread mWorkerThread;

    public SingleHostRequest(String uri, String viewId) {
        mUri = uri;
        mViewId = viewId;
    }

    /** Makes the request on the worker thread; its answer, or null. */
    protected abstract String makeRequest();

    public void execute() {
        // The thread is named by the view id, and makeRequest's return value is not kept.
        new Thread(mViewId) {
            @Override
            public void run() {
                makeRequest();
            }
        }.start();
    }

    /**
     * Interrupts only a thread handed in through setWorkerThread. Otherwise it only sets the flag.
     */
    public void abort() {
        mAborted = true;
        if (mWorkerThread != null) {
            mWorkerThread.interrupt();
        }
    }

    public boolean isAborted() {
        return mAborted;
    }

    public void setWorkerThread(Thread thread) {
        mWorkerThread = thread;
    }

    public String getUri() {
        return mUri;
    }
}
