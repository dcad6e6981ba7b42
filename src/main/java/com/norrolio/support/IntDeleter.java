/*
 * Declares a callback that disposes of a single int value.
 */
package com.norrolio.support;

public interface IntDeleter
{
    void delete(int param);
}
