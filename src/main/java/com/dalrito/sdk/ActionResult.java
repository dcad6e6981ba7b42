package com.dalrito.sdk;

/**
 * The outcome an action dispatches when its work is done.
 */
public interface ActionResult {
}
