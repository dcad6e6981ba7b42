/*
 * Declares copy and release for int values; MemorySupport.IntMemory implements it as a
 * pass-through.
 */
package com.norrolio.support;

public interface IntMemoryStrategy
{
    int duplicate(int value);
    void release(int param);
}
