package com.renmelor.download;

import android.os.Environment;
import android.os.StatFs;

public class MemoryStatus {
	/**
	 * Bytes free for the app on external storage; 0 when it is not mounted.
	 */
	public static long getAvailableExternalMemorySize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return 0;
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
		// The cast to long comes first: 1,000,000 blocks of 4096 bytes is 4,096,000,000, which is
		// past int range.
		return (long) stat.getAvailableBlocks() * stat.getBlockSize();
	}
}
