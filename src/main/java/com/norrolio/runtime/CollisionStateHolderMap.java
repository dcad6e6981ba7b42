/*
 * Maps collision pairs to StateHolder values using a chained hash table whose entries come from a
 * pool and go back to it on removal and clearing. put, get, remove and getEntryByKey each pick a
 * bucket from the key's hashCode, then walk that chain comparing the stored hash before equals.
 * Keys enter through the keys memory strategy's duplicate and leave through its release, while
 * values are stored as given. Each kind of iteration (keys, values, entries) reuses one iterator
 * object that is reset on request, so only one pass of each kind can run at a time. When a new key
 * arrives at the threshold, the table is rehashed into a larger array and those iterators are
 * replaced.
 */
package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler;

import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 * A map implemented as a hash table of CollisionStateHolderEntries.
 */
public class CollisionStateHolderMap {
	/**
	 * Used by every map built without an explicit pool; the constructor that takes a pool
	 * parameter overrides it afterwards.
	 */
	private static CollisionStateHolderEntryPool myEntryPool = new CollisionStateHolderEntryPool(defaultEntryPoolSizeProxy());
	private int loadFactor;
	private final class KeyItr implements GenericIterator<CollisionEventHandler.CollisionPair> {
		private Itr iterator = new Itr();
		public void destructor() {
			MemorySupport.release(iterator);
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public CollisionEventHandler.CollisionPair next() {
			return iterator.next().key;
		}

		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}

	private final class ValueItr implements GenericIterator<StateHolder> {
		private Itr iterator = new Itr();
		public void destructor() {
			MemorySupport.release(iterator);
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public StateHolder next() {
			return iterator.next().value;
		}

		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}



	/**
	 * Walks buckets from the highest index down to 0 and each chain from head to tail, reading the
	 * map's current table field at every step.
	 */
	private final class Itr
			implements GenericIterator<CollisionStateHolderEntry> {
		protected int index;
		protected CollisionStateHolderEntry entry;
		public boolean hasNext() {
			if (entry == null) {
				do {
					// The test uses the value before the decrement: with index 3 it checks 3 <= 0,
					// then inspects table[2]. An old value of 0 means every bucket has been seen.
					if (index-- <= 0) {
						return false;
					}
				} while ((entry = table[index]) == null);
			}
			return true;
		}

		public CollisionStateHolderEntry next() {
			if (entry == null) {
				// Repeats the bucket scan from hasNext, so next also works when hasNext was not
				// called first; if no bucket is left, entry stays null and the exception below is
				// thrown.
				while (index-- > 0 && (entry = table[index]) == null) {
					;
				}
			}
			if (entry != null) {
				CollisionStateHolderEntry e = entry;
				entry = e.next;
				return e;
			}
			throw new RuntimeException(
					"no more elements");
		}

		// Removal through the iterator is not supported
		public void remove() {
			throw new RuntimeException("not implemented");
		}

		/**
		 * Must run before each pass, as keys, values and entries do; a fresh Itr has index 0 and
		 * would report no elements.
		 */
		public void reset() {
			entry = null;
			index = table.length;
		}
	}

	private int count;
	private KeyItr keysIter;
	private CollisionPairMemoryStrategy myKeysMemory;
	/**
	 * A new key arriving at this count triggers a rehash; it is set to capacity * loadFactor /
	 * 100, so 10 * 75 / 100 = 7.
	 */
	private int threshold;
	private Itr entriesIter;
	private ValueItr valuesIter;
	private CollisionStateHolderEntryPool entryPool;
	CollisionStateHolderEntry[] table;
	public CollisionStateHolderMap(int initialCapacity,
			CollisionPairMemoryStrategy keysMemory, CollisionStateHolderEntryPool entryPool) {
		this(initialCapacity, 75, keysMemory, entryPool);
	}

	public CollisionStateHolderMap(
			CollisionPairMemoryStrategy keysMemory) {
		this(10, keysMemory);
	}

