/*
 * Wraps one reusable Cipher and its key. Callers reset the stream with initEncrypt or initDecrypt
 * and then feed data through getCipher.
 */
package com.dalrito.sdk.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * An RC4 stream cipher: output has the length of its input, so streams can update it one byte
 * at a time. Each init starts the key stream again from its beginning.
 */
public class CipherWrapper {
	private static final String ALGORITHM = "RC4";

	private final SecretKeySpec key;
	private final Cipher cipher;

	/**
	 * The key is tried once here, so a key the cipher rejects fails at construction.
	 */
	public CipherWrapper(byte[] keyBytes) throws InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException {
		key = new SecretKeySpec(keyBytes, ALGORITHM);
		cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, key);
	}

	public void initEncrypt() {
		init(Cipher.ENCRYPT_MODE);
	}

	public void initDecrypt() {
		init(Cipher.DECRYPT_MODE);
	}

	/**
	 * Every caller gets the same Cipher, so any init restarts the stream for all of them.
	 */
	public Cipher getCipher() {
		return cipher;
	}

	/**
	 * Reinitializing with the same key restarts the key stream from its beginning.
	 */
	private void init(int mode) {
		try {
			cipher.init(mode, key);
		} catch (InvalidKeyException e) {
			// the key was accepted in the constructor
			throw new IllegalStateException(e);
		}
	}
}
