/*
 * Shows the first download prompt. Its text gives the application name and the space the download
 * needs, and its one soft key picks the next state. init builds the dialog with createContent and
 * then shows it with showContent. resume re-shows it only once init has created the dialog.
 * Cancelling skips the download: the dialog is dismissed and the game activity is started with 0.
 */
package com.renmelor.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class DownloadMsgView extends CustomView {

    public DownloadMsgView(Context context) {
        super(context);
        this.context = context;
    }

    Dialog dialog = null;
    LinearLayout mainLayout;
    Button lskBtn;

    public void init() {
        super.init();
        createContent(this);
        showContent(this);
    }

    public void clean() {
        super.clean();
        try {
            // The empty catch swallows any failure, including a null dialog when clean runs before
            // init.
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }

    public void resume() {
        // Guards against resume arriving before init, when dialog, mainLayout and lskBtn are still
        // unset.
        if (dialog != null) {
            showContent(this);
        }
    }

    private void createContent(View viewParent) {
        dialog = new Dialog(context);
        // Cancelable means the back key triggers the cancel listener set in showContent, which
        // starts the game activity.
        dialog.setCancelable(true);
        dialog.setTitle(Language.getString(0));
        // ////////////////////////////////////////////////////////////////////////////////////////////////
        // Main Layout
        mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);

        // ////////////////////////////////////////////////////////////////////////////////////////////////
        // Middle Layout
        LinearLayout middleLayout = new LinearLayout(context);
        middleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        middleLayout.setOrientation(LinearLayout.VERTICAL);
        middleLayout.setGravity(Gravity.CENTER_VERTICAL);

        // ////////////////////////////////////////////////////////////////////////////////////////////////
        // Description Scrollable Text view
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        scrollView.setForegroundGravity(Gravity.CENTER_VERTICAL);

        TextView textView = new TextView(context);
        textView.setClickable(false);
        textView.setCursorVisible(false);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextSize(TEXT_BODY_SIZE);

        // String 1 receives two arguments in order: the application name, then the required space
        // as the main activity reports it.
        textView.setText(Language.getString(1, new String[] {
                DownloadActivity.getMainActivity().getApplicationName(), DownloadActivity.getMainActivity().getRequiredSpaceForDownload() }));
        scrollView.addView(textView);

        // ////////////////////////////////////////////////////////////////////////////////////////////////
        // Bottom Layout (for Softkeys)
        LinearLayout layoutSoftkey = new LinearLayout(context);
        layoutSoftkey.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        layoutSoftkey.setPadding(5, 0, 5, 5);
        layoutSoftkey.setOrientation(LinearLayout.HORIZONTAL);
        layoutSoftkey.setGravity(Gravity.BOTTOM);

        // The single button sits in the soft-key row, and the width weight set by addButton lets
        // it fill that row.
        lskBtn = addButton(context, layoutSoftkey, Language.getString(5));
        // ------------------------------------------------------- Main
        // layout
        middleLayout.addView(scrollView); // add description window to main
                                          // window
        mainLayout.addView(middleLayout); // add middle layout with
                                          // description to main layout
        mainLayout.addView(layoutSoftkey); // and Bottom Layout (for Softkeys) to main layout       
    }

    private void showContent(View viewParent) {
        // Replaces any earlier cancel listener, so repeated calls from resume keep only one.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
                DownloadActivity.getMainActivity().startGameActivity(0);
            }
        });

        // Free space is checked first, so a device that is short on space goes to
        // STATE_SPACE_UNAVAILABLE whether or not Wi-Fi is present. If there is enough space, Wi-Fi
        // chooses STATE_DOWNLOADING_ASSETS, and otherwise STATE_SHOW_WIFI_DIALOG.
        lskBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Closing the prompt before the state changes keeps it from staying on top of the
                // view for the next state.
                dialog.dismiss();
                if (!DownloadActivity.getMainActivity().isSpaceAvailableForDownload()) {
                    DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_SPACE_UNAVAILABLE);
                }
                else if (DownloadActivity.getMainActivity().isWifiAvailable()) {
                    DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_DOWNLOADING_ASSETS);
                    
                } else {
                    DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_SHOW_WIFI_DIALOG);
                }

            }
        });

        // The content is attached here rather than in createContent, so each resume re-attaches
        // the same layout before showing the dialog.
        dialog.setContentView(mainLayout);
        dialog.show();
    }
}
