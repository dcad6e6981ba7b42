/*
 * Keeps a chained hash table from int keys to TestEntry[] values. Entries come from an
 * IntTestEntryArrMapEntryPool, which resets each entry it takes back, and keys pass through an
 * IntMemoryStrategy. Every keyed operation picks the bucket as (key & 0x7FFFFFFF) % table.length
 * and walks that bucket's chain. put calls rehash to grow the table once count reaches threshold.
 * keys(), values() and entries() each hand out a single map-owned iterator that is reset on every
 * call, so a new traversal of one kind restarts the previous one.
 */
package com.norrolio.runtime;

import LorlaTro.events.ApproachEventHandler.TestEntry;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

public class IntTestEntryArrMap {
	
	/**
	 * Key type: int
	 * Value type: TestEntry[]
	 */
	private static IntTestEntryArrMapEntryPool myEntryPool = new IntTestEntryArrMapEntryPool( defaultEntryPoolSizeProxy() );
	
	private int count;
	/**
	 * keysIter, valuesIter and entriesIter each have their own Itr, so the three kinds of
	 * traversal do not disturb each other.
	 */
	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	/**
	 * The shared static pool is built with size 20, which preallocates 20 / 4 = 5 entries and has
	 * room for 21. Every map constructed without an explicit pool draws from it.
	 */
	private IntTestEntryArrMapEntryPool entryPool = myEntryPool;
	private Itr entriesIter = new Itr();
	/**
	 * Each new key goes through duplicate and each removed or cleared key through release. Lookups
	 * compare with ==, so duplicate must return an equal int for keys to be found again.
	 */
	private IntMemoryStrategy myKeysMemory;
	
	/**
	 * The hash table data.
	 */
	IntTestEntryArrMapEntry table[];

	/**
	 * The table is rehashed when the number of entries reaches this value.
	 */
	private int threshold;

	/**
	 * The load factor for the hashtable.
	 */
	private int loadFactor;

	/**
	 * loadFactor is a percentage, and the threshold is capacity * loadFactor / 100, with integer
	 * division: 10 and 75 give 7. Non-positive values throw IllegalArgumentException.
	 */
	public IntTestEntryArrMap( int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory ) {
		if( (initialCapacity <= 0) || (loadFactor <= 0) )
			throw new IllegalArgumentException();

		this.myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntTestEntryArrMapEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
	}
	
	/**
	 * Same setup as the three-argument constructor, but it draws entries from the given pool
	 * rather than the shared one.
	 */
	public IntTestEntryArrMap( int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntTestEntryArrMapEntryPool pool ) {
		if( (initialCapacity <= 0) || (loadFactor <= 0) )
			throw new IllegalArgumentException();

		this.myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntTestEntryArrMapEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
		entryPool = pool;
	}
	
	public IntTestEntryArrMap( int initialCapacity, IntMemoryStrategy keysMemory ) {
		this( initialCapacity, 75, keysMemory );
	}
	
	public IntTestEntryArrMap( int initialCapacity, IntMemoryStrategy keysMemory, IntTestEntryArrMapEntryPool pool ) {
		this( initialCapacity, 75, keysMemory, pool );
	}
	
	public IntTestEntryArrMap( IntMemoryStrategy keysMemory ) {
		this( 10, keysMemory );
	}


	/**
	 * Takes other's capacity, load factor and key strategy, and uses the shared pool. Every pair
	 * is put again, so keys are duplicated anew while value arrays are shared. Calling
	 * other.entries() resets other's entries iterator.
	 */
	public IntTestEntryArrMap( IntTestEntryArrMap other ) {
		this( other.table.length, other.loadFactor, other.myKeysMemory );
		GenericIterator<IntTestEntryArrMapEntry> e = other.entries();
		while( e.hasNext() ) {
			IntTestEntryArrMapEntry n = e.next();
			put( n.key, n.value );
		}
	}
	
