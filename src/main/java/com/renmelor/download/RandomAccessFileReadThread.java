package com.renmelor.download;

import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Copies a stream into a RandomAccessFile at its current position on its own thread, counting the
 * bytes in sizeDownloaded; reading, timestamp and killMe work as in ReadThread.
 */
public class RandomAccessFileReadThread extends Thread {
	private final InputStream in;
	private final RandomAccessFile out;
	public volatile boolean reading = true;
	public volatile long timestamp = System.currentTimeMillis();
	public volatile boolean killMe = false;
	public volatile int sizeDownloaded = 0;

	public RandomAccessFileReadThread(InputStream in, RandomAccessFile out) {
		this.in = in;
		this.out = out;
	}

	@Override
	public void run() {
		try {
			byte[] buffer = new byte[8192];
			int read;
			while (!killMe && (read = in.read(buffer)) != -1) {
				timestamp = System.currentTimeMillis();
				out.write(buffer, 0, read);
				sizeDownloaded += read;
			}
		} catch (Exception e) {
			Logging.DEBUG_OUT("RandomAccessFileReadThread: " + e);
		}
		reading = false;
	}
}
