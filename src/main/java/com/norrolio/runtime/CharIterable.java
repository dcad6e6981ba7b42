/*
 * Gives forward and reverse iterators over primitive char values.
 */
package com.norrolio.runtime;

public interface CharIterable
    {

    CharIterator iterator();

    CharIterator reverseIterator();
    }
