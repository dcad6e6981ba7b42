/*
 * Contract for turning image bytes into bitmaps, either on the calling thread or through a
 * callback, and for holding decoded bitmaps under a type and key pair. Bitmaps can be looked up,
 * released one at a time or cleared all together.
 */
package norrolio.gameconsole.services;

import android.graphics.Bitmap;

import java.io.IOException;

/**
 * In-memory cache of decoded bitmaps, kept under a type and a key, with synchronous and
 * asynchronous decoding.
 */
public interface ImageCache {

	/**
	 * Supplies the encoded bytes of an image.
	 */
	interface ImageDataProvider {
		byte[] getImageData() throws IOException;
	}

	/**
	 * Receives the result of an asynchronous decode on the main thread; null if it failed.
	 */
	interface DecodeCallback {
		void handleResult(Bitmap result);
	}

	Bitmap decodeSync(ImageDataProvider imageData);

	void decodeAsync(ImageDataProvider imageData, DecodeCallback callback);

	void put(String type, String key, Bitmap bitmap) throws IllegalStateException;

	Bitmap get(String type, String key);

	void release(String type, String key);

	void clear() throws IllegalStateException;
}
