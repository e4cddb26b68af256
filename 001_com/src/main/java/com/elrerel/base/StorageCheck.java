/*
 * Reports the bytes usable on the primary external storage volume, read fresh on each call.
 */
package com.elrerel.base;

import android.os.Environment;

/**
 * 存储空间检查
 */
public class StorageCheck {

	/** 外部存储可用空间，单位字节 */
	public static long getSDAvailSize() {
		return Environment.getExternalStorageDirectory().getUsableSpace();
	}
}
