/*
 * Holds one download's settings and progress, sharing its package-private fields with
 * DownloadHandler and DownloadMonitor. The constructor prepares the save directory and clears any
 * old temp file. start sends the size request, and its reply, through DownloadHandler, launches
 * the ranged download. renameTempFile moves the finished temp file onto the target name.
 */
package com.elrerel.update.download;

import android.content.Context;
import android.os.Handler;

import com.elrerel.base.Logger;
import com.elrerel.update.request.FileSizeReq;

import java.io.File;

public class Downloader
{
	final static String TAG = Downloader.class.getName();
	
	Context context = null;
	
	String url = "";				//下载路径
	String saveDir = "";			//本地保存路径	
	private String fileName = "";	//目标文件名,下载完成后转换到该文件 
	String tempFileName = "";		//临时文件名

	int threadCount = 1;			//启动的线程数
	
	Handler handler = null;

	long fileSize = 0;			//文件总大小
	long downloadedSize = 0;	//已下载
	int percent = 0;

	File tempFile = null;
	
	/**
	 * Built during field initialization, so its messages run on the Looper of the thread that
	 * constructs the Downloader.
	 */
	private Handler messageHandler = new DownloadHandler(this);
	
	public Downloader(Context context, String url, String saveDir, String targetFileName, 
			          String tempFileName, int threadCount, Handler handler)
	{
		this.context = context;
		this.url = url;
		this.saveDir = saveDir;
		this.fileName = targetFileName;
		this.tempFileName = tempFileName;
		this.threadCount = threadCount;
		this.handler = handler;

		File dir = new File(this.saveDir);
		if (!dir.exists())
		{
			dir.mkdir();
		}
		
		tempFile = new File(this.saveDir, this.tempFileName);
		if (tempFile.exists())
		{
			tempFile.delete();
		}
	}
	
	private boolean isReady()
	{
		return false;
	}
	
	public void start()
	{
		isReady();
		//获取下载文件的大小
		FileSizeReq req = new FileSizeReq();
		req.executeGetFileSize(url, messageHandler);
	}
	
	//下载完成，需要将下载到的临时文件名称转换为目标文件名称
	public boolean renameTempFile()
	{
		File fileFrom = new File(saveDir, tempFileName); 
		File fileTo = new File(saveDir, fileName);
		
		// The target is removed first so an older copy does not stay in its place; the method
		// returns true only when the rename succeeds.
		if (fileTo.exists())
		{
			fileTo.delete();
		}
		
		if (fileFrom.renameTo(fileTo))
		{
			fileFrom.delete();
			Logger.i(TAG, "deleteFile suc");
			
			return true;
		}
		else
		{
			Logger.e(TAG, "deleteFile fail");		
		}
		
		return false;
	}
	
}
