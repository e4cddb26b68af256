/*
 * Declares only a private log tag; RangeDownloadThread uses this type for its listener parameter.
 */
package com.elrerel.update.download;

public class DownloadConst
{
    private static final String TAG = DownloadConst.class.getName();
}
