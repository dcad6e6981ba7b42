/*
 * Maps int keys to PurgeableSentence values in a chained hash table. Its entry objects come from a
 * GLSentenceCacheEntryPool and go back to it on remove and clear. The key memory strategy
 * duplicates each key on insertion and releases it on removal. Load factors are percentages, so
 * the resize threshold is capacity times load factor over 100. The key, value and entry iterators
 * are single reused instances, so each kind supports one traversal at a time, and a rehash swaps
 * them for new ones.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * This class is an altered version of java.util.hashtable, with a pool that
 * reuses its entries.
 */
public class GLSentenceCacheMap {
	// Pool of entries, common for all instances of the class
	private static GLSentenceCacheEntryPool myEntryPool =
								new GLSentenceCacheEntryPool(defaultEntryPoolSizeProxy());

	/**
	 * Duplicates a key when an entry is created, and releases it when the entry is removed or
	 * cleared.
	 */
	private IntMemoryStrategy myKeysMemory;

	// Variables
	GLSentenceCacheEntry[] table;
	private int count;
	private int loadFactor;
	/**
	 * Once count reaches this, the next insert of a new key rehashes first; it is recomputed from
	 * loadFactor on every rehash.
	 */
	private int threshold;

	// Iterators
	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	/**
	 * keys() and values() wrap their own Itr, so they leave this one alone, but toString resets
	 * it.
	 */
	private Itr entriesIter = new Itr();

	// Entry pool used by each instance
	private GLSentenceCacheEntryPool entryPool = myEntryPool;
	
	public GLSentenceCacheMap(int initialCapacity, int loadFact, IntMemoryStrategy keysMemory) {
		if ((initialCapacity <= 0) || (loadFact <= 0))
			throw new IllegalArgumentException();
		myKeysMemory = keysMemory;
		this.loadFactor = loadFact;
		table = new GLSentenceCacheEntry[initialCapacity];
		// Integer division: capacity 10 with 75 gives 7, while capacity 1 with 75 gives 0, so the
		// first put on such a map rehashes before inserting.
		threshold = initialCapacity * loadFact / 100;
	}

	public GLSentenceCacheMap(int initialCapacity, int loadFact, IntMemoryStrategy keysMemory,
	                          GLSentenceCacheEntryPool pool) {
		if ((initialCapacity <= 0) || (loadFact <= 0))
			throw new IllegalArgumentException();
		myKeysMemory = keysMemory;
		this.loadFactor = loadFact;
		table = new GLSentenceCacheEntry[initialCapacity];
		threshold = initialCapacity * loadFact / 100;
		// Entries come from and return to this pool instead of the shared static one.
		entryPool = pool;
	}

	public GLSentenceCacheMap(int initialCapacity, IntMemoryStrategy keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}

	public GLSentenceCacheMap(int initialCapacity, IntMemoryStrategy keysMemory,
	                          GLSentenceCacheEntryPool pool) {
		this(initialCapacity, 75, keysMemory, pool);
	}

	public GLSentenceCacheMap(IntMemoryStrategy keysMemory) {
		this(10, keysMemory);
	}

	public GLSentenceCacheMap(GLSentenceCacheMap other) {
		// Takes the other map's capacity, load factor and key strategy but not its pool, and
		// reading through other.entries() resets the other map's entry iterator.
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		GenericIterator<GLSentenceCacheEntry> e = other.entries();
		while (e.hasNext()) {
			GLSentenceCacheEntry otherEntry = e.next();
			put(otherEntry.key, otherEntry.value);
		}
	}

	private void destroy() {
		// Clearing first hands entries back to the pool and releases their keys before the table
		// itself is released.
		if (size() > 0)
			clear();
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
		return (count == 0);
	}

	/**
	 * Each call resets and returns the same iterator, so a second call restarts any traversal in
	 * progress.
	 */
	public IntIterator keys() {
		keysIter.reset();
		return keysIter;
	}

