package com.norrolio.runtime;

import com.norrolio.support.MemoryStrategy;
import com.norrolio.support.MemorySupport;

import java.util.Comparator;

/**
 * Map which holds objects and purges the least recently accessed ones
 * whenever the purge strategy reports that its threshold has been reached.
 * Only entries the purge strategy allows to be purged are removed.
 * 
 *
 * @param <K> The key
 * @param <V> Value
 */
public class GenericMruCache<K,V> {

	/**
	 * Each value is wrapped in a PurgeableItem so its last access time can be tracked alongside
	 * it.
	 */
	private GenericMap<K, PurgeableItem<V>> myHashMap;

	private PurgeStrategy<K, V> myPurgeStrategy;

	/**
	 * Orders items by ascending LastAccessTime, so after sorting the least recently accessed come
	 * first.
	 */
	private final Comparator<PurgeableItem<V>> myPredicate = new Comparator<PurgeableItem<V>>() {
		public int compare(PurgeableItem<V> o1, PurgeableItem<V> o2) {
			// Comparing the sign of the long difference avoids truncating it to int; casting a
			// large gap could flip its sign.
			long diff = o1.LastAccessTime - o2.LastAccessTime;
			return diff == 0 ? 0 : diff < 0 ? -1 : 1;
		}
	};


	/**
	 * Constructor
	 * 
	 * @param strategy			Decides when and which entries are purged
	 * @param memoryStrategy	Memory strategy for the keys
	 */
	public GenericMruCache(PurgeStrategy<K,V> strategy, MemoryStrategy<K> memoryStrategy) {
		assert strategy != null;
		myHashMap = new GenericMap<K, PurgeableItem<V>>(memoryStrategy);
		myPurgeStrategy = strategy;
	}

	/**
	 * To make this class unit testable. This class is otherwise explicitly blocked from being used other than in a 
	 * test capacity.
	 * 
	 */
	protected GenericMruCache(boolean thisConstructorIsOnlyForUnitTestingPurposesUseAndDie) {
	}

	/**
	 * For supporting recursive reference counting.
	 * NOTE: key is managed by external source.
	 * 
	 */
	private void destructor() {
		clear();
		MemorySupport.release(myHashMap);
		myHashMap = null;
		MemorySupport.release(myPredicate);
	}

	/**
	 * Retrieves an object for the given key. Updates the
	 * timestamp on the object as well.
	 * 
	 * @param key Key to lookup
	 */
	public V get(K key) {
		V value;
		// A missing key returns null, and nothing is inserted.
		PurgeableItem<V> v = myHashMap.get(key);
		if (v != null) {
			// Reading through get refreshes the access time, so a read counts as a use and delays
			// purging.
			v.touch();
			value = v.Item;
		} else {
			value = null;
		}
		return value; 
	}


	/**
	 * Adds an object for a given key. If the purge threshold
	 * is reached, .put will attempt to remove some objects
	 * from this cache.
	 *
	 * NOTE: key may be managed by external source.
	 * 
	 * @param key
	 * @param value
	 * @return the previous value for the key, or null
	 */
	public V put(K key, V value) {
		// The new value is wrapped and stored before purging, so the entry just added is also a
		// purge candidate.
		PurgeableItem<V> result = myHashMap.put(key, new PurgeableItem<V>(value));
		if (result != null) {
			myPurgeStrategy.onRemove(key, result.Item);
		}
		// The strategy is told of every add, even when the put replaces an existing key.
		myPurgeStrategy.onAdd(key, value);
		if (myPurgeStrategy.thersholdReached()) {
			purge();
		}
		V oldValue;
		// The replaced wrapper is released here, after its Item is read; the old value itself goes
		// back to the caller.
		if (result != null) {
			oldValue = result.Item;
			MemorySupport.release(result);
		} else {
			oldValue = null;
		}
		
		return oldValue;
	}

