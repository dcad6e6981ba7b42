/*
 * Both operations fill a new array before dst.set, so src and dst may be the same image.
 */
package com.dalrito.oca;

/**
 * Writes a transformed copy of src into dst: transform(src, dst) transposes (rows become
 * columns); transform(src, dst, code) flips: 1 mirrors across the Y axis, 0 across the X axis,
 * -1 across both.
 */
public class ImageOps {
	public static void transform(NativeImage src, NativeImage dst) {
		int w = src.width;
		int h = src.height;
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				// The output is h wide and w tall. Example: for a 3x2 source, pixel (x=1, y=0) at
				// index 1 lands at 1*2+0 = 2, which is row 1, column 0.
				out[x * h + y] = src.pixels[y * w + x];
			}
		}
		dst.set(h, w, out);
	}

	public static void transform(NativeImage src, NativeImage dst, int flipCode) {
		int w = src.width;
		int h = src.height;
		// flipCode greater than 0 mirrors x only, 0 mirrors y only, and a negative code mirrors
		// both. Example: for width 4 with mirrorX, output x=0 reads source x=3.
		boolean mirrorX = flipCode != 0;
		boolean mirrorY = flipCode <= 0;
		int[] out = new int[w * h];
		for (int y = 0; y < h; y++) {
			int sy = mirrorY ? h - 1 - y : y;
			for (int x = 0; x < w; x++) {
				int sx = mirrorX ? w - 1 - x : x;
				out[y * w + x] = src.pixels[sy * w + sx];
			}
		}
		dst.set(w, h, out);
	}
}
