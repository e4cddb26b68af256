/*
 * Keeps one persistent user id per app in "<root>/<package name>/user.txt", where root is external
 * storage first and the app's files directory second. getUserId reads both places in that order.
 * Only when both give an empty result does it create the file, trying external storage first with
 * the files directory as fallback, and write a new id into it.
 */
package com.elrerel.pay.paysdk_ott_dangbei.user;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.elrerel.base.AppInfoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

public class UserIdStore {

	private final static String tag = UserIdStore.class.getName();

	/**
	 * 创建用户identy文件
	 */
	private static File createUserFile(Context context, String path) {
		// mkdir makes only this one directory. When createNewFile throws, null is returned so the
		// caller can try the other root.
		path = path + "/" + AppInfoUtils.getPackageName(context);
		File file = new File(path);
		if (!file.exists())
			file.mkdir();

		File ret = null;
		File userFile = new File(path, "user.txt");
		try {
			if (!userFile.exists()) {
				userFile.createNewFile();
			}
			ret = userFile;
		} catch (Exception ex) {
			ret = null;
			Log.e(tag,"createUserFile "+ex.toString());
			ex.printStackTrace();
		}
		return ret;
	}

	/**
	 * 随机生成指定数量的数字
	 */
	private static String randomDigits(int nums) {

		Random random = new Random();

		StringBuffer generateRandom = new StringBuffer();

		String randomChar = "0123456789";
		// Each digit is drawn independently from 0-9, so leading zeros are kept, e.g. "048213" for
		// nums 6.
		for (int i = 0; i < nums; i++) {
			generateRandom.append(randomChar.charAt(random
					.nextInt(randomChar.length())));
		}
		return generateRandom.toString();
	}

	/**
	 * 获取用户ID，如果identy文件不存在，就创建一个。
	 */
	public static String getUserId(Context context) {
		String userId = null;
		String path;
		boolean needRead = false;
		path = Environment.getExternalStorageDirectory().getAbsolutePath();
		
		userId = readUserId(context, path);

		// readUserId returns "" on any failure, so a missing, empty or unreadable file all fall
		// through to the next root.
		if (userId == null || userId.equals("")) {
			path = context.getFilesDir().getAbsolutePath();
			userId = readUserId(context, path);
		}
		
		if (userId == null || userId.equals("")) {
			needRead = true;
		}
		File userFile = null;
		
		if (needRead) {
			if (userId == null || userId.equals("")) {
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				userFile = createUserFile(context, path);
			}

			if (userFile == null) {
				path = context.getFilesDir().getAbsolutePath();
				userFile = createUserFile(context, path);
			}
			// If neither root yields a file, no id is generated and the "" read earlier is
			// returned.
			if (userFile != null) {
				path = userFile.getAbsolutePath();
				userId = createUserId(context,path);
			}
		}
		Log.d(tag, "userid:" + userId);
		return userId;
	}

	/*
	 * 创建用户id 规则：渠道号最后一段 + 当前毫秒时间 + 6位随机数
	 */
	private static String createUserId(Context context,
			String path) {

		String userId = "";
		String[] elements = AppInfoUtils.getChannelIdElemnts(context);
		long unixTime = System.currentTimeMillis();
		// With last element "07", clock 1000 and digits "048213", the id is "071000048213". With
		// fewer than four elements nothing is written and "" is returned.
		if (elements != null && elements.length > 3 ) {
			userId = elements[elements.length -1 ] + unixTime
					+ randomDigits(6);
		} else {
			Log.e(tag, "channel is error");
		}
		if (userId != null && !userId.equals("")) {
			try {
		        File fileStream = new File(path);
		        // Opening the stream truncates the file; if the write fails, "" is returned.
		        FileOutputStream output = new FileOutputStream(fileStream);
		        
		        output.write((userId).getBytes());
		        output.close();
			} catch (Exception e) {
				Log.e(tag, "createUserId: " + e.toString());
				e.printStackTrace();
				userId = "";
			}

		}
		return userId;
	}

	private static String readUserId(Context context, String path) {
		FileInputStream inputStream;
		String userId = "";
		path = path + "/" + AppInfoUtils.getPackageName(context) + "/user.txt";
		try {
			inputStream = new FileInputStream(path);
			// Reads available() bytes in one call and decodes them as UTF-8, so the id is the
			// whole file content.
			byte[] buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			userId = EncodingUtils.getString(buffer, "UTF-8");
			inputStream.close();
		} catch (Exception e) {
			Log.e(tag, "readUserId: " + e.toString());
			e.printStackTrace();
		}
		return userId;
	}

}
