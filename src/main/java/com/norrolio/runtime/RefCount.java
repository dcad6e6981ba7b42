/*
 * Base class giving subclasses a public mutable reference count that starts at zero.
 */
package com.norrolio.runtime;

class RefCount
{
	public int refCount;
}
