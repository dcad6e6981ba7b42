/*
 * Keeps a chained hash table from int keys to String values, taking entry objects from an
 * IntStringEntryPool and passing keys through an IntMemoryStrategy on insert and removal. put,
 * get, remove and getEntryByKey all pick the bucket as (key & 0x7FFFFFFF) % table.length and then
 * walk that bucket's chain. put grows the table through rehash once count reaches threshold.
 * keys(), values() and entries() each return one iterator object owned by the map and reset it on
 * every call, so starting a second traversal of the same kind restarts the first.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

public class IntStringMap {
	
	/**
	 * Key type: int
	 * Value type: String
	 */
	private static IntStringEntryPool myEntryPool = new IntStringEntryPool( defaultEntryPoolSizeProxy() );
	
	private int count;
	/**
	 * keysIter and valuesIter each wrap their own Itr, so key, value and entry traversals keep
	 * separate positions.
	 */
	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	/**
	 * Unless a pool is passed in, every map shares the static myEntryPool, so entries freed by one
	 * map may be reused by another.
	 */
	private IntStringEntryPool entryPool = myEntryPool;
	private Itr entriesIter = new Itr();
	/**
	 * duplicate is called on each new key and release on each key removed or cleared. Lookups
	 * compare stored keys with ==, so they match only if duplicate returns an equal int.
	 */
	private IntMemoryStrategy myKeysMemory;
	
	/**
	 * The hash table data.
	 */
	IntStringEntry table[];

	/**
	 * The table is rehashed when the number of entries reaches this value.
	 */
	private int threshold;

	/**
	 * The load factor for the hashtable.
	 */
	private int loadFactor;

	/**
	 * loadFactor is a percentage: a capacity of 10 with 75 gives a threshold of 750 / 100 = 7. A
	 * zero or negative capacity or load factor is rejected.
	 */
	public IntStringMap( int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory ) {
		if( (initialCapacity <= 0) || (loadFactor <= 0) )
			throw new IllegalArgumentException();

		this.myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntStringEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
	}
	
	/**
	 * Works like the three-argument constructor, but entries come from the given pool instead of
	 * the shared static one.
	 */
	public IntStringMap( int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntStringEntryPool pool ) {
		if( (initialCapacity <= 0) || (loadFactor <= 0) )
			throw new IllegalArgumentException();

		this.myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntStringEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
		entryPool = pool;
	}
	
	public IntStringMap( int initialCapacity, IntMemoryStrategy keysMemory ) {
		this( initialCapacity, 75, keysMemory );
	}
	
	public IntStringMap( int initialCapacity, IntMemoryStrategy keysMemory, IntStringEntryPool pool ) {
		this( initialCapacity, 75, keysMemory, pool );
	}
	
	public IntStringMap( IntMemoryStrategy keysMemory ) {
		this( 10, keysMemory );
	}


	/**
	 * Copies the capacity, load factor and key strategy, but uses the shared pool. Each pair is
	 * put again, so keys are duplicated once more while value references are shared. Reading other
	 * through entries() resets other's own entries iterator.
	 */
	public IntStringMap( IntStringMap other ) {
		this( other.table.length, other.loadFactor, other.myKeysMemory );
		GenericIterator<IntStringEntry> e = other.entries();
		while( e.hasNext() ) {
			IntStringEntry n = e.next();
			put( n.key, n.value );
		}
	}
	
	/**
	 * Returns all entries to the pool, then releases the table and the three iterators and nulls
	 * them, so the map cannot be used afterward.
	 */
	private void destroy() {
		if ( size() > 0)
			clear();
		MemorySupport.release( table );
		table = null;
		MemorySupport.release( keysIter );
		keysIter = null;
		MemorySupport.release( valuesIter );
		valuesIter = null;
		MemorySupport.release( entriesIter );
		entriesIter = null;
	}
	
	public int size() {
		return count;
	}

	public boolean isEmpty() {
		return count == 0;
	}

	public IntIterator keys() {
		keysIter.reset();
		return keysIter;
	}

	public GenericIterator<String> values() {
		valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<IntStringEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	/**
	 * Scans every bucket, so the cost grows with capacity as well as with size.
	 */
	public boolean contains( String value ) {
		IntStringEntry tab[] = table;
		for (int i = 0; i< tab.length; i++) {
			for( IntStringEntry e=tab[i] ; e != null ; e=e.next ) {
				if( e.value.equals( value ) ) {
                    return true;
                }
            }
        }
		return false;
	}

	public boolean containsKey( int key ) {
		return getEntryByKey(key) != null;
	}

	/**
	 * A null result means either that the key is missing or that a null value is stored;
	 * containsKey tells the two apart.
	 */
	public String get( int key ) {
		IntStringEntry e = getEntryByKey( key );
		String value = null;
		if( e != null )
			value = e.value;
		return value;
	}

	/**
	 * Grows the table to 2n + 1 buckets; for example 10 becomes 21, with threshold 75 * 21 / 100 =
	 * 15. The existing entry objects are relinked into the new table, so none is copied or
	 * recycled.
	 */
	protected void rehash() {
		int oldCapacity = table.length;
		IntStringEntry[] oldTable = table;

		int newCapacity = oldCapacity * 2 + 1;
		
		IntStringEntry[] newTable = new IntStringEntry[newCapacity];

		threshold = loadFactor * newCapacity / 100;
		table = newTable;

		for (int i = oldCapacity ; i-- > 0;) {
			for (IntStringEntry old = oldTable[i] ; old != null ; ) {
				IntStringEntry e = old;
				old = old.next;

				// The bucket comes from the entry's stored hash, which put sets to the key itself.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}

		MemorySupport.release( oldTable );
		
		// The iterators are released and rebuilt after the table swap, so any iterator obtained
		// before the rehash is no longer the one keys(), values() or entries() return.
		MemorySupport.release( keysIter );
		keysIter = new KeyItr();
		MemorySupport.release( valuesIter );
		valuesIter = new ValueItr();
		MemorySupport.release( entriesIter );
		entriesIter = new Itr();
	}

	public String put( int key, String value ) {
		IntStringEntry tab[] = table;
		int hash = key;
		// The mask clears the sign bit so that negative keys still land in range: key -5 becomes
		// 2147483643, which is bucket 3 of 10.
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntStringEntry e;
		String previous;

		// An existing key only has its value replaced, which never triggers growth.
		for( e=tab[index] ; e != null ; e=e.next ) {
			if( (e.hash == hash) && e.key == key ) {
				previous = e.value;
				e.value = value;
				return previous;
			}
		}

		// With threshold 7 the table holds 7 entries, and adding an eighth new key rehashes first
		// and then retries. The retry recomputes the bucket against the larger table, because tab
		// still refers to the old one.
		if( count >= threshold ) {
			rehash();
			return put( key, value );
		} else {
			e =	entryPool.get();			
			e.hash = hash;
			e.key = myKeysMemory.duplicate( key );
			e.value = value;
			// New entries are pushed onto the head of the chain.
			e.next = tab[index];
			tab[index] = e;
			++count;
			return null;
		}
	}

	public String remove( int key ) {
		IntStringEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntStringEntry e = tab[index];

		for( IntStringEntry prev = null ; e != null ; prev = e, e = e.next) {
			if( (e.hash == hash) && e.key == key ) {
				if( prev != null )
					prev.next = e.next;
				else
					tab[index] = e.next;

				--count;
				// The value is read before the entry goes back to the pool, where it may be reset
				// and handed to another put.
				String value = e.value;

				myKeysMemory.release( e.key );
				entryPool.recycle( e );
				
				return value;
			}
		}
		return null;
	}

	
	public void clear() {
		this.clear( null );
	}

	/**
	 * A non-null deleter runs on each value before its entry is recycled, while clear() passes
	 * null and leaves values untouched. The table keeps its current capacity.
	 */
	public void clear( Deleter<String> deleter ) {
		IntStringEntry tab[] = table;
		for( int index = tab.length; --index >= 0; ) {
			for( IntStringEntry e = tab[index], v; e != null; e = v) {
				// next is saved first because recycling the entry may reset its link.
				v = e.next;

				myKeysMemory.release( e.key );
				if (deleter != null)
					deleter.delete( e.value );
				entryPool.recycle( e );
			}
			tab[index] = null;
		}
		count = 0;
	}

	@Override
	public String toString() {
		// Prints entries in iterator order as { k = v, k = v }; an empty map gives "{  }". Because
		// this uses entriesIter, it resets any entries() traversal already in progress.
		StringBuilder sb = new StringBuilder( "{ " );
		String sep = "";

		IntStringEntry e;
		for( entriesIter.reset(); entriesIter.hasNext(); ) {
			e = entriesIter.next();
			sb.append( sep );
			sb.append( e.key );
			sb.append( " = " );
			sb.append( e.value );
			sep = ", ";
		}
		sb.append( " }" );
		return sb.toString();
	}

	/**
	 * Returns the live entry, so callers may change its value. They must not change key or hash,
	 * or later lookups will search the wrong bucket.
	 */
	public IntStringEntry getEntryByKey(int key) {
		IntStringEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;

		for( IntStringEntry e = tab[index]; e != null ; e = e.next) {
			if( (e.hash == hash) && e.key == key )
				return e;
		}
		return null;
	}

	private final class KeyItr implements IntIterator {

		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release( iterator );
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

	private final class ValueItr implements GenericIterator<String> {

		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release( iterator );
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public String next() {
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
	 * Walks the buckets from the last index down to 0, and each chain from head to tail. entry
	 * holds the next entry to return, and index holds the last bucket scanned.
	 */
	private final class Itr implements GenericIterator<IntStringEntry> {
		protected IntStringEntry entry;
		protected int index;

		public boolean hasNext() {
			boolean result = true;

			// When no entry is pending, this steps index down to the next non-empty bucket and
			// keeps that bucket's head in entry, so the following next() returns it without
			// scanning again. For example, with 3 buckets and only bucket 1 filled, index goes 3,
			// 2, 1 and entry becomes table[1].
			if (entry == null) {
				for (;;) {
					if (index-- <= 0) {
						result = false;
						break;
					}
					if ((entry = table[index]) != null) {
						break;
					}
				}
			}
			return result;
		}

		public IntStringEntry next() {
			// Does the same scan when called without a preceding hasNext, and throws a
			// RuntimeException once every bucket has been passed.
			if (entry == null) {
				for (;;) {
					if ( index-- > 0 ) {
						if ((entry = table[index]) != null) {
							break;
						}
					}
					else
						break;
				}
			}
			if (entry != null) {
				IntStringEntry e = entry;
				entry = e.next;
				return e;
			}
			throw new RuntimeException( "no more elements" );
		}

		public void remove() {
			throw new RuntimeException( "not implemented" );
		}

		/**
		 * Setting index to table.length makes the first scan start at the last bucket.
		 */
		public void reset() {
			entry = null;
			index = table.length;
		}
	}
	
	/**
	 * Gives the size for the shared static pool, which is built when the class is loaded.
	 */
	private static int defaultEntryPoolSizeProxy() {
		return 20;
	}
}
