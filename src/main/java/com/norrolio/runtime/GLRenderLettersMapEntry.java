/*
 * Node of the char-keyed hash chain that holds the key, its cached hash, the value and the next
 * node; nodes are recycled through a pool.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLFontRenderLetterDescriptor;
import com.norrolio.support.IPoolable;

public class GLRenderLettersMapEntry implements IPoolable {
	public char key;

	public GLFontRenderLetterDescriptor value;

	public int hash;

	public GLRenderLettersMapEntry next;

	protected GLRenderLettersMapEntry clone() {
		GLRenderLettersMapEntry entry = (new GLRenderLettersMapEntry());
		entry.hash = this.hash;
		entry.key = this.key;
		entry.value = this.value;
		entry.next = ((this.next != null) ? this.next.clone() : null);
		return (entry);
	}

	public void resetToNew() {
		// Resetting leaves hash untouched; put overwrites it on reuse.
		key = (char) 0xcccc;
		value = null;
		next = null;
	}
}
