/*
 * Holds the mutable state of one download: the source URL, the file name, the expected size, the
 * byte count received so far and a retry budget. The manager and the downloader thread share the
 * same instance through every retry. The downloader moves the current size forward and sets the
 * file path. On failure the manager saves that progress and lowers the retry count. When it starts
 * again, it restores the saved size from its map.
 */
package com.valnevia.ap.download;

public class BaseDownLoadInfo {
    private String mUrl = null;
    private String mFileName = null;
    private long mFileSize = 0;
    /**
     * Byte offset where the next write and the HTTP range request begin; the download counts as
     * complete only when it equals mFileSize.
     */
    private long mCurSize = 0;
    private String mFilePath = null;
    private int mNotifyId = 0;
    private String mMd5 = null;
    private String mPackName = null;
    private String mVer = null;
    /**
     * Counts down from mFailTimes on each failure; a new attempt runs only while it stays above
     * zero.
     */
    private int mRetryTimes = 0;
    
    /**
     * Every new instance starts with this budget whatever the caller passes: 3 → 2 retry, 2 → 1
     * retry, 1 → 0 failure reported, so three attempts in all.
     */
    private final static int mFailTimes = 3;
    
    public BaseDownLoadInfo(String pUrl, String pFileName, long pFileSize,long pCurSize,String pFilePath,int pNotifyId,String pmd5,String pPackName,String pVer){
        this.mUrl = pUrl;
        this.mFileName = pFileName;
        this.mFileSize = pFileSize;
        this.mCurSize = pCurSize;
        this.mFilePath = pFilePath;
        this.mNotifyId = pNotifyId;
        this.mMd5 = pmd5;
        this.mPackName = pPackName;
        this.mVer = pVer;
        this.mRetryTimes = mFailTimes;
    }
    
    public long getCurSize() {
        return mCurSize;
    }
    public String getFileName() {
        return mFileName;
    }
    public String getFilePath() {
        return mFilePath;
    }
    public long getFileSize() {
        return mFileSize;
    }
    public String getMd5() {
        return mMd5;
    }
    public int getNotifyId() {
        return mNotifyId;
    }
    public String getPackName() {
        return mPackName;
    }
    public int getRetryTimes() {
        return mRetryTimes;
    }
    
    public String getUrl() {
        return mUrl;
    }
    public String getVer() {
        return mVer;
    }
    public void setCurSize(long mCurSize) {
        this.mCurSize = mCurSize;
    }
    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }
    public void setFilePath(String mFilePath) {
        this.mFilePath = mFilePath;
    }
    public void setFileSize(long mFileSize) {
        this.mFileSize = mFileSize;
    }
    public void setMd5(String mMd5) {
        this.mMd5 = mMd5;
    }
    public void setNotifyId(int mNotifyId) {
        this.mNotifyId = mNotifyId;
    }
    public void setPackName(String mPackName) {
        this.mPackName = mPackName;
    }
    public void setRetryTimes(int mRetryTimes) {
        this.mRetryTimes = mRetryTimes;
    }
    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }
    
    public void setVer(String mVer) {
        this.mVer = mVer;
    }
    
    
}