	public GenericIterator<PurgeableSentence> values() {
		valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<GLSentenceCacheEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	/**
	 * Scans every bucket, so the cost grows with capacity, not with size. A stored null value
	 * matches only a null argument.
	 */
	public boolean contains(PurgeableSentence value) {
		GLSentenceCacheEntry tab[] = table;
		for (int i = 0; i < tab.length; i++) {
			for (GLSentenceCacheEntry e = tab[i]; e != null; e = e.next) {
				if (e.value == null ? value == null : e.value.equals(value))
					return true;
			}
		}
		return false;
	}

	public boolean containsKey(int key) {
		return (getEntryByKey(key) != null);
	}

	public PurgeableSentence get(int key) {
		GLSentenceCacheEntry e = getEntryByKey(key);
		PurgeableSentence result = null;
		if (e != null)
			result = e.value;
		return result;
	}

	protected void rehash() {
		int oldCapacity = table.length;
		GLSentenceCacheEntry[] oldTable = table;
		// Doubling plus one: 10 becomes 21, and with load factor 75 the threshold becomes 15.
		int newCapacity = oldCapacity * 2 + 1;
		GLSentenceCacheEntry[] newTable = new GLSentenceCacheEntry[newCapacity];
		threshold = loadFactor * newCapacity / 100;
		table = newTable;
		for (int i = oldCapacity; i-- > 0;) {
			for (GLSentenceCacheEntry old = oldTable[i]; old != null;) {
				GLSentenceCacheEntry e = old;
				old = old.next;
				// Entries keep their stored hash, so they are relinked by recomputing only the
				// index, without going through the pool.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);
		// Iterators handed out before the rehash are replaced, so callers must request fresh ones
		// afterwards.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	public PurgeableSentence put(int key, PurgeableSentence value) {
		GLSentenceCacheEntry tab[] = table;
		int hash = key;
		// The key is its own hash, and masking the sign bit keeps the index non-negative; for
		// example, -5 masks to 2147483643, which lands in bucket 3 of 10.
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (GLSentenceCacheEntry e = tab[index]; e != null; e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				PurgeableSentence old = e.value;
				e.value = value;
				return old;
			}
		}
		if (count >= threshold) {
			rehash();
			// tab and index still refer to the old table, so the call starts over against the
			// rehashed one.
			return put(key, value);
		} else {
			// New entries are pushed at the head of their bucket's chain.
			GLSentenceCacheEntry e = entryPool.get();
			e.hash = hash;
			e.key = myKeysMemory.duplicate(key);
			e.value = value;
			e.next = tab[index];
			tab[index] = e;
			count++;
			return null;
		}
	}

	public PurgeableSentence remove(int key) {
		GLSentenceCacheEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (GLSentenceCacheEntry e = tab[index], prev = null; e != null; prev = e, e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				if (prev != null)
					prev.next = e.next;
				else
					tab[index] = e.next;

				count--;
				PurgeableSentence oldValue = e.value;
				// The entry is unlinked before its key is released and it is recycled, so the pool
				// never receives an entry still reachable from the table.
				myKeysMemory.release(e.key);

				entryPool.recycle(e);
				return oldValue;
			}
		}
		return null;
	}

	public void clear() {
		clear(null);
	}

	/**
	 * Capacity stays the same; with a deleter, each value is handed to it before its entry is
	 * recycled.
	 */
	public void clear(Deleter<PurgeableSentence> deleter) {
		GLSentenceCacheEntry tab[] = table;
		for (int index = tab.length; --index >= 0;) {
			for (GLSentenceCacheEntry e = tab[index]; e != null;) {
				GLSentenceCacheEntry next = e.next;
				myKeysMemory.release(e.key);
				if (deleter != null)
					deleter.delete(e.value);
				entryPool.recycle(e);
				e = next;
			}
			tab[index] = null;
		}
		count = 0;
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		String separator = "";
		// Resets the shared entry iterator, so a traversal from entries() that is in progress
		// restarts.
		for (entriesIter.reset(); entriesIter.hasNext();) {
			GLSentenceCacheEntry e = entriesIter.next();
			sb.append(separator);
			sb.append(e.key);
			sb.append(" = ");
			sb.append(e.value);
			separator = ", ";
		}
		sb.append(" }");
		return sb.toString();
	}
	
    /**
     * Returns the live entry, so writing its value changes the map.
     */
    public GLSentenceCacheEntry getEntryByKey(int key) {
        GLSentenceCacheEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (GLSentenceCacheEntry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && (e.key == key))
                return e;
        }
        return null;
    }
    
	/**
	 * Has its own Itr, so a value traversal runs independently of key and entry traversals.
	 */
	private final class ValueItr implements GenericIterator<PurgeableSentence> {
		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release(iterator);
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public PurgeableSentence next() {
			return iterator.next().value;
		}

		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}

	private final class KeyItr implements IntIterator {
		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release(iterator);
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public int next() {
			return iterator.next().key;
		}

		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}

	/**
	 * Walks buckets from the highest index down, and within a bucket along the chain from its
	 * head; entry holds the next entry to return.
	 */
	private final class Itr implements GenericIterator<GLSentenceCacheEntry> {
		protected int index;
		protected GLSentenceCacheEntry entry;

		public boolean hasNext() {
			if (entry != null)
				return true;

			// Decrements before reading, so after reset the first bucket checked is table.length -
			// 1.
			while (index-- > 0)
				if ((entry = table[index]) != null)
					return true;
			return false;
		}

		public GLSentenceCacheEntry next() {
			// Scans on its own, so it works without a preceding hasNext, and it throws once every
			// bucket is used up.
			if (entry == null)
				while ((index-- > 0) && ((entry = table[index]) == null))
					;
			if (entry != null) {
				GLSentenceCacheEntry e = entry;
				entry = e.next;
				return e;
			}
			throw new RuntimeException("no more elements");
		}

		public void remove() {
			throw new RuntimeException("not implemented");
		}

		public void reset() {
			entry = null;
			index = table.length;
		}
	}
	
	private static int defaultEntryPoolSizeProxy() {
		return 20;
	}

}
