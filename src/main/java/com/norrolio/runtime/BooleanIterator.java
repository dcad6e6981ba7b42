/*
 * Iterator contract for primitive boolean values, without boxing them.
 */
package com.norrolio.runtime;

public interface BooleanIterator
    {
    boolean hasNext();

    boolean next();

    void remove();
    }
