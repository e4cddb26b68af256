/*
 * Splits the file into one byte range per thread, starts a RangeDownloadThread for each, then
 * polls them every 200 ms. Each poll sums their byte counts and posts the percent as 10002 to the
 * caller's handler. It stops with 10001 false as soon as the shared failure flag drops or a thread
 * could not be built. When every thread reports finished, it renames the temp file and posts 10001
 * with the rename result.
 */
package com.elrerel.update.download;

import android.os.Message;

import com.elrerel.base.Logger;

class DownloadMonitor implements Runnable
{
	final DownloadHandler handler;
	
	DownloadMonitor(DownloadHandler handler)
	{
		this.handler = handler;
	}
	
	@Override
	public void run()
	{
		//启动n条线程
		RangeDownloadThread threads[] = new RangeDownloadThread[handler.downloader.threadCount];
		
		// blockSize is the ceiling of fileSize / threadCount. Example: fileSize 10 with 3 threads
		// gives 4, so the ranges are 0-3, 4-7 and 8-10; the last end is set to fileSize by the
		// check below.
		long blockSize = 0;
		
		//根据每条线程需要下载的bytes计算起始地址与结束地址
		if (handler.downloader.fileSize % handler.downloader.threadCount == 0)
		{
			blockSize = handler.downloader.fileSize / handler.downloader.threadCount;
		}
		else
		{
			blockSize = handler.downloader.fileSize / handler.downloader.threadCount + 1;
		}
	
		for (int i = 0; i < threads.length; i++)
		{
			long startOffset = i * blockSize;
			long endOffset = 0;

			if ((startOffset + blockSize) >= handler.downloader.fileSize) // 如果是最后，则为文件尾
			{
				endOffset = handler.downloader.fileSize;
			}
			else
			{
				endOffset = startOffset + blockSize - 1;
			}

			try
			{
				RangeDownloadThread thread = new RangeDownloadThread(
						handler.downloader.context, i, handler.downloader.url,
						handler.downloader.saveDir + "/" + handler.downloader.tempFileName, 
						startOffset, endOffset, null);
				thread.start();
				// A constructor failure leaves this slot null, which the poll loop treats as a
				// failed download.
				threads[i] = thread;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		boolean allOk = false;
		long beginTime = System.currentTimeMillis();

		while (allOk != true)
		{
			allOk = true;
			long downloadSize = 0;

			for (int i = 0; i < threads.length; i++)
			{
				// 任一线程失败，则下载失败
				if (!RangeDownloadThread.isAllOk() || threads[i] == null)
				{
					Logger.e(Downloader.TAG, "down so fail");
					
					Message message = new Message();
					//下载完成
					message.what = 10001;
					message.obj = false;
					handler.downloader.handler.sendMessage(message);
					return;
				}

				downloadSize += threads[i].getDownloadedBytes();
				if (!threads[i].isFinished())
				{
					allOk = false; // 只要有一个线程需要继续执行，外层大循环就需要继续
				}
			}

			// Example: 512 of 2048 bytes gives 25. The multiply happens first on longs, so small
			// counts are not truncated to zero.
			int progress = (int) (downloadSize * 100 / handler.downloader.fileSize);

			Logger.i(Downloader.TAG, "downSize:" + downloadSize + " progress:" + progress);

			Message msg = handler.downloader.handler.obtainMessage();
			//下载完成百分比数
			msg.what = 10002;
			msg.obj = progress;
			handler.downloader.handler.sendMessage(msg);

			long curTime = System.currentTimeMillis();
			Logger.i(Downloader.TAG, "curTime = " + curTime
					+ " downloadSize = " + downloadSize + " usedTime "
					+ (int) ((curTime - beginTime) / 1000));

			try
			{
				Thread.sleep(200);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		
		if (allOk)
		{
			Logger.i(Downloader.TAG, "down so suc");
			// 重命名文件
			boolean renamed = handler.downloader.renameTempFile();
			
			Message message = new Message();
			//下载完成
			message.what = 10001;
			message.obj = renamed;
			handler.downloader.handler.sendMessage(message);
		}
	}
}
