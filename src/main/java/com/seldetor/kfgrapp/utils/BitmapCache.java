/*
 * An in-memory image cache for Volley, keyed by the caller's string, that drops least recently
 * used bitmaps once their total size passes 8 MB.
 */
package com.seldetor.kfgrapp.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

// 按地址缓存在内存中的图片
public class BitmapCache implements ImageCache {
	private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap bitmap) {
			// Sizes are counted in bytes: a 100 by 100 ARGB_8888 bitmap has 400 row bytes, times
			// 100 rows, so it counts 40,000.
			return bitmap.getRowBytes() * bitmap.getHeight();
		}
	};

	@Override
	public Bitmap getBitmap(String url) {
		return cache.get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		cache.put(url, bitmap);
	}
}
