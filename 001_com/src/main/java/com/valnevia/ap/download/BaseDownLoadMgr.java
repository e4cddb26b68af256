/*
 * Runs resumable downloads on background threads and keeps each file's progress in a JSON config
 * file under one work directory. The first getInstance(pack) call fixes that directory and loads
 * every saved config into a map keyed by file name. addDownTask reads the saved offset from that
 * map and starts a BaseDownLoader thread. That thread calls back onEnd with the result. Success
 * clears the map entry and posts DOWN_SUC to the caller's Handler. Failure saves progress, lowers
 * the retry count and starts the task again, and it posts DOWN_FAIL once the budget is spent.
 */
package com.valnevia.ap.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseDownLoadMgr {
    private static BaseDownLoadMgr mDownloadMgr = null;
    private static String mDownMgrWorkPath=null;
    /**
     * Maps a file name to its last saved JSON details; it is synchronized because downloader
     * threads write it from their callbacks.
     */
    private Map mDownInfoJsonMap = Collections.synchronizedMap(new HashMap());
    /**
     * The full work path is the data directory + "/data/" + package name + "/xxDownloadTemp";
     * config files inside are named file name + ".xxconfig".
     */
    private static final String WORK_PATH_PRE =Environment.getDataDirectory() + "/data/";
    private static final String WORK_PATH_DIR ="/xxDownloadTemp";
    private static final String WORK_CONFIG_FILE_END =".xxconfig";
    /**
     * Values of Message.what posted to the task Handler, always with the BaseDownLoadInfo as obj.
     */
    public static final int  DOWN_SUC = 1;
    public static final int  DOWN_FAIL = 0;
    //init & getInit method
    private BaseDownLoadMgr(String pPackName) {
        setWorkPath(pPackName);
        checkWorkDetails();
    }
    public static BaseDownLoadMgr getInstance() {
        return mDownloadMgr;
    }
    
    /**
     * Only the first call builds the instance, so later package names are ignored; the no-argument
     * overload returns null until this has run.
     */
    public static BaseDownLoadMgr getInstance(String pPackName) {
        if (mDownloadMgr == null)
            mDownloadMgr = new BaseDownLoadMgr(pPackName);
        return mDownloadMgr;
    }
    
    public static String getFileConfigEnd(){
        return WORK_CONFIG_FILE_END;
    }
    
    public static String getWorkPath(){
        return mDownMgrWorkPath;
    }
    
    /**
     * Restores the saved progress of the file and starts downloading it.
     * @param pDownInfo
     */
    public void addDownTask(BaseDownLoadInfo pDownInfo,Handler pTaskHandler){
        // This overwrites whatever size the caller set: with no saved entry, an info carrying 500
        // restarts at 0, and with a saved fcursize of 4096 it resumes at 4096.
        final long lFileByte = checkCurFileDetails(pDownInfo);
        pDownInfo.setCurSize(lFileByte);
        startDownTask(pDownInfo,pTaskHandler);
    }
    
    private void startDownTask(BaseDownLoadInfo pDownInfo,final Handler pTaskHandler){
        try{
            // The constructor opens the temp file and can throw IOException, which the catch below
            // treats like a failed download.
            BaseDownLoader lDownLoader = new BaseDownLoader(pDownInfo, pTaskHandler, new BaseDownLoader.IBaseDownloadCallback(){
                @Override
                public void onEnd(boolean pIsSuc, BaseDownLoadInfo pDownLoadInfo, Handler pProgressHand){
                    if (pIsSuc){
                        // The downloader has already deleted the config file before calling
                        // onEnd(true); dropping the map entry keeps a later task for the same name
                        // from resuming at the old offset.
                        mDownInfoJsonMap.remove(pDownLoadInfo.getFileName());
                        final Message lMessage  = pProgressHand.obtainMessage();
                        lMessage.what = DOWN_SUC;
                        lMessage.obj = pDownLoadInfo;
                        pProgressHand.sendMessage(lMessage);
                        if (pDownLoadInfo.getNotifyId() == 10001){
                            
                        }else if (pDownLoadInfo.getNotifyId() == 10002){
                            
                        }else if (pDownLoadInfo.getNotifyId() == 10003){
                            
                        }
                    }else{
                        // Progress is saved before the retry so that addDownTask →
                        // checkCurFileDetails picks up the bytes already written and sends a
                        // matching Range request.
                        BaseDownLoadMgr.this.saveWorkDetails(pDownLoadInfo);
                        pDownLoadInfo.setRetryTimes(pDownLoadInfo.getRetryTimes() - 1);
                        if (pDownLoadInfo.getRetryTimes() > 0)
                            BaseDownLoadMgr.this.getInstance().addDownTask(pDownLoadInfo,pProgressHand);
                        else{
                            final Message lMessage  = pProgressHand.obtainMessage();
                            lMessage.what = DOWN_FAIL;
                            lMessage.obj = pDownLoadInfo;
                            pProgressHand.sendMessage(lMessage);
                        }
                    }
                }
                @Override
                public void onProgress(BaseDownLoadInfo pDownLoadInfo){
                }
                @Override
                public void onStart(BaseDownLoadInfo pDownLoadInfo){
                }
            
            });
            
            // Each task gets its own thread; onEnd runs on that thread, so a retry from there
            // starts yet another thread.
            Thread downTask = new Thread(lDownLoader);
            downTask.start();
        }catch(Exception e){
            // Here the retry runs at once on the calling thread, since no downloader thread was
            // started.
            BaseDownLoadMgr.this.saveWorkDetails(pDownInfo);
            pDownInfo.setRetryTimes(pDownInfo.getRetryTimes() - 1);
            if (pDownInfo.getRetryTimes() > 0)
                BaseDownLoadMgr.this.getInstance().addDownTask(pDownInfo,pTaskHandler);
            else{
                final Message lMessage  = pTaskHandler.obtainMessage();
                lMessage.what = DOWN_FAIL;
                lMessage.obj = pDownInfo;
                pTaskHandler.sendMessage(lMessage);
                final StringBuffer strBuf = new StringBuffer();
                final StackTraceElement[] stackElements = e.getStackTrace();
                strBuf.append(e.getClass().getName() + ": " + e.getMessage() + "\r\n");
                for (StackTraceElement ste : stackElements) {
                    strBuf.append(ste + "\r\n");
                }
                if (pDownInfo.getNotifyId() == 10001){
                }else if (pDownInfo.getNotifyId() == 10002){
                    
                }else if (pDownInfo.getNotifyId() == 10003){
                    
                }
            }
        }
    }
    
    private void checkWorkDetails(){
        loadDownConfig();
    }
    
    
    /**
     * Saves the download progress to its config file and to the in-memory map.
     * @param pDownInfo downloadinfo
     */
    final void saveWorkDetails(BaseDownLoadInfo pDownInfo){
        try{
            JSONObject lJsonDetails = new JSONObject();
            lJsonDetails.put("fname", pDownInfo.getFileName());
            lJsonDetails.put("fcursize", pDownInfo.getCurSize());
            lJsonDetails.put("fvr", pDownInfo.getVer());
            lJsonDetails.put("fpackname", pDownInfo.getPackName());
            saveDownConfig(pDownInfo.getFileName(),lJsonDetails);
            // The file is written before the map entry, and both use the file name as key,
            // matching what loadDownConfig rebuilds on the next start.
            mDownInfoJsonMap.put(pDownInfo.getFileName(), lJsonDetails);
            
        }catch(JSONException e){
            Log.i("saveWorkDetails","jsonfail");
        }
    }
    
    private long checkCurFileDetails(BaseDownLoadInfo pDownInfo){
        try{
            // A missing entry or an unreadable fcursize both fall through to 0, so the file
            // downloads from the start.
            final JSONObject lJsonDown = (JSONObject) mDownInfoJsonMap.get(pDownInfo.getFileName());
            
            if (lJsonDown != null)
                return lJsonDown.getLong("fcursize");
        }catch(JSONException e){
            Log.i("checkCurFileDetails","jsonfail");
        }
        
        return 0;
    }
    
    private void setWorkPath(String pPackName){
        mDownMgrWorkPath = WORK_PATH_PRE +pPackName +WORK_PATH_DIR;
        mkdir(mDownMgrWorkPath);
    }
    
    private void loadDownConfig(){
        try {
            File lFileStickPath = new File(mDownMgrWorkPath);
            File[] listFile = lFileStickPath.listFiles();
            // Any IO or JSON failure jumps to the catch outside this loop, so it stops the scan
            // and leaves later config files unloaded.
            for(int i=0; i<listFile.length; i++) {
                if(listFile[i].isFile() && listFile[i].getPath().substring(listFile[i].getPath().length() - WORK_CONFIG_FILE_END.length()).
                        equals(WORK_CONFIG_FILE_END)) {
                   FileInputStream fis=new FileInputStream(listFile[i]);
                   if (fis == null)
                       return ;
                   byte[] bytes=new byte[(int) listFile[i].length()];
                   fis.read(bytes);
                   fis.close();
                   String pchString=new String(bytes);
                   final JSONObject lJsonobject = new JSONObject(pchString);
                   // The key is the file name cut before ".xxconfig", e.g. "a.apk.xxconfig" →
                   // "a.apk", the same name saveWorkDetails used.
                   mDownInfoJsonMap.put(listFile[i].getName().substring(0, listFile[i].getName().indexOf(WORK_CONFIG_FILE_END)), lJsonobject);
                }
            }
        } catch (IOException e) {
            Log.i("loaddoitResult","iofail");
        }catch(JSONException e){
            Log.i("loaddoitResult","jsonfail");
        }
    }
    
    private void saveDownConfig(String pDownFileName, JSONObject pJsonDetails){
        if (pJsonDetails == null || pDownFileName == null)    {
            return ;
        }
        try {
            // This path matches the one BaseDownLoader.resetDownFile deletes, work path +
            // separator + file name + ".xxconfig".
            final String pPath = mDownMgrWorkPath + File.separator + pDownFileName + WORK_CONFIG_FILE_END;
            File lDownLoadFile = new File(pPath);
            // The old file is deleted first, so the new JSON always replaces the earlier contents
            // completely.
            lDownLoadFile.delete();
            FileOutputStream osw = new FileOutputStream(pPath);
            try {
                osw.write(pJsonDetails.toString().getBytes());
                osw.flush();
            } finally {
                osw.close();
            }
        }catch(IOException e){
            Log.i("saveDownConfig","IOfail");
        }
    }
    
    private void mkdir(String pPath) {
        final File lFile = new File(pPath);
        if (!lFile.isDirectory())
            lFile.mkdirs();            
    }
    
}
