/*
 * Maps int keys to textures with a chained hash table: the bucket is the key with its sign bit
 * masked, modulo the table length. Entries come from a pool and go back to it on remove or clear.
 * Each stored key passes through the keys memory strategy on insert and on release. Adding a new
 * key at the load threshold grows the table and rebuilds the iterators. keys, values and entries
 * each hand out one reused iterator per map, reset on every call and walking buckets from the
 * highest index down.
 */
package com.norrolio.runtime;

import com.norrolio.render.gl.GLTexture;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * An optimized implementation of a key-value map, using a hash table. Changing the size of the map will move all keys to
 * new hash bucket indices.
 */
public class GLTextureRegistryMap 
{
	/**
	 * Shared by every map built without an explicit pool; sized 20, so it starts with 5 entries
	 * and can hold up to 21.
	 */
	private static GLTextureRegistryMapEntryPool myEntryPool;
	private int count;
	private KeyItr keysIter;
	private ValueItr valuesIter;
	private GLTextureRegistryMapEntryPool entryPool;

	static 
	{
		myEntryPool = new GLTextureRegistryMapEntryPool(
				GLTextureRegistryMap.defaultEntryPoolSizeProxy());
	}

	/**
	 * Entries iterator
	 */
	private Itr entriesIter;
	private IntMemoryStrategy myKeysMemory;

	/**
	 * The load factor for the hashtable, in percent
	 */
	private int loadFactor;
	/**
	 * Bucket heads; each bucket is a singly linked chain through next, with the newest insertion
	 * first.
	 */
	GLTextureRegistryMapEntry[] table;

	/**
	 * The table is rehashed when its size reaches this threshold. (The value of this field is
	 * capacity * loadFactor / 100.)
	 */
	private int threshold;

	public GLTextureRegistryMap(final int initialCapacity, final int loadfactor,
			IntMemoryStrategy keysMemory) 
	{
		this.keysIter = new KeyItr();
		this.valuesIter = new ValueItr();
		this.entryPool = myEntryPool;
		this.entriesIter = new Itr();

		if (initialCapacity <= 0 || loadfactor <= 0) {
			throw new IllegalArgumentException();
		}
		this.myKeysMemory = keysMemory;
		this.loadFactor = loadfactor;
		table = new GLTextureRegistryMapEntry[initialCapacity];
		// Integer percent: capacity 10 with factor 75 gives 750/100 = 7, so the seventh distinct
		// key goes in directly and the eighth triggers a rehash.
		threshold = (int)(initialCapacity * loadfactor / 100);
	}

	public GLTextureRegistryMap(final int initialCapacity,
			final int loadfactor, IntMemoryStrategy keysMemory, final GLTextureRegistryMapEntryPool pool) 
	{
		this.keysIter = new KeyItr();
		this.valuesIter = new ValueItr();
		this.entryPool = myEntryPool;
		this.entriesIter = new Itr();

		if (initialCapacity <= 0 || loadfactor <= 0) {
			throw new IllegalArgumentException();
		}
		this.myKeysMemory = keysMemory;
		this.loadFactor = loadfactor;
		table = new GLTextureRegistryMapEntry[initialCapacity];
		threshold = (int)(initialCapacity * loadfactor / 100);
		// Replaces the shared pool assigned above, so entries come from and return to the caller's
		// pool.
		entryPool = pool;
	}

	public GLTextureRegistryMap(final int initialCapacity,
			IntMemoryStrategy keysMemory) 
	{
		this(initialCapacity, 75, keysMemory);
	}

	public GLTextureRegistryMap(final int initialCapacity,
			IntMemoryStrategy keysMemory, final GLTextureRegistryMapEntryPool pool) 
	{
		this(initialCapacity, 75, keysMemory, pool);
	}

	public GLTextureRegistryMap(IntMemoryStrategy keysMemory) 
	{
		this(10, keysMemory);
	}

	public GLTextureRegistryMap(final GLTextureRegistryMap other) 
	{
		// Takes the other map's capacity, load factor and key strategy, but uses the shared pool.
		// Each entry is re-put, so keys go through duplicate again, and the other map's entries
		// iterator is reset.
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		GenericIterator<GLTextureRegistryMapEntry> e = other.entries();
		while (e.hasNext()) {
			final GLTextureRegistryMapEntry n = (GLTextureRegistryMapEntry) e.next();
			put(n.key, (GLTexture) n.value);
		}
	}

