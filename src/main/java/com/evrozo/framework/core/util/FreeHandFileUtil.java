package com.evrozo.framework.core.util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FreeHandFileUtil {

	/**
	 * Appends the text to the end of the file; failures are only printed.
	 */
	public static void appendData(String path, String data) {
		FileWriter writer = null;
		try {
			// true opens in append mode. The file is created if missing, but its folders are not.
			writer = new FileWriter(path, true);
			writer.write(data);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Creates the file with its parent folders if it does not exist; type 0 means a file, any
	 * other value a folder.
	 */
	public static void createFile(String path, int type) {
		File file = new File(path);
		if (file.exists()) {
			return;
		}
		if (type != 0) {
			// mkdirs also creates any missing parents.
			file.mkdirs();
			return;
		}
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void deleteFile(String path) {
		// A non-empty folder is not deleted, and the result is ignored.
		new File(path).delete();
	}

	public static boolean isFileExist(String path) {
		return new File(path).exists();
	}
}
