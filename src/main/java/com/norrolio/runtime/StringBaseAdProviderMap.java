/*
 * Maps String keys to BaseAdProvider values in a hash table where each bucket holds a linked chain
 * of entries. Entries come from a pool, and keys are copied and released through a
 * StringMemoryStrategy. put, get, remove and getEntryByKey all pick a bucket the same way: hash
 * the key, clear the sign bit, then take the result modulo the table length, and walk the chain
 * comparing the cached hash before equals. The first new key added once count has reached
 * threshold triggers rehash, which grows the table to 2n+1 slots and replaces the cached
 * iterators. Each map keeps one iterator of each kind and resets it on every keys(), values() or
 * entries() call. Maps built without an explicit pool share one static pool.
 */
package com.norrolio.runtime;

import com.norrolio.ads.BaseAdProvider;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.StringMemoryStrategy;

public class StringBaseAdProviderMap
{
	/* Constants */
	private static final int DEFAULT_CAPACITY = 10;
	/**
	 * Percent of the table length, so the default capacity 10 gives a threshold of (10 * 75) / 100
	 * = 7.
	 */
	private static final int DEFAULT_LOADFACTOR = 75;
	
	/* Object entry pool -- static single instance */
	private static StringBaseAdProviderEntryPool myEntryPool = new StringBaseAdProviderEntryPool(defaultEntryPoolSizeProxy());
	
	/* Hashtable entries */
	StringBaseAdProviderEntry[] table;
	
	/* Hashtable size and resize threshold */
	private int count, threshold;
	
	/* Iterators are preallocated and recycled */
	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	/**
	 * Pool that put takes entries from and that remove and clear return them to; it is the static
	 * shared pool unless a constructor is given one.
	 */
	private StringBaseAdProviderEntryPool entryPool;
	
	/* A recycled iterator */
	private Itr entriesIter = new Itr();
	
	/* Load factor (expressed as a percentage) */
	private int loadFactor;
	
	/* Manages keys memory */
	private StringMemoryStrategy myKeysMemory;

	
	public StringBaseAdProviderMap(int initialCapacity, StringMemoryStrategy keysMemory)
	{
		this(initialCapacity, DEFAULT_LOADFACTOR, keysMemory);
	}
	
	public StringBaseAdProviderMap(StringMemoryStrategy keysMemory)
	{
		this(DEFAULT_CAPACITY, keysMemory);
	}
	
	public StringBaseAdProviderMap(StringBaseAdProviderMap copy)
	{
		this(copy.table.length, copy.loadFactor, copy.myKeysMemory);
		// The source's capacity, load factor and key strategy are reused but the static pool is
		// not the source's own; put duplicates each key again, and this loop resets the source's
		// cached entries iterator.
		for (GenericIterator<StringBaseAdProviderEntry> e = copy.entries(); e.hasNext();) {
			StringBaseAdProviderEntry n = e.next();
			put(n.key, n.value);
		}
	}
	
