/*
 * Base vertical LinearLayout for the download screens. The constructor loads the title image from
 * assets once into bmpBg. init lays the view out top-aligned and installs a Drawable that paints
 * that image centred. The subclasses shown override init, clean and resume, and call super.init
 * first so the background is in place before they build their dialogs.
 */
package com.renmelor.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class CustomView extends LinearLayout implements IDownloadView {
	protected Handler mHandler;
	protected static final float TEXT_BODY_SIZE = 16;
	protected Context context;

	public CustomView(Context context) {
		super(context);
		this.context = context;
		//////////////////////////////////////////////////////////////////////////
		// Load the background
		// ---- get resources
		try {
			// An IOException while opening or reading the asset leaves bmpBg null, and the
			// background then draws nothing.
			InputStream is = context.getAssets().open("downloadcontent/title.png");
			bmpBg = Bitmap.createBitmap(BitmapFactory.decodeStream(is));
			is.close();
		} catch (IOException x) {
			bmpBg = null;
		}
	}
	
	public void init() {	
		// set Main Cuctom view background here
		showBackground();
	}

	protected void showBackground() {
		// Init Custom view controls here
		setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		setOrientation(LinearLayout.VERTICAL);
		setGravity(Gravity.TOP);
		BackGround backGround = new BackGround();
		setBackgroundDrawable(backGround);
	}
	
	class BackGround extends Drawable {
		public void draw(Canvas canvas) {
			if (bmpBg != null) {
				// Shifting right by one halves the spare space to centre the bitmap, e.g. a
				// 480-pixel canvas and a 320-pixel bitmap give x = 80.
				canvas.drawBitmap(bmpBg, ((canvas.getWidth() - bmpBg.getWidth()) >> 1), (canvas.getHeight() - bmpBg.getHeight()) >> 1, null);
			}
		}

		@Override
		public void setAlpha(int alpha) {
		}

		@Override
		public void setColorFilter(ColorFilter cf) {
		}

		@Override
		public int getOpacity() {
			// This Drawable ignores alpha and colour filters.
			return PixelFormat.UNKNOWN;
		}
	}
	
	/**
	 * Read by BackGround.draw on every redraw and set only in the constructor.
	 */
	Bitmap bmpBg = null;

	public static Button addButton(Context context, LinearLayout view, String msg) {
		Button btn = new Button(context);
		// Weight 1.0 makes buttons added to the same horizontal row share its width equally.
		btn.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1.0f));
		btn.setPadding(15, 15, 15, 15);
		btn.setTextSize(TEXT_BODY_SIZE);
		btn.setText(msg);
		view.addView(btn);
		return btn;
	}

	public void clean() {
	}

	public void resume() {

	}

}
