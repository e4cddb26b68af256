/*
 * Copies a file from assets or the file system into a target folder, and lists jar names in a
 * folder. CopyFile has createPath make the folder and a fresh empty target, then has getStream
 * open the source. It streams the data over in 1 KB chunks and returns true only when the whole
 * copy finished. Both traverseFolder variants add each .jar name, without its extension, to a
 * caller-supplied set, which drops duplicates.
 */
package com.elrerel.base;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;

/**
 * 有关文件的工具类
 */
public class FilesUtils {
	private final static String    TAG = FilesUtils.class.getName();
	
	 /**
     * 1.判断文件夹路径是否存在，不存在则建立
     * 2.判断文件是否存在，
     *          存在则删除，并拷贝，
     *          不存在则拷贝
     */
    public static boolean CopyFile(Context ctx, String filename,String path,String path1,int copyType) {

		boolean  isSuc  = false;
        InputStream localInputStream = null;
        FileOutputStream localFileOutputStream = null;
        try {
            //判断文件路径是否存在，不存在则创建
            File localFile = createPath(path1,filename);
            // A null file means the folder or file could not be made; nothing is open yet, so
            // returning here needs no cleanup.
            if (localFile == null) return isSuc;

            // The empty target already exists at this point, so a missing source leaves a
            // zero-length file behind for the caller to handle.
            localInputStream = getStream(ctx, path, filename, copyType);
            if (localInputStream != null) {
                localFileOutputStream = new FileOutputStream(localFile);
                byte[] arrayOfByte = new byte[1024];
                // read returns -1 at end of stream, and each pass writes only the i bytes actually
                // read.
                for (; ; ) {
                    int i = localInputStream.read(arrayOfByte);
                    if (i == -1)
                        break;
                    localFileOutputStream.write(arrayOfByte, 0, i);
                }
            }else {
                Log.e(TAG,"localInputStream is null");
                return isSuc;
            }
            isSuc = true;
        } catch (Exception localException) {
            localException.printStackTrace();
            Log.e(TAG,"CopyFile CopyFile failed.");
        }finally {
            // Runs on every path, including the early return when the source stream is null.
            try {
            	if(localFileOutputStream != null)
            	{
            		localFileOutputStream.flush();
                    localFileOutputStream.close();
            	}
                 if (localInputStream != null) {
                     localInputStream.close();
                 }
             } catch (IOException e) {
                 e.printStackTrace();
             }
        }

        return isSuc;
    }

	/**判断文件路径是否存在，不存在则创建 */
	private static File createPath(String path1,String filename){
    	
    	File localFile = null;
        try {
            File file = new File(path1);
            if (!file.exists()) {
                file.mkdirs();//递归创建目录
            }

            String str = path1 + "/" + filename;
            localFile = new File(str);
            if (!localFile.exists()) {
                localFile.createNewFile();
            }else {
            	// An existing file is deleted and recreated so the target always starts empty.
            	localFile.delete();
            	localFile.createNewFile();
            }

        } catch (Exception e) {
            e.printStackTrace();
            localFile = null;
        }
        return localFile;
    }


	/**
	 * 获取InputStream
	 * @param context 上下文
	 * @param path assets/后的路径
	 * @param filename 文件名
	 * @param type 文件位置 1: assets,其他:文件路径
	 * @return InputStream
	 */
	private static InputStream getStream(Context context, String path, String filename, int type) {
		InputStream in = null;
		try {
			// A null path matches neither branch and gives a null stream, which CopyFile treats as
			// failure. An empty path opens filename alone. Type 1 reads from assets and any other
			// value from the file system.
			if (path != null && path.equals("")) {
				if (type == 1) {
					in = context.getAssets().open(filename);
				} else {
					File file = new File(filename);
					in = new FileInputStream(file);
				}

			} else if (path != null && !path.equals("")) {
				if (type == 1) {
					in = context.getAssets().open(path + "/" + filename);
				} else {
					File file = new File(path + "/" + filename);
					in = new FileInputStream(file);
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "getStream " + e.toString());
			e.printStackTrace();
		}
		return in;
	}
	//在Asset中遍历文件夹和文件：
	public static void traverseFolder(Context context,HashSet res) {

		String[] files;
		try
		{
			files = context.getResources().getAssets().list("plugins");
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}

		// Asset names come back bare and are cut at the first ".jar", so "pay.jar" adds "pay".
		for (String file : files){
			String fpath = file;
			File  f = new File(fpath);
			if(f.isDirectory()){
				Logger.d(TAG,"文件夹:" + fpath);
			}
			else{
				Logger.d(TAG,"文件:" + fpath);
				if ( fpath.contains(".jar")) {
					res.add(fpath.substring(0,fpath.indexOf(".jar")));
				}

			}
		}
	}
	/**
	 * 遍历文件夹，收集其中jar文件的名称（不含扩展名）
	 * @param path 文件夹路径
	 */

	public static void traverseFolder(String path,HashSet res) {

		File file = new File(path);
		if (file.exists()) {
			File[] files = file.listFiles();
			if (files.length == 0) {
				Logger.d(TAG,"文件夹是空的!");
				return;
			} else {
				for (File file2 : files) {
					if (file2.isDirectory()) {
						 Logger.d(TAG,"文件夹:" + file2.getAbsolutePath());
					} else {
						String filePath = file2.getAbsolutePath();
						Logger.d(TAG,"文件:" + filePath);
						// Takes the text between the last "/" and the first ".jar", so
						// "/data/x/pay.jar" adds "pay".
						if (filePath.contains(".jar"))
							res.add(filePath.substring(filePath.lastIndexOf("/")+1, filePath.indexOf(".jar")));

					}
				}
			}
		} else {
			Logger.d(TAG,"文件不存在!");
		}
	}
}
