/*
 * Bitmap helpers: decoding a file with power-of-two subsampling, rotating, and writing a bitmap as
 * a JPEG file at the root of external storage.
 */
package com.seldetor.kfgrapp.utils;

import java.io.File;
import java.io.FileOutputStream;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Environment;

public class SysUtils {
	// 按不超过w*h的大小解码图片文件
	public static Bitmap convertToBitmap(String path, int w, int h) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
		// allocated.
		BitmapFactory.decodeFile(path, opts);
		int scale = 1;
		// Doubles the sample size while the image, halved once more, still covers w by h, so the
		// result is not reduced below the request. A 4000 by 3000 file with w = 800 and h = 600
		// stops at 4 and decodes to 1000 by 750.
		while (opts.outWidth / (scale * 2) >= w && opts.outHeight / (scale * 2) >= h) {
			scale *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, opts);
	}

	public static Bitmap rotate(Bitmap bitmap, int degrees) {
		// Any multiple of 360, including 0 and -360, returns the same bitmap instance rather than
		// a new one.
		if (bitmap == null || degrees % 360 == 0) {
			return bitmap;
		}
		Matrix m = new Matrix();
		m.setRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}

	// 保存为JPEG，失败返回null
	public static File saveMyBitmap(String fileName, Bitmap bitmap) {
		File f = new File(Environment.getExternalStorageDirectory(), fileName);
		try {
			FileOutputStream out = new FileOutputStream(f);
			// Quality is 90; any exception, such as an unwritable file, is printed and gives null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return f;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
