/*
 * Encrypts bytes as they are written by passing them through update() of a CipherWrapper keyed
 * like CryptoHelper and set for encryption, then writing the output to the sink. close() only
 * closes the sink, so the stream holds exactly what update() produced.
 */
package com.dalrito.sdk.util;

import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * An output stream that encrypts the content when written to.
 */
public class EncryptingOutputStream extends OutputStream {

	OutputStream sink;
	CipherWrapper cipher;

	public EncryptingOutputStream(OutputStream sink)
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		this.sink = sink;
		this.cipher = new CipherWrapper(CryptoHelper.keyBytes);
		this.cipher.initEncrypt();
	}

	/**
	 * Feeds n zero bytes through the cipher in 10 KiB steps and discards the result, so later
	 * writes are encrypted as if n bytes had come before them. For example, n = 25,000 runs steps
	 * of 10,240, 10,240 and 4,520; n below 1 does nothing.
	 */
	public void advance(long n) {
		if (n < 1) return;

		byte[] buffer = new byte[10 * 1024];
		byte[] encBuffer;
		int chunkSize;

		encBuffer = new byte[buffer.length];

		while (n > 0) {
			chunkSize = Math.min((int)n, buffer.length);

			try {
				cipher.getCipher().update(buffer, 0, chunkSize, encBuffer);
			} catch (ShortBufferException e) {
				// Can't happen - the enc buffer is the same size as the original.
			}

			n -= chunkSize;
		}
	}

	@Override
	public void close() throws IOException {
		sink.close();
	}

	@Override
	public void flush() throws IOException {
		sink.flush();
	}

	@Override
	public void write(byte[] buffer, int offset, int byteCount)
			throws IOException {
		// byteCount is clamped to the bytes left after offset.
		byte[] data = cipher.getCipher().update(buffer, offset, Math.min(byteCount, buffer.length - offset));

		sink.write(data);
	}

	@Override
	public void write(byte[] buffer) throws IOException {
		byte[] data = cipher.getCipher().update(buffer);

		sink.write(data);
	}

	@Override
	public void write(int oneByte) throws IOException {
		write(new byte[] { (byte)oneByte });
	}
}
