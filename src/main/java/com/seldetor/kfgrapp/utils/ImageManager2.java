/*
 * Shows a local image file in an ImageView at a given size. It decodes through
 * SysUtils.convertToBitmap and reuses bitmaps from the one cache held by the shared instance that
 * from returns; the placeholder shows when decoding fails.
 */
package com.seldetor.kfgrapp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

// 按大小加载本地图片
public class ImageManager2 {
	private static ImageManager2 instance;
	private BitmapCache cache = new BitmapCache();

	public static ImageManager2 from(Context context) {
		if (instance == null) {
			instance = new ImageManager2();
		}
		return instance;
	}

	public void displayImage(ImageView view, String path, int placeholder, int w, int h) {
		// Size is part of the key, so each size of a file is cached apart; failed decodes are not
		// cached and are retried on the next call.
		String key = path + "#" + w + "x" + h;
		Bitmap bitmap = cache.getBitmap(key);
		if (bitmap == null) {
			bitmap = SysUtils.convertToBitmap(path, w, h);
			if (bitmap != null) {
				cache.putBitmap(key, bitmap);
			}
		}
		if (bitmap != null) {
			view.setImageBitmap(bitmap);
		} else {
			view.setImageResource(placeholder);
		}
	}
}
