/*
 * Declares a callback that disposes of a single long value.
 */
package com.norrolio.support;

public interface LongDeleter
{
    void delete(long param);
}
