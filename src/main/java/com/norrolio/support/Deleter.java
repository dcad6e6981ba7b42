/*
 * Declares a generic callback that disposes of one value of type T.
 */
package com.norrolio.support;

public interface Deleter<T>{
    void delete(T param);
}