	/**
	 * Clears all entries back into the pool, then releases and nulls the table and iterators,
	 * after which any call that touches them fails.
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

	public GenericIterator<TestEntry[]> values() {
		valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<IntTestEntryArrMapEntry> entries() {
		entriesIter.reset();
		return entriesIter;
	}

	/**
	 * Arrays inherit Object.equals, so only the very same array instance matches, not another
	 * array with equal elements. Every bucket is scanned.
	 */
	public boolean contains( TestEntry[] value ) {
		IntTestEntryArrMapEntry tab[] = table;
		for (int i = 0; i< tab.length; i++) {
			for( IntTestEntryArrMapEntry e=tab[i] ; e != null ; e=e.next ) {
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
	 * Null comes back both for a missing key and for a stored null array; use containsKey to tell
	 * them apart.
	 */
	public TestEntry[] get( int key ) {
		IntTestEntryArrMapEntry e = getEntryByKey( key );
		TestEntry[] value = null;
		if( e != null )
			value = e.value;
		return value;
	}

	/**
	 * The new capacity is 2n + 1, so 10 becomes 21 and the threshold becomes 75 * 21 / 100 = 15.
	 * Entries are moved by relinking the same objects.
	 */
	protected void rehash() {
		int oldCapacity = table.length;
		IntTestEntryArrMapEntry[] oldTable = table;

		int newCapacity = oldCapacity * 2 + 1;
		
		IntTestEntryArrMapEntry[] newTable = new IntTestEntryArrMapEntry[newCapacity];

		threshold = loadFactor * newCapacity / 100;
		table = newTable;

		for (int i = oldCapacity ; i-- > 0;) {
			for (IntTestEntryArrMapEntry old = oldTable[i] ; old != null ; ) {
				IntTestEntryArrMapEntry e = old;
				old = old.next;

				// Uses the stored hash, which equals the key, so each entry lands where
				// getEntryByKey will look for it in the new table.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}

		MemorySupport.release( oldTable );
		
		// The iterators are released and replaced after the table changes, so an iterator fetched
		// earlier is no longer the one the accessor methods return.
		MemorySupport.release( keysIter );
		keysIter = new KeyItr();
		MemorySupport.release( valuesIter );
		valuesIter = new ValueItr();
		MemorySupport.release( entriesIter );
		entriesIter = new Itr();
	}

	public TestEntry[] put( int key, TestEntry[] value ) {
		IntTestEntryArrMapEntry tab[] = table;
		int hash = key;
		// Clearing the sign bit keeps negative keys in range: -5 masks to 2147483643, which is
		// bucket 3 in a 10-slot table.
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntTestEntryArrMapEntry e;
		TestEntry[] previous;

		// Replacing the value of an existing key returns the old array and never causes a rehash.
		for( e=tab[index] ; e != null ; e=e.next ) {
			if( (e.hash == hash) && e.key == key ) {
				previous = e.value;
				e.value = value;
				return previous;
			}
		}

		// The check runs only for new keys: with threshold 7, the eighth distinct key triggers
		// rehash and a recursive put. The recursive put computes its bucket against the new table,
		// because tab still points at the old one.
		if( count >= threshold ) {
			rehash();
			return put( key, value );
		} else {
			e =	entryPool.get();			
			e.hash = hash;
			e.key = myKeysMemory.duplicate( key );
			e.value = value;
			// Each insert links the entry in front of the bucket's current head.
			e.next = tab[index];
			tab[index] = e;
			++count;
			return null;
		}
	}

	public TestEntry[] remove( int key ) {
		IntTestEntryArrMapEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntTestEntryArrMapEntry e = tab[index];

		for( IntTestEntryArrMapEntry prev = null ; e != null ; prev = e, e = e.next) {
			if( (e.hash == hash) && e.key == key ) {
				if( prev != null )
					prev.next = e.next;
				else
					tab[index] = e.next;

				--count;
				// The value must be read first, because recycle calls resetToNew, which nulls
				// value and next.
				TestEntry[] value = e.value;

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
	 * Each non-null value is handed to the deleter before its entry is recycled, and clear() skips
	 * this by passing null. Capacity is not reduced.
	 */
	public void clear( Deleter<TestEntry[]> deleter ) {
		IntTestEntryArrMapEntry tab[] = table;
		for( int index = tab.length; --index >= 0; ) {
			for( IntTestEntryArrMapEntry e = tab[index], v; e != null; e = v) {
				// The link is saved before recycle, since resetToNew sets next to null.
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
		StringBuilder sb = new StringBuilder( "{ " );
		String sep = "";

		IntTestEntryArrMapEntry e;
		for( entriesIter.reset(); entriesIter.hasNext(); ) {
			e = entriesIter.next();
			sb.append( sep );
			sb.append( e.key );
			sb.append( " = " );
			// Appending an array prints its default Object.toString text, not its elements.
			sb.append( e.value );
			sep = ", ";
		}
		sb.append( " }" );
		return sb.toString();
	}

	/**
	 * Hands out the live entry: its value may be changed in place, but changing key or hash would
	 * strand it in the wrong bucket.
	 */
	public IntTestEntryArrMapEntry getEntryByKey(int key) {
		IntTestEntryArrMapEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;

		for( IntTestEntryArrMapEntry e = tab[index]; e != null ; e = e.next) {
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

	private final class ValueItr implements GenericIterator<TestEntry[]> {

		private Itr iterator = new Itr();

		public void destructor() {
			MemorySupport.release( iterator );
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public TestEntry[] next() {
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
	 * Walks the buckets from the highest index down to 0, returning each chain from head to tail.
	 * entry is the pending entry, and index is the bucket last examined.
	 */
	private final class Itr implements GenericIterator<IntTestEntryArrMapEntry> {
		protected IntTestEntryArrMapEntry entry;
		protected int index;

		public boolean hasNext() {
			boolean result = true;

			// With nothing pending, index moves down to the next non-empty bucket, and entry keeps
			// that bucket's head so the next call to next() need not scan. With 3 buckets and only
			// bucket 1 filled, index goes 3, 2, 1 and entry becomes table[1].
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

		public IntTestEntryArrMapEntry next() {
			// Repeats the scan when hasNext was not called first, and throws a RuntimeException
			// once index has passed bucket 0.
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
				IntTestEntryArrMapEntry e = entry;
				entry = e.next;
				return e;
			}
			throw new RuntimeException( "no more elements" );
		}

		public void remove() {
			throw new RuntimeException( "not implemented" );
		}

		/**
		 * index starts at table.length so that the first decrement lands on the last bucket.
		 */
		public void reset() {
			entry = null;
			index = table.length;
		}
	}
	
	private static int defaultEntryPoolSizeProxy() {
		return 20;
	}
}