	private void destroy() 
	{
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
	 * Returns the number of key value pairs stored in the table.
	 * 
	 * @return the number of mappings in the registry
	 */
	public int size() 
	{
		return count;
	}

	public boolean isEmpty() 
	{
		return count == 0;
	}

	/**
	 * Same instance on every call; a second call restarts any loop still using it.
	 */
	public IntIterator keys() 
	{
		keysIter.reset();
		return (IntIterator) keysIter;
	}

	public GenericIterator<GLTexture> values() 
	{
		valuesIter.reset();
		return (GenericIterator<GLTexture>) valuesIter;
	}

	public GenericIterator<GLTextureRegistryMapEntry> entries() 
	{
		entriesIter.reset();
		return entriesIter;
	}

	/**
	 * Linear scan of every chain, comparing stored values with equals, so cost grows with
	 * capacity, not just size.
	 */
	public boolean contains(GLTexture value) 
	{
		GLTextureRegistryMapEntry[] tab = table;
		for (int i = 0; i < tab.length; i++) {
			for (GLTextureRegistryMapEntry e = (GLTextureRegistryMapEntry) tab[i];
					e != null;
					e = e.next) {
				if ((e.value).equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean containsKey(final int key) 
	{
		return getEntryByKey(key) != null;
	}

	/**
	 * Null both for an absent key and for a key mapped to null; containsKey tells them apart.
	 */
	public GLTexture get(final int key) 
	{
		GLTextureRegistryMapEntry e = getEntryByKey(key);
		GLTexture result = null;
		if (e != null) {
			result = e.value;
		}
		return result;
	}

	/**
	 * Capacity goes from n to 2n+1, for example 10 to 21 with threshold 21*75/100 = 15. Existing
	 * entry objects are relinked, not copied, and each lands at the head of its new bucket.
	 */
	protected void rehash() 
	{
		int oldCapacity = table.length;
		GLTextureRegistryMapEntry[] oldTable = table;

		final int newCapacity = oldCapacity * 2 + 1;

		GLTextureRegistryMapEntry[] newTable = new GLTextureRegistryMapEntry[newCapacity];

		threshold = (int)(newCapacity * loadFactor / 100);
		table = newTable;

		for (int i = oldCapacity; i-- > 0;) {
			for (GLTextureRegistryMapEntry old = (GLTextureRegistryMapEntry) oldTable[i];
					old != null;) {
				GLTextureRegistryMapEntry e = old;
				old = old.next;

				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = (GLTextureRegistryMapEntry) newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);

		// iterators are recreated for the new table
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();

		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();

		MemorySupport.release(entriesIter);
		entriesIter = new Itr();

	}

	public GLTexture put(final int key, GLTexture value) 
	{
		GLTextureRegistryMapEntry tab[] = table;

		final int hash = key;
		// The sign bit is masked so a negative key still gives a non-negative index: key -5
		// becomes 2147483643, which is bucket 3 in a table of 10.
		final int index = (hash & 0x7FFFFFFF) % tab.length;
		GLTextureRegistryMapEntry e;
		for (e = (GLTextureRegistryMapEntry) tab[index]; e != null; e = e.next) {
			// For an existing key only the value is replaced; count, the stored key and the entry
			// stay, and the old value is returned.
			if ((e.hash == hash) && (e.key == key)) {
				GLTexture previous = e.value;
				e.value = value;
				return previous;
			}
		}

		// Checked only for a new key, before inserting. After rehash the recursive call recomputes
		// the bucket against the larger table and repeats until count is below the threshold.
		if (count >= threshold) {
			// Rehash the table if the threshold is reached
			rehash();
			return put(key, value);
		}
		else {
			e = entryPool.get();
			e.hash = hash;
			// The stored key is whatever the keys strategy returns; remove and clear hand it back
			// through release.
			e.key = myKeysMemory.duplicate(key);
			e.value = value;
			e.next = (GLTextureRegistryMapEntry) tab[index];
			tab[index] = e;
			count++;
			return null;
		}
	}

	public GLTexture remove(final int key) 
	{
		GLTextureRegistryMapEntry tab[] = table;

		final int hash = key;

		final int index = (hash & 0x7FFFFFFF) % tab.length;
		GLTextureRegistryMapEntry e = (GLTextureRegistryMapEntry) tab[index];
		// prev tracks the node before e so that a mid-chain match can be unlinked; a match at the
		// head moves the bucket head instead.
		for (GLTextureRegistryMapEntry prev = null; e != null; prev = e, e = e.next) 
		{
			if ((e.hash == hash) && (e.key == key)) 
			{
				if (prev != null) 
				{
					prev.next = e.next;
				}
				else 
				{
					tab[index] = e.next;
				}
				count--;
				GLTexture value = e.value;
				myKeysMemory.release(e.key);
				// The value is read first because recycling may reset the entry and clear its
				// value.
				entryPool.recycle(e);
				return value;
			}
		}
		return null;
	}

	/**
	 * Removes all mappings from this map.
	 */
	public void clear() 
	{
		clear(null);
	}

	/**
	 * Removes all mappings from this map.
	 */
	public void clear(Deleter<GLTexture> deleteWhenReleasing) 
	{
		GLTextureRegistryMapEntry tab[] = table;

		// Every key is released and every entry recycled; the table keeps its capacity and the
		// threshold stays the same.
		for (int index = tab.length; --index >= 0;) {
			GLTextureRegistryMapEntry e = (GLTextureRegistryMapEntry) tab[index];
			GLTextureRegistryMapEntry v;
			while (e != null) {
				v = e;
				e = e.next;
				myKeysMemory.release(v.key);
				// With a null deleter the textures are only dropped from the map, not deleted.
				if (deleteWhenReleasing != null) {
					deleteWhenReleasing.delete(v.value);
				}
				entryPool.recycle(v);
			}
			tab[index] = null;
		}
		count = 0;
	}

	@Override 
	public String toString()
	{
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
		// Resets the shared entries iterator, so calling this during an entries() loop restarts
		// that loop.
		entriesIter.reset();
		while(entriesIter.hasNext())
		{
			final GLTextureRegistryMapEntry e = entriesIter.next();
			sb.append(sep).append(e.key).append(" = ").append(e.value);
			sep = ", ";
		}
		sb.append(" }");
		return sb.toString();
	}

	
	/**
	 * Returns the live entry, so setting its value changes the mapping directly.
	 */
	public GLTextureRegistryMapEntry getEntryByKey(final int key)
	{
		GLTextureRegistryMapEntry tab[] = table;
		final int hash = key;
		final int index = (hash & 0x7FFFFFFF) % tab.length;
		for (GLTextureRegistryMapEntry e = (GLTextureRegistryMapEntry) tab[index]; e != null; e = e.next)
		{
			if ((e.hash == hash) && (e.key == key)) 
			{
				return e;
			}
		}
		return null;
	}
		

	private static int defaultEntryPoolSizeProxy() 
	{
		return 20;
	}

	/**
	 * A view of the values of the registry.
	 */
	private final class ValueItr implements GenericIterator<GLTexture> 
	{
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

		public GLTexture next() 
		{
			return (iterator.next()).value;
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
	 * A view of the keys of the registry.
	 */
	private final class KeyItr implements IntIterator 
	{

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

		public int next() 
		{
			return ((GLTextureRegistryMapEntry) iterator.next()).key;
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
	 * A view of the entries of the registry.
	 */
	private final class Itr implements GenericIterator<GLTextureRegistryMapEntry> 
	{

		/**
		 * index counts down over buckets; entry is the next node to return, or null once the
		 * current chain is used up.
		 */
		protected GLTextureRegistryMapEntry entry;
		protected int index;

		public boolean hasNext() 
		{
			boolean result = true;
			if (entry != null) {
				return result;
			}
			else {
				// A non-empty bucket's head is cached in entry, so repeated hasNext calls do not
				// skip it.
				while (index-- > 0) {
					if ((entry = (GLTextureRegistryMapEntry) table[index]) != null) {
						return result;
					}
				}
			}
			return false;
		}

		public GLTextureRegistryMapEntry next() 
		{
			if (entry == null) {
				// Same bucket scan as hasNext, for callers that call next without it; it throws
				// once all buckets are passed.
				while (index-- > 0
						&& ((entry = (GLTextureRegistryMapEntry) table[index]) == null))
					;
			}
			if (entry != null) {
				GLTextureRegistryMapEntry e = entry;
				entry = e.next;
				return e;
			}
			throw new RuntimeException("no more elements");
		}

		public void remove() 
		{
			// Removing through any iterator, including the key and value views, throws.
			throw new RuntimeException("not implemented");
		}

		public void reset() 
		{
			entry = null;
			// Starts past the last bucket, so iteration runs from the highest index down to zero.
			index = table.length;
		}
	}

}