	/**
	 * Takes other's bucket count and load factor, then re-puts each entry, so each key goes
	 * through duplicate again and each map holds its own entry objects.
	 */
	public CollisionStateHolderMap(
			CollisionStateHolderMap other) {
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		GenericIterator<CollisionStateHolderEntry> e = other.entries();
		while (e.hasNext()) {
			CollisionStateHolderEntry n = e.next();
			put(n.key, n.value);
		}
	}

	private void destroy() {
		if (size() > 0) {
			clear();
		}
		MemorySupport.release(table);
		table = null;
		MemorySupport.release(keysIter);
		keysIter = null;
		MemorySupport.release(valuesIter);
		valuesIter = null;
		MemorySupport.release(entriesIter);
		entriesIter = null;
	}

	public int size() {
		return count;
	}

	public boolean isEmpty() {
		return count == 0;
	}

	/**
	 * Returns the same instance on every call, so starting a second key pass restarts the first
	 * one.
	 */
	public GenericIterator<CollisionEventHandler.CollisionPair> keys() {
		keysIter.reset();
		return keysIter;
	}

	public GenericIterator<StateHolder> values() {
		valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<CollisionStateHolderEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	public boolean contains(StateHolder value) {
		CollisionStateHolderEntry[] tab = table;
		for (int i = 0; i < tab.length; i++) {
			for (CollisionStateHolderEntry e = tab[i]; e != null; e =
					e.next) {
				// A null value in a chain matches only a null argument.
				if (e.value == null ? value == null : e.value.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean containsKey(CollisionEventHandler.CollisionPair key) {
		return getEntryByKey(key) != null;
	}

	/**
	 * Returns null both for a missing key and for a key mapped to null; containsKey tells the two
	 * apart.
	 */
	public StateHolder get(CollisionEventHandler.CollisionPair key) {
		CollisionStateHolderEntry e = getEntryByKey(key);
		StateHolder value = null;
		if (e != null) {
			value = e.value;
		}
		return value;
	}

	protected void rehash() {
		int oldCapacity = table.length;
		CollisionStateHolderEntry[] oldTable = table;
		// For example, 10 buckets become 21, and with load factor 75 the new threshold is 75 * 21
		// / 100 = 15.
		int newCapacity = oldCapacity * 2 + 1;
		CollisionStateHolderEntry[] newTable =
				new CollisionStateHolderEntry[newCapacity];
		threshold = loadFactor * newCapacity / 100;
		table = newTable;
		for (int i = oldCapacity; i-- > 0; ) {
			CollisionStateHolderEntry old =
					oldTable[i];
			while (old != null) {
				CollisionStateHolderEntry e =
						old;
				old = e.next;
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);
		// Reconstruct iterators, since the table has been replaced
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	public StateHolder put(CollisionEventHandler.CollisionPair key, StateHolder value) {
		assert key != null;
		StateHolder previous;
		CollisionStateHolderEntry e;
		CollisionStateHolderEntry[] tab = table;
		int hash = key.hashCode();
		// Masking clears the sign bit so the index is never negative: a hash of -5 becomes
		// 2147483643, which gives 3 modulo 10.
		int index = (0x7FFFFFFF & hash) % tab.length;
		for (e = tab[index]; e != null; e = e.next) {
			if (e.hash == hash &&
					(e.key.equals(key))) {
				previous =
						e.value;
				e.value = value;
				return previous;
			}
		}

		// With threshold 7, the eighth distinct key sees count 7, so the table is rehashed before
		// that key is inserted.
		if (count >= threshold) {
			rehash();
			// We need to recompute the new index in the newly rehashed table.
			previous = put(key, value);
		} else {
			e = entryPool.get();
			e.hash = hash;
			e.key =
					myKeysMemory.duplicate(key);
			e.value =
					value;
			e.next = tab[index];
			tab[index] = e;
			count++;
			previous = null;
		}
		return previous;
	}

	/**
	 * Unlinks the matching entry, releases its key, returns the entry to the pool and hands back
	 * its value, or returns null if the key is absent.
	 */
	public StateHolder remove(CollisionEventHandler.CollisionPair key) {
		CollisionStateHolderEntryPool recyclePool = entryPool;
		assert key != null;

		StateHolder value;
		CollisionStateHolderEntry[] tab = table;
		int hash = key.hashCode();
		int index = (0x7FFFFFFF & hash) % tab.length;
		CollisionStateHolderEntry e = tab[index];
		for (CollisionStateHolderEntry prev = null; e != null; prev = e, e
				= e.next) {
			if (e.hash == hash &&
					(e.key.equals(key))) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				count--;
				value = e.value;
				myKeysMemory.release(e.key);
				// The value was read before this line because the entry belongs to the pool once
				// it is recycled.
				recyclePool.recycle(e);
				return value;
			}
		}

		value = null;

		return value;
	}

	public void clear() {
		this.clear(null);
	}

	/**
	 * Every key is released, each value goes to the deleter when one is given, and each entry goes
	 * back to the pool; the bucket count does not change.
	 */
	public void clear(Deleter<StateHolder> deleter) {
		CollisionStateHolderEntryPool recyclePool = entryPool;
		CollisionStateHolderEntry[] tab = table;
		int index = tab.length;
		while (--index >= 0) {
			CollisionStateHolderEntry e = tab[index];
			while (e != null) {
				CollisionStateHolderEntry v = e.next;
				myKeysMemory.release(e.key);
				if (deleter != null) {
					deleter.delete(e.value);
				}
				recyclePool.recycle(e);
				e = v;
			}
			tab[index] = null;
		}
		count = 0;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		GenericIterator<CollisionStateHolderEntry> e = entries();
		String sep = "";
		while (e.hasNext()) {
			CollisionStateHolderEntry ne = e.next();
			sb.append(sep).append(ne.key).append(" = ").append(ne.value);
			sep = ", ";
		}

		sb.append(" }");
		return sb.toString();
	}

	public CollisionStateHolderEntry getEntryByKey(CollisionEventHandler.CollisionPair key) {
		CollisionStateHolderEntry e;
		CollisionStateHolderEntry[] tab = table;
		int hash = key.hashCode();
		int index = (0x7FFFFFFF & hash) % tab.length;
		for (e = tab[index]; e != null; e = e.next) {
			if (e.hash == hash && (e.key.equals(key))) {
				return e;
			}
		}
		e = null;
		return e;
	}

	public CollisionStateHolderMap(int initialCapacity,
			CollisionPairMemoryStrategy keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}

	private static int defaultEntryPoolSizeProxy() {
		return 2000;
	}

	public CollisionStateHolderMap(int initialCapacity, int loadFactor,
			CollisionPairMemoryStrategy keysMemory) {
		keysIter = new KeyItr();
		entryPool = myEntryPool;
		entriesIter = new Itr();
		valuesIter = new ValueItr();
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		} else {
			myKeysMemory = keysMemory;
			this.loadFactor = loadFactor;
			table = new CollisionStateHolderEntry[initialCapacity];
			// Integer division rounds down, so capacity 1 with load factor 75 gives threshold 0.
			// The first put then rehashes to 3 buckets (threshold 2) before it inserts.
			threshold = initialCapacity * loadFactor / 100;
		}
	}

	public CollisionStateHolderMap(int initialCapacity, int loadFactor,
			CollisionPairMemoryStrategy keysMemory, CollisionStateHolderEntryPool pool) {
		keysIter = new KeyItr();
		entryPool = myEntryPool;
		entriesIter = new Itr();
		valuesIter = new ValueItr();
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		} else {
			myKeysMemory = keysMemory;
			this.loadFactor = loadFactor;
			table = new CollisionStateHolderEntry[initialCapacity];
			threshold = initialCapacity * loadFactor / 100;
		}
		// Replaces the shared static pool assigned above with the caller's pool.
		this.entryPool = pool;
	}
}
