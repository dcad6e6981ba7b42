/*
 * Maps char keys to GLFontRenderLetterDescriptor values using a chained hash table. Its buckets
 * hold GLRenderLettersMapEntry nodes that are taken from a GLRenderLettersMapEntryPool and given
 * back to it. A key's bucket is its char code modulo the table length. put grows the table once
 * the entry count reaches a percentage threshold, while remove and clear release keys through the
 * CharMemoryStrategy and return nodes to the pool. Keys, values and entries are walked by single
 * iterator objects owned by the map and rewound on each request, so only one walk of each kind can
 * run at a time.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLFontRenderLetterDescriptor;
import com.norrolio.support.CharMemoryStrategy;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class GLRenderLettersMap {
	private int count;

	/**
	 * Percentage: 75 means a new key triggers a rehash once count reaches 75% of the table length.
	 */
	private int loadFactor;

	/**
	 * Entry count at which the next new key rehashes; capacity 10 at load factor 75 gives 7.
	 */
	private int threshold;

	/**
	 * These three iterator objects are reused for every walk: keys(), values() and entries()
	 * rewind them and return the same instance, and rehash swaps in new ones.
	 */
	private KeyItr keysIter;

	private ValueItr valuesIter;

	private Itr entriesIter;

	/**
	 * Pool used by every map built without an explicit pool, created once with a maximum size of
	 * 20.
	 */
	private static GLRenderLettersMapEntryPool myEntryPool;

	private GLRenderLettersMapEntryPool entryPool;

	/**
	 * Copies each key on insert and releases it on remove and clear.
	 */
	private CharMemoryStrategy myKeysMemory;

	/**
	 * Bucket array; each slot heads a singly linked chain through next, with the newest entry
	 * first.
	 */
	GLRenderLettersMapEntry[] table;

	private static int defaultEntryPoolSizeProxy() {
		return (10 * 2);
	}

	// static initializer
	static {
		{
			myEntryPool = new GLRenderLettersMapEntryPool(GLRenderLettersMap.defaultEntryPoolSizeProxy());
		}
	}

	// instance initializer
	{
		{
			keysIter = new KeyItr();
			valuesIter = new ValueItr();
			entriesIter = new Itr();
			entryPool = myEntryPool;
		}
	}

	public GLRenderLettersMap(int initialCapacity, int loadFactor, CharMemoryStrategy keysMemory) {
		super();
		{
			// A capacity of 0 would make the modulo in put and lookups divide by zero.
			if (initialCapacity <= 0 || loadFactor <= 0) {
				throw new IllegalArgumentException();
			}
			myKeysMemory = keysMemory;
			this.loadFactor = loadFactor;
			table = (new GLRenderLettersMapEntry[0 + initialCapacity]);
			// Integer arithmetic truncates: 10 * 75 / 100 = 7.
			threshold = (initialCapacity * loadFactor) / 100;
		}
	}

	public GLRenderLettersMap(int initialCapacity, int loadFactor, CharMemoryStrategy keysMemory,
			GLRenderLettersMapEntryPool pool) {
		super();
		{
			if (initialCapacity <= 0 || loadFactor <= 0) {
				throw new IllegalArgumentException();
			}
			myKeysMemory = keysMemory;
			this.loadFactor = loadFactor;
			table = (new GLRenderLettersMapEntry[0 + initialCapacity]);
			threshold = (initialCapacity * loadFactor) / 100;
			// Overrides the shared static pool assigned by the instance initializer, which runs
			// before this body.
			entryPool = pool;
		}
	}

	public GLRenderLettersMap(int initialCapacity, CharMemoryStrategy keysMemory) {
		this(initialCapacity, 75, keysMemory);
		{
		}
	}

	public GLRenderLettersMap(int initialCapacity, CharMemoryStrategy keysMemory, GLRenderLettersMapEntryPool pool) {
		this(initialCapacity, 75, keysMemory, pool);
		{
		}
	}

	public GLRenderLettersMap(CharMemoryStrategy keysMemory) {
		this(10, keysMemory);
		{
		}
	}

	public GLRenderLettersMap(GLRenderLettersMap other) {
		// Takes the other map's capacity, load factor and key memory, but uses the shared default
		// pool; walking other.entries() rewinds the other map's entry iterator.
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		{
			GenericIterator<GLRenderLettersMapEntry> e = other.entries();
			while (e.hasNext() == true) {
				GLRenderLettersMapEntry n = e.next();
				// put duplicates each key again through the key memory.
				this.put(n.key, n.value);
			}
		}
	}

	@SuppressWarnings("unused")
	private void destroy() {
		// Clearing first releases every key and recycles every node to the pool before the table
		// is released.
		if (this.size() > 0) {
			this.clear();
		}
		MemorySupport.release(this.table);
		this.table = null;
		MemorySupport.release(this.keysIter);
		this.keysIter = null;
		MemorySupport.release(this.valuesIter);
		this.valuesIter = null;
		MemorySupport.release(this.entriesIter);
		this.entriesIter = null;
	}

	public int size() {
		return (count);
	}

	public boolean isEmpty() {
		return (count == 0);
	}

	public CharIterator keys() {
		keysIter.reset();
		return (keysIter);
	}

	public GenericIterator<GLFontRenderLetterDescriptor> values() {
		valuesIter.reset();
		return (valuesIter);
	}

	public GenericIterator<GLRenderLettersMapEntry> entries() {
		entriesIter.reset();
		return (entriesIter);
	}

	/**
	 * Linear scan of every bucket and chain, so cost grows with table length plus entry count.
	 */
	public boolean contains(GLFontRenderLetterDescriptor value) {
		GLRenderLettersMapEntry[] tab = (table);
		for (int i = 0; i < tab.length; i++) {
			for (GLRenderLettersMapEntry e = (tab[i]); e != null; e = e.next) {
				// Compares with value.equals; an entry holding a null value matches only null.
				if ((e.value == null ? value == null : e.value.equals(value))) {
					return (true);
				}
			}
		}
		return (false);
	}

	public boolean containsKey(char key) {
		return ((getEntryByKey(key)) != null);
	}

	/**
	 * Returns null both for a missing key and for a key stored with a null value; containsKey
	 * tells them apart.
	 */
	public GLFontRenderLetterDescriptor get(char key) {
		GLRenderLettersMapEntry e = getEntryByKey(key);
		return ((e != null) ? e.value : null);
	}

	protected void rehash() {
		int oldCapacity = table.length;
		GLRenderLettersMapEntry[] oldTable = (table);
		// Grows to 2n+1 buckets, e.g. 10 to 21 with threshold 75 * 21 / 100 = 15, and relinks the
		// existing nodes instead of copying them.
		int newCapacity = oldCapacity * 2 + 1;
		GLRenderLettersMapEntry[] newTable = (new GLRenderLettersMapEntry[0 + newCapacity]);
		threshold = (loadFactor * newCapacity) / 100;
		table = newTable;
		for (int j = oldCapacity; j-- > 0;) {
			for (GLRenderLettersMapEntry old = (oldTable[j]); old != null;) {
				GLRenderLettersMapEntry e = old;
				// next is saved before e is relinked, because relinking overwrites e.next.
				old = old.next;
				int index = ((e.hash & 0x7fffffff) % newCapacity);
				// Each node is pushed onto the front of its new chain, so order within a bucket
				// can reverse.
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);
		// Iterators handed out before the rehash are no longer the ones that keys(), values() and
		// entries() rewind and return.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		MemorySupport.release(entriesIter);
		entriesIter = new Itr();
	}

	public GLFontRenderLetterDescriptor put(char key, GLFontRenderLetterDescriptor value) {
		GLRenderLettersMapEntry[] tab = (table);
		// A char's code is its own hash and is never negative, so the mask changes nothing; 'A'
		// (65) in 10 buckets lands in slot 5.
		int hash = ((int) key);
		int index = ((hash & 0x7fffffff) % tab.length);
		for (GLRenderLettersMapEntry e = (tab[index]); e != null; e = e.next) {
			// An existing key keeps its node and stored key; only the value is swapped and the old
			// one returned.
			if ((e.hash == hash) && (e.key == key)) {
				GLFontRenderLetterDescriptor oldValue = (e.value);
				e.value = value;
				return (oldValue);
			}
		}
		// Growth is checked only for new keys: with the defaults, the eighth distinct key (count
		// 7) rehashes to 21 buckets, and the recursive put recomputes the slot in the new table.
		if (count >= threshold) {
			this.rehash();
			return (this.put(key, value));
		}
		GLRenderLettersMapEntry e = (this.entryPool.get());
		e.hash = hash;
		// The stored key is whatever the key memory's duplicate returns.
		e.key = (myKeysMemory.duplicate(key));
		e.value = value;
		e.next = (tab[index]);
		tab[index] = e;
		count = (count + 1);
		// Null signals a new key, but a replaced key whose old value was null also yields null.
		return (null);
	}

	public GLFontRenderLetterDescriptor remove(char key) {
		GLRenderLettersMapEntry[] tab = (table);
		int hash = ((int) key);
		int index = ((hash & 0x7fffffff) % tab.length);
		GLRenderLettersMapEntry e = (tab[index]);
		// prev tracks the predecessor so a match can be unlinked mid-chain; with no predecessor
		// the bucket head moves instead.
		for (GLRenderLettersMapEntry prev = (null); e != null; prev = e, e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				count = count - 1;
				// The value is read before recycling because recycle clears it via resetToNew.
				GLFontRenderLetterDescriptor value = (e.value);
				myKeysMemory.release(e.key);
				this.entryPool.recycle(e);
				return (value);
			}
		}
		return (null);
	}

	public void clear() {
		this.clear(null);
	}

	/**
	 * The optional deleter receives each value before its node returns to the pool; the table
	 * keeps its current capacity.
	 */
	public void clear(Deleter<GLFontRenderLetterDescriptor> deleter) {
		GLRenderLettersMapEntry[] tab = (table);
		for (int index = tab.length; --index >= 0;) {
			GLRenderLettersMapEntry nextEntry;
			for (GLRenderLettersMapEntry e = (tab[index]); e != null; e = nextEntry) {
				// next is captured first because recycling resets it to null.
				nextEntry = e.next;
				myKeysMemory.release(e.key);
				if (deleter != null) {
					deleter.delete(e.value);
				}
				this.entryPool.recycle(e);
			}
			tab[index] = null;
		}
		count = 0;
	}

	public String toString() {
		StringBuilder sb = (new StringBuilder("{ "));
		String sep = ("");
		// Uses the shared entries iterator, so toString rewinds any entries() walk in progress.
		for (entriesIter.reset(); entriesIter.hasNext() == true;) {
			GLRenderLettersMapEntry e = entriesIter.next();
			sb.append(sep);
			sb.append(e.key);
			sb.append(" = ");
			sb.append(e.value);
			sep = ", ";
		}
		sb.append(" }");
		return (sb.toString());
	}

	/**
	 * Returns the live node, so setting its value changes the map directly.
	 */
	public GLRenderLettersMapEntry getEntryByKey(char key) {
		GLRenderLettersMapEntry[] tab = (table);
		int hash = ((int) key);
		int index = ((hash & 0x7fffffff) % tab.length);
		for (GLRenderLettersMapEntry e = (tab[index]); e != null; e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				return (e);
			}
		}
		return (null);
	}

	private final class ValueItr implements GenericIterator<GLFontRenderLetterDescriptor> {
		/**
		 * Each adapter owns its own Itr, so a keys walk and a values walk don't disturb each other
		 * or entries().
		 */
		private Itr iterator;

		// instance initializer
		{
			{
				iterator = new Itr();
			}
		}

		public void destructor() {
			MemorySupport.release(this.iterator);
		}

		public boolean hasNext() {
			return (iterator.hasNext());
		}

		public GLFontRenderLetterDescriptor next() {
			return ((iterator.next().value));
		}

		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}

	private final class KeyItr implements CharIterator {
		private Itr iterator;

		// instance initializer
		{
			{
				iterator = new Itr();
			}
		}

		public void destructor() {
			MemorySupport.release(this.iterator);
		}

		public boolean hasNext() {
			return (iterator.hasNext());
		}

		public char next() {
			return ((iterator.next().key));
		}

		public void remove() {
			iterator.remove();
		}

		public void reset() {
			iterator.reset();
		}
	}

	/**
	 * Walks buckets from the last slot down to 0 and each chain from its head; entry holds the
	 * next node to return, and index the bucket it came from.
	 */
	private final class Itr implements GenericIterator<GLRenderLettersMapEntry> {
		protected GLRenderLettersMapEntry entry;

		protected int index;

		public boolean hasNext() {
			if (entry == null) {
				// Steps index down to the next non-empty bucket; after the first bucket index
				// keeps falling below zero while entry stays null.
				while ((index-- > 0) && ((entry = table[index]) == null))
					;
			}
			return (entry != null);
		}

		public GLRenderLettersMapEntry next() {
			if (entry == null) {
				while ((index-- > 0) && ((entry = table[index]) == null))
					;
			}
			if (entry == null) {
				// Calling next past the end throws instead of returning null.
				throw new RuntimeException("no more elements");
			}
			GLRenderLettersMapEntry e = (entry);
			entry = e.next;
			return (e);
		}

		public void remove() {
			throw new RuntimeException("not implemented");
		}

		public void reset() {
			entry = (null);
			// Starting at table.length makes the first decrement land on the last bucket.
			index = table.length;
		}
	}
}
