/*
 * Declares a callback that disposes of a single double value.
 */
package com.norrolio.support;

public interface DoubleDeleter
{
    void delete(double param);
}
