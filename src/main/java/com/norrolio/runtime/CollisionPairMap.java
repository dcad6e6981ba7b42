package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler;

import com.norrolio.support.CollisionPairMemoryStrategy;
import com.norrolio.support.IntDeleter;
import com.norrolio.support.MemorySupport;

/**
 * Open-hash map.
 * <p>
 * Mapping from objects to Integers.
 * </p>
 * 
 *@final
 */
public class CollisionPairMap {

    //////////////////////////////////////////////////////////////////////////
    //
    // STATIC MEMBERS
    //
    //////////////////////////////////////////////////////////////////////////

    // Map entry object pool.
    private static CollisionPairEntryPool myEntryPool = new CollisionPairEntryPool(defaultEntryPoolSizeProxy());

    //////////////////////////////////////////////////////////////////////////
    //
    // MEMBERS
    //
    //////////////////////////////////////////////////////////////////////////

    /*
     * The hash table data.
     */
    CollisionPairEntry table[];

    /*
     * The total number of entries in the hash table.
     */
    private int count;

     /*
     * The table is rehashed when its size exceeds this threshold. (The value of this
     * field is capacity * loadFactor / 100.)
     */
    private int threshold;

    /*
     * The load factor for the hashtable.
     */
    private int loadFactor;

    /*
     * Provides cross class access to the entry objects.
     */
    private KeyItr keysIter;

    /**
     * Provides cross class access to the entry objects.
     */
    private ValueItr valuesIter;

    /**
     * Provides cross class access to the entry objects.
     */
    private Itr entriesIter;

    // Reference to the entry pool.
    private CollisionPairEntryPool entryPool;

    /**
     * Copies and releases map keys; put stores a duplicate of the key, and remove and clear
     * release it.
     */
    private CollisionPairMemoryStrategy myKeysMemory;

    //////////////////////////////////////////////////////////////////////////
    //
    // CONSTRUCTOR & DESTRUCTOR
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Constructs a new, empty hashtable with the specified initial capacity and the
     * specified load factor.
     * 
     * @param initialCapacity the initial capacity of the hashtable.
     * @param loadFactor the load factor percentage of the hashtable.
     * @exception IllegalArgumentException if the initial capacity is less than or equal
     * to zero, or if the load factor is less than or equal to zero.
     */
    public CollisionPairMap(int initialCapacity, int loadFactor, CollisionPairMemoryStrategy keysMemory) {
        super();

        this.keysIter = new KeyItr();
        this.valuesIter = new ValueItr();
        // A map with no pool given uses the shared static entry pool.
        this.entryPool = myEntryPool;
        this.entriesIter = new Itr();

        if ((initialCapacity <= 0) || (loadFactor <= 0)) {
            throw new IllegalArgumentException();
        }

        this.myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        this.table = new CollisionPairEntry[initialCapacity];
        // Integer threshold, e.g. 10 * 75 / 100 = 7. A capacity of 1 at 75 gives 0, so the first
        // put rehashes.
        this.threshold = initialCapacity * loadFactor / 100;
    }

    /**
     * Constructs a new, empty hashtable with the specified initial capacity, the
     * specified load factor and the specified entry pool.
     * 
     * @param initialCapacity the initial capacity of the hashtable.
     * @param loadFactor the load factor percentage of the hashtable.
     * @exception IllegalArgumentException if the initial capacity is less than or equal
     * to zero, or if the load factor is less than or equal to zero.
     */
    public CollisionPairMap(int initialCapacity, int loadFactor, CollisionPairMemoryStrategy keysMemory, CollisionPairEntryPool pool) {
        super();

        this.keysIter = new KeyItr();
        this.valuesIter = new ValueItr();
        // Set here and then replaced by the pool argument below, so this map uses the given pool.
        this.entryPool = myEntryPool;
        this.entriesIter = new Itr();

        if ((initialCapacity <= 0) || (loadFactor <= 0)) {
            throw new IllegalArgumentException();
        }

        this.myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        this.table = new CollisionPairEntry[initialCapacity];
        this.threshold = initialCapacity * loadFactor / 100;

        // A null pool is stored as given, and put would then fail on get.
        this.entryPool = pool;
    }

