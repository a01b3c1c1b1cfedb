package com.renmelor.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a stream into a file on its own thread. reading stays true until the end of the stream,
 * an error or killMe; timestamp is the time of the last read, so a stalled copy can be told.
 */
public class ReadThread extends Thread {
	private final InputStream in;
	private final OutputStream out;
	public volatile boolean reading = true;
	public volatile long timestamp = System.currentTimeMillis();
	public volatile boolean killMe = false;

	public ReadThread(InputStream in, OutputStream out) {
		this.in = in;
		this.out = out;
	}

	@Override
	public void run() {
		try {
			byte[] buffer = new byte[8192];
			int read;
			// killMe is checked only between reads, so a blocked read still finishes first.
			while (!killMe && (read = in.read(buffer)) != -1) {
				// Set on each read that returns data.
				timestamp = System.currentTimeMillis();
				write(buffer, read);
			}
		} catch (Exception e) {
			Logging.DEBUG_OUT("ReadThread: " + e);
		}
		// Cleared on end, error and kill alike. run never closes either stream.
		reading = false;
	}

	/** Writes what was read. */
	protected void write(byte[] buffer, int count) throws IOException {
		out.write(buffer, 0, count);
	}
}
