/*
 * Downloads one byte range of a URL with an HTTP Range header and writes it into the shared temp
 * file at the range's start. The polling monitor sees progress and completion through
 * getDownloadedBytes and isFinished. A static flag shared by all instances records whether any
 * range failed, and a failure in one thread also stops the read loops of the others.
 */
package com.elrerel.update.download;

import android.content.Context;
import android.os.SystemClock;

import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class RangeDownloadThread extends Thread
{
	private static final String TAG = RangeDownloadThread.class.getName();
	
	private Context context = null;
	private int index = -1; //线程序号	
	private String url = "";
	private long startOffset = 0;
	private long endOffset = 0;
	private String filePath = "";
	
	/**
	 * Cleared by any thread on error. It is reset only when the thread with index 0 is built,
	 * which the monitor does before starting any thread of a run.
	 */
	private static volatile boolean allOk = true;	//各个线程：全部成功则为true
	private RandomFileWriter fileWriter = null;
	long downloadedBytes = 0; //已下载的字节总数

	private boolean finished = false;	

	public RangeDownloadThread(Context context, int index, String url,
			String filePath, long startOffset, long endOffset,
			DownloadConst listener) throws IOException
	{
		this.context = context;
		this.index = index;
		this.url = url;
		this.filePath = filePath;
		this.startOffset = startOffset;
		this.endOffset = endOffset;
		if (index == 0) {
			allOk = true; //新的下载从第一条线程开始，之前下载的失败不算
		}

		this.fileWriter = new RandomFileWriter(filePath, startOffset);
	}
	
	public static boolean isAllOk()
	{
		return allOk;
	}
	
	public boolean isFinished()
	{
		return finished;
	}
	
	public long getDownloadedBytes()
	{
		return downloadedBytes;
	}
	
	@Override
	public void run()
	{			
		HttpURLConnection conn = null;
		long overTime = 0;
		
		try
		{
			Logger.i(TAG, "start down" + startOffset + "-" + endOffset);
			conn = HttpBaseReq.getHttpURLConnection(url);
			
			if (conn == null)
			{
				Logger.e(TAG, "conn is null ");
				allOk = false;
				return;
			}
			
			// Both offsets are inclusive in the header, so 0-1023 asks for 1024 bytes.
			String strRange = "bytes=" + startOffset + "-" + endOffset;
			conn.setRequestProperty("Range", strRange);
			
			//获取连接
			InputStream is = conn.getInputStream();
			
			long beginTime = SystemClock.uptimeMillis();
			Logger.i(TAG, "beginTime:" + beginTime);
			
			//每次读取1K数据
			long length = endOffset - startOffset;
			byte[] buf = new byte[1024];
			
			int count = 0;
			// The loop also ends when another thread clears allOk. finished is still set in that
			// case, but the monitor checks the flag first.
			while ((count = is.read(buf, 0, 1024)) > 0 && allOk)
			{
				if (fileWriter.write(buf, 0, count) == -1)
				{
					throw new IOException("write failed"); // the range fails, as a read error does
				}
				downloadedBytes += count;
			}
			
			overTime = SystemClock.uptimeMillis();
			Logger.i(TAG, "overTime:" + overTime);
			
			is.close();
			
			finished = true;
		}
		catch (Exception e)
		{
			e.printStackTrace();

			Logger.e(TAG, "exception " + e.toString());			
			allOk = false;
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
			try
			{
				fileWriter.file.close();
			}
			catch (IOException e)
			{
			}
		}
	}
}
