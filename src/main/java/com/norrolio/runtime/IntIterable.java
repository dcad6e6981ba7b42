/*
 * Supplies forward and reverse iterators over int values.
 */
package com.norrolio.runtime;

public interface IntIterable {
    public IntIterator iterator();
    public IntIterator reverseIterator();
}
