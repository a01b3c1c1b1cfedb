/*
 * Shows a dialog saying the download failed, with one soft key that moves the main activity back
 * to the asset-download state. Cancelling the dialog, for example with the back key, dismisses it
 * and starts the game activity with 0 instead. init first calls createContent to build the layout
 * and then showContent to attach listeners and show the dialog. resume only repeats showContent,
 * so it relies on init having run first, because it uses dialog, mainLayout and lskBtn.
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

public class DownloadFailedView extends CustomView {

    public DownloadFailedView(Context context) {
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
            // The empty catch swallows any failure here, including a null dialog when clean runs
            // before init.
            dialog.dismiss();
        } catch (Exception ex) {
        }
    }

    public void resume() {
        showContent(this);
    }

    /**
     * Builds the dialog's view tree: mainLayout holds a middle layout with the scrolling text
     * above a horizontal soft-key row. The tree is only attached to the dialog later, in
     * showContent.
     */
    private void createContent(View viewParent) {
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setTitle(Language.getString(11));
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
        textView.setText(Language.getString(12));

        // The ScrollView holds exactly one child, the message text, so long translations scroll
        // instead of pushing the button off screen.
        scrollView.addView(textView);

        // ////////////////////////////////////////////////////////////////////////////////////////////////
        // Bottom Layout (for Softkeys)
        LinearLayout layoutSoftkey = new LinearLayout(context);
        layoutSoftkey.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        layoutSoftkey.setPadding(5, 0, 5, 5);
        layoutSoftkey.setOrientation(LinearLayout.HORIZONTAL);
        layoutSoftkey.setGravity(Gravity.BOTTOM);

        lskBtn = addButton(context, layoutSoftkey, Language.getString(14));
        // ------------------------------------------------------- Main
        // layout
        middleLayout.addView(scrollView); // add description window to main
                                          // window
        mainLayout.addView(middleLayout); // add middle layout with
                                          // description to main layout
        mainLayout.addView(layoutSoftkey); // and Bottom Layout (for Softkeys) to main layout       
    }

    private void showContent(View viewParent) {
        // setOnCancelListener and setOnClickListener replace any earlier listener, so calling
        // showContent again on resume does not stack handlers.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            public void onCancel(DialogInterface dialog) {
                // This dialog is the listener's parameter, which shadows the field, so the dismiss
                // acts on the dialog that was cancelled.
                dialog.dismiss();
                DownloadActivity.getMainActivity().startGameActivity(0);
            }
        });

        // The single soft key moves to STATE_DOWNLOADING_ASSETS, the same state DownloadMsgView uses
        // when Wi-Fi is available.
        lskBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_DOWNLOADING_ASSETS);
            }
        });
        // The same mainLayout is set again on each call, and the dialog keeps the text and button
        // built once in createContent.
        dialog.setContentView(mainLayout);
        dialog.show();
    }
}
