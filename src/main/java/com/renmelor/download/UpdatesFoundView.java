/*
 * Asks the user whether to take an available update, through a cancelable dialog with a scrolling
 * message above a row of two buttons. init builds the dialog and its layout in createContent and
 * then displays it through showContent; resume redisplays the existing dialog and clean dismisses
 * it. Each exit path dismisses the dialog and then calls setState on the main DownloadActivity.
 * Before its state change, the left button also calls updateDownload.
 */
package com.renmelor.download;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Dialog that reports available updates and offers two choices; cancelling sets STATE_SUCCESS
 * instead of either button's state.
 */
public class UpdatesFoundView extends CustomView {

   LinearLayout mainLayout;
   Button lskBtn;
   Button rskBtn;
   /**
    * Null until init runs; resume checks for this, and clean relies on its catch when it is still
    * null.
    */
   Dialog dialog;

   public UpdatesFoundView(Context context) {
      super(context);
      this.context = context;
   }

   @Override
   public void init() {
      // createContent has to come before showContent, which reads dialog, lskBtn, rskBtn and
      // mainLayout.
      super.init();
      createContent(this);
      showContent(this);
   }

   @Override
   public void clean() {
      super.clean();
      // Exceptions from dismiss are ignored, so clean does not throw even if init never built the
      // dialog.
      try {
         dialog.dismiss();
      } catch (Exception e) {
      }
   }

   @Override
   public void resume() {
      // Shows the same dialog again rather than rebuilding it, so the message keeps the values
      // read when createContent ran.
      if (dialog != null) {
         showContent(this);
      }
   }

   private void createContent(View viewParent) {
      dialog = new Dialog(context);
      dialog.setCancelable(true);
      dialog.setTitle(Language.getString(25));
      //main layout
      mainLayout = new LinearLayout(context);
      mainLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      mainLayout.setOrientation(LinearLayout.VERTICAL);
      mainLayout.setGravity(Gravity.CENTER_VERTICAL);
      LinearLayout mLayout = new LinearLayout(context);
      mLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      mLayout.setOrientation(LinearLayout.VERTICAL);
      mLayout.setGravity(Gravity.CENTER_VERTICAL);
      ScrollView scrollView = new ScrollView(context);
      LinearLayout.LayoutParams scParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
      scrollView.setLayoutParams(scParams);
      scrollView.setForegroundGravity(Gravity.CENTER_VERTICAL);
      //main text
      TextView textView = new TextView(context);
      textView.setClickable(false);
      textView.setCursorVisible(false);
      textView.setPadding(10,10,10,10);
      textView.setTextSize(16);
      // Message 26 is filled with two values from the main activity, the application name and the
      // space required for the download, both read only once, here.
      textView.setText(Language.getString(26,
              new String[] {DownloadActivity.getMainActivity().getApplicationName(),
                      DownloadActivity.getMainActivity().getRequiredSpaceForDownload()}
              ));
      scrollView.addView(textView);
      //softkey
      LinearLayout layoutSoftkey = new LinearLayout(context);
      layoutSoftkey.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      layoutSoftkey.setPadding(5,0,5,5);
      layoutSoftkey.setOrientation(LinearLayout.HORIZONTAL);
      layoutSoftkey.setGravity(Gravity.BOTTOM);
      // lskBtn (Language string 5) is created before rskBtn (string 18); showContent wires lskBtn
      // to start the update and rskBtn to decline it.
      lskBtn= addButton(context, layoutSoftkey, Language.getString(5));
      rskBtn= addButton(context, layoutSoftkey, Language.getString(18));
      //add content to main layout
      mLayout.addView(scrollView);
      mainLayout.addView(mLayout);
      mainLayout.addView(layoutSoftkey);
   }

   /**
    * Called from init and from resume; each call replaces the cancel listener and both click
    * listeners, so handlers do not pile up.
    */
   private void showContent(View viewParent) {
      // Cancelling neither updates nor picks the right button's state; it moves the activity to
      // STATE_SUCCESS.
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
            DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_SUCCESS);
         }
      });
      lskBtn.setOnClickListener(new Button.OnClickListener() {
         @Override
         public void onClick(View view) {
            // The dialog is dismissed before the state change so it does not stay over whatever
            // STATE_SHOW_DOWNLOAD_MSG shows.
            dialog.dismiss();
            // updateDownload is called before the state change; keep that order if
            // STATE_SHOW_DOWNLOAD_MSG depends on the update having begun.
            DownloadActivity.getMainActivity().updateDownload();
            DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_SHOW_DOWNLOAD_MSG);
         }
      });
      rskBtn.setOnClickListener(new Button.OnClickListener() {
         @Override
         public void onClick(View view) {
            dialog.dismiss();
            // Right button declines the update and moves to STATE_BG_VIEW.
            DownloadActivity.getMainActivity().setState(DownloadActivity.STATE_BG_VIEW);
         }
      });
      // setContentView runs on every call, setting the same mainLayout on the dialog again before
      // show.
      dialog.setContentView(mainLayout);
      dialog.show();
   }
}
