/*
 * Supplies a value on demand as a plain Object that callers cast.
 */
package com.dalrito.net;

public interface ValueProvider
{
	public Object get();
}
