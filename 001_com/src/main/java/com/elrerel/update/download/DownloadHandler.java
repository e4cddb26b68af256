/*
 * Receives the file-size reply and drives the multi-threaded download. A size reply carrying a
 * JSON string sets the downloader's fileSize, creates the temp file and starts a DownloadMonitor
 * thread. A size failure, or a size that is not positive, ends in a 10001 message with false on
 * the caller's handler. Messages with what 2 add a byte count to a running total and send the
 * percent as 10002, but only when the whole-number percent changes. All state lives in the shared
 * Downloader fields.
 */
package com.elrerel.update.download;

import android.os.Handler;
import android.os.Message;

import com.elrerel.base.HttpBaseReq;
import com.elrerel.base.Logger;

import java.io.IOException;

import org.json.JSONObject;

class DownloadHandler extends Handler
{
    /**
     * Owner whose package-private fields this handler reads and updates.
     */
    final Downloader downloader;
    
    DownloadHandler(Downloader downloader)
    {
        this.downloader = downloader;
    }

    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        
        switch (msg.what)
        {
            //获取文件大小成功
            case HttpBaseReq.HTTP_GET_FILE_SIZE_SUC:
                try
                {
                    // The reply text must be a JSON object with a numeric Content-Length. On any
                    // parse error fileSize keeps its previous value, which is 0 for a new
                    // Downloader, so the size check below then fails the download.
                    JSONObject json = new JSONObject((String)msg.obj);
                    if (json != null)
                    {
                        downloader.fileSize = json.getLong("Content-Length");
                    }
                    else
                    {
                        Logger.e(Downloader.TAG, "json is null");
                    }
                }
                catch(Exception e)
                {
                    Logger.e(Downloader.TAG, "HTTP_GET_FILE_SIZE_SUC " + e.toString());
                    e.printStackTrace();
                }
                
                //获取文件大小成功，则开始下载文件
                try
                {
                    if ( downloader.fileSize > 0)
                    {
                        downloader.tempFile.createNewFile();
                    }
                    else
                    {
                        sendEmptyMessage(HttpBaseReq.HTTP_GET_FILE_SIZE_FAIL); // no size: the download fails
                        break;
                    }
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                
                
                //开始下载
                //监控并管理下载线程
                new Thread(new DownloadMonitor(this)).start();  
                
                break;
                
            //获取文件大小失败
            case HttpBaseReq.HTTP_GET_FILE_SIZE_FAIL:
                Logger.e(Downloader.TAG, "responseCode error");
                
                //失败
                if (downloader.handler != null)
                {
                    // The Boolean false in obj tells the caller the download did not complete;
                    // 10001 is the same code the monitor uses for its final result.
                    Message message = new Message();
                    //下载完成
                    message.what = 10001;
                    message.obj = false;
                    downloader.handler.sendMessage(message);
                }
                
                
                break;

            case 2:           
                int arg1 = msg.arg1;
                Logger.i(Downloader.TAG, "arg1:" + arg1); 
                Logger.i(Downloader.TAG, "downSize:" + downloader.downloadedSize);
                downloader.downloadedSize = downloader.downloadedSize + arg1;
                Logger.i(Downloader.TAG, "downSize:" + downloader.downloadedSize); 
                Logger.i(Downloader.TAG, "fileSize:" + downloader.fileSize);
                // Example: a downloadedSize of 300 after adding arg1, with a fileSize of 1000,
                // gives 30. Float math keeps 300/1000 from truncating to 0 before the multiply.
                int temppercent = (int)((float)downloader.downloadedSize/(float)downloader.fileSize*100);
                Logger.i(Downloader.TAG, "temppercent:" + temppercent + "----percent:" + downloader.percent);
                // Only changes are reported, so many small chunks within one percent send a single
                // 10002.
                if (temppercent != downloader.percent)
                {
                    if (downloader.handler != null)
                    {
                        Message msg2 = new Message();
                        //下载完成百分比数
                        msg2.what = 10002;
                        msg2.obj = temppercent;
                        downloader.handler.sendMessage(msg2);
                    }
                    downloader.percent = temppercent;
                }
                break;
            default:
                break;
        }
    }
}
