/*
 * Iterator contract returning primitive char values, avoiding boxing.
 */
package com.norrolio.runtime;

public interface CharIterator
    {
    boolean hasNext();

    char next();

    void remove();
    }
