package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.BasicSpriteMemoryStrategy;
import com.norrolio.support.IntDeleter;
import com.norrolio.support.MemorySupport;

/**
* A hash table mapping BasicSprite keys to int values.
* The hash table data structure stores multiple entries in the
* same hash table index if they have the same hashCode.
*
*/
public class BasicSpriteIntMap  {

	/**
	 * Number of entries in the map.
	 */
	private int count;

	/**
	 * The most recently used keys iterator.
	 */
	private KeyItr keysIter = new KeyItr();

	/**
	 * The most recently used values iterator.
	 */
	private ValueItr valuesIter = new ValueItr();

	/**
	 * All maps built without an explicit pool share this static pool of entries.
	 */
	private static BasicSpriteIntEntryPool myEntryPool = new BasicSpriteIntEntryPool(defaultEntryPoolSizeProxy()); 
	private BasicSpriteIntEntryPool entryPool = myEntryPool;
	/**
	 * The most recently used entries iterator.
	 */
	private Itr entriesIter = new Itr();

	private BasicSpriteMemoryStrategy myKeysMemory;

	/**
	 * Percentage load factor for rehashing.
	 */
	private int loadFactor;
    
        BasicSpriteIntEntry[] table;

	/**
	 * Entry count threshold for rehashing.
	 */
	private int threshold;

	public BasicSpriteIntMap(int initialCapacity, int loadFactor, BasicSpriteMemoryStrategy keysMemory) {
		super();
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
                myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new BasicSpriteIntEntry[initialCapacity];
		// loadFactor is a percentage: a capacity of 10 at 75 gives a threshold of 7.
		threshold = ((int) (initialCapacity * loadFactor)) / 100;
	}


	public BasicSpriteIntMap(int initialCapacity, int loadFactor, BasicSpriteMemoryStrategy keysMemory,
			BasicSpriteIntEntryPool pool) {
		super();
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
                myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new BasicSpriteIntEntry[initialCapacity];
		threshold = ((int) (initialCapacity * loadFactor)) / 100;
		entryPool = pool;
	}

	public BasicSpriteIntMap(int initialCapacity, BasicSpriteMemoryStrategy keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}


	public BasicSpriteIntMap(int initialCapacity, BasicSpriteMemoryStrategy keysMemory,
			BasicSpriteIntEntryPool pool) {
		this(initialCapacity, 75, keysMemory, pool);
	}

	public BasicSpriteIntMap(BasicSpriteMemoryStrategy keysMemory) {
		this(10, keysMemory);
	}

	public BasicSpriteIntMap(BasicSpriteIntMap other) {
		// The copy uses the same capacity, load factor and key strategy, then re-inserts every
		// entry, so keys pass through duplicate again.
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		
		BasicSpriteIntEntry n;
		GenericIterator<BasicSpriteIntEntry> e = other.entries();
		while (e.hasNext()) {
			n = e.next();
			put(n.key, n.value);
		}
	}

