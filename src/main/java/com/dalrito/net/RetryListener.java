/*
 * A single-method callback, so a lambda can implement it.
 */
package com.dalrito.net;

/**
 * Told when a request got its response only after retries; attempt is the number of retries.
 */
public interface RetryListener
{
	void onRetry (int attempt);
}