    /**
     * Constructs a new, empty hashtable with the specified initial capacity.
     * 
     * @param initialCapacity the initial capacity of the hashtable.
     * @exception IllegalArgumentException if the initial capacity is less than or equal
     * to zero.
     */
    public CollisionPairMap(int initialCapacity, CollisionPairMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    /**
     * Constructs a new, empty hashtable with the specified initial capacity.
     * 
     * @param initialCapacity the initial capacity of the hashtable.
     * @exception IllegalArgumentException if the initial capacity is less than or equal
     * to zero.
     */
    public CollisionPairMap(int initialCapacity, CollisionPairMemoryStrategy keysMemory, CollisionPairEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Constructs a new, empty hashtable with a default capacity and load factor, which
     * is <code>10</code> and <code>75</code> respectively.
     */
    public CollisionPairMap(CollisionPairMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    /**
     * Copy constructor. Creates a new Hashtable containing all the mappings from another
     * hashtable.
     * 
     * @param other The Hashtable to copy.
     * @final
     */
    public CollisionPairMap(CollisionPairMap other) {
        // Goes through put, so every key is duplicated by the shared key memory strategy and
        // nothing is shared with the source.
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        // copy by duplicating values

        GenericIterator<CollisionPairEntry> e = other.entries();
        // Iterates with the source map's shared entries iterator, which resets any iteration of
        // that map already in progress.
        while (e.hasNext()) {
            CollisionPairEntry n = e.next();
            this.put(n.key, n.value);
        }
    }

    /**
     * Basic constructor/destructor helper.
     * 
     */
    private void destroy() {
        // Keys are released and entries go back to the pool before the table is dropped.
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

    //////////////////////////////////////////////////////////////////////////
    //
    // PUBLIC
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Returns the number of keys in this hashtable.
     * 
     * @return the number of keys in this hashtable.
     * @final
     */
    public int size() {
        return this.count;
    }

    /**
     * Tests if this hashtable maps no keys to values.
     * 
     * @return <code>true</code> if this hashtable maps no keys to values; <code>false</code>
     * otherwise.
     * @final
     */
    public boolean isEmpty() {
        return this.count == 0;
    }

    /**
     * Returns an iterator of the keys in this hashtable.
     * 
     * <b>Warning:</b> This iterator is kept internally to the instance. Any subsequent
     * invocation to the iterator method will destroy its current contents.
     * 
     * @return an iterator to the keys in this hashtable.
     * @final
     */
    public GenericIterator<CollisionEventHandler.CollisionPair> keys() {
        this.keysIter.reset();
        return this.keysIter;
    }

    /**
     * Returns an iterator of the values in this hashtable.
     * 
     * <b>Warning:</b> This iterator is kept internally to the instance. Any subsequent
     * invocation to the iterator method will destroy its current contents.
     * 
     * @return an iterator to the values in this hashtable.
     * @final
     */
    public IntIterator values() {
        this.valuesIter.reset();
        return this.valuesIter;
    }

    /**
     * Returns an iterator of the entries in this hashtable.
     * 
     * <b>Warning:</b> This iterator is kept internally to the instance. Any subsequent
     * invocation to the iterator method will destroy its current contents.
     * 
     * @return an iterator to the entries in this hashtable.
     * @final
     */
    public GenericIterator<CollisionPairEntry> entries() {
        this.entriesIter.reset();
        return this.entriesIter;
    }

    /**
     * Tests if some key maps into the specified value in this hashtable. This operation
     * is more expensive than the {@link #containsKey containsKey} method.
     * 
     * @param value a value to search for.
     * @return <code>true</code> if and only if some key maps to the <code>value</code>
     * argument in this hashtable; <code>false</code> otherwise.
     * @see #containsKey
     * @final
     */
    public boolean contains(int value) {
        CollisionPairEntry tab[] = this.table;
        for (int i = 0; i < tab.length; i++) {
            for (CollisionPairEntry e = tab[i]; e != null; e = e.next) {
                if (e.value == value) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Tests if the specified object is a key in this hashtable.
     * 
     * @param key possible key.
     * @return <code>true</code> if the specified object is a key in this hashtable; <code>false</code>
     * otherwise.
     * @see #contains
     *@final
     */
    public boolean containsKey(CollisionEventHandler.CollisionPair key) {
        return this.getEntryByKey(key) != null;
    }

    /**
     * Returns the value to which the key is mapped in this hashtable.
     * 
     * @param key a key in the hashtable.
     * @return the value to which the key is mapped in this hashtable; <code>-858993460</code>
     * if the key is not mapped to any value in this hashtable.
     * @see #put
     *@final
     */
    public int get(CollisionEventHandler.CollisionPair key) {
        CollisionPairEntry e = this.getEntryByKey(key);

        // -858993460 is the marker for "absent", so a key stored with that value can't be told
        // apart from a missing key.
        return (e != null) ? e.value : -858993460;
    }

    /**
     * Rehashes the contents of the hashtable into a hashtable with a larger capacity.
     * This method is called automatically when the number of keys in the hashtable
     * exceeds this hashtable's capacity and load factor.
     * 
     *@final
     */
    protected void rehash() {
        int oldCapacity = this.table.length;
        CollisionPairEntry oldTable[] = this.table;

        // Capacity grows as 2n + 1, e.g. 10 to 21 to 43; the threshold becomes 21 * 75 / 100 = 15.
        int newCapacity = oldCapacity * 2 + 1;
        CollisionPairEntry newTable[] = new CollisionPairEntry[newCapacity];

        this.threshold = this.loadFactor * newCapacity / 100;
        this.table = newTable;

        // Each entry is relinked into its new bucket without copying, so the order within a chain
        // may reverse.
        for (int i = oldCapacity; i-- > 0;) {
            for (CollisionPairEntry old = oldTable[i]; old != null;) {
                CollisionPairEntry e = old;
                old = old.next;

                // The sign bit is masked off so the bucket index is never negative.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

        MemorySupport.release(oldTable);

        // The iterators are replaced, so iterators handed out before a rehash are no longer the
        // map's current ones.
        MemorySupport.release(this.keysIter);
        this.keysIter = new KeyItr();
        MemorySupport.release(this.valuesIter);
        this.valuesIter = new ValueItr();
        MemorySupport.release(this.entriesIter);
        this.entriesIter = new Itr();
    }

    /**
     * Maps the specified <code>key</code> to the specified <code>value</code> in this
     * hashtable. The key cannot be <code>null</code>.
     * 
     * The value can be retrieved by calling the <code>get</code> method with a key that
     * is equal to the original key.
     * 
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this hashtable, or <code>-858993460</code>
     * if it did not have one.
     * @exception NullPointerException if the key is <code>null</code>.
     * @see #get
     *@final
     */
    public int put(CollisionEventHandler.CollisionPair key, int value) {
        assert key != null;

        CollisionPairEntry tab[] = this.table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;

        // Check if value already there.
        for (CollisionPairEntry e = tab[index]; e != null; e = e.next) {
            // The stored hash is compared first as a cheap filter before equals.
            if ((e.hash == hash) && e.key.equals(key)) {
                int old = e.value;
                e.value = value;
                return old;
            }
        }

        // Rehash if necessary.
        if (this.count >= this.threshold) {
            this.rehash();
            // A retry after rehash recomputes the bucket against the larger table.
            return this.put(key, value);
        }

        // Create a new entry.
        CollisionPairEntry e = this.entryPool.get();
        e.hash = hash;
        // The map owns a duplicate of the key, not the caller's object.
        e.key = this.myKeysMemory.duplicate(key);
        e.value = value;
        // New entries go at the head of the bucket chain.
        e.next = tab[index];
        tab[index] = e;
        this.count++;
        return -858993460;
    }

    /**
     * Removes the key (and its corresponding value) from this hashtable.
     * 
     * This method does nothing if the key is not present in the hashtable.
     * 
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this hashtable, or
     * <code>-858993460</code> if the key did not have a mapping.
     *@final
     */
    public int remove(CollisionEventHandler.CollisionPair key) {
        assert (key != null);

        CollisionPairEntry tab[] = this.table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        int value;

        // prev tracks the previous node so the match can be unlinked from the middle of a chain or
        // from its head.
        for (CollisionPairEntry e = tab[index], prev = null; e != null; prev = e, e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {

                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }

                this.count--;
                value = e.value;

                // clean up
                this.myKeysMemory.release(e.key);

                this.entryPool.recycle(e);

                return value;
            }
        }

        return -858993460;
    }

    /**
     * Clears this hashtable so that it contains no keys.
     * 
     *@final
     */
    public void clear() {
        this.clear(null);
    }

    /**
     * Clears this hashtable so that it contains no keys.
     * 
     * @param deleter An optional entity deleting object to cleanup before we drop the
     * contents of the hashtable.
     * @final
     */
    public void clear(IntDeleter deleter) {
        CollisionPairEntry tab[] = this.table;
        // Buckets are walked from last to first; next is saved before recycling because recycling
        // resets the entry.
        for (int index = tab.length; --index >= 0;) {
            for (CollisionPairEntry e = tab[index], v; e != null; e = v) {
                v = e.next;

                // clean up
                this.myKeysMemory.release(e.key);

                if (deleter != null) {
                    // The deleter receives only the int value; keys always go through the key
                    // memory strategy.
                    deleter.delete(e.value);
                }

                this.entryPool.recycle(e);
            }

            tab[index] = null;
        }

        // The table keeps its capacity; only the entries are dropped.
        this.count = 0;
    }

    /**
     * Builds a text representation using the internal entries iterator, which
     * resets any iteration of the entries in progress.
     * 
     * @return A text representation of this hash table.
     * @final
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        // Uses the shared entries iterator, so any iteration in progress through entries() is
        // restarted.
        this.entriesIter.reset();

        while (this.entriesIter.hasNext()) {
            CollisionPairEntry e = this.entriesIter.next();
            sb.append(sep).append(e.key).append(" = ").append(e.value);
            sep = ", ";
        }

        sb.append(" }");
        return sb.toString();
    }

    /**
     * Lookups a specified key.
     * 
     * @param key the key name to retrieve.
     * @return Key mapping, or <code>null</code> if not found.
     *@final
     */
    public CollisionPairEntry getEntryByKey(CollisionEventHandler.CollisionPair key) {
        CollisionPairEntry tab[] = this.table;
        // There is no null check here, so a null key fails on hashCode.
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;

        for (CollisionPairEntry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                return e;
            }
        }

        return null;
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // PRIVATE
    //
    //////////////////////////////////////////////////////////////////////////

    private static int defaultEntryPoolSizeProxy() {
        // Default size of the shared entry pool.
        final int defaultEntryPoolSize = 20;
        // The shared pool therefore pre-allocates 20 / 4 = 5 entries and holds up to 21.
        return defaultEntryPoolSize;
    }

    //////////////////////////////////////////////////////////////////////////
    //
    // OPERATORS
    //
    //////////////////////////////////////////////////////////////////////////

    /**
     * Simplified version of the Java Collections API Iterator.
     * 
     * Allows management of the "hasNext" and "next" operations using simple method
     * calls.
     * 
     *
     */
    private final class Itr implements GenericIterator<CollisionPairEntry> {

        /**
         * Current entry.
         */
        protected CollisionPairEntry entry;

        /**
         * Current index.
         */
        protected int index;

        /**
         * Bring back the iterator to the starting position.
         */
        public void reset() {
            this.entry = null;
            // Iteration goes from the last bucket down to the first, and index is decremented
            // before each use.
            this.index = CollisionPairMap.this.table.length;
        }

        /**
         * Verify if the iterator has a next value.
         * 
         * @return <code>true</code> if it has a next value.
         */
        @Override
        public boolean hasNext() {
            if (this.entry == null) {
                // Skips empty buckets; stops with index at -1 when none are left.
                while (this.index-- > 0) { // Find next entry
                    if ((this.entry = CollisionPairMap.this.table[this.index]) != null) {
                        return true;
                    }
                }
                return false;
            }

            return true;
        }

        /**
         * Go to the next value.
         * 
         * @return The next value in the iterator.
         */
        @Override
        public CollisionPairEntry next() {
            if (this.entry == null) {
                // next also works without a hasNext call first and throws once entries run out.
                while ((--this.index >= 0) && ((this.entry = CollisionPairMap.this.table[this.index]) == null)) {
                }
            }

            if (this.entry == null) {
                throw new RuntimeException("no more elements");
            }

            CollisionPairEntry e = this.entry;
            // Moves along the bucket chain; a null here sends the next call on to the following
            // bucket.
            this.entry = e.next;
            return e;
        }

        /**
         * Remove the current entry from this iterator.
         */
        @Override
        public void remove() {
            throw new RuntimeException("not implemented");
        }
    }

    /**
     * Simplified version of the Java Collections API Iterator.
     * 
     * Allows management of the "hasNext" and "next" operations using simple method
     * calls.
     * 
     *
     */
    private final class ValueItr implements IntIterator {

        /**
         * Used to simplify access to the table.
         */
        private Itr iterator = new Itr();

        /**
         * Basic destructor helper.
         */
        public void destructor() {
            MemorySupport.release(this.iterator);
        }

        /**
         * Verify if the iterator has a next value.
         * 
         * @return <code>true</code> if it has a next value.
         */
        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        /**
         * Go to the next value.
         * 
         * @return The next value in the iterator.
         */
        @Override
        public int next() {
            return this.iterator.next().value;
        }

        /**
         * Remove the current entry from this iterator.
         */
        @Override
        public void remove() {
            this.iterator.remove();
        }

        /**
         * Bring back the iterator to the starting position.
         * 
         */
        public void reset() {
            this.iterator.reset();
        }
    }

    /**
     * Provides reusable iterator.
     * 
     * Allows management of the "hasNext" and "next" operations using simple method calls.
     * 
     *
     */
    private final class KeyItr implements GenericIterator<CollisionEventHandler.CollisionPair> {

        /**
         * Used to simplify access to the table.
         */
        private Itr iterator = new Itr();

        /**
         * Basic destructor helper.
         */
        public void destructor() {
            MemorySupport.release(this.iterator);
        }

        /**
         * Bring back the iterator to the starting position.
         */
        public void reset() {
            this.iterator.reset();
        }

        /**
         * Verify if the iterator has a next value.
         * 
         * @return <code>true</code> if it has a next value.
         */
        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        /**
         * Go to the next value.
         * 
         * @return The next value in the iterator.
         */
        @Override
        public CollisionEventHandler.CollisionPair next() {
            return this.iterator.next().key;
        }

        /**
         * Remove the current entry from this iterator.
         */
        @Override
        public void remove() {
            this.iterator.remove();
        }
    }
}
