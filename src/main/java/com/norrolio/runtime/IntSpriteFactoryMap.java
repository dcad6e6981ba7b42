/*
 * Maps int keys to SpriteFactory values with a chained hash table whose entries come from an
 * IntSpriteFactoryEntryPool and go back to it on remove and clear. put, get, remove and
 * getEntryByKey use the key itself as the hash and pick the bucket as (key & 0x7FFFFFFF) %
 * table.length. When count reaches threshold, put calls rehash, which grows the table and rebuilds
 * the reusable iterators. keys(), values() and entries() rewind and return the same object each
 * time, so only one walk of each kind can run at once.
 */
package com.norrolio.runtime;

import LorlaTro.SpriteFactory;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to SpriteFactory values, using chained
 * entries taken from an entry pool.
 */
public class IntSpriteFactoryMap
{
    /**
     * Bucket heads; each bucket is a singly linked chain through the entries' next field, with the
     * newest entry at the head.
     */
    IntSpriteFactoryEntry[] table;
    /**
     * The total number of entries in the hash table.
     */
    private int count;
    /**
     * Rehashes the table when count reaches this threshold.
     */
    private int threshold;
    /**
     * The load factor for the hashtable, as a percentage.
     */
    private int loadFactor;
    
    /**
     * put passes each new key through duplicate, and remove and clear pass each departing key to
     * release.
     */
    private IntMemoryStrategy myKeysMemory;
    
    /** Pool the entries are taken from and recycled to. */
    private IntSpriteFactoryEntryPool entryPool;
    
    private KeyItr keysIter = new KeyItr();
    private ValueItr valuesIter = new ValueItr();
    private Itr entriesIter = new Itr();
    /**
     * Shared by every map built without an explicit pool; maxPoolSize 20 gives 5 pre-made entries
     * and room for 21 pooled ones.
     */
    private static IntSpriteFactoryEntryPool myEntryPool = new IntSpriteFactoryEntryPool(defaultEntryPoolSizeProxy());
    
    private static int defaultEntryPoolSizeProxy() {
    	return 20; 
    }
    
