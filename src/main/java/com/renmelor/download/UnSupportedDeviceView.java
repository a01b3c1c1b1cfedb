/*
 * Shows a cancelable dialog with a scrolling message and a single button, with its title, message
 * and button label taken from Language strings 27, 28 and 6. init must run first: createContent
 * builds the dialog and its layout, then showContent wires the listeners and displays it. resume
 * redisplays the dialog only once it exists, and clean dismisses it. Pressing the button and
 * cancelling the dialog both dismiss it and call startGameActivity(0) on the main activity, so the
 * user leaves this view the same way either way.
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

public class UnSupportedDeviceView extends CustomView {

   LinearLayout mainLayout;
   Button lskBtn;
   /**
    * Null until init runs createContent; resume checks for this so a resume before init does
    * nothing, while clean relies on its catch instead.
    */
   Dialog dialog;


   public UnSupportedDeviceView(Context context) {
      super(context);
      this.context = context;
   }

   @Override
   public void init() {
      // createContent has to come before showContent, because showContent uses dialog, lskBtn and
      // mainLayout.
      super.init();
      createContent(this);
      showContent(this);
   }

   @Override
   public void clean() {
      super.clean();
      // Any exception from dismiss is swallowed, including the NullPointerException when init
      // never created the dialog.
      try {
         dialog.dismiss();
      } catch (Exception e) {
      }
   }

   @Override
   public void resume() {
      if (dialog != null) {
         // Reuses the existing dialog and layout; showContent only registers the listeners again
         // and calls show.
         showContent(this);
      }
   }

   private void createContent(View viewParent) {
      dialog = new Dialog(context);
      dialog.setCancelable(true);
      dialog.setTitle(Language.getString(27));
      //main layout
      mainLayout = new LinearLayout(context);
      // mainLayout stacks mLayout, which holds the text inside a ScrollView so a long message
      // scrolls, above the softkey row.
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
      textView.setText(Language.getString(28));
      scrollView.addView(textView);
      //softkey
      LinearLayout layoutSoftkey = new LinearLayout(context);
      layoutSoftkey.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      layoutSoftkey.setPadding(5,0,5,5);
      layoutSoftkey.setOrientation(LinearLayout.HORIZONTAL);
      layoutSoftkey.setGravity(Gravity.BOTTOM);
      lskBtn = addButton(context, layoutSoftkey, Language.getString(6));
      //add content to main layout
      mLayout.addView(scrollView);
      mainLayout.addView(mLayout);
      mainLayout.addView(layoutSoftkey);
   }

   private void showContent(View viewParent) {
      // Cancelling (setCancelable(true) allows the back key) and the button below end in the same
      // startGameActivity(0) call.
      dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
         @Override
         public void onCancel(DialogInterface dialogInterface) {
            dialogInterface.dismiss();
            DownloadActivity.getMainActivity().startGameActivity(0);
         }
      });
      lskBtn.setOnClickListener(new Button.OnClickListener() {
         @Override
         public void onClick(View view) {
            dialog.dismiss();
            DownloadActivity.getMainActivity().startGameActivity(0);
         }
      });
      dialog.setContentView(mainLayout);
      dialog.show();
   }
}
