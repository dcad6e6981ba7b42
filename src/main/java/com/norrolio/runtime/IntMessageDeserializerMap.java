package com.norrolio.runtime;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to message deserializers, with pooled entries and reusable iterators.
 */
public class IntMessageDeserializerMap {

	/**
	 * Yields the values of the map by wrapping its own entry iterator.
	 */
	private final class ValueItr implements GenericIterator<MessageDeserializer> {
		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release(iterator);
		}

		@Override
		public boolean hasNext() {
			return iterator.hasNext();
		}

		@Override
		public MessageDeserializer next() {
			return iterator.next().value;
		}

		@Override
		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}

	/**
	 * Yields the int keys of the map by wrapping its own entry iterator.
	 */
	private final class KeyItr implements IntIterator {

		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release(iterator);
		}

		@Override
		public boolean hasNext() {
			return iterator.hasNext();
		}

		@Override
		public int next() {
			return iterator.next().key;
		}

		@Override
		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}

	/**
	 * Walks the buckets from the last index down to 0 and follows each chain; order is not
	 * insertion order.
	 */
	private final class Itr implements GenericIterator<IntMessageDeserializerEntry> {
		protected int index;
		protected IntMessageDeserializerEntry entry;

		// Queries
		// --------------------------------------------------------------------------------------------------
		@Override
		public boolean hasNext() {
			boolean hasMore = true;
			// A pending chain entry means hasNext is true without moving the bucket index.
			if (entry == null) {
				while (true) {
					// if next slot is not empty, great!
					if (index-- <= 0) {
						return false;
					}
					// The found entry is cached, so the following next() returns it without
					// advancing again.
					if ((entry = table[index]) != null) {
						break;
					}
				}
			}
			return hasMore;
		}

		// Modifiers
		// --------------------------------------------------------------------------------------------------
		@Override
		public IntMessageDeserializerEntry next() {
			// if we have an entry already, just return it, no need to get another entry
			if (entry == null) {
				while (index-- > 0) {
					// if slot is not empty, we just have hit next thing that is not empty, great!
					if ((entry = table[index]) != null) {
						break;
					}
				}
			}
			if (entry == null)
				throw new RuntimeException("no more elements");
			IntMessageDeserializerEntry e = entry;
			// Advancing along the chain first lets the next call continue in the same bucket
			// before scanning lower ones.
			entry = e.next;
			return e;
		}

		@Override
		public void remove() {
			throw new RuntimeException("not implemented");
		}

		public void reset() {
			entry = null;
			// Starting at table.length makes the first decrement land on the last bucket.
			index = table.length;
		}
	}

	private int loadFactor;
	private IntMemoryStrategy myKeysMemory;
	IntMessageDeserializerEntry[] table;
	private int count;
	private int threshold;
	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	private IntMessageDeserializerEntryPool entryPool;
	private Itr entriesIter = new Itr();
	/**
	 * One pool shared by every map built without an explicit pool, so recycled entries move
	 * between those maps.
	 */
	private static IntMessageDeserializerEntryPool myEntryPool = new IntMessageDeserializerEntryPool(defaultEntryPoolSizeProxy());

	// Constructors
	// ---------------------------------------------------------------------------------------------------------
	/**
	 * Constructor allowing users to specify an initial capacity and load factor.
	 * @param initialCapacity
	 * @param loadFactor
	 */
	public IntMessageDeserializerMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
		super();
		if ((initialCapacity <= 0) || (loadFactor <= 0))
			throw new IllegalArgumentException();
		// Assigning the keys memory strategy
		myKeysMemory = keysMemory;
		// Maps from this constructor draw entries from the shared static pool.
		entryPool = myEntryPool;

		this.loadFactor = loadFactor;

		// Creating arrays
		table = new IntMessageDeserializerEntry[initialCapacity];

		// Threshold is a percentage of capacity: 10 buckets at 75 gives 7 entries before a rehash.
		threshold = initialCapacity * loadFactor / 100;
	}
	public IntMessageDeserializerMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntMessageDeserializerEntryPool pool) {
		super();
		if ((initialCapacity <= 0) || (loadFactor <= 0))
			throw new IllegalArgumentException();
		// Assigning the keys memory strategy
		myKeysMemory = keysMemory;

		this.loadFactor = loadFactor;

		// Creating arrays
		table = new IntMessageDeserializerEntry[initialCapacity];

		threshold = initialCapacity * loadFactor / 100;
		entryPool = pool;
	}

	/**
	 * Constructor allowing users to specify an initial capacity and using default load factor 75%.
	 * @param initialCapacity
	 */
	public IntMessageDeserializerMap(int initialCapacity, IntMemoryStrategy keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}
	public IntMessageDeserializerMap(int initialCapacity, IntMemoryStrategy keysMemory, IntMessageDeserializerEntryPool pool) {
		this(initialCapacity, 75, keysMemory, pool);
	}

	/**
	 * Constructor that creates a map with default size values (initial capacity and load factor).
	 * @param keysMemory
	 */
	public IntMessageDeserializerMap(IntMemoryStrategy keysMemory) {
		this(10, keysMemory);
	}

	public IntMessageDeserializerMap(IntMessageDeserializerMap other) {
		// Same capacity and load factor; entries are re-inserted, so keys are duplicated through
		// the key memory strategy.
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		GenericIterator<IntMessageDeserializerEntry> e = other.entries();
		while (e.hasNext()) {
			IntMessageDeserializerEntry n = e.next();
			put(n.key, n.value);
		}
	}

	// Destructor
	// -----------------------------------------------------------------------------------------------------------
	private void destroy() {
		// clear the map
		if (this.size() > 0) {
			clear();
		}
		// release the heap allocated memory
		MemorySupport.release(table);
		table = null;
		MemorySupport.release(keysIter);
		keysIter = null;
		MemorySupport.release(valuesIter);
		valuesIter = null;
		MemorySupport.release(entriesIter);
		entriesIter = null;
	}

	// queries
	// ------------------------------------------------------------------------------------------------------------
	public int size() {
		return this.count;
	}

	public boolean isEmpty() {
		return this.count == 0;
	}

	public IntIterator keys() {
		keysIter.reset();
		return keysIter;
	}

	public GenericIterator<MessageDeserializer> values() {
		valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<IntMessageDeserializerEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	public boolean contains(MessageDeserializer value) {
		IntMessageDeserializerEntry[] tab = table;
		for (int i = 0; i < tab.length; i++) {
			for (IntMessageDeserializerEntry e = tab[i]; e != null; e = e.next)
				if (e.value == null ? value == null : e.value.equals(value))
					return true;
		}
		return false;
	}

	public boolean containsKey(int key) {
		return getEntryByKey(key) != null;
	}

	public MessageDeserializer get(int key) {
		IntMessageDeserializerEntry e = getEntryByKey(key);
		MessageDeserializer result = null;
		if (e != null) {
			result = e.value;
		}
		return result;
	}

	protected void rehash() {
		int oldCapacity = table.length;
		IntMessageDeserializerEntry[] oldTable = table;

		// Capacity grows as 2n+1, keeping it odd: 10, 21, 43.
		int newCapacity = (oldCapacity * 2) + 1;
		IntMessageDeserializerEntry[] newTable = new IntMessageDeserializerEntry[newCapacity];

		threshold = (loadFactor * newCapacity) / 100;
		table = newTable;

		// Entries are relinked rather than copied, so no pool traffic occurs while rehashing.
		for (int i = oldCapacity; i-- > 0;) {
			IntMessageDeserializerEntry old = oldTable[i];
			while (old != null) {
				IntMessageDeserializerEntry e = old;
				// advance before relinking e into the new table
				old = old.next;
				// The sign bit is masked off so negative keys still give a non-negative bucket
				// index.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);
		// Iterators hold no table reference of their own, yet they are rebuilt after every rehash.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	// Modifiers
	// ---------------------------------------------------------------------------------------------------------
	/**
	 * put an entry in the map. When rehashing is neeeded, we have to recompute the entry index
	 * @param key
	 * @param value
	 * @return existing value if replacing existing value or null if adding a new one
	 */
	public MessageDeserializer put(int key, MessageDeserializer value) {
		// get the table
		IntMessageDeserializerEntry[] tab = table;
		int hash = (key);
		// The key itself is the hash; masking keeps the index in range for negative keys.
		int index = (hash & 0x7FFFFFFF) % tab.length;
		// try to find the element with the same hash and key
		for (IntMessageDeserializerEntry e = tab[index]; e != null; e = e.next) {
			// for speed we first try the hash
			if (e.hash == hash) {
				// check the key
				if (e.key == key) {
					MessageDeserializer oldValue = e.value;
					e.value = value;
					return oldValue;
				}
			}
		}
		MessageDeserializer oldValue;
		// The check runs only for new keys, so replacing an existing key never triggers a rehash.
		if (count >= threshold) {
			// Rehash the table if the threshold is exceeded
			rehash();
			// Retried after rehash because tab and index still refer to the old table.
			oldValue = put(key, value);
		} else {
			// Creates the new entry.
			IntMessageDeserializerEntry e = entryPool.get();
			e.hash = hash;
			// Keys pass through the memory strategy and are released through the same strategy on
			// remove and clear.
			e.key = myKeysMemory.duplicate(key); // copy the key
			e.value = value; // set the value
			// New entries go to the head of the bucket chain.
			e.next = tab[index];
			tab[index] = e;
			++count;
			oldValue = null;
		}
		return oldValue;
	}

	/**
	 * Remove an entry from the hash table
	 * @param key
	 * @return the old value of the element that was dropped or null if key was not found
	 */
	public MessageDeserializer remove(int key) {
		// get the table
		IntMessageDeserializerEntry[] tab = table;
		int hash = (key);
		int index = (hash & 0x7FFFFFFF) % tab.length;
		// try to find an entry with the same hash
		IntMessageDeserializerEntry e = tab[index];
		IntMessageDeserializerEntry prev = null;
		while (e != null) {
			if (e.hash == hash) {
				// check if the keys are equal
				if (e.key == key) {
					// check if this is the first item
					if (prev != null) {
						prev.next = e.next;
					} else {
						tab[index] = e.next;
					}
					// we found the entry
					--count;
					MessageDeserializer value = e.value;
					// The key is released and the entry returned to the pool before returning, so
					// callers must not keep references to the removed entry.
					myKeysMemory.release(e.key); // release the key using the keys memory strategy
					entryPool.recycle(e);
					return value;
				}
			}
			// prev trails e by one so the match can be unlinked from the middle of the chain.
			e = (prev = e).next;
		}
		return null;
	}

	/**
	 * clears the map
	 */
	public void clear() {
		clear(null);
	}

	public void clear(Deleter<MessageDeserializer> deleter) {
		// search for the table slot
		IntMessageDeserializerEntry[] tab = table;
		for (int index = tab.length; --index >= 0;) {
			// empty current slot
			for (IntMessageDeserializerEntry e = tab[index]; e != null;) {
				// next is read before recycling, because the pool may reset the entry and null its
				// link.
				IntMessageDeserializerEntry v = e.next;
				myKeysMemory.release(e.key);
				if (deleter != null) { // let the user handle and release the entry
					deleter.delete(e.value);
				}
				// release the entry itself (back to the pool)
				entryPool.recycle(e);
				e = v;
			}
			tab[index] = null;
		}
		count = 0;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		// Uses the shared entry iterator, so calling toString during an entries() walk resets that
		// walk.
		this.entriesIter.reset();
		while (this.entriesIter.hasNext()) {
			IntMessageDeserializerEntry e = this.entriesIter.next();
			sb.append(sep);
			sb.append(e.key);
			sb.append(" = ");
			sb.append(e.value);
			sep = ", ";
		}
		sb.append(" }");
		return sb.toString();
	}

	public IntMessageDeserializerEntry getEntryByKey(int key) {
		// get the table
		IntMessageDeserializerEntry[] tab = table;
		int hash = (key);
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntMessageDeserializerEntry e = tab[index]; // get the first entry in the slot
		while (e != null) {
			if (e.hash == hash) {
				if (e.key == key) {
					// found the entry
					return e;
				}
			}
			e = e.next;
		}
		return null;
	}

	/**
	 * get the default capacity for the entry pool
	 * @return
	 */
	private static int defaultEntryPoolSizeProxy() {
		return 20;
	}

}
