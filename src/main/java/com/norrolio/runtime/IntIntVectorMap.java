package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to IntVector values with separate chaining. Buckets are singly linked
 * entry chains taken from a pool, and the key is its own hash. All three iterators are shared per
 * map, so only one walk of each kind can be in progress at a time.
 */
public class IntIntVectorMap {
    IntIntVectorMapEntry[] table;
    private int count;
    private KeyItr keysIter;
    private ValueItr valuesIter;
    private Itr entriesIter;
    private int loadFactor;
    private int threshold;
    private IntMemoryStrategy myKeysMemory;
    private IntIntVectorMapEntryPool entryPool;
    
    private static IntIntVectorMapEntryPool myEntryPool;

    private static int defaultEntryPoolSizeProxy() {
	return 20;
    }

    static {
	myEntryPool = new IntIntVectorMapEntryPool(defaultEntryPoolSizeProxy());
    }

    /**
     * Constructs an empty hashmap with the given initial capacity (number of elements) and the given load
     * factor (1-100).
     *
     * @param initialCapacity int
     * @param loadFactor int
     */
    public IntIntVectorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
	keysIter = new KeyItr();
	valuesIter = new ValueItr();
	entryPool = myEntryPool;
	entriesIter = new Itr();

	if (initialCapacity <= 0 || loadFactor <= 0) {
	    throw new IllegalArgumentException();
	}
	myKeysMemory = keysMemory;
	this.loadFactor = loadFactor;
	table = new IntIntVectorMapEntry[initialCapacity];
	// Load factor is a percentage, so capacity 10 at 75 gives threshold 7. A small capacity can
	// round to 0, in which case the first put rehashes before inserting.
	threshold = initialCapacity * loadFactor / 100;
    }

    /**
     * Constructs an empty hashmap with the given initial capacity (number of elements) and the given load
     * factor (1-100), taking its entries from the given pool.
     *
     * @param initialCapacity int
     * @param loadFactor int
     */
    public IntIntVectorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntIntVectorMapEntryPool pool) {
	keysIter = new KeyItr();
	valuesIter = new ValueItr();
	// This is overwritten by the pool argument at the end of the constructor.
	entryPool = myEntryPool;
	entriesIter = new Itr();

	if (initialCapacity <= 0 || loadFactor <= 0) {
	    throw new IllegalArgumentException();
	}
	myKeysMemory = keysMemory;
	this.loadFactor = loadFactor;
	table = new IntIntVectorMapEntry[initialCapacity];
	threshold = initialCapacity * loadFactor / 100;
	entryPool = pool;
    }

    /**
     * Constructs an empty hashmap with the given initial capacity and a default load factor (75%).
     *
     * @param initialCapacity int
     */
    public IntIntVectorMap(int initialCapacity, IntMemoryStrategy keysMemory) {
	this(initialCapacity, 75, keysMemory);
    }

    /**
     * Constructs an empty hashmap with the given initial capacity and a default load factor (75%).
     *
     * @param initialCapacity int
     */
    public IntIntVectorMap(int initialCapacity, IntMemoryStrategy keysMemory, IntIntVectorMapEntryPool pool) {
	this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Constructs an empty hashmap with a default initial capacity (10) and default load factor (75%).
     */
    public IntIntVectorMap(IntMemoryStrategy keysMemory) {
	this(10, keysMemory);
    }

    /**
     * Constructor for making a copy of a map
     *
     * @param other IntIntVectorMap
     */
    public IntIntVectorMap(IntIntVectorMap other) {
        // Copies keep the source's capacity, load factor and key memory strategy but always take
        // entries from the shared static pool. Values are shared, not copied.
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        // This reuses the source's shared entry iterator, so a walk already in progress on other
        // is reset.
        GenericIterator<IntIntVectorMapEntry> e = other.entries();
        while (e.hasNext()) {
	    IntIntVectorMapEntry n = e.next();
	    put(n.key, n.value);
        }
    }

    /**
     * Entries are returned to the pool before the table is released so that their keys are
     * released through the key memory strategy.
     */
    private void destroy() {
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
     * Returns the number of elements in the hashtable.
     *
     * @return int
     */
    public int size() {
        return count;
    }

    /**
     * Returns true if the hashtable is empty, false otherwise.
     *
     * @return boolean
     */
    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Returns an iterator over the keys contained in the hashtable.
     *
     * @return IntIterator
     */
    public IntIterator keys() {
	keysIter.reset();
	return keysIter;
    }

    /**
     * Returns an iterator over the elements contained in the hashtable.
     *
     * @return GenericIterator
     */
    public GenericIterator<IntVector> values() {
	valuesIter.reset();
	return valuesIter;
    }

    /**
     * Returns an iterator over the entries contained in the hashtable.
     *
     * @return GenericIterator
     */
    public GenericIterator<IntIntVectorMapEntry> entries() {
	entriesIter.reset();
	return entriesIter;
    }

    /**
     * Returns true if the given element is contained within the hashmap, false otherwise. This is a slow,
     * inefficient (linear search) operation.
     *
     * @param value IntVector
     * @return boolean
     */
    public boolean contains(IntVector value) {
        // Uses equals on each value, so a null stored value throws here.
        IntIntVectorMapEntry tab[] = table;
        for (int i = 0; i < tab.length; i++) {
	    for (IntIntVectorMapEntry e = tab[i]; e != null; e = e.next) {
                if ( e.value.equals( value ) ) {
                    return true;
		}
	    }
        }
	return false;
    }

    /**
     * Returns true if the given key is contained within the hashmap, false otherwise.
     *
     * @param key int
     * @return boolean
     */
    public boolean containsKey(int key) {
        IntIntVectorMapEntry e = getEntryByKey(key);
        return e != null;
    }

    /**
     * Gets the element bound to a key, or null if no element is bound to that key in the hashmap.
     *
     * @param key int
     * @return IntVector
     */
    public IntVector get(int key) {
        IntIntVectorMapEntry e = getEntryByKey(key);
        IntVector result = null;
        if (e != null)
	    result = e.value;
        return result;
    }

    /**
     * Rehashes the content of the hashtable into a hashtable with a larger number of buckets. This
     * method is called automatically when the keys/size ratio exceeds a certain threshold.
     */
    protected void rehash() {
        int oldCapacity = table.length;
        IntIntVectorMapEntry[] oldTable = table;

        // Growth is 2n+1, for example 10 to 21 to 43, which keeps the capacity odd for the modulo
        // bucket index.
        int newCapacity = oldCapacity * 2 + 1;
        IntIntVectorMapEntry[] newTable = new IntIntVectorMapEntry[newCapacity];

        // The threshold is recomputed from the new capacity, for example 75 * 21 / 100 = 15.
        threshold = loadFactor * newCapacity / 100;
        table = newTable;

        int i = oldCapacity, index;
	IntIntVectorMapEntry old;
	IntIntVectorMapEntry e;

        while (i-- > 0) {
            old = oldTable[i];
            while (old != null) {
                e = old;
                old = old.next;

                // The sign bit is masked so that negative keys still map to a non-negative bucket.
                index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
	// Iterators are replaced because any in-progress walk holds an index into the old table.
	// Iterators handed out before the rehash keep working on their own stale state.
	MemorySupport.release(oldTable);
	MemorySupport.release(keysIter);
	keysIter = new KeyItr();
	MemorySupport.release(valuesIter);
	valuesIter = new ValueItr();
	MemorySupport.release(entriesIter);
	entriesIter = new Itr();
    }

    /**
     * Puts an element into the hashtable and returns the element previously bound to the key, or null.
     *
     * @param key int
     * @param value IntVector
     * @return IntVector
     */
    public IntVector put(int key, IntVector value) {
        // Makes sure the key is not already in the hashtable.
        IntIntVectorMapEntry tab[] = table;
        // The identity hash means equal keys always land in the same bucket for a given table
        // length.
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        IntIntVectorMapEntry e;
        for (e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
		IntVector old = e.value;
                e.value = value;
                return old;
            }
        }

        // The check runs only for new keys, so replacing a value never triggers growth. After the
        // rehash, the recursive call repeats the lookup against the larger table.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();
            return put(key, value);
        } else {
            // Creates the new entry.
            e = entryPool.get();
            e.hash = hash;
            // Stored keys go through the memory strategy and are released again in remove and
            // clear.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            e.next = tab[index];
            tab[index] = e;
            count++;
            return null;
        }
    }

    /**
     * Removes the element corresponding to the key. Does nothing if the key is not present.
     *
     * @param key int
     * @return IntVector
     */
    public IntVector remove(int key) {
        IntIntVectorMapEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntIntVectorMapEntry e = tab[index], prev = null; e != null; prev = e, e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else
                    tab[index] = e.next;

                count--;
                IntVector value = e.value;
                // The key must be released before the entry is recycled, because recycling
                // overwrites it.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);

                return value;
            }
        }
        return null;
    }

    /** Clears the hash table so that it has no more elements in it. */
    public void clear() {
	clear(null);
    }

    /** Clears the hash table so that it has no more elements in it. */
    public void clear(Deleter<IntVector> deleter) {
        IntIntVectorMapEntry tab[] = table;
	// Keys are released and values handed to the deleter before each entry is recycled. With a
	// null deleter, the values are left untouched.
	for (int index = tab.length; --index >= 0; ) {
	    IntIntVectorMapEntry v;
            for (IntIntVectorMapEntry e = tab[index]; e != null;) {
                v = e.next;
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
     * Returns a printable version of the hash table.
     *
     * @return java.lang.String
     */
    @Override
    public String toString() {
	StringBuilder sb = new StringBuilder("{ ");

	String sep = "";
	// This uses and resets the shared entry iterator, so it disturbs any walk of entries() in
	// progress.
	entriesIter.reset();
	while(entriesIter.hasNext()) {
	    IntIntVectorMapEntry e = entriesIter.next();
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
     * Returns the live entry, so writing to its value changes the map. The result is null when the
     * key is absent.
     */
    public IntIntVectorMapEntry getEntryByKey(int key) {
        IntIntVectorMapEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
	IntIntVectorMapEntry e;
        for (e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                return e;
	    }
        }
        return null;
    }

    // Walks the buckets from the last to the first.
    private final class Itr implements GenericIterator<IntIntVectorMapEntry> {
	protected int index;
	protected IntIntVectorMapEntry entry;

	@Override
	public boolean hasNext() {
	    boolean result = false;
	    if (entry != null) {
		result = true;
	    }
	    else {
		while (index-- > 0) {
		    if ((entry = table[index]) != null) {
			result = true;
			break;
		    }
		}
	    }
	    return result;
	}

	@Override
	public IntIntVectorMapEntry next() {
	    if (entry == null) {
		// When hasNext has not been called, this does the same bucket search itself. Past the end
		// it throws instead of returning null.
		while((index-- > 0) && ((entry = table[index]) == null)) {
		    continue;
		}
	    }
	    if (entry == null) {
		throw new RuntimeException("no more elements");
	    }
	    IntIntVectorMapEntry e = entry;
	    entry = e.next;
	    return e;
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

    // Implemented by a proxy.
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

    // Implemented by a proxy.
    private final class ValueItr implements GenericIterator<IntVector> {
	private Itr iterator = new Itr();

	public void destructor() {
	    MemorySupport.release(iterator);
	}

	@Override
	public boolean hasNext() {
	    return iterator.hasNext();
	}

	@Override
	public IntVector next() {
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
}
