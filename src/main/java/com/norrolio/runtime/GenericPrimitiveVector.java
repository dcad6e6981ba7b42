/*
 * A vector whose clear only zeroes the size and leaves the stored values in the array.
 */
package com.norrolio.runtime;

class GenericPrimitiveVector<T> extends GenericVector<T> {

	public GenericPrimitiveVector() {
		this(DEFAULT_CAPACITY);
	}

	public GenericPrimitiveVector(int initialCapacity) {
		super(initialCapacity, 150);
	}

	public void clear() {
		assert !myIsIterating : "concurrent modification";
		mySize = 0;
	}
}
