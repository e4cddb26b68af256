/*
 * Writes bytes into a file starting at a given offset, so several range threads can each fill
 * their own part of one file.
 */
package com.elrerel.update.download;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.Serializable;

public class RandomFileWriter implements Serializable
{
	RandomAccessFile file;
	long offset;

	public RandomFileWriter() throws IOException
	{
		this("", 0);
	}

	public RandomFileWriter(String filePath, long offset) throws IOException
	{
		super();
		this.file = new RandomAccessFile(filePath, "rw");
		this.offset = offset;
		file.seek(offset);
	}

	/**
	 * Returns len on success and -1 if the write throws.
	 */
	public synchronized int write(byte b[], int off, int len)
	{
		try
		{
			file.write(b, off, len);
		}
		catch (IOException e)
		{
			e.printStackTrace();
			len = -1;
		}

		return len;
	}
}
