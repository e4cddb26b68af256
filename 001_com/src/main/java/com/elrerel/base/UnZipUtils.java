/*
 * Extracts every entry of a zip archive beneath a target folder, keeping each entry's relative
 * path. Directory entries become folders. File entries are streamed through a 1 KB buffer after
 * any missing parent folders are created. The archive itself is closed in finally.
 */
package com.elrerel.base;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 解压工具类
 */
public class UnZipUtils {

	/**
	 * 解压zip文件到指定目录，保留其中的目录结构
	 * @param zipFile 压缩文件
	 * @param folderPath 解压目录
	 */
	public static void upZipFile(File zipFile, String folderPath) throws IOException {
		ZipFile zf = new ZipFile(zipFile);
		try {
			for (Enumeration<? extends ZipEntry> entries = zf.entries(); entries.hasMoreElements();) {
				ZipEntry entry = entries.nextElement();
				File desFile = new File(folderPath, entry.getName());
				if (entry.isDirectory()) {
					desFile.mkdirs();
					continue;
				}
				// Needed because an archive may list a file before its directory entry, or without
				// one.
				desFile.getParentFile().mkdirs();
				InputStream in = zf.getInputStream(entry);
				OutputStream out = new FileOutputStream(desFile);
				byte[] buffer = new byte[1024];
				int realLength;
				while ((realLength = in.read(buffer)) > 0) {
					out.write(buffer, 0, realLength);
				}
				in.close();
				out.close();
			}
		} finally {
			zf.close();
		}
	}
}
