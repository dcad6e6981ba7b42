/*
 * Node of a GLShapeCacheMap bucket chain holding a key, its hash and its wrapper.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

/**
 * An entry in the hash chains of { GLShapeCacheMap }.
 * @exclude from ApiDocs
 */
public class GLShapeCacheEntry implements IPoolable {
	public int key;
	public PurgeableGLShape value;
	public int hash;
	public GLShapeCacheEntry next;
	
	@Override
	protected GLShapeCacheEntry clone() {	
		GLShapeCacheEntry e = new GLShapeCacheEntry();
												
		e.hash = hash;
		
		e.key = key;
		e.value = value;

		// Cloning copies the rest of the chain recursively but shares the value.
		e.next = next != null ? next.clone() : null;

		return e;
	}

	@Override
	public void resetToNew() {
		key = (int)0xCCCCCCCC;
		value = null;
		next = null;
	}
}
