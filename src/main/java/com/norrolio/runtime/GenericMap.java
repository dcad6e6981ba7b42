package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemoryStrategy;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.ReifySupport;

/**
 * Maps keys to values. Entries are taken from a pool and recycled on removal.
 */
class GenericMap<K, V> {
	
    private int count;

	private GenericMap<K, V>.KeyItr keysIter = new KeyItr();
	
	private GenericMap<K, V>.ValueItr valuesIter = new ValueItr();
	
	/**
	 * Pool used unless a constructor supplies a shared one.
	 */
	private GenericPool<GenericEntry<K, V>> myEntryPool = ReifySupport.<GenericPool<GenericEntry<K, V>>>newObject(defaultEntryPoolSizeProxy());
	
	private GenericPool<GenericEntry<K, V>> entryPool = myEntryPool;
	
	private GenericMap<K, V>.Itr entriesIter = new Itr();
	
	private MemoryStrategy<K> myKeysMemory;
	
	/**
	 * Percentage, e.g. 75 means the table grows once it holds 75% as many entries as buckets.
	 */
	private int loadFactor;
	
	GenericEntry<K, V>[] table;

	private int threshold;

	public GenericMap(int initialCapacity, int loadFactor, MemoryStrategy<K> keysMemory) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = ReifySupport.<GenericEntry<K, V>>newArray(initialCapacity);
		// Integer math truncates: 10 buckets at 75 gives threshold 7.
		threshold = initialCapacity * loadFactor / 100;
	}

	/**
	 * Takes entries from the given pool instead of the map's own pool.
	 */
	public GenericMap(int initialCapacity, int loadFactor, MemoryStrategy<K> keysMemory, GenericPool<GenericEntry<K, V>> pool) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = ReifySupport.<GenericEntry<K, V>>newArray(initialCapacity);
		threshold = initialCapacity * loadFactor / 100;
		entryPool = pool;
	}

	
	/**
	 * Constructs a new, empty hashtable with the specified initial capacity and the default load factor, which is <tt>0.75</tt>.
	 * @param	initialCapacity	the initial number of buckets.
	 */
	public GenericMap(int initialCapacity, MemoryStrategy<K> keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}

	/**
	 * Constructs a new, empty hashtable with the specified initial capacity and the default load factor, which is <tt>0.75</tt>.
	 * Entries are taken from the given pool instead of the map's own pool.
	 * 
	 * @param	initialCapacity	the initial number of buckets.
	 */
	public GenericMap(int initialCapacity, MemoryStrategy<K> keysMemory, GenericPool<GenericEntry<K, V>> pool) {
		this(initialCapacity, 75, keysMemory, pool);
	}

	/**
	 * Constructs a new, empty hashtable with the default capacity and the default load factor, which is <tt>0.75</tt>.
	 */
	public GenericMap(MemoryStrategy<K> keysMemory) {
		this(10, keysMemory);
	}

	/**
	 * Constructs a copy of the given map. 
	 */
	public GenericMap(GenericMap<K, V> other) {
		// Entries are re-put, so keys are duplicated again through the same memory strategy; a
		// pool given to the source map is not carried over.
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		GenericIterator<GenericEntry<K, V>> e = other.entries();
		while (e.hasNext()) {
			final GenericEntry<K, V> n = e.next();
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
	
	/**
	 * Returns the number of elements in the hashtable.
	 * @return	the number of elements in the hashtable.
	 */
	public int size() {
		return count;
	}

	/**
	 * Checks if this hashtable is empty or not.
	 * @return	<code>true</code> if this hashtable is empty.
	 */
	public boolean isEmpty() {
		return count == 0;
	}

	/**
	 * The same iterator object is reset and returned each time, so two walks of keys cannot run at
	 * once.
	 */
	public GenericIterator<K> keys() {
		keysIter.reset();
		return keysIter;
	}

	public GenericIterator<V> values() {
		valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<GenericEntry<K, V>> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	/**
	 * Checks if the given object is contained in this hashtable.
	 * @param	value	the object being searched for.
	 * @return	<code>true</code> if this hashtable contains the given object. <code>false</code> if the given object is not mapped.
	 */
	public boolean contains(V value) {
		GenericEntry<K, V> tab[] = table;
		for (int i = 0 ; i < tab.length ; i++) {
			GenericEntry<K, V> e = tab[i];
			while (e != null) {
				if (ReifySupport.equals(e.value, value)) {
					return true;
				}
				e = e.next;
			}
		}
		return false;
	}

	/**
	 * Checks if the given key is mapped in this hashtable.
	 * @param	key	the key being looked up.
	 * @return	<code>true</code> if the given key is mapped in this hashtable, otherwise <code>false</code>
	 */
	public boolean containsKey(K key) {
		return (getEntryByKey(key) != null);
	}

	/**
	 * Returns the value to which the specified object is mapped.
	 * @param	key	the key being looked up.
	 * @return	the object to which the given key is mapped. <code>null</code> if the given key is not mapped.
	 */
	public V get(K key) {
		GenericEntry<K, V> e = getEntryByKey(key);
		V result = ReifySupport.nullLiteral();
		if (e != null) {
			result = e.value;
		}
		return result;
	}

	/**
	 * Rehashes the hashtable contents such that the new hashtable size is more efficient.
	 */
	protected void rehash() {
		final int oldCapacity = table.length;
		final GenericEntry<K, V>[] oldTable = table;
		// Grows to 2n+1 buckets, e.g. 10 to 21, giving threshold 75*21/100 = 15.
		final int newCapacity = oldCapacity * 2 + 1;
		GenericEntry<K, V>[] newTable = ReifySupport.<GenericEntry<K, V>>newArray(newCapacity);
		threshold = loadFactor * newCapacity / 100;
		table = newTable;

		// Entries are moved, not copied, so no pooled entry is taken or recycled.
		for (int i = oldCapacity; i-- > 0;) {
			for (GenericEntry<K, V> old = oldTable[i]; old != null;) {
				GenericEntry<K, V> e = old;
				old = old.next;
				// The sign bit is masked off so the index is never negative.
				final int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}

		MemorySupport.release(oldTable);
		// Shared iterators are replaced because their positions referred to the old table.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	/**
	 * Maps the specified key to the specified value in this hashtable.
	 * @param	key	the hashtable key.
	 * @param	value	the value.
	 * @return	the previous value of the specified key in this hashtable, or <code>null</code> if it did not have one.
	 */
	public V put(K key, V value) {
		// Makes sure the key is not already in the hashtable.
		assert(!ReifySupport.isNull(key));
		GenericEntry<K, V> tab[] = table;
		final int hash = ReifySupport.hashCode(key);
		final int index = (hash & 0x7FFFFFFF) % tab.length;
		GenericEntry<K, V> e = tab[index];
		for (; e != null; e = e.next) {
			// The cached hash is compared first to skip most equals calls.
			if ((e.hash == hash) && ReifySupport.equals(e.key, key)) {
				V old = e.value;
				e.value = value;
				return old;
			}
		}

		V result;
		// Growth is checked only for new keys; after a rehash the put runs again to index into the
		// new table.
		if (count >= threshold) {
			// Rehash the table if the threshold is exceeded
			rehash();
			result = put(key, value);
		} else {
			result = ReifySupport.<V>nullLiteral();
			// Creates the new entry.
			e = entryPool.get(); // optimization!
			e.hash = hash;
			// The map holds its own key through the strategy, released again on remove and clear.
			e.key = myKeysMemory.duplicate(key); // pooling will take care of this
			e.value = value;
			e.next = tab[index];
			tab[index] = e;
			count++;
		}
		return result;
	}

	/**
	 * Removes the key (and its corresponding value) from the hashtable.
	 * @param	key	the key being removed.
	 * @return	the value to which the key had been mapped in the hashtable, or <code>null</code> if the key did not have a mapping.
	 */
	public V remove(K key) {
		assert(!ReifySupport.isNull(key));
		
		V result;
		GenericEntry<K, V> tab[] = table;
		final int hash = ReifySupport.hashCode(key);
		final int index = (hash & 0x7FFFFFFF) % tab.length;
		GenericEntry<K, V> e = tab[index];
		for (GenericEntry<K, V> prev = null; e != null; prev = e, e = e.next) {
			if ((e.hash == hash) && ReifySupport.equals(e.key, key)) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				this.count--;
				result = e.value;
				// The key copy goes back to the strategy and the entry to the pool before the
				// value is returned.
				myKeysMemory.release(e.key);
				entryPool.recycle(e); // optimization
				return result;
			}
		}
		result = ReifySupport.<V>nullLiteral();
		return result;
	}

	/**
	 * Clears this hashtable so that it contains no keys.
	 */
	public void clear() {
		clear(null);
	}

	/**
	 * Clears this hashtable so that it contains no keys.
	 * @param deleter Allows you to delete values. 
	 */
	public void clear(Deleter<V> deleter) {
		final GenericEntry<K, V> tab[] = table;
		// Walks every bucket, so the cost follows table length, not count.
		for (int index = tab.length; --index >= 0;) {
			GenericEntry<K, V> e = tab[index];
			while (e != null) {
				GenericEntry<K, V> next = e.next;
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

	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		// Uses the shared entries iterator, so calling this during an entries() walk resets that
		// walk.
		GenericMap<K, V>.Itr i = entriesIter;
		i.reset();
		while (i.hasNext()) {
			GenericEntry<K, V> e = i.next();
			sb.append(sep);
			sb.append(e.key);
			sb.append(" = ");
			sb.append(e.value);
			sep = ", ";
		}
		sb.append(" }");
		return sb.toString();
	}

	public GenericEntry<K, V> getEntryByKey(K key) {
		GenericEntry<K, V> tab[] = table;
		final int hash = ReifySupport.hashCode(key);
		final int index = (hash & 0x7FFFFFFF) % tab.length;
		for (GenericEntry<K, V> e = tab[index]; e != null; e = e.next) {
			if ((e.hash == hash) && ReifySupport.equals(e.key, key)) {
				return e;
			}
		}
		return null;
	}
	
	private int defaultEntryPoolSizeProxy() {
		final GenericEntry<K, V> dummy = null;
		return ReifySupport.<GenericEntry<K, V>>defaultEntryPoolSize(dummy);
	}
	
	/**
	 * Key view over a private entry iterator.
	 */
	private final class KeyItr implements GenericIterator<K> {
		
		private GenericMap<K, V>.Itr iterator = new Itr();
		
		public void destructor() {
			MemorySupport.release(iterator);
		}
		
       	public boolean hasNext() {
       		return iterator.hasNext();
       	}

       	public K next() {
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
	 * Value view over a private entry iterator.
	 */
	private final class ValueItr implements GenericIterator<V> {

		private GenericMap<K, V>.Itr iterator = new Itr();
		
		public void destructor() {
			MemorySupport.release(iterator);
		}

       	public boolean hasNext() {
       		return iterator.hasNext();
       	}

       	public V next() {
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
	 * Walks buckets from the last index down to zero and each chain head to tail; reset must be
	 * called before use.
	 */
	private final class Itr implements GenericIterator<GenericEntry<K, V>> {
		protected int index;

		protected GenericEntry<K, V> entry;

		public Itr() {
			super();
			index = 0;
		}
		
       	public boolean hasNext() {
			if (entry == null) {
				while ((index-- > 0) && ((entry = table[index]) == null));
			}
			return (entry != null);
       	}

       	public GenericEntry<K, V> next() {
			if (entry == null) {
				while ((index-- > 0) && ((entry = table[index]) == null));
			}
			if (entry != null) {
				GenericEntry<K, V> e = entry;
				entry = e.next;
				return e;
			}
			// Reached only after every bucket is exhausted.
			throw new RuntimeException("no more elements");
       	}

		public void remove() {
			throw new RuntimeException("not implemented");
		}

		public void reset() {
			// Starts past the last bucket so the first step lands on index length-1.
			index = table.length;
       		entry = null;
		}
	}
}
