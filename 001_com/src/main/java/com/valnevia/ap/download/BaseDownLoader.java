/*
 * Downloads one file on its own thread into a ".tmp" file in the manager's work directory,
 * resuming at the info's current size through an HTTP Range header. It reads 8 KB blocks until the
 * stored size is reached or the stream ends. After each block it updates the shared
 * BaseDownLoadInfo. A complete download moves the temp file onto the final name and deletes the
 * config file. Every outcome reaches the manager through one IBaseDownloadCallback.onEnd call with
 * the result.
 */
package com.valnevia.ap.download;

import android.os.Handler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class BaseDownLoader implements Runnable{
    private BaseDownLoadInfo mInfo = null;
    private long mCurPos = 0;
    private static final String TEMPFILENAME =".tmp";
    private String mDownFilePath ="";
    private String mDownFileTempPath ="";
    private IBaseDownloadCallback mCallback;
    private RandomAccessFile mDownFileTemp = null;
    private  Handler mCallBackHand = null;

    public interface IBaseDownloadCallback {
        public void onEnd(boolean pIsSuc,BaseDownLoadInfo pInfo,Handler pProgressHand);
        public void onProgress(BaseDownLoadInfo pInfo);
        public void onStart(BaseDownLoadInfo pInfo);
    }
   
    public BaseDownLoader(BaseDownLoadInfo pInfo, Handler pCallBackHand, IBaseDownloadCallback pCallback) throws IOException{
        mInfo = pInfo;
        mCallback = pCallback;
        mCallBackHand = pCallBackHand;
        mCurPos = pInfo.getCurSize();
        mDownFileTempPath = BaseDownLoadMgr.getWorkPath() + File.separator + pInfo.getFileName() + TEMPFILENAME;
        mDownFilePath = BaseDownLoadMgr.getWorkPath() + File.separator + pInfo.getFileName();
        mInfo.setFilePath(mDownFilePath);
        mDownFileTemp = new RandomAccessFile(mDownFileTempPath, "rw");
        // Opening in "rw" mode creates the temp file if needed, and seeking to the saved offset
        // makes new bytes extend what earlier attempts wrote.
        mDownFileTemp.seek(mCurPos);
    }
    
    @Override
    public void run(){
        HttpURLConnection connection = null;
        try {
            URL lUrl = new URL(mInfo.getUrl());
            connection = (HttpURLConnection) lUrl.openConnection();
            connection.setConnectTimeout(30*1000);
            connection.setReadTimeout(30*1000);
            connection.setRequestProperty( "User-Agent", "Mozilla/5.0(Linux;U;Android 4.0.3;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            // Asks for everything from the saved offset onward, e.g. "bytes=4096-" after 4096
            // bytes were kept.
            connection.setRequestProperty("RANGE", "bytes=" + mCurPos + "-");
            InputStream lInStream = null;
            try{
                lInStream = connection.getInputStream();                
            }catch( IOException e ){
                mCallback.onEnd(false,mInfo,mCallBackHand);
                setLogs(mInfo,e,303);
                return ;
            }
            // a server that ignores the range sends the whole file: write it from the start
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK && mCurPos > 0){
                mCurPos = 0;
                mDownFileTemp.seek(0);
            }
            
            final byte[] lData = new byte[8192];
            // For a 20000-byte file starting at 0, reads of 8192, 8192 and 3616 bring mCurPos to
            // 20000 and end the loop; a file size of 0 skips the loop and counts as complete.
            while (mCurPos !=  mInfo.getFileSize()) {
                final int lLength =  lInStream.read(lData, 0, lData.length);
                if (lLength == -1)
                    break;
                // On a failed write, write() has already reported onEnd(false), so returning here
                // avoids a second report.
                final int lTempLength = write (lData, 0 ,lLength);
                if (lTempLength == -1)
                    return ;
                mCurPos += lTempLength;
                mInfo.setCurSize(mCurPos);
            }
            
            mDownFileTemp.close();
            goDownSuc();
        }catch(MalformedURLException e){
            mCallback.onEnd(false,mInfo,mCallBackHand);
            setLogs(mInfo,e,301);
        }catch(IOException e){
            mCallback.onEnd(false,mInfo,mCallBackHand);
            setLogs(mInfo,e,302);
        }catch(Exception e){
            mCallback.onEnd(false,mInfo,mCallBackHand);
            setLogs(mInfo,e,3);
        }finally{
            if (connection != null)
                connection.disconnect();
            try{
                mDownFileTemp.close();
            }catch(IOException e){
            }
        }
    }
    
    /**
     * Moves the finished temp file into place if the download is complete and reports the result.
     */
    private void goDownSuc(){
        // If the stream ended early, mCurPos falls short of the file size; the bytes stay in the
        // temp file and the offset is in the info, for the manager to save and resume.
        if (mCurPos == mInfo.getFileSize()){
            resetDownFile();
            mCallback.onEnd(true,mInfo,mCallBackHand);
        }else{
            mCallback.onEnd(false,mInfo,mCallBackHand);
        }
    }
    
    /**
     * Builds the exception's class, message and stack trace as text; pFailFrom tells where the
     * failure came from: 301 bad URL, 302 IO, 303 connect, 305 write, 3 any other exception.
     */
    private void setLogs(BaseDownLoadInfo pInfo,Exception e,int pFailFrom){
        final StringBuffer strBuf = new StringBuffer();
        final StackTraceElement[] stackElements = e.getStackTrace();
        strBuf.append(e.getClass().getName() + ": " + e.getMessage() + "\r\n");
        for (StackTraceElement ste : stackElements) {
            strBuf.append(ste + "\r\n");
        }
        if (pInfo.getNotifyId() == 10001 ){
            
        }else if (pInfo.getNotifyId() == 10002){
            
        }else if (pInfo.getNotifyId() == 10003){
            
        }
    }
    
    /**
     * Returns the length written, or -1 once the failure has been passed to the callback.
     */
    private synchronized int write(byte[] pBuffData,int pOffSet, int len){
        try{
            mDownFileTemp.write(pBuffData, pOffSet, len);
        }catch(Exception e){
            mCallback.onEnd(false,mInfo,mCallBackHand);
            setLogs(mInfo,e,305);
            len = -1;
        }
        return len;
    }
    
    public  void resetDownFile(){
        final File lDownFileTemp = new File(mDownFileTempPath);
        final File lDownFile = new File(mDownFilePath);
        final File lDownFileConfig = new File(mDownFilePath + BaseDownLoadMgr.getFileConfigEnd() );
        // An existing file with the final name is removed first, since renameTo can fail when the
        // target exists.
        if (lDownFile.exists())
            lDownFile.delete();
        if (lDownFileTemp.renameTo(lDownFile))
            lDownFileTemp.delete();
        // Removing the config file means the manager finds no saved offset for this name on a
        // later start.
        if (lDownFileConfig.exists()){
            lDownFileConfig.delete();
        }
    }
}
