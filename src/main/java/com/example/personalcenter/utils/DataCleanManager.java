/*
 * Static helpers that measure and empty the app's internal and external cache directories. Sizes
 * are summed recursively and formatted with a B, KB, MB or GB unit.
 */
package com.example.personalcenter.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存的大小和清除（内部和外部缓存目录）
 */
public class DataCleanManager {

	public static String getTotalCacheSize(Context context) throws Exception {
		long cacheSize = getFolderSize(context.getCacheDir());
		// getExternalCacheDir may return null when external storage is unavailable, and
		// getFolderSize counts a null directory as 0.
		cacheSize += getFolderSize(context.getExternalCacheDir());
		return getFormatSize(cacheSize);
	}

	public static void clearAllCache(Context context) {
		deleteDir(context.getCacheDir());
		deleteDir(context.getExternalCacheDir());
	}

	/*
	 * 删除目录下的所有文件，保留目录本身
	 */
	private static void deleteDir(File dir) {
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] children = dir.listFiles();
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				// Emptied first, because File.delete fails on a directory that still has contents.
				deleteDir(child);
			}
			// The result of delete is ignored, so files that cannot be removed simply stay.
			child.delete();
		}
	}

	private static long getFolderSize(File file) {
		long size = 0;
		if (file == null) {
			return 0;
		}
		File[] fileList = file.listFiles();
		if (fileList == null) {
			return 0;
		}
		for (File f : fileList) {
			// A directory adds only the sizes of its contents, not of its own entry.
			size += f.isDirectory() ? getFolderSize(f) : f.length();
		}
		return size;
	}

	/*
	 * 格式化大小：B、KB、MB、GB
	 */
	private static String getFormatSize(double size) {
		double kiloByte = size / 1024;
		if (kiloByte < 1) {
			// Below 1024 bytes the whole number is shown, e.g. "512B".
			return (long) size + "B";
		}
		double megaByte = kiloByte / 1024;
		if (megaByte < 1) {
			// 1536 bytes give 1.5 KB, which prints as "1.50KB" with two decimals rounded half up.
			return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
		}
		double gigaByte = megaByte / 1024;
		if (gigaByte < 1) {
			return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
		}
		return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
	}
}
