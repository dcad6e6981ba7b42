/*
 * Maps String keys to unboxed double values in a hash table where each bucket holds a linked chain
 * of pooled entries. Lookups hash the key, mask off the sign bit, reduce it modulo the table
 * length, then walk that bucket's chain. A missing key is reported with a fixed double constant
 * rather than null; it is the same value StringDoubleEntry.resetToNew writes. The first new key
 * added once count has reached threshold doubles the table plus one and rebuilds the cached
 * iterators. Each map reuses one iterator of each kind, resetting it on every keys(), values() or
 * entries() call.
 */
package com.norrolio.runtime;

import com.norrolio.support.DoubleDeleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.StringMemoryStrategy;

public class StringDoubleMap
{
	/* Constants */
	private static final int DEFAULT_CAPACITY = 10;
	/**
	 * Percent of the table length; the default capacity 10 gives a threshold of 7.
	 */
	private static final int DEFAULT_LOADFACTOR = 75;
	
	/* Object entry pool -- static single instance */
	private static StringDoubleEntryPool myEntryPool = new StringDoubleEntryPool(defaultEntryPoolSizeProxy());
	
	/* Hashtable entries */
	StringDoubleEntry[] table;
	
	/* Hashtable size and resize threshold */
	private int count, threshold;
	
	/* Iterators are preallocated and recycled */
	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	/**
	 * Pool that supplies entries to put and takes them back from remove and clear; it is the
	 * static pool unless a constructor is given one.
	 */
	private StringDoubleEntryPool entryPool;
	
	/* A recycled iterator */
	private Itr entriesIter = new Itr();
	
	/* Load factor (expressed as a percentage) */
	private int loadFactor;
	
	/* Manages keys memory */
	private StringMemoryStrategy myKeysMemory;

	
	public StringDoubleMap(int initialCapacity, StringMemoryStrategy keysMemory)
	{
		this(initialCapacity, DEFAULT_LOADFACTOR, keysMemory);
	}
	
	public StringDoubleMap(StringMemoryStrategy keysMemory)
	{
		this(DEFAULT_CAPACITY, keysMemory);
	}
	
	public StringDoubleMap(StringDoubleMap copy)
	{
		this(copy.table.length, copy.loadFactor, copy.myKeysMemory);
		// Reuses the source's capacity, load factor and key strategy but not its pool; put
		// duplicates each key again, and this loop resets the source's entries iterator.
		for (GenericIterator<StringDoubleEntry> e = copy.entries(); e.hasNext();) {
			StringDoubleEntry n = e.next();
			put(n.key, n.value);
		}
	}
	
