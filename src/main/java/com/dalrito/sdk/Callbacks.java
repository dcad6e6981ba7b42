package com.dalrito.sdk;

/**
 * What an action reports back to; actions receive it from their creator.
 */
public interface Callbacks {
}
