package com.norrolio.runtime;

/**
 * Integer vector with the same defaults as the other vectors: capacity 32 and growth factor 150.
 */
public class IntVector extends NonPrimitiveIntVector {
    public IntVector() {
        this(32);
    }

    public IntVector(int initialCapacity) {
        super(initialCapacity, 150);
    }

    @Override
    public void clear() {
        assert !myIsIterating : "concurrent modification";
        // Do not actually set anything to 0 to improve performance
        mySize = 0;
    }
}
