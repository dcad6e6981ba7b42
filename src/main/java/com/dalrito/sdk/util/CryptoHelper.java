/*
 * Holds one process-wide cipher, built from keyBytes when the class loads, for whole-buffer
 * encrypt and decrypt calls. If setup fails, isReady() is false and both calls return their input
 * array unchanged. The same happens when an operation throws, so the result alone does not show
 * whether it was transformed.
 */
package com.dalrito.sdk.util;

/**
 * Defines the symmetric key to store data with so that it
 * can be revealed later.
 */
public class CryptoHelper {

	// Placeholder key.
	final static byte[] keyBytes = { 0 };
	private static CipherWrapper cipher = null;

	static {
		try {
			cipher = new CipherWrapper(keyBytes);
		}
		catch (Exception e) {
			EventLogger.log(21, 22, e.getMessage());
			Logger.log(21, e, 101, new Object[0]);
		}
	}

	public static boolean isReady() {
		return cipher != null;
	}

	public static byte[] encrypt(byte[] data) {
		byte[] result = data;

		if (cipher != null) {
			try {
				// The mode is reset before each doFinal because the same cipher object serves both
				// directions.
				cipher.initEncrypt();
				result = cipher.getCipher().doFinal(data);
			} catch (Exception e) {
				EventLogger.log(21, 23, e.getMessage());
			}
		}

		return result;
	}

	public static byte[] decrypt(byte[] data) {
		byte[] result = data;

		if (cipher != null) {
			try {
				cipher.initDecrypt();

				result = cipher.getCipher().doFinal(data);
			} catch (Exception e) {
				EventLogger.log(21, 24, e.getMessage());
			}
		}

		return result;
	}
}
