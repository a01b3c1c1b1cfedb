/*
 * Shows a blocking progress dialog while a background thread asks the main activity whether an
 * update exists, then passes the answer back through a Handler. The handler closes the dialog and
 * switches the activity to the state that matches the answer. init must run before any message
 * arrives, because the handler uses the dialog that init creates.
 */
package com.renmelor.download;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

public class CheckUpdatesView extends CustomView {

    public CheckUpdatesView(Context context) {
        super(context);
        this.context = context;
    }

    Dialog dialog;
    boolean updateFound = false;

    /**
     * Created as a field, so this Handler binds to the looper of the thread that constructs the
     * view, and handleMessage runs there rather than on the worker thread.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // 1 means an update was found and moves to STATE_UPDATES_FOUND. 0 means none was found
            // and moves to STATE_BG_VIEW. The dialog is dismissed before the state changes.
            if (msg.what == 1) {
                Logging.DEBUG_OUT("State Sucess");
                dialog.dismiss();
                DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_UPDATES_FOUND);
            } else if (msg.what == 0) {
                Logging.DEBUG_OUT("No Updates");
                dialog.dismiss();
                DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_BG_VIEW);
            }
        }

    };

    public void init() {
        super.init();

        dialog = ProgressDialog.show(context, Language.getString(21),
                Language.getString(22), true);

        // The check runs off the UI thread, and only its result crosses back, as message code 1 or
        // 0.
        new Thread() {
            @Override
            public void run() {
                updateFound = DownloadActivity.getMainActivity().updateFound();
                if (updateFound) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();

        showContent(this);
    }

    public void clean() {
        super.clean();
        try {
            // The null check covers clean being called before init has created the dialog.
            if (dialog != null) dialog.dismiss();
        } catch (Exception e) {
           e.printStackTrace();
        }
    }

    public void resume() {
        showContent(this);
    }

    private void showContent(View viewParent) {
    }
}