    /**
     * threshold is capacity times loadFactor percent with integer division; e.g. capacity 10 and
     * 75 give 7, so adding an eighth key rehashes first.
     */
    public IntSpriteFactoryMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
        this.entryPool = myEntryPool;
	if (initialCapacity <= 0 || loadFactor <= 0) {
	    throw new IllegalArgumentException();
	}
	myKeysMemory = keysMemory;
	this.loadFactor = loadFactor;
	table = new IntSpriteFactoryEntry[initialCapacity];
	threshold = (initialCapacity * loadFactor) / 100;
    }

    /**
     * Same as above, but entries are taken from and recycled to the given pool instead of the
     * shared static one.
     */
    public IntSpriteFactoryMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntSpriteFactoryEntryPool pool) {
        this.entryPool = pool;
	if (initialCapacity <= 0 || loadFactor <= 0) {
	    throw new IllegalArgumentException();
	}
	myKeysMemory = keysMemory;
	this.loadFactor = loadFactor;
	table = new IntSpriteFactoryEntry[initialCapacity];
	threshold = (initialCapacity * loadFactor) / 100;
    }
    
    public IntSpriteFactoryMap(int initialCapacity, IntMemoryStrategy keysMemory) {
	this(initialCapacity, 75, keysMemory);
    }
    
    public IntSpriteFactoryMap(int initialCapacity, IntMemoryStrategy keysMemory, IntSpriteFactoryEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }
    
    public IntSpriteFactoryMap(IntMemoryStrategy keysMemory) {
	this(10, keysMemory);
    }

    /**
     * Copies capacity, load factor and key strategy but not the pool, and re-puts every pair, so
     * keys pass through duplicate again; walking other uses its shared entries() iterator,
     * rewinding it.
     */
    public IntSpriteFactoryMap(IntSpriteFactoryMap other) {
	this(other.table.length, other.loadFactor, other.myKeysMemory);
	GenericIterator<IntSpriteFactoryEntry> e = other.entries();
	while (e.hasNext()) {
            IntSpriteFactoryEntry n = e.next();
            put(n.key, n.value);
        }
    }


    /**
     * Clearing first releases every key and recycles every entry before the table is dropped.
     */
    private void destroy() {
        if (size()>0) {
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


    public int size() {
	return count;
    }

    public boolean isEmpty() {
	return (count == 0);
    }

    public IntIterator keys() {  
        keysIter.reset();
        return keysIter;
    }

    public GenericIterator<SpriteFactory> values() {
        valuesIter.reset();
	return valuesIter;
    }

    public GenericIterator<IntSpriteFactoryEntry> entries() {
        entriesIter.reset();
	return entriesIter;
    }

    /**
     * Scans every bucket, so cost grows with capacity as well as with count.
     */
    public boolean contains(SpriteFactory value) {
	IntSpriteFactoryEntry tab[] = table;
	for (int i = 0, len = tab.length; i < len; i++) {
	    for (IntSpriteFactoryEntry e = tab[i] ; e != null ; e = e.next) {
		// Calls equals on each non-null stored value; a null stored value matches only null.
		if (e.value == null ? value == null : e.value.equals(value)) {
		    return true;
		}
	    }
	}
	return false;
    }

    public boolean containsKey(int key) {
        return getEntryByKey(key) != null;
    }

    public SpriteFactory get(int key) {
        IntSpriteFactoryEntry e = getEntryByKey(key);
        return e == null ? null : e.value;
    }

    /**
     * Entries are relinked rather than copied; e.g. 10 buckets become 21 with threshold 75*21/100
     * = 15, and key 23 moves from bucket 3 to bucket 2.
     */
    protected void rehash() {
	int oldCapacity = table.length;
	IntSpriteFactoryEntry[] oldTable = table;
	int newCapacity = oldCapacity * 2 + 1;
	IntSpriteFactoryEntry[] newTable = new IntSpriteFactoryEntry[newCapacity];
	threshold = (loadFactor * newCapacity) / 100;
        table = newTable;
	for (int i = oldCapacity; i-- > 0;) {

	    for (IntSpriteFactoryEntry old = oldTable[i]; old != null;) {
		IntSpriteFactoryEntry e = old;
		old = old.next;
                
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
		e.next = newTable[index];
		newTable[index] = e;
	    }
	}
        MemorySupport.release(oldTable);
        // Iterator objects returned by keys(), values() or entries() before the rehash are no
        // longer the ones these methods return.
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    public SpriteFactory put(int key, SpriteFactory value) {
	// Makes sure the key is not already in the hashtable.
	IntSpriteFactoryEntry tab[] = table;
        int hash = key;
	// Masking clears the sign bit so negative keys give a non-negative index; e.g. key -7 becomes
	// 2147483641, bucket 1 of 10.
	int index = (hash & 0x7FFFFFFF) % tab.length;
	for (IntSpriteFactoryEntry e = tab[index] ; e != null ; e = e.next) {
	    if ((e.hash == hash) && (e.key==key)) {
		SpriteFactory old = e.value;
		e.value = value;
		return old;
	    }
	}

	// Only new keys get here; after rehash the recursive call recomputes the bucket against the
	// larger table.
	if (count >= threshold) {
	    // Rehash the table if the threshold is reached
	    rehash();
	    return put(key, value);
	} else {
	    // Creates the new entry.
            IntSpriteFactoryEntry e = entryPool.get();
	    e.hash = hash;
            // Later lookups compare with == against this stored result of duplicate.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
	    e.next = tab[index];
	    tab[index] = e;
	    count++;
	    return null;
	}
    }

    public SpriteFactory remove(int key) {
	IntSpriteFactoryEntry tab[] = table;
        int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	for (IntSpriteFactoryEntry e = tab[index], prev = null ; e != null ; prev = e, e = e.next) {
	    if ((e.hash == hash) && (e.key==key)) {
		if (prev != null) {
		    prev.next = e.next;
		} else {
		    tab[index] = e.next;
		}
		count--;
		// The value is read before recycle, because recycle resets the entry.
		SpriteFactory value = e.value;
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
	    }
	}
	return null;
    }


    public void clear() {
    	clear(null);
    }
    
    
    /**
     * Removes all entries, passing each value to the deleter first
     * if a deleter is given.
     */
    public void clear(Deleter<SpriteFactory> deleter) {
        IntSpriteFactoryEntry tab[] = table;
        // Buckets go from last to first; for each entry the key is released before the deleter
        // sees the value, which may be null.
        for (int index = tab.length; --index >= 0;) {
	    IntSpriteFactoryEntry v;
	    for (IntSpriteFactoryEntry e = tab[index]; e != null; e = v) {
		// next is saved first, since recycle resets the entry and may hand it out again.
		v = e.next;
                myKeysMemory.release(e.key);
                if (deleter != null) {
                	deleter.delete(e.value);
                }
                entryPool.recycle(e);
            }
	    tab[index] = null;
	}
	count = 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        
        // Uses the shared entries iterator, so calling toString during an entries() walk rewinds
        // that walk.
        entriesIter.reset();
        
        while (entriesIter.hasNext()) {
            IntSpriteFactoryEntry e = entriesIter.next();
            sb.append(sep);
            sb.append(e.key);
            sb.append(" = ");
            sb.append(e.value);
            sep = ", ";
        }
        sb.append(" }");            
        return sb.toString();
    }

    /**
     * Returns the stored entry itself, so assigning its value changes the mapping.
     */
    public IntSpriteFactoryEntry getEntryByKey(int key) {
        IntSpriteFactoryEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSpriteFactoryEntry e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && (e.key==key)) {
                return e;
            }
        }
        return null;
    }

	/**
	 * Each adapter owns a private Itr, so key, value and entry walks do not disturb one another.
	 */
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
		}
	}

	
	private final class ValueItr implements GenericIterator<SpriteFactory> {
		private Itr iterator = new Itr();
		
		public void destructor() {
			MemorySupport.release(iterator);
		}
		
		public boolean hasNext() {
			return iterator.hasNext();
		}
		public SpriteFactory next() {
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
	 * Walks buckets from the highest index down to 0 and each chain from head to tail; entry holds
	 * the next entry to return, index the last bucket scanned.
	 */
	private final class Itr implements GenericIterator<IntSpriteFactoryEntry> {	
		protected int index;
		protected IntSpriteFactoryEntry entry;
		
		public boolean hasNext() {
			if (entry != null) {
				return true;
			}
			// index is decremented before each read, so after reset the first bucket read is
			// table.length - 1.
			while (index-- > 0) {
				if (( entry = table[index] ) != null) {
					return true;
				}
			}
			return false;
		}
		public IntSpriteFactoryEntry next() {
			if (entry == null) {
				while (index-- > 0 && ( entry = table[index] ) == null);
			}
			if (entry == null) {
				throw new RuntimeException("no more elements");
			}         
			IntSpriteFactoryEntry e = entry;
			entry = e.next;
			return e;
		}
		public void remove() {
			// KeyItr and ValueItr delegate here, so their remove throws as well.
			throw new RuntimeException("not implemented");
		}
		public void reset() {
			entry = null;
			index = table.length;
		}
	}
}
