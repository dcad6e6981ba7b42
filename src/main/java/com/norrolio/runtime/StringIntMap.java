package com.norrolio.runtime;

import com.norrolio.support.IntDeleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.StringMemoryStrategy;

/**
 * Chained hash map from String keys to int values. Entries come from a pool and keys are copied
 * through the keys memory strategy, so every removal path must release the key and recycle the
 * entry.
 */
public class StringIntMap {

	/**
	 * The hash table data.
	 */
	StringIntMapEntry table[];

	/**
	 * The total number of entries in the hash table.
	 */
	private int count;

	/**
	 * Rehashes the table when count reaches this threshold.
	 */
	private int threshold;

	/**
	 * The load factor for the hashtable, in percent.
	 */
	private int loadFactor;

	/**
	 * Hashtable keys access.
	 */
	private KeyItr keysIter = new KeyItr();

	/**
	 * Hashtable values access.
	 */
	private ValueItr valuesIter = new ValueItr();

	/**
	 * Hashtable entries access.
	 */
	private Itr entriesIter = new Itr();

	/**
	 * Hashtable entries memory.
	 */
	private StringIntMapEntryPool entryPool = myEntryPool;

	/**
	 * Constructs a new, empty hashtable with the specified initial capacity
	 * and the specified load factor.
	 *
	 * @param      initialCapacity   the initial number of buckets.
	 * @param      loadFactor        the load factor in percent of the capacity.
	 * @exception  IllegalArgumentException  if the initial capacity is less
	 *               than or equal to zero, or if the load factor is less than.
	 *               or equal to zero.
	 */
	public StringIntMap(int initialCapacity, int loadFactor,  StringMemoryStrategy keysMemory) {
		if ((initialCapacity <= 0) || (loadFactor <= 0)) {
			throw new IllegalArgumentException();
		}

		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new StringIntMapEntry[initialCapacity];
		// Integer percent arithmetic, e.g. capacity 10 at 75 percent gives a threshold of 7; a
		// very small capacity can give a threshold of 0, so the first put rehashes at once.
		threshold = ((initialCapacity * loadFactor) / 100);
	}

	/**
	 * Constructs a new, empty hashtable with the specified initial capacity
	 * and the default load factor (75 percent).
	 *
	 * @param initialCapacity   the initial number of buckets.
	 */
	public StringIntMap(
		int							initialCapacity,
		StringMemoryStrategy 		keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}

	/**
	 * Constructs a new, empty hashtable with a default capacity and load
	 * factor, which is <code>10</code> and <code>75</code> percent respectively.
	 */
	public StringIntMap(StringMemoryStrategy keysMemory) {
		this(10, keysMemory);
	}

	/**
	 * Constructs a new, copy of the table.
	 */
	public StringIntMap(StringIntMap table) {
		// Keeps the source's capacity and load factor, but the copy uses the shared static pool,
		// not the source's pool.
		this(table.table.length, table.loadFactor, table.myKeysMemory);
		GenericIterator<StringIntMapEntry> e = table.entries();
		while (e.hasNext()) {
			StringIntMapEntry n = e.next();
			// put duplicates each key through the keys memory, so the copy never shares key
			// storage with the source.
			put(n.key, n.value);
		}
	}

