package com.norrolio.runtime;

import com.norrolio.scripting.GameEngineBindingsAbstract.BitmapPointerWrapper;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Chained hash table from int keys to BitmapPointerWrapper values. Entries come from a pool and go
 * back to it on remove and clear. Keys pass through the keys memory strategy on insert and
 * release.
 */
public class IntBitmapPointerWrapperMap {


	/**
	 * One pool shared by every map built without an explicit pool, so entries freed by one map can
	 * be reused by another.
	 */
	private static IntBitmapPointerWrapperEntryPool myEntryPool = new IntBitmapPointerWrapperEntryPool(defaultEntryPoolSizeProxy());

	
	/**
	 * The hash table data.
	 */
	IntBitmapPointerWrapperEntry table[];

	/**
	 * The total number of mappings in the hash table.
	 */
	private int count;

	/**
	 * Rehashes the table when count exceeds this threshold.
	 */
	private int threshold;

	
	/**
	 * The load factor for the hashtable.
	 */
	private int loadFactor;

	/**
	 * The iterators are shared per map, and each call to keys(), values() or entries() resets the
	 * same object. Two walks over the same view cannot run at once.
	 */
	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	private IntBitmapPointerWrapperEntryPool entryPool = myEntryPool;
	private Itr entriesIter = new Itr();
	private IntMemoryStrategy myKeysMemory;

