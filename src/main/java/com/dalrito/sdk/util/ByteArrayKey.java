/*
 * Lets a byte array serve as a map or set key by comparing and hashing its contents rather than
 * its identity. The array is stored as given, so changing it after insertion changes the key's
 * hash.
 */
package com.dalrito.sdk.util;

import java.util.Arrays;

public class ByteArrayKey {

	private final byte[] data;

	public ByteArrayKey(byte[] data) {
		if (data == null) {
			throw new NullPointerException();
		}
		this.data = data;
	}

	public byte[] getData() {
		return data;
	}

	@Override
	public boolean equals(Object other) {
		if (!(other instanceof ByteArrayKey)) {
			return false;
		}

		return Arrays.equals(data, ((ByteArrayKey)other).data);
	}

	@Override
	public int hashCode() {
		return Arrays.hashCode(data);
	}
}
