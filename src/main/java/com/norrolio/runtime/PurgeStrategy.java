/*
 * Policy contract deciding which keyed items may be purged, told of every add, remove and clear.
 */
package com.norrolio.runtime;

public interface PurgeStrategy<K,V>
{
	boolean canPurge(K key, V item);
	boolean thersholdReached();
	void onAdd(K key, V item);
	void onRemove(K key, V item);
	void onClear();
}
