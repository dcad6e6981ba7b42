/*
 * Unchecked, so callers need no throws clause; the cause is kept.
 */
package com.dalrito.net;

/**
 * Thrown when the pinned socket factory cannot be built.
 */
public class SslInitException extends RuntimeException
{
	public SslInitException (Throwable cause)
	{
		super(cause);
	}
}
