/*
 * One node in a singly linked chain of entries, each holding a cached hash, a key and a
 * StringVector value.
 */
package com.norrolio.runtime;

import com.norrolio.ads.AdConfigurationParameters;
import com.norrolio.support.IPoolable;

public class AdConfigurationParametersStringEntry implements IPoolable {
	public int hash;
	public AdConfigurationParameters key;
	public StringVector value;
	public AdConfigurationParametersStringEntry next;

	@Override
	protected AdConfigurationParametersStringEntry clone() {
		AdConfigurationParametersStringEntry entry;
		entry = new AdConfigurationParametersStringEntry();
		entry.hash = hash;
		entry.key = key;
		entry.value = value;
		// Copies the chain of later entries recursively, but key and value are shared references.
		entry.next = next != null ? next.clone() : null;
		return entry;
	}

	@Override
	public void resetToNew() {
		key = null;
		value = null;
		next = null;
	}

}
