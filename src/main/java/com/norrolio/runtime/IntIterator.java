package com.norrolio.runtime;

/** Generic iterator for STL-style container. Used by IntIntVectorMap and Array.
 * Does not implement java.util.iterator because some of our containers want to
 * return by value, but java.util.iterator requires a reference (to support the
 * remove() operation). */
public interface IntIterator {

    /** returns true iff there is another element in the container. */
    public boolean hasNext();

    /** Returns the next element in the container. */
    public int next();

    /** deletes the element most recently returned by {@link #next}. This operation may be
     * unsupported by an implementation. */
    public void remove();
}