	private void destroy() {
		// clear() is called before the table is released so that each key and entry is returned to
		// its owner first.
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

    /**
     * Returns the number of keys in this hashtable.
     *
     * @return  the number of keys in this hashtable.
     */
    public int size() {
        return count;
    }

    /**
     * Tests if this hashtable maps no keys to values.
     *
     * @return  <code>true</code> if this hashtable maps no keys to values;
     *          <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        return count == 0;
    }

	/**
	 * Returns an iterator of the keys in this hashtable.
	 *
	 * @see Iterator
	 */
	public GenericIterator<String> keys() {
		// All three accessors return one shared iterator per kind, so a second call restarts any
		// walk that is still in progress.
		keysIter.reset();
		return keysIter;
	}

	/**
	 * Returns an iterator of the values in this hashtable.
	 *
	 * @see Iterator
	 */
	public IntIterator values() {
		valuesIter.reset();
		return valuesIter;
	}

	/**
	 * Returns an iterator of the entries in this hashtable.
	 *
	 * @see Iterator
	 */
	public GenericIterator<StringIntMapEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

    /**
     * Tests if some key maps into the specified value in this hashtable.
     *
     * @return <code>true</code> if and only if some key maps to the
     *         <code>value</code> argument in this hashtable;
     *         <code>false</code> otherwise.
     */
    public boolean contains(int value) {
        // Start looking at the top of the table
        StringIntMapEntry tab[] = table;
        // Linear scan over every bucket and chain; its cost grows with capacity as well as with
        // count.
        for (int i = 0; i < tab.length; i++) {
			// For each (key,value) pair in this bucket,
			// compare the value with the argument.
			for (StringIntMapEntry e = tab[i]; e != null; e = e.next) {
				if (e.value == value)
					return true;
            }
        }
        return false;
    }

    /**
     * Tests if the specified key is in this hashtable.
     *
     * @param   key   possible key.
     * @return  <code>true</code> if and only if the specified key
     *          is in this hashtable; <code>false</code> otherwise.
     */
	public boolean containsKey(String key) {
		return (getEntryByKey(key) != null);
    }

    /**
     * Returns the value to which the specified key is mapped in
     * this hashtable.
     *
     * @param   key   a key in the hashtable.
     * @return  the value to which the key is mapped in this hashtable;
     *          <code>-858993460</code> if the key is not mapped to any value in
     *          this hashtable.
     */
    public int get(String key) {
		StringIntMapEntry e = getEntryByKey(key);
		// The missing-key marker is a normal int, so a stored value equal to it cannot be told
		// apart from an absent key; use containsKey when that matters.
		return (e != null ? e.value : -858993460);
    }

    /**
     * Rehashes the contents of this hashtable into a hashtable with a
     * larger capacity. This method is called automatically when the
     * number of keys in this hashtable exceeds its capacity and load
     * factor.
     */
    protected void rehash() {
        int oldCapacity = table.length;
        StringIntMapEntry oldTable[] = table;

        // Grows to 2n+1, e.g. 10 buckets become 21, which keeps the capacity odd.
        int newCapacity = oldCapacity * 2 + 1;
        StringIntMapEntry newTable[] = new StringIntMapEntry[newCapacity];

        threshold = ((newCapacity * loadFactor) / 100);
        table = newTable;

		// Chains are relinked in place, so the entries are reused and no pool traffic happens
		// during a rehash.
		for (int i = oldCapacity ; i-- > 0 ;) {
			for (StringIntMapEntry old = oldTable[i] ; old != null ; ) {
				StringIntMapEntry e = old;
				old = old.next;

				// The sign bit is masked so that a negative hash code still gives a non-negative
				// bucket index.
				int index = (e.hash & Integer.MAX_VALUE) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}

		MemorySupport.release(oldTable);

		// The iterators are replaced after a rehash, so an iterator obtained earlier is no longer
		// the one the map uses.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();

		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();

		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

    /**
     * Maps the specified <code>key</code> to the specified
     * <code>value</code> in this hashtable. The key cannot be
     * <code>null</code>.
	 * <p>
     * The value can be retrieved by calling the <code>get</code> method
     * with a key that is equal to the original key.
     *
     * @param      key     the hashtable key.
     * @param      value   the value.
     * @return     the previous value to which the key was mapped in this hashtable,
     *             or <code>-858993460</code> if the key did not have a previous value.
     */
    public int put(String key, int value) {
		assert key != null;

        // Makes sure the key is not already in the hashtable.
        StringIntMapEntry tab[] = table;
        int hash = key.hashCode();
        int index = (hash & Integer.MAX_VALUE) % tab.length;
        for (StringIntMapEntry e = tab[index] ; e != null ; e = e.next) {
			// The cached hash is compared first, which avoids most string comparisons.
			if ((e.hash == hash) && e.key.equals(key)) {
                int oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }

		// The check runs only after the existing-key search, so updating a key never triggers
		// growth. After growing, the call recurses because tab and index refer to the old table.
		if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();
			return put(key, value);
        }

        // Creates the new entry.
		StringIntMapEntry e = entryPool.get();
		e.hash = hash;
		// The map owns this copy of the key; remove and clear release it through the same
		// strategy.
		e.key = myKeysMemory.duplicate(key);
		e.value = value;
		e.next = tab[index];
        tab[index] = e;
        count++;

		return -858993460;
    }

    /**
     * Removes the key (and its corresponding value) from this
     * hashtable. This method does nothing if the key is not in the hashtable.
     *
     * @param   key   the key that needs to be removed.
     */
	public int remove(String key) {
		assert key != null;

		StringIntMapEntry tab[] = table;
		int hash = key.hashCode();
		int index = (hash & Integer.MAX_VALUE) % tab.length;
		StringIntMapEntry e = tab[index];
		// prev tracks the previous node so that a middle entry can be unlinked; when prev is null,
		// the bucket head itself is replaced.
		for (StringIntMapEntry prev = null; e != null; prev = e, e = e.next) {
			if ((e.hash == hash) && e.key.equals(key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
				count--;

				// The value is read before recycle, because recycle resets the entry's fields.
				int value = e.value;
				myKeysMemory.release(e.key);
				entryPool.recycle(e);

				return value;
            }
        }

		return -858993460;
    }

    /**
     * Clears this hashtable so that it contains no keys.
     */
	public void clear() {
		clear(null);
    }

	/**
	 * When a deleter is given, it is applied to each value, so the map can release resources its
	 * values own.
	 */
	public void clear(IntDeleter deleter) {
        StringIntMapEntry tab[] = table;
		// Buckets are walked from the end down; next is saved before each entry is recycled,
		// because recycling clears next.
		for (int index = tab.length; --index >= 0; ) {
			StringIntMapEntry e = tab[index];
			while (e != null) {
				StringIntMapEntry next = e.next;
				myKeysMemory.release(e.key);
				if (deleter != null) {
					deleter.delete(e.value);
				}
				entryPool.recycle(e);

				e = next;
            }
            tab[index] = null;
        }
        count = 0;
    }

	private static int defaultEntryPoolSizeProxy() { return 20; }
	/**
	 * Static pool shared by every map built without an explicit pool.
	 */
	private static StringIntMapEntryPool myEntryPool = new StringIntMapEntryPool(StringIntMap.defaultEntryPoolSizeProxy());
	private StringMemoryStrategy	myKeysMemory; 
	private final class KeyItr implements GenericIterator<String> {

		private Itr	iterator = new Itr();

		public void destructor() {
			MemorySupport.release(iterator);
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public String next() {
			return iterator.next().key;
		}

		public void remove() {
			iterator.remove();
		}

		public void	reset() {
			iterator.reset();
		}

	}

	private final class ValueItr implements IntIterator {

		private Itr	iterator = new Itr();

		public void destructor() {
			MemorySupport.release(iterator);
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public int next() {
			return iterator.next().value;
		}

		public void remove() {
			iterator.remove();
		}

		public void	reset() {
			iterator.reset();
		}

	}

	/**
	 * Walks the buckets from the highest index down and follows each chain in turn. It holds no
	 * snapshot, so any put or remove during iteration leaves the walk undefined.
	 */
	private final class Itr implements GenericIterator<StringIntMapEntry> {

		protected StringIntMapEntry entry;
		protected int index;

		public boolean hasNext() {
			if (entry == null) {
				// Decrementing before reading means a reset index of table.length starts at the
				// last bucket.
				while (index-- > 0) {
					if ((entry = table[index]) != null) {
						return true;
					}
				}
				return false;
			}
			return true;
		}

		public StringIntMapEntry next() {
			if (entry == null) {
				// This lets next() work without a prior hasNext() call; it throws once all buckets
				// are exhausted.
				while (index-- > 0 && (entry = table[index]) == null) { }
			}
			if (entry != null) {
				StringIntMapEntry e = entry;
				entry = e.next;
				return e;
			}
			throw new RuntimeException("no more elements");
		}

		public void remove() {
			throw new RuntimeException("not implemented");
		}

		public void	reset() {
			entry = null;
			// Reads the table length at reset time, so the iterator must be reset after any
			// rehash.
			index = table.length;
		}

	}

	public StringIntMapEntry getEntryByKey(String key) {
		StringIntMapEntry tab[] = table;
		// There is no null assertion here, unlike put and remove; a null key fails in hashCode.
		int hash = key.hashCode();
		int index = (hash & Integer.MAX_VALUE) % tab.length;
		for (StringIntMapEntry e = tab[index] ; e != null ; e = e.next) {
			if ((e.hash == hash) && e.key.equals(key)) {
				return e;
			}
		}

		return null;
	}

	public StringIntMap(
		int							initialCapacity,
		int							loadFactor,
		StringMemoryStrategy keysMemory,
		StringIntMapEntryPool		pool) {
		if ((initialCapacity <= 0) || (loadFactor <= 0)) {
			throw new IllegalArgumentException();
		}

		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new StringIntMapEntry[initialCapacity];
		threshold = ((initialCapacity * loadFactor) / 100);
		// Overrides the static default pool, so entries are drawn from and recycled into the
		// caller's pool.
		this.entryPool = pool;
	}

	public StringIntMap(
		int							initialCapacity,
		StringMemoryStrategy 		keysMemory,
		StringIntMapEntryPool		entryPool) {
		this(initialCapacity, 75, keysMemory, entryPool);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		// Reuses the shared entries iterator, so calling this during another entries() walk
		// restarts that walk.
		entriesIter.reset();
		while (entriesIter.hasNext()) {
			StringIntMapEntry e = entriesIter.next();
			sb.append(sep).append(e.key).append(" = ").append(e.value);
			sep = ", ";
		}
		sb.append(" }");
		return sb.toString();
	}

}
