/*
 * Base of the two-button dialog screens that subclasses fill through the abstract title, text,
 * key-label and key-callback methods. init builds a cancelable dialog holding scrolling text above
 * a horizontal row of two soft keys, then shows it. showContent attaches the listeners and shows
 * the dialog; resume repeats that once a dialog exists, and clean dismisses it. Each key dismisses
 * the dialog before calling its subclass callback.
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

/**
 * A dialog screen with a title, a text and two soft keys, laid out as the other screens are;
 * cancelling it goes on without the content.
 */
abstract class ChoiceView extends CustomView {

    /**
     * Null until init, so resume and clean do nothing with it when called before the screen was
     * built.
     */
    Dialog dialog = null;
    LinearLayout mainLayout;
    Button lskBtn;
    Button rskBtn;

    ChoiceView(Context context) {
        super(context);
        this.context = context;
    }

    abstract String getTitle();

    abstract String getText();

    abstract String getLeftKey();

    abstract String getRightKey();

    abstract void onLeftKey();

    abstract void onRightKey();

    public void init() {
        super.init();
        // Must come first: showContent uses the dialog, the buttons and mainLayout that
        // createContent creates.
        createContent();
        showContent();
    }

    public void clean() {
        super.clean();
        if (dialog != null)
            dialog.dismiss();
    }

    public void resume() {
        if (dialog != null)
            showContent();
    }

    private void createContent() {
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setTitle(getTitle());

        mainLayout = new LinearLayout(context);
        mainLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        mainLayout.setOrientation(LinearLayout.VERTICAL);
        mainLayout.setGravity(Gravity.CENTER_VERTICAL);

        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        TextView textView = new TextView(context);
        textView.setPadding(10, 10, 10, 10);
        textView.setTextSize(TEXT_BODY_SIZE);
        textView.setText(getText());
        scrollView.addView(textView);

        LinearLayout layoutSoftkey = new LinearLayout(context);
        layoutSoftkey.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
        layoutSoftkey.setPadding(5, 0, 5, 5);
        layoutSoftkey.setOrientation(LinearLayout.HORIZONTAL);
        layoutSoftkey.setGravity(Gravity.BOTTOM);
        // Added left before right, so the left key sits first in the row.
        lskBtn = addButton(context, layoutSoftkey, getLeftKey());
        rskBtn = addButton(context, layoutSoftkey, getRightKey());

        mainLayout.addView(scrollView);
        mainLayout.addView(layoutSoftkey);
    }

    private void showContent() {
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                // This dialog is the listener's parameter, which shadows the field.
                dialog.dismiss();
                // Cancelling goes on without the content, the same call the screens' right keys
                // make.
                DownloadActivity.getMainActivity().startGameActivity(0);
            }
        });
        lskBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Dismissed before the callback, so the dialog is gone whatever the callback does
                // next.
                dialog.dismiss();
                onLeftKey();
            }
        });
        rskBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                onRightKey();
            }
        });
        // mainLayout is built once by createContent and set again each time resume calls this.
        dialog.setContentView(mainLayout);
        dialog.show();
    }
}
