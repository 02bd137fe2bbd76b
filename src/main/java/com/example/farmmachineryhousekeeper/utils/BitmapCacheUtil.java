/*
 * A single process-wide instance decodes image files at a reduced sample size and caches the
 * results in an LRU cache keyed by path. A repeat request for the same path returns the cached
 * bitmap whatever size it asks for.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

/**
 * 按目标尺寸采样解码图片文件，并按路径缓存解码结果（缓存上限为可用内存的 1/8）。
 */
public class BitmapCacheUtil {
	private static BitmapCacheUtil instance;
	private LruCache<String, Bitmap> cache;

	private BitmapCacheUtil() {
		// Capacity is counted in kilobytes. With a 256 MB heap, 262144 KB / 8 gives 32768 KB.
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		cache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Each entry's size must use the same kilobyte unit as maxKb.
				return value.getByteCount() / 1024;
			}
		};
	}

	public static synchronized BitmapCacheUtil getInstance() {
		if (instance == null) {
			instance = new BitmapCacheUtil();
		}
		return instance;
	}

	public Bitmap decodeSampledBitmapFromFile(String path, int reqWidth, int reqHeight) {
		Bitmap bitmap = cache.get(path);
		if (bitmap != null) {
			return bitmap;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int inSampleSize = 1;
		// Doubles the sample size while the halved image still covers both requested sides. A
		// 4000x3000 file asked for at 1000x750 goes to 2 (2000x1500), then to 4 (1000x750), and
		// stops before 8.
		while (options.outWidth / (inSampleSize * 2) >= reqWidth
				&& options.outHeight / (inSampleSize * 2) >= reqHeight) {
			inSampleSize *= 2;
		}
		options.inSampleSize = inSampleSize;
		options.inJustDecodeBounds = false;
		bitmap = BitmapFactory.decodeFile(path, options);
		// A failed decode returns null and is not cached.
		if (bitmap != null) {
			cache.put(path, bitmap);
		}
		return bitmap;
	}
}
