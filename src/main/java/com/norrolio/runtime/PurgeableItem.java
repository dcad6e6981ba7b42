/*
 * Pairs any item with a System.nanoTime last-access stamp refreshed by touch; hashing follows the
 * item.
 */
package com.norrolio.runtime;

public class PurgeableItem<V> {
	public V Item;
	
	public long LastAccessTime;

	public PurgeableItem(V item) {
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
