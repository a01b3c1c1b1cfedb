package com.renmelor.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

/**
 * Downloads the content off the UI thread, showing how much is done, then moves to STATE_BG_VIEW
 * when it is all there or to STATE_FAILURE when it failed (an unsupported device has already moved
 * to STATE_UNSUPPORTED_DEVICE).
 */
public class DownloadProgressView extends CustomView {

    public DownloadProgressView(Context context) {
        super(context);
        this.context = context;
    }

    ProgressDialog dialog;
    volatile boolean downloading = false;

    /** 1: done, 0: failed, 2: show the progress again while downloading. */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Polls the percentage every 500 ms until the worker clears downloading.
            if (msg.what == 2) {
                dialog.setProgress(DownloadActivity.getMainActivity().getPercentDownloaded());
                if (downloading)
                    sendEmptyMessageDelayed(2, 500);
                return;
            }
            dialog.dismiss();
            // A failure leaves the state alone when it is already 13.
            if (msg.what == 1)
                DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_BG_VIEW);
            else if (DownloadActivity.getMainActivity().getState() != 13)
                DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_FAILURE);
        }
    };

    public void init() {
        super.init();
        dialog = new ProgressDialog(context);
        dialog.setTitle(Language.getString(2));
        dialog.setMessage(Language.getString(3));
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        dialog.setMax(100);
        // The dialog can't be cancelled, so it stays up until the result arrives.
        dialog.setCancelable(false);
        dialog.show();
        downloading = true;
        handler.sendEmptyMessage(2);
        // The download blocks, so it runs on its own thread; only the handler touches the dialog.
        new Thread() {
            @Override
            public void run() {
                boolean done = DownloadActivity.getMainActivity().startDownload();
                // Cleared before the result is sent, so the polling stops.
                downloading = false;
                handler.sendEmptyMessage(done ? 1 : 0);
            }
        }.start();
    }

    public void clean() {
        super.clean();
        if (dialog != null)
            dialog.dismiss();
    }

    public void resume() {
        // Shown again only while the download runs; after that the handler has already moved on.
        if (dialog != null && downloading)
            dialog.show();
    }
}
