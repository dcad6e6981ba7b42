/*
 * Iterates over primitive long values without boxing them into Long objects.
 */
package com.norrolio.runtime;

/**
 * <code>Long</code> values Iterator.

 */
public interface LongIterator {

    boolean hasNext();

    long next();
    
    void remove();
}
