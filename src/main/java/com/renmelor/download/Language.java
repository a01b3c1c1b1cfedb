package com.renmelor.download;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The screens' strings, by id, from the asset downloadcontent/strings_LOCALE.properties.
 * Arguments fill {0}, {1}, ... in order.
 */
public class Language {
	private static Properties strings = new Properties();

	public Language() {
	}

	/** Loads the strings of the locale ("fr_CA", "fr", "en"); false when it has none. */
	public boolean loadStrings(String locale) {
		try {
			InputStream in = DownloadActivity.getInstance().getAssets()
					.open(DownloadActivity.RESOURCES_PATH + "strings_" + locale + ".properties");
			Properties loaded = new Properties();
			loaded.load(new InputStreamReader(in, "UTF-8"));
			in.close();
			// Replaced only once the file has loaded, so a failed locale keeps the strings already
			// there.
			strings = loaded;
			return true;
		} catch (Exception e) {
			Logging.DEBUG_OUT("No strings for " + locale);
			return false;
		}
	}

	public static String getString(int id) {
		// An unknown id gives "", not null.
		return strings.getProperty(Integer.toString(id), "");
	}

	public static String getString(int id, String[] args) {
		String text = getString(id);
		for (int i = 0; i < args.length; i++)
			text = text.replace("{" + i + "}", args[i]);
		return text;
	}
}