	private void destroy() {
		if (size() > 0){clear();}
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
	 * Returns an iterator over the keys contained in this hash table.
	 * The iterator is shared and reset on each call.
	 * 
	 * @return an iterator over the keys
	 */
	public GenericIterator<BasicSprite> keys() {
		keysIter.reset();
		return keysIter;
	}

	/**
	 * Returns an iterator over the values contained in this hash table.
	 * The iterator is shared and reset on each call.
	 * 
	 * @return an iterator over the values
	 */
	public IntIterator values() {
		valuesIter.reset();
		return valuesIter;
	}

	/**
	 * Returns an iterator over the entries contained in this hash table.
	 * The iterator is shared and reset on each call; it does not support removal.
	 * 
	 * @return an iterator over the entries
	 */
	public GenericIterator<BasicSpriteIntEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	public boolean contains(int value) {
		BasicSpriteIntEntry[] tab = table;
		for (int i = 0; i < tab.length; i++) {
			for (BasicSpriteIntEntry e = tab[i]; e != null; e = e.next) {
				if (e.value == value) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Answers if this hash table contains the specified key.
	 * 
	 * @param key
	 *            The key to search for.
	 * @return <code>true</code> if this hash table contains the specified
	 *         key, <code>false</code> otherwise.
	 */

	public boolean containsKey(BasicSprite key) {
		return getEntryByKey(key) != null;
	}

	/**
	 * Returns the value of the mapping with the specified key.
	 * 
	 * @param key
	 *            The key.
	 * @return the value of the mapping with the specified key, or
	 *         0xcccccccc if there is none.
	 */

	public int get(BasicSprite key) {
		BasicSpriteIntEntry e = getEntryByKey(key);
		// A stored value equal to the sentinel cannot be told apart from a missing key here;
		// containsKey can.
		return e != null ? e.value : (int)0xccccccccL;
	}

	/**
	 * Rehashes the content of this map into a bigger map.
	 */

	protected void rehash() {
		int oldCapacity = table.length;
		BasicSpriteIntEntry[] oldTable = table;

		// Capacity grows as 2n + 1, for example 10 to 21 to 43.
		int newCapacity = oldCapacity * 2 + 1;
		BasicSpriteIntEntry[] newTable = new BasicSpriteIntEntry[newCapacity];

		threshold = (int) ((newCapacity * loadFactor) / 100);
		table = newTable;

		for (int i = oldCapacity; i-- > 0;) {
			BasicSpriteIntEntry old = oldTable[i];
			while (old != null) {
				BasicSpriteIntEntry e = old;
				old = old.next;

				// The sign bit is masked so a negative hash still gives a non-negative index.
				int index = (e.hash & 0x7fffffff) % newCapacity;
				// Entries are moved, not copied, and pushed at the chain head, so the order inside
				// a chain may flip.
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);
		// The shared iterators are recreated after a rehash.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	/**
	 * Maps the specified key to the specified value.
	 * 
	 * @param key
	 *            The key.
	 * @param value
	 *            The value.
	 * @return the value of any previous mapping with the specified key or
	 *         0xcccccccc if there was no such mapping.
	 */

	public int put(BasicSprite key, int value) {
		assert key != null; // The key is not allowed to be null
		BasicSpriteIntEntry[] tab = table;
		int hash = key.hashCode();
		// The same hash-to-index mapping as in rehash, remove and getEntryByKey; these must all
		// agree.
		int index = (hash & 0x7FFFFFFF) % tab.length;
		BasicSpriteIntEntry e = tab[index];

		int previous;

		for (; e != null; e = e.next) {
			// The stored hash is compared first as a cheap filter before equals.
			if (e.hash == hash && e.key.equals(key)) {
				previous = e.value;
				e.value = value;
				return previous;
			}
		}

		// No entry found.
		if (count >= threshold) {
			// Grow the table and retry
			rehash();
			// The retry runs against the larger table, which now takes the new entry.
			previous = put(key, value);
		} else {
			e = entryPool.get();
			e.hash = hash;
			// The map stores what the key strategy returns, and remove and clear hand that back to
			// the same strategy.
			e.key = myKeysMemory.duplicate(key);
			e.value = value;
			e.next = tab[index];
			tab[index] = e; // place the entry at the head of the chain
			++count;
			previous = (int)0xccccccccL;
		}
		return previous;
	}

	/**
	 * Removes the mapping with the specified key from this hash table.
	 * 
	 * @param key
	 *            The key of the mapping to remove.
	 * @return the value of the removed mapping or 0xcccccccc if there
	 *         was no mapping with <code>key</code>
	 */

	public int remove(BasicSprite key) {
		assert key != null; // The key is not allowed to be null
		BasicSpriteIntEntry[] tab = table;
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % tab.length;
		BasicSpriteIntEntry e = tab[index];

		for (BasicSpriteIntEntry prev = null; e != null; prev = e, e = e.next) {
			if (e.hash == hash && e.key.equals(key)) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				--count;
				int value = e.value;
				// The key is released and the entry recycled only after the value is read out.
				myKeysMemory.release(e.key);
				entryPool.recycle(e);

				return value;
			}
		}
		return (int)0xccccccccL;
	}

	/**
	 * This is a convenience method which is exactly equivalent to clear(null);
	 * 
	 */
	public void clear() {
		clear(null);
	}

	/**
	 * Removes all mappings from this hash table, leaving it empty.
	 * If deleter is non-null this will call delete on all
	 * elements in the map before deleting the map.
	 * 
	 */

	public void clear(IntDeleter deleter) {
		BasicSpriteIntEntry[] tab = table;
		// Every slot is nulled after its chain is freed, so the table keeps its size but holds no
		// stale links.
		for (int index = tab.length; --index >= 0;) {
			BasicSpriteIntEntry e = tab[index];
			while (e != null) {
				BasicSpriteIntEntry v = e.next;
				myKeysMemory.release(e.key);
				if (deleter != null) {
					deleter.delete(e.value);
				}
				entryPool.recycle(e);
				e = v;
			}
			tab[index] = null;
		}
		count = 0;
	}

	/**
	 * Returns a string containing a concise, human-readable description of the
	 * receiver.
	 * 
	 * @return a printable representation for this object.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		entriesIter.reset();
		while (entriesIter.hasNext()) {
			BasicSpriteIntEntry e = entriesIter.next();
			sb.append(sep);
			sb.append(e.key);
			sb.append(" = ");
			sb.append(e.value);
			sep = ", ";
		}
		sb.append(" }");
		return sb.toString();
	}

	public BasicSpriteIntEntry getEntryByKey(BasicSprite key) {
		BasicSpriteIntEntry[] tab = table;
		// A null key fails here when hashCode is called.
		int hash = key.hashCode();
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (BasicSpriteIntEntry e = tab[index]; e != null; e = e.next) {
			if (e.hash == hash && e.key.equals(key)) {
				return e;
			}
		}
	 
		return null;
	}

	/**
	 * Implements the Iterator interface for the entry set of this hash table.
	 */
	private final class Itr implements GenericIterator<BasicSpriteIntEntry> {
		protected BasicSpriteIntEntry entry;
		protected int index;

		@Override
		public boolean hasNext() {
			if (entry != null) {
				return true;
			}
			// Slots are scanned from the end downward; reset starts index at the table length.
			while (index-- > 0) {
				if ((entry = table[index]) != null) {
					return true;
				}
			}
			return false;
		}

		@Override
		public BasicSpriteIntEntry next() {
			if (entry == null) {
				// next can be called without hasNext; it then advances to the next non-empty slot
				// itself.
				while ((index-- > 0) && ((entry = table[index]) == null))
					;
			}
			if (entry != null) {
				BasicSpriteIntEntry e = entry;
				entry = e.next;
				return e;
			}
			throw new RuntimeException("no more elements");
		}

		@Override
		public void remove() {
			throw new RuntimeException("not implemented");
		}
		public void reset() {
			entry = null;
                        index = table.length;
		}
	}

	private final class KeyItr implements GenericIterator<BasicSprite> {
		private Itr iterator = new Itr();

                public void destructor() {
                  MemorySupport.release(iterator);
                }
			
		public boolean hasNext() {
			return iterator.hasNext();
		}

		@Override
		public BasicSprite next() {
			return iterator.next().key;
		}

		@Override
		public void remove() {
			iterator.remove();
		}

		public void reset() {
			this.iterator.reset();
		}
	}

	private final class ValueItr implements IntIterator {
		private Itr iterator = new Itr();

                public void destructor() {
                  MemorySupport.release(iterator);
                }
			
		public boolean hasNext() {
			return iterator.hasNext();
		}

		@Override
		public int next() {
			return iterator.next().value;
		}

		@Override
		public void remove() {
			iterator.remove();
		}

		public void reset() {
			this.iterator.reset();
		}
	}

	private static int defaultEntryPoolSizeProxy() {
		return 20;
	}


}
