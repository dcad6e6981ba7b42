/*
 * Callbacks on cache add, remove and clear, plus queries deciding whether a cached sentence may be
 * purged and whether a threshold is reached.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLSentenceDescriptor;

public interface GLSentencePurgeStrategy {
	public void onAdd(int id, GLSentenceDescriptor cachedSentence);
	public void onRemove(int id, GLSentenceDescriptor cachedSentence);
	public void onClear();
	public boolean canPurge(int id, GLSentenceDescriptor cachedSentence);
	public boolean thersholdReached();
}
