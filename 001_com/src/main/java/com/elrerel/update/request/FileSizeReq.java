/*
 * Asks for a file's size with method GetFileSize and no body. On success the raw reply goes out
 * with HTTP_GET_FILE_SIZE_SUC, which DownloadHandler parses for a Content-Length value.
 */
package com.elrerel.update.request;

import com.elrerel.base.HttpBaseReq;

/**
 * get file size
 * 
 */
public class FileSizeReq extends HttpBaseReq
{
    private final static String TAG = FileSizeReq.class.getName();
    
    @Override
    public String getRequestMethod()
    {
        return "GetFileSize";
    }
    
    @Override
    public void parseHttpResult(boolean isSuc, String result)
    {
        if (isSuc)
        {
            // 请求成功
            notifyHttpReqResult(HTTP_GET_FILE_SIZE_SUC, result);
        }
        else
        {
            // 请求失败
            notifyHttpReqResult(HTTP_GET_FILE_SIZE_FAIL);
        }
    }

    @Override
    public String prepareHttpRequestParams()
    {
        return null;
    }
}