	/**
	 * Creates a new hashtable, with the specified initial capacity and the
	 * specified load factor.
	 * 
	 * @param initialCapacity
	 *            the initial number of buckets.
	 * @param loadFactor
	 *            percentage greater than zero (100 = 100%)
	 * @exception IllegalArgumentException
	 *                If the initial capacity or the load factor is less than
	 *                or equal to zero.
	 */
	public IntBitmapPointerWrapperMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}

		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntBitmapPointerWrapperEntry[initialCapacity];
		// Integer percentage math truncates. For example, capacity 10 at 75 gives a threshold of
		// 7, and capacity 1 at 75 gives 0, so the first put already rehashes.
		threshold = (initialCapacity * loadFactor)/100;
	}

	/**
	 * Creates a new hashtable, with the specified initial capacity and the
	 * specified load factor.
	 * 
	 * @param initialCapacity
	 *            the initial number of buckets.
	 * @param loadFactor
	 *            percentage greater than zero (100 = 100%)
	 * @param entryPool
	 *            pool which will be used to get entries
	 * @exception IllegalArgumentException
	 *                If the initial capacity or the load factor is less than
	 *                or equal to zero.
	 */
	public IntBitmapPointerWrapperMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntBitmapPointerWrapperEntryPool entryPool) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}

		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntBitmapPointerWrapperEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor)/100;
		this.entryPool = entryPool;
	}

	
	/**
	 * Creates a new hashtable, with the specified initial capacity, using the
	 * default load factor (75%).
	 * 
	 * @param initialCapacity
	 *            the initial number of buckets.
	 * @exception IllegalArgumentException
	 *                If the initial capacity is less than or equal to zero.
	 */
	public IntBitmapPointerWrapperMap(int initialCapacity, IntMemoryStrategy keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}

	/**
	 * Creates a new hashtable, with the specified initial capacity, using the
	 * default load factor (75%).
	 * 
	 * @param initialCapacity
	 *            the initial number of buckets.
	 * @param entryPool
	 *            pool which will be used to get entries
	 * @exception IllegalArgumentException
	 *                If the initial capacity is less than or equal to zero.
	 */
	public IntBitmapPointerWrapperMap(int initialCapacity, IntMemoryStrategy keysMemory, IntBitmapPointerWrapperEntryPool entryPool) {
		this(initialCapacity, 75, keysMemory, entryPool);
	}

	/**
	 * Creates a new empty hashtable with the default capacity (10 mappings) and
	 * the default load factor (75%).
	 */
	public IntBitmapPointerWrapperMap(IntMemoryStrategy keysMemory) {
		this(10, keysMemory);
	}

	/**
	 * Copy constructor.
	 * 
	 * Returns a new hashtable populated with the same content as hashtable
	 * "other".
	 */
	public IntBitmapPointerWrapperMap(IntBitmapPointerWrapperMap other) {
		// Copies the capacity, load factor and key strategy, then re-inserts every entry. Each key
		// is duplicated again through the strategy, so no entries are shared with the other map.
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		// This uses the other map's shared entries iterator, which resets any walk over that map's
		// entries already in progress.
		GenericIterator<IntBitmapPointerWrapperEntry> e = other.entries();
		while (e.hasNext()) {
			IntBitmapPointerWrapperEntry n = e.next();
			put(n.key, n.value);
		}
	}

	private void destroy() {
		// Clearing first returns the entries to the pool and releases the keys before the table
		// array itself is released.
		if(size() > 0) {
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
	 */
	public int size() {
		return count;
	}

	/**
	 * Tests if this hashtable maps no keys to values.
	 * 
	 */
	public boolean isEmpty() {
		return count == 0;
	}

	/**
	 * Returns an iterator over the keys in this hashtable.
	 * 
	 */
	public IntIterator keys() {
		keysIter.reset();
		return keysIter;
	}

	/**
	 * Returns an iterator over the values in this hashtable.
	 * 
	 * 
	 */
	public GenericIterator<BitmapPointerWrapper> values() {
		valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<IntBitmapPointerWrapperEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	/**
	 * Tests if some key maps into the specified value in this hashtable. This
	 * operation is more expensive than the <code>containsKey</code> method.
	 * 
	 */
	public boolean contains(BitmapPointerWrapper value) {
		IntBitmapPointerWrapperEntry tab[] = table;
		for (int i = 0; i < tab.length; i++) {
			for (IntBitmapPointerWrapperEntry e = tab[i]; e != null; e = e.next) {
				// Calls equals on a non-null stored value; a null stored value matches only null.
				if (e.value == null ? value == null : e.value.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tests if the specified object is a key in this hashtable.
	 * 
	 */
	public boolean containsKey(int key) {
		return getEntryByKey(key) != null;
	}

	/**
	 * Returns the value to which the specified key is mapped in this hashtable.
	 * 
	 */
	public BitmapPointerWrapper get(int key) {
		IntBitmapPointerWrapperEntry e = getEntryByKey(key);
		BitmapPointerWrapper result = null;
		if (e != null)
			result = e.value;

		return result;
	}

	/**
	 * Increases the capacity and internally reorganizes this hashtable, in
	 * order to accommodate and access its entries more efficiently.
	 * 
	 * This method is called automatically when the number of keys in the
	 * hashtable reaches the product of the load factor and the current
	 * capacity.
	 */
	protected void rehash() {
		int oldCapacity = table.length;
		IntBitmapPointerWrapperEntry oldTable[] = table;
		// Doubling plus one keeps the capacity odd. For example, 10 becomes 21 and then 43, which
		// spreads int keys under the modulo.
		int newCapacity = oldCapacity * 2 + 1;
		IntBitmapPointerWrapperEntry newTable[] = new IntBitmapPointerWrapperEntry[newCapacity];
		threshold = (loadFactor * newCapacity) / 100;
		table = newTable;

		// Each entry is re-linked into the new table rather than copied, so existing entry
		// objects, and references to them from getEntryByKey, stay valid.
		for (int i = oldCapacity; i-- > 0;) {
			for (IntBitmapPointerWrapperEntry old = oldTable[i]; old != null;) {
				IntBitmapPointerWrapperEntry e = old;
				old = old.next;

				// Masking off the sign bit keeps the bucket index non-negative for negative keys.
				// For example, -1 masks to 0x7FFFFFFF.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		
		MemorySupport.release(oldTable);

		// The iterators are replaced, so any iterator obtained before a rehash is no longer the
		// map's current one.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	/**
	 * Maps the specified <code>key</code> to the specified <code>value</code>
	 * in this hashtable.
	 * 
	 */
	public BitmapPointerWrapper put(int key, BitmapPointerWrapper value) {

		// Makes sure the key is not already in the hashtable.
		IntBitmapPointerWrapperEntry tab[] = table;
		// The key itself serves as the hash, so lookups compare keys directly with no hashing
		// function.
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		// An existing key only has its value replaced. The key is not duplicated again and the
		// count does not change.
		for (IntBitmapPointerWrapperEntry e = tab[index]; e != null; e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				BitmapPointerWrapper oldValue = e.value;
				e.value = value;
				return oldValue;
			}
		}

		// Creates the new entry.
		if (count >= threshold) {
			// Rehash the table if the threshold is exceeded
			rehash();
			// Recursing recomputes the index against the grown table. tab and index here still
			// refer to the old array.
			return put(key, value);
		} else {
			IntBitmapPointerWrapperEntry e = entryPool.get();
			e.hash = hash;
			e.key = myKeysMemory.duplicate(key);
			e.value = value;
			e.next = tab[index];
			tab[index] = e;
			count++;

			return null;
		}
	}


	/**
	 * Removes the key (and its corresponding value) from this hashtable.
	 */
	public BitmapPointerWrapper remove(int key) {
		IntBitmapPointerWrapperEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntBitmapPointerWrapperEntry e = tab[index];
		for (IntBitmapPointerWrapperEntry prev = null; e != null; prev = e, e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}

				count--;
				BitmapPointerWrapper value = e.value;
				// The key is released through the strategy before the entry goes back to the pool,
				// matching the duplicate done in put.
				myKeysMemory.release(e.key);
				entryPool.recycle(e);
				return value;
			}
		}
		return null;
	}

	/**
	 * Clears this hashtable so that it contains no keys.
	 */
	public void clear() {
		clear(null);
	}
	
	/**
	 * When a deleter is given, each value is passed to it before its entry is recycled. A null
	 * deleter leaves the values untouched.
	 */
	public void clear(Deleter<BitmapPointerWrapper> deleter) {
		IntBitmapPointerWrapperEntry tab[] = table;
		for (int index = tab.length; --index >= 0;) {
			for (IntBitmapPointerWrapperEntry e = tab[index], next = null; e != null; e = next) {
				next = e.next;
				myKeysMemory.release(e.key);
				if(deleter != null) {
					deleter.delete(e.value);
				}
				entryPool.recycle(e);
			}

			tab[index] = null;
		}

		count = 0;
	}

	/**
	 * Returns a String containing a list of key-value mappings contained in
	 * this hashtable, in the form <samp>"{ <i>key</i> = <i>value</i>,
	 * ... }"</samp>. Each key and value is converted to a String according to
	 * its String conversion operator.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		// This walks the shared entries iterator, so calling toString resets any entries walk
		// already in progress.
		for(entriesIter.reset();entriesIter.hasNext();sep=", ") {
			IntBitmapPointerWrapperEntry e = entriesIter.next();
			sb.append(sep).append(e.key).append(" = ").append(e.value);
		}
		sb.append(" }");
		return sb.toString();
	}

	/**
	 * Returns the entry mapped to the specified key, or null if there is none.
	 */
	public IntBitmapPointerWrapperEntry getEntryByKey(int key) {
		IntBitmapPointerWrapperEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (IntBitmapPointerWrapperEntry e = tab[index]; e != null; e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				return e;
			}
		}
		return null;
	}

	/**
	 * Iterator over the values of this hashtable.
	 */
 	private final class ValueItr implements GenericIterator<BitmapPointerWrapper> {
		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release(iterator);
		}
		
		
		public boolean hasNext() {
			return iterator.hasNext();
		}

		public BitmapPointerWrapper next() {
			return iterator.next().value;
		}

		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}}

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
		}}

	/**
	 * Walks the buckets from the last index down to 0, following each chain in turn. index counts
	 * down from table.length after a reset.
	 */
	private final class Itr implements GenericIterator<IntBitmapPointerWrapperEntry> {
		protected IntBitmapPointerWrapperEntry entry;

		protected int index;

		
		public boolean hasNext() {
			if (entry != null) {
				return true;
			}

			// The post-decrement tests index before reducing it, so the loop visits table.length -
			// 1 down to 0 and leaves index at -1 when the table is exhausted.
			while (index-- > 0) {
				if ((entry = table[index]) != null) {
					return true;
				}
			}

			return false;
		}

		/**
		 * next() can be called without hasNext(). It advances to the next non-empty bucket itself
		 * and throws only when none is left.
		 */
		public IntBitmapPointerWrapperEntry next() {
			if (entry == null) {
				while ((index-- > 0) && ((entry = table[index]) == null)) {
				}
			}
			if (entry != null) {
				IntBitmapPointerWrapperEntry e = entry;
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