	/**
	 * Removes some entries from this cache.
	 * 
	 * This method is synchronous.
	 */
	public void purge() {

		// This re-checks the threshold, so a direct call does nothing when the cache is empty or
		// below the threshold.
		if (myHashMap.size() != 0 && myPurgeStrategy.thersholdReached()) {

			GenericVector<GenericEntry<K,PurgeableItem<V>>> sorted = 
				new GenericVector<GenericEntry<K,PurgeableItem<V>>>();
			
			
			for (GenericIterator<GenericEntry<K,PurgeableItem<V>>> iter = myHashMap.entries(); iter.hasNext(); ) {
				GenericEntry<K,PurgeableItem<V>> e = iter.next();
				// Only entries the strategy allows are collected, so a purge may end with the
				// threshold still reached.
				if (myPurgeStrategy.canPurge(e.key, e.value.Item)) {
					sorted.push(e);
				}
			}

			sort(sorted, myPredicate);
			
			// Once we have transform the map into a vector - we purge in order
			// LRU first.
			int size = sorted.getSize();
			// Removal stops as soon as the threshold clears, so only as many of the oldest entries
			// as needed are dropped.
			for (int i = 0; myPurgeStrategy.thersholdReached() && i < size; i++) {
				GenericEntry<K,PurgeableItem<V>> item = sorted.get(i);
				// The strategy is told before the wrapper is removed and released, while
				// item.value is still valid.
				myPurgeStrategy.onRemove(item.key, item.value.Item);
				MemorySupport.release(myHashMap.remove(item.key));
			}

			MemorySupport.release(sorted);
		}
	}

	/**
	 * Removes all entries.
	 * 
	 */
	public void clear() {
		// onClear is called first, then onRemove for each entry, so the strategy sees both kinds
		// of notification.
		myPurgeStrategy.onClear();
		for (GenericIterator<GenericEntry<K,PurgeableItem<V>>> iter = myHashMap.entries(); iter.hasNext(); ) {
			GenericEntry<K,PurgeableItem<V>> e = iter.next();
			myPurgeStrategy.onRemove(e.key, e.value.Item);
			MemorySupport.release(e.value);
		}
		myHashMap.clear();
	}

	protected void sort(GenericVector<GenericEntry<K,PurgeableItem<V>>> vec, Comparator<PurgeableItem<V>> predicate) {
		// For an empty vector the end index is -1, and the recursive sort returns at once.
		sort(vec, 0, vec.getSize() - 1, predicate);
	}

	private void sort(GenericVector<GenericEntry<K,PurgeableItem<V>>> vec, 
			int startIndex, 
			int endIndex, 
			Comparator<PurgeableItem<V>> predicate) {

		// A range of zero or one element is already sorted.
		if (endIndex > startIndex) {
			// In-place quicksort around the middle element.
			GenericEntry<K,PurgeableItem<V>> pivot = vec.get(((endIndex - startIndex) / 2) + startIndex);
			int i = startIndex;
			int j = endIndex;

			while (i <= j) {

				// The scans stop on elements equal to the pivot, so the pivot acts as a bound for
				// both i and j.
				while (predicate.compare(vec.get(i).value, pivot.value) < 0) {
					i++;
				}
				while (predicate.compare(vec.get(j).value, pivot.value) > 0) {
					j--;
				}
				if (i <= j) {
					swap(vec, i, j);
					i++;
					j--;
				}
			}

			// After partitioning, startIndex..j holds elements no greater than the pivot and
			// i..endIndex holds elements no smaller.
			if (startIndex < j)
				sort(vec, startIndex, j, predicate);
			if (i < endIndex)
				sort(vec, i, endIndex, predicate);
		}
	}

	private void swap(GenericVector<GenericEntry<K,PurgeableItem<V>>> vec, int loc1, int loc2) {
		GenericEntry<K,PurgeableItem<V>> tmp = vec.get(loc1);
		vec.set(loc1, vec.get(loc2));
		vec.set(loc2, tmp);
	}
}
