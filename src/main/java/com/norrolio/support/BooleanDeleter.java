/*
 * Declares a callback that disposes of a single boolean value.
 */
package com.norrolio.support;

public interface BooleanDeleter
{
    void delete(boolean param);
}
