/*
 * Wraps a File as a map key whose equality and hash use its absolute path, lower-cased with the
 * default locale. Paths differing only in letter case therefore collide, as do relative and
 * absolute forms of the same path. The normalized path is computed once, in the constructor.
 */
package com.dalrito.sdk.util;

import java.io.File;
import java.util.Locale;

/**
 * Used as a key on a Map, represents a File object, but is compared
 * by its lower-cased absolute path instead of by File's equals().
 */
public class LowerCaseFileKey {

	private final File file;
	private final String normalizedPath;

	public LowerCaseFileKey(File file) {
		this.file = file;
		normalizedPath = file.getAbsolutePath().toLowerCase(Locale.getDefault());
	}

	@Override
	public boolean equals(Object other) {
		if ((other == null) || !(other instanceof LowerCaseFileKey)) {
			return false;
		}

		return normalizedPath.equals(((LowerCaseFileKey)other).normalizedPath);
	}

	@Override
	public int hashCode() {
		return normalizedPath.hashCode();
	}

	@Override
	public String toString() {
		return file.toString();
	}

	public File getFile() {
		return file;
	}

	public String getNormalizedPath() {
		return normalizedPath;
	}
}
