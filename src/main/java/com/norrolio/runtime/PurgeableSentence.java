/*
 * Pairs a sentence descriptor with a System.nanoTime last-access stamp; that stamp is only
 * comparable with other nanoTime readings, not wall-clock time.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLSentenceDescriptor;

public class PurgeableSentence {
	public GLSentenceDescriptor Item;
	
	public long LastAccessTime;

	public PurgeableSentence(GLSentenceDescriptor item) {
		Item = item;
		touch();
	}

	public void touch() {
		LastAccessTime = System.nanoTime();
	}
	
	@Override
	public int hashCode() {
		return Item.hashCode();
	}
}
