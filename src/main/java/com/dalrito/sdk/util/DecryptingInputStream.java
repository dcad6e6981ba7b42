/*
 * Decrypts an input stream as it is read, using its own cipher keyed with CryptoHelper.keyBytes
 * and set for decryption, and calling only update(), never doFinal(). Each read returns the count
 * of source bytes and takes update() output one-for-one, so plaintext position follows source
 * position. skip() and reset() keep the cipher in step with the source.
 */
package com.dalrito.sdk.util;

import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

public class DecryptingInputStream extends InputStream {

	InputStream source;
	CipherWrapper cipher;

	public DecryptingInputStream(InputStream source) 
			throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		this.source = source;
		this.cipher = new CipherWrapper(CryptoHelper.keyBytes);
		this.cipher.initDecrypt();
	}

	@Override
	public int available() throws IOException {
		return source.available();
	}

	@Override
	public void close() throws IOException {
		source.close();
	}

	@Override
	public void mark(int readlimit) {
		// Not supported
	}

	@Override
	public boolean markSupported() {
		// Not supported
		return false;
	}

	@Override
	public int read() throws IOException {
		int ret = source.read();

		if (ret != -1) {
			byte[] data = new byte[] { (byte)ret };

			// Takes the first decrypted byte and masks it to 0–255, so a byte value of 0xFF is
			// returned as 255 and not confused with -1.
			ret = cipher.getCipher().update(data)[0] & 0xFF;
		}
		
		return ret;
	}

	@Override
	public int read(byte[] buffer, int offset, int byteCount) throws IOException {
		// The temporary buffer is capped at the space left in the caller's buffer; for example,
		// length 100, offset 90 and byteCount 50 give a 10-byte buffer.
		byte[] encBuffer = new byte[Math.min(buffer.length - offset, byteCount)];

		int ret = source.read(encBuffer);

		if (ret != -1) {
			try {
				cipher.getCipher().update(encBuffer, 0, ret, buffer, offset);
			}
			catch (ShortBufferException e) {
				throw new RuntimeException(e);
			}
		}

		return ret;
	}

	@Override
	public int read(byte[] buffer) throws IOException {
		return read(buffer, 0, buffer.length);
	}

	@Override
	public synchronized void reset() throws IOException {
		source.reset();
		// Reinitialising restarts the cipher state, so output lines up only if source.reset()
		// returns to the start of the encrypted data.
		cipher.initDecrypt();
	}

	@Override
	public long skip(long n) throws IOException {
		long nSkipped = source.skip(n);
		long nTotal = nSkipped;
		byte[] buffer;

		// Pushes as many zero bytes through the cipher as the source actually skipped, and
		// discards the output, so the next read decrypts at the right position. For example,
		// skipping 250 KiB uses a 100 KiB buffer and updates of 100, 100 and 50 KiB.
		if (nTotal < 1024 * 100) {
			buffer = new byte[(int)nTotal];
		}
		else {
			buffer = new byte[1024 * 100];
		}
		
		while (nTotal > 0) {
			int len = (int)Math.min(buffer.length, nTotal);
			cipher.getCipher().update(buffer, 0, len);
			
			nTotal -= len;
		}
		
		return nSkipped;
	}
}
