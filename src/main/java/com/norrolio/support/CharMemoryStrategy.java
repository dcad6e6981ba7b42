/*
 * Declares copy and release for char values; MemorySupport.CharMemory implements it as a
 * pass-through.
 */
package com.norrolio.support;

public interface CharMemoryStrategy
{
    char duplicate(char value);
    void release(char param);
}
