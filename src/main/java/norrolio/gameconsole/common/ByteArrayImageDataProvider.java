/*
 * Serves image data from a byte array held in memory, returning the very array passed to the
 * constructor without reading anything.
 */
package norrolio.gameconsole.common;

import java.io.IOException;

import norrolio.gameconsole.services.ImageCache;

public class ByteArrayImageDataProvider implements ImageCache.ImageDataProvider {
	private final byte[] mBytes;
	
	public ByteArrayImageDataProvider(byte[] bytes) {
		mBytes = bytes;
	}

	@Override
	public byte[] getImageData() throws IOException {
		return mBytes;
	}

}