	public StringBaseAdProviderMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory)
	{
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}

		// Initialize memory strategy
		this.myKeysMemory = keysMemory;
		
		// Initialize members
		this.loadFactor = loadFactor;
		table = new StringBaseAdProviderEntry[initialCapacity];
		// Integer division can give 0: capacity 1 at 75 gives 75 / 100 = 0, so the first new key
		// grows the table to 3 slots with threshold 2.
		threshold = (initialCapacity * loadFactor) / 100;
		entryPool = myEntryPool;
	}

	public StringBaseAdProviderMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory, StringBaseAdProviderEntryPool entryPool)
	{
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}

		// Initialize memory strategy
		this.myKeysMemory = keysMemory;
		
		// Initialize members
		this.loadFactor = loadFactor;
		table = new StringBaseAdProviderEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
		// Same checks and setup as the three-argument constructor, but entries come from the given
		// pool instead of the static one.
		this.entryPool = entryPool;
	}
	
	public StringBaseAdProviderMap(int initialCapacity, StringMemoryStrategy keysMemory, StringBaseAdProviderEntryPool entryPool)
	{
		this(initialCapacity, DEFAULT_LOADFACTOR, keysMemory, entryPool);
	}
	
	private void destroy()
	{
		if (size() > 0) {
			clear();
		}
		// clear has already handed every key back to the strategy and every entry back to the
		// pool; after this the table is null and the map cannot be used.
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
		// The same iterator object is returned on every call, so a second call restarts a
		// traversal already in progress; values() and entries() behave the same way.
		keysIter.reset();
		return keysIter;
	}

	public GenericIterator<BaseAdProvider> values()
	{
		valuesIter.reset();
		return valuesIter;
	}
	
	public GenericIterator<StringBaseAdProviderEntry> entries()
	{
		entriesIter.reset();		
		return entriesIter;
	}
	
	public boolean contains(BaseAdProvider value)
	{
		StringBaseAdProviderEntry tab[] = table;
		// Scans every bucket, so the cost grows with table length plus entry count, not with
		// hashing.
		for (int i = 0; i < tab.length; i++) {
			for (StringBaseAdProviderEntry e = tab[i]; e != null; e = e.next) {
				// A null stored value matches only a null argument.
				if (e.value == null ? value == null : e.value.equals(value)) {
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

	public BaseAdProvider get(String key)
	{
		// Returns null both for a missing key and for a key mapped to null; containsKey tells the
		// two apart.
		StringBaseAdProviderEntry e = getEntryByKey(key);
		BaseAdProvider result = null;
		if (e != null) {
			result = e.value;
		}
		return result;
	}

	protected void rehash()
	{
		int oldCapacity = table.length;
		StringBaseAdProviderEntry[] oldTable = table;

		// Growth is 2n+1, so 10 slots become 21 and then 43.
		int newCapacity = (oldCapacity * 2) + 1;
		StringBaseAdProviderEntry[] newTable = new StringBaseAdProviderEntry[newCapacity];

		// With 21 slots at 75 the new threshold is (21 * 75) / 100 = 15.
		threshold = (newCapacity * loadFactor) / 100;
		table = newTable;

		for (int j = oldCapacity; j-- > 0;) {
			for (StringBaseAdProviderEntry old = oldTable[j]; old != null;) {
				StringBaseAdProviderEntry e = old;
				old = old.next;

				// Existing entries are moved, not reallocated: each is pushed onto the head of its
				// new bucket using its stored hash, so no key's hashCode is called again.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);

		// Rebuild cached iterators
		MemorySupport.release(keysIter);
		// Fresh iterator objects replace the old ones, so an iterator obtained before a rehash is
		// not the one keys(), values() or entries() reset afterwards.
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	public BaseAdProvider put(String key, BaseAdProvider value)
	{
		// Make sure the key is not null
		assert key != null;
		StringBaseAdProviderEntry tab[] = table;
		BaseAdProvider oldValue;

		int hash = key.hashCode();
		// Masking clears the sign bit so the index is never negative; a hash of -1 becomes
		// 2147483647, which is bucket 7 of a 10-slot table.
		int index = (hash & 0x7FFFFFFF) % tab.length;

		// An existing key keeps its entry and stored key copy; only the value is swapped, and the
		// previous one is returned.
		for (StringBaseAdProviderEntry e = tab[index]; e != null; e = e.next) {
			if ((e.hash == hash)
					&& e.key.equals(key)) {
				oldValue = e.value;
				e.value = value;
				return oldValue;
			}
		}

		// The check runs before inserting, so with threshold 7 the table holds 7 entries and the
		// 8th new key grows it first.
		if (count >= threshold) {
			// Rehash the table if the threshold is exceeded
			rehash();
			// tab and index describe the old table, so the retry recomputes both against the grown
			// one and grows again if count still reaches the new threshold.
			oldValue = put(key, value);
		} else {
			StringBaseAdProviderEntry e = entryPool.get();
			e.hash = hash;
			// The stored key is the strategy's duplicate, which remove and clear later hand back
			// to the same strategy.
			e.key = myKeysMemory.duplicate(key);
			e.value = value;
			e.next = tab[index];

			tab[index] = e;
			count++;
			oldValue = null;
		}

		return oldValue;
	}

	public BaseAdProvider remove(String key)
	{
		// Make sure the key is not null
		assert key != null;
		StringBaseAdProviderEntry tab[] = table;
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % tab.length;
		StringBaseAdProviderEntry e = tab[index];

		// prev tracks the predecessor so a match can be unlinked either from the middle of a chain
		// or from the bucket head.
		for (StringBaseAdProviderEntry prev = null; e != null; prev = e, e = e.next) {
			if ((e.hash == hash)
					&& e.key.equals(key)) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				count--;

				// Release current key
				BaseAdProvider value = e.value;
				// The value was captured before the entry goes back to the pool, so it is returned
				// even though the entry may be reused.
				myKeysMemory.release(e.key);
				entryPool.recycle(e);

				return value;
			}
		}

		// A missing key returns null, the same result as a key mapped to null.
		return null;
	}
	
	public void clear()
	{
		clear(null);
	}
	
	/**
	 * When deleter is given, it receives each value; clear() passes null and leaves values
	 * untouched.
	 */
	public void clear(Deleter<BaseAdProvider> deleter)
	{
		StringBaseAdProviderEntry tab[] = table;
		for (int index = tab.length; --index >= 0;) {
			for (StringBaseAdProviderEntry v, e = tab[index]; e != null; e = v) {
				// The link is saved before recycle, because the pool may reset the entry and its
				// next field.
				v = e.next;

				// Release current key
				myKeysMemory.release(e.key);
				
				if (deleter != null) {
					deleter.delete(e.value);
				}
				entryPool.recycle(e);
			}
			tab[index] = null;
		}
		// The table keeps its current capacity; only the entries and count go.
		count = 0;
	}
	
	public String toString()
	{
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		// Uses the shared entries iterator, so calling toString during an entries() traversal
		// restarts that traversal.
		for (entriesIter.reset(); entriesIter.hasNext(); sep = ", ") {
			StringBaseAdProviderEntry e = entriesIter.next();
			
			sb.append(sep);
			sb.append(e.key);
			sb.append(" = ");
			sb.append(e.value);
		}
		sb.append(" }");
		return sb.toString();
	}
	
	public StringBaseAdProviderEntry getEntryByKey(String key)
	{
		StringBaseAdProviderEntry tab[] = table;
		// A null key throws NullPointerException here; comparing the cached hash first skips most
		// equals calls.
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % tab.length;

		for (StringBaseAdProviderEntry e = tab[index]; e != null; e = e.next) {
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

	private final class ValueItr implements GenericIterator<BaseAdProvider> {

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
	
		public BaseAdProvider next()
		{
			// Delegates the walk to its own Itr and returns only each entry's value.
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
	 * Walks the buckets from the last index down to 0, following each chain; entry is the next
	 * entry to return and index is its bucket. Each step reads the enclosing map's current table.
	 */
	private final class Itr implements GenericIterator<StringBaseAdProviderEntry> {

		protected StringBaseAdProviderEntry entry;
		protected int index;
		
		public boolean hasNext()
		{
			// When the current chain is used up, steps index down to the next nonempty bucket and
			// stores its head in entry, so the following next() returns it without searching.
			if (entry == null) {
				do {
					if (index-- <= 0) {
						return false;
					}
				} while ((entry = table[index]) == null);
			}
			return true;
		}
	
		public StringBaseAdProviderEntry next()
		{
			if (entry == null) {
				// Repeats the hasNext search so next also works without a preceding hasNext; once
				// no bucket remains, entry stays null and an exception is thrown.
				while  ((index-- > 0) && ((entry = table[index]) == null)) {
					continue;
				}
			}
			if (entry == null) {
				throw new RuntimeException("no more elements");
			}

			StringBaseAdProviderEntry e = entry;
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
			// Starts one past the last bucket so the first decrement lands on table.length - 1.
			index = table.length;
		}
	}

}