	public StringDoubleMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory)
	{
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}

		// Initialize memory strategy
		this.myKeysMemory = keysMemory;
		
		// Initialize members
		this.loadFactor = loadFactor;
		table = new StringDoubleEntry[initialCapacity];
		// Integer division: capacity 1 at 75 gives 0, so the first new key grows the table to 3
		// slots with threshold 2.
		threshold = (initialCapacity * loadFactor) / 100;
		entryPool = myEntryPool;
	}

	public StringDoubleMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory, StringDoubleEntryPool entryPool)
	{
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}

		// Initialize memory strategy
		this.myKeysMemory = keysMemory;
		
		// Initialize members
		this.loadFactor = loadFactor;
		table = new StringDoubleEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
		this.entryPool = entryPool;
	}
	
	public StringDoubleMap(int initialCapacity, StringMemoryStrategy keysMemory, StringDoubleEntryPool entryPool)
	{
		this(initialCapacity, DEFAULT_LOADFACTOR, keysMemory, entryPool);
	}
	
	private void destroy()
	{
		if (size() > 0) {
			clear();
		}
		// clear has already returned all keys and entries; afterwards table is null and the map
		// cannot be used.
		MemorySupport.release(table);
		table = null;
		MemorySupport.release(keysIter);
		keysIter = null;
		MemorySupport.release(valuesIter);
		valuesIter = null;
		MemorySupport.release(entriesIter);
		entriesIter = null;
	}
	
	public int size()
	{
		return count;
	}

	public boolean isEmpty()
	{
		return count == 0;
	}
	
	public GenericIterator<String> keys()
	{
		keysIter.reset();
		return keysIter;
	}

	public DoubleIterator values()
	{
		// Returns the single DoubleIterator after resetting it, so values come out unboxed and a
		// second call restarts the first traversal.
		valuesIter.reset();
		return valuesIter;
	}
	
	public GenericIterator<StringDoubleEntry> entries()
	{
		entriesIter.reset();		
		return entriesIter;
	}
	
	public boolean contains(double value)
	{
		StringDoubleEntry tab[] = table;
		for (int i = 0; i < tab.length; i++) {
			for (StringDoubleEntry e = tab[i]; e != null; e = e.next) {
				// Primitive ==, so a stored NaN never matches and 0.0 matches -0.0; every bucket
				// is scanned.
				if (e.value == value) {
					return true;
				}
			}
		}
		return false;
	}
	
	public boolean containsKey(String key)
	{
		return getEntryByKey(key) != null;
	}

	public double get(String key)
	{
		StringDoubleEntry e = getEntryByKey(key);
		// The constant comes back for a missing key and also for a key stored with that value;
		// containsKey separates the two cases.
		return e != null ? e.value : -3.6893488147419105E18;
	}

	protected void rehash()
	{
		int oldCapacity = table.length;
		StringDoubleEntry[] oldTable = table;

		// 2n+1 growth: 10 slots become 21, and the threshold becomes (21 * 75) / 100 = 15.
		int newCapacity = (oldCapacity * 2) + 1;
		StringDoubleEntry[] newTable = new StringDoubleEntry[newCapacity];

		threshold = (newCapacity * loadFactor) / 100;
		table = newTable;

		for (int j = oldCapacity; j-- > 0;) {
			for (StringDoubleEntry old = oldTable[j]; old != null;) {
				StringDoubleEntry e = old;
				old = old.next;

				// Entries are relinked at bucket heads using their stored hash; no entry is
				// allocated and no key's hashCode is called.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);

		// Rebuild cached iterators
		MemorySupport.release(keysIter);
		// The iterator objects are replaced, so references handed out before the rehash are no
		// longer the ones the map resets.
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	public double put(String key, double value)
	{
		// Make sure the key is not null
		assert key != null;
		StringDoubleEntry tab[] = table;
		double oldValue;

		int hash = key.hashCode();
		// A hash of -7 masks to 2147483641, and 2147483641 % 10 = 1, so it lands in bucket 1 of a
		// 10-slot table.
		int index = (hash & 0x7FFFFFFF) % tab.length;

		for (StringDoubleEntry e = tab[index]; e != null; e = e.next) {
			if ((e.hash == hash)
					&& e.key.equals(key)) {
				oldValue = e.value;
				e.value = value;
				return oldValue;
			}
		}

		// Checked before inserting: 7 entries fit at threshold 7, and the 8th new key grows the
		// table first.
		if (count >= threshold) {
			// Rehash the table if the threshold is exceeded
			rehash();
			// tab and index belong to the old table, so the retry recomputes them and grows again
			// if count still reaches the new threshold.
			oldValue = put(key, value);
		} else {
			StringDoubleEntry e = entryPool.get();
			e.hash = hash;
			e.key = myKeysMemory.duplicate(key);
			e.value = value;
			e.next = tab[index];

			tab[index] = e;
			count++;
			// A new key returns the same constant that get and remove use for absence.
			oldValue = -3.6893488147419105E18;
		}

		return oldValue;
	}

	public double remove(String key)
	{
		// Make sure the key is not null
		assert key != null;
		StringDoubleEntry tab[] = table;
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % tab.length;
		StringDoubleEntry e = tab[index];

		for (StringDoubleEntry prev = null; e != null; prev = e, e = e.next) {
			if ((e.hash == hash)
					&& e.key.equals(key)) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				count--;

				// Release current key
				double value = e.value;
				// The value was copied first because recycle calls resetToNew, which overwrites it
				// with the constant when the pool has room.
				myKeysMemory.release(e.key);
				entryPool.recycle(e);

				return value;
			}
		}

		// A missing key returns the absence constant instead of throwing.
		return -3.6893488147419105E18;
	}
	
	public void clear()
	{
		clear(null);
	}
	
	public void clear(DoubleDeleter deleter)
	{
		StringDoubleEntry tab[] = table;
		for (int index = tab.length; --index >= 0;) {
			for (StringDoubleEntry v, e = tab[index]; e != null; e = v) {
				// next is saved first because recycle's resetToNew sets it to null.
				v = e.next;

				// Release current key
				myKeysMemory.release(e.key);
				
				if (deleter != null) {
					// deleter, when given, receives each primitive value; clear() passes null.
					deleter.delete(e.value);
				}
				entryPool.recycle(e);
			}
			tab[index] = null;
		}
		count = 0;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		// Uses the shared entries iterator, so calling toString during an entries() traversal
		// restarts it.
		for (entriesIter.reset(); entriesIter.hasNext(); sep = ", ") {
			StringDoubleEntry e = entriesIter.next();
			
			sb.append(sep);
			sb.append(e.key);
			sb.append(" = ");
			sb.append(e.value);
		}
		sb.append(" }");
		return sb.toString();
	}
	
	public StringDoubleEntry getEntryByKey(String key)
	{
		StringDoubleEntry tab[] = table;
		// A null key throws NullPointerException here; the cached hash is checked before equals.
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % tab.length;

		for (StringDoubleEntry e = tab[index]; e != null; e = e.next) {
			if ((e.hash == hash)
					&& e.key.equals(key)) {
				return e;
			}
		}
		
		return null;
	}
	
	private static int defaultEntryPoolSizeProxy()
	{
		return 20;
	}
	
	/* Generic Iterator implementations */

	private final class ValueItr implements DoubleIterator {

		private Itr iterator;
		
		ValueItr()
		{
			iterator = new Itr();
		}

		public void destructor()
		{
			MemorySupport.release(iterator);
		}

		public boolean hasNext()
		{
			return iterator.hasNext();
		}
	
		public double next()
		{
			// Returns the primitive value of the entry produced by its own Itr, with no boxing.
			return iterator.next().value;
		}

		public void remove()
		{
			iterator.remove();
		}
	
		public void reset()
		{
			iterator.reset();
		}
	}

	private final class KeyItr implements GenericIterator<String> {

		private Itr iterator;
		
		KeyItr()
		{
			iterator = new Itr();
		}

		public void destructor()
		{
			MemorySupport.release(iterator);
		}
		
		public boolean hasNext()
		{
			return iterator.hasNext();
		}
	
		public String next()
		{
			return iterator.next().key;
		}

		public void remove()
		{
			iterator.remove();
		}
	
		public void reset()
		{
			iterator.reset();
		}
	}
	
	/**
	 * Walks the buckets from the highest index to 0, following each chain against the map's
	 * current table; entry is the next node to return.
	 */
	private final class Itr implements GenericIterator<StringDoubleEntry> {

		protected StringDoubleEntry entry;
		protected int index;
		
		public boolean hasNext()
		{
			if (entry == null) {
				do {
					// Decrements index to the next nonempty bucket; once it passes bucket 0, this
					// and later calls return false.
					if (index-- <= 0) {
						return false;
					}
				} while ((entry = table[index]) == null);
			}
			return true;
		}
	
		public StringDoubleEntry next()
		{
			if (entry == null) {
				// Lets next work without a preceding hasNext; once no bucket remains, entry stays
				// null and an exception is thrown.
				while  ((index-- > 0) && ((entry = table[index]) == null)) {
					continue;
				}
			}
			if (entry == null) {
				throw new RuntimeException("no more elements");
			}

			StringDoubleEntry e = entry;
			entry = e.next;
			return e;
		}

		public void remove()
		{
			throw new RuntimeException("not implemented");
		}
	
		public void reset()
		{
			entry = null;
			// One past the last bucket, so the first decrement reaches table.length - 1.
			index = table.length;
		}
	}

}
