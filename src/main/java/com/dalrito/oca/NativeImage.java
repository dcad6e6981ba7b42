/*
 * Package classes read and replace width, height and pixels directly, through set or the
 * constructor.
 */
package com.dalrito.oca;

/**
 * An ARGB image held as rows of pixels. nativeHandle names a peer for native code (0 when the
 * image has none); an image without pixels has size 0.
 */
public class NativeImage {
	public long nativeHandle = 0;

	int width = 0;
	int height = 0;
	/**
	 * Stored row-major: pixel (x, y) is at y * width + x, so its length is width * height.
	 */
	int[] pixels = new int[0];

	public NativeImage() {
	}

	NativeImage(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	/**
	 * The number of pixels.
	 */
	public int size() {
		return pixels.length;
	}

	void set(int width, int height, int[] pixels) {
		this.width = width;
		this.height = height;
		this.pixels = pixels;
	}

	public void close() {
		set(0, 0, new int[0]);
		nativeHandle = 0;
	}
}
