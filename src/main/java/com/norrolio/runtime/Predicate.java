/*
 * Tests a single object and answers whether it is accepted.
 */
package com.norrolio.runtime;

public interface Predicate<T>
{
    public abstract boolean accept(T object);
}
