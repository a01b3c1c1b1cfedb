package com.rentavik.lib.persistance;

import android.content.Context;

import com.rentavik.lib.network.beans.ResponseBean;
import com.rentavik.lib.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

/**
 * Keeps a view's last ad as JSON in a private file named after the view.
 */
public class ResponseSaver {

	private final File mFile;

	public ResponseSaver(Context context, String id) {
		// The file is named by the id plus ".response", so views with the same id share one file.
		mFile = new File(context.getApplicationContext().getFilesDir(), id + ".response");
	}

	/** The saved ad, or null when there is none. */
	public ResponseBean loadLastResponse() {
		Reader reader = null;
		try {
			reader = new InputStreamReader(new FileInputStream(mFile), "UTF-8");
			StringBuilder json = new StringBuilder();
			char[] buffer = new char[4096];
			// Loops until read returns -1 at the end of the file.
			for (int read; (read = reader.read(buffer)) > 0;) {
				json.append(buffer, 0, read);
			}
			// A missing file, bad JSON or a read error all give null.
			return Utils.fromJson(json.toString(), ResponseBean.class);
		} catch (Exception e) {
			return null;
		} finally {
			Utils.closeStream(reader);
		}
	}

	/** Saves the ad; null forgets it. */
	public void saveLastResponse(ResponseBean response) {
		if (response == null) {
			// Deleting a file that does not exist just returns false, which is ignored.
			mFile.delete();
			return;
		}
		Writer writer = null;
		try {
			writer = new OutputStreamWriter(new FileOutputStream(mFile), "UTF-8");
			writer.write(Utils.toJson(response));
		} catch (Exception e) {
			// A failed write deletes the file, so no partial JSON is left to load later.
			mFile.delete();
		} finally {
			Utils.closeStream(writer);
		}
	}
}
