package com.renmelor.download;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * A ReadThread into a RandomAccessFile at its current position, counting the bytes in
 * sizeDownloaded.
 */
public class RandomAccessFileReadThread extends ReadThread {
	private final RandomAccessFile file;
	public volatile int sizeDownloaded = 0;

	public RandomAccessFileReadThread(InputStream in, RandomAccessFile out) {
		// No OutputStream is given: write is overridden, so the base's out is never used.
		super(in, null);
		file = out;
	}

	@Override
	protected void write(byte[] buffer, int count) throws IOException {
		file.write(buffer, 0, count);
		// Only this thread writes the count, so += is not raced; other threads only read it.
		sizeDownloaded += count;
	}
}
