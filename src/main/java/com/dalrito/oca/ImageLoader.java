/*
 * Turns an image file into a NativeImage by copying the decoded pixels out of an Android Bitmap.
 */
package com.dalrito.oca;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes an image file; a file that cannot be decoded gives an empty image.
 */
public class ImageLoader {
	public static NativeImage load(String path) {
		Bitmap bitmap = BitmapFactory.decodeFile(path);
		if (bitmap == null) {
			return new NativeImage();
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pixels = new int[w * h];
		// Stride w with no offset, so pixel (x, y) lands at index y * w + x.
		bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
		// The pixels are already copied into the array, so the Bitmap is no longer needed.
		bitmap.recycle();
		return new NativeImage(w, h, pixels);
	}
}
