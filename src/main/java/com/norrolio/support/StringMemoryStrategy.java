package com.norrolio.support;

/**
 * Copies and releases String values held by typed containers.
 */
public interface StringMemoryStrategy
{
    String duplicate(String param);
    void release(String param);
}
