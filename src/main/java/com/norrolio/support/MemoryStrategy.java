/*
 * Declares the generic duplicate-and-release pair that the typed strategy interfaces here repeat
 * for specific types.
 */
package com.norrolio.support;

public interface MemoryStrategy<T>{
    T duplicate(T param);
    void release(T param);
}
