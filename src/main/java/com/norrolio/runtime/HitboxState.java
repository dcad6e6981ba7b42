package com.norrolio.runtime;

import LorlaTro.events.CollisionEventHandler;

import com.norrolio.support.BooleanDeleter;
import com.norrolio.support.HitboxPairMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Chained hash table from HitboxPair keys to booleans; entries come from a pool and keys are
 * duplicated and released through the key memory strategy.
 */
public class HitboxState {
    /**
     * Entry pool shared by all instances unless one is given explicitly.
     */
    private static HitboxStateEntryPool myEntryPool = new HitboxStateEntryPool(defaultEntryPoolSizeProxy());

    /**
     * Returns the size of the shared entry pool.
     *
     * @return the pool size.
     */
    private static int defaultEntryPoolSizeProxy() {
        return 2000;
    }

    /**
     * The hash table data.
     */
    HitboxStateEntry table[];
    /**
     * Owns the stored key copies: put stores duplicate(key), and remove and clear release them.
     */
    private HitboxPairMemoryStrategy myKeysMemory;
    /**
     * The load factor for the hashtable.
     */
    private int loadFactor;
    /**
     * The total number of entries in the hash table.
     */
    private int count;
    /**
     * Rehashes the table when count exceeds this threshold.
     */
    private int threshold;
    /**
     * Iterators are cached and reused, so a second call to keys, values or entries restarts the
     * same object and only one pass of each kind can run at a time.
     */
    private KeyItr keysIter = new KeyItr();
    private ValueItr valuesIter = new ValueItr();
    private Itr entriesIter = new Itr();
    private HitboxStateEntryPool entryPool = myEntryPool;

    public HitboxState(final int initialCapacity, final int loadFactor,
            HitboxPairMemoryStrategy keysMemory) {
        super();
        if ((initialCapacity <= 0) || (loadFactor <= 0)) {
            throw new IllegalArgumentException();
        }

        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new HitboxStateEntry [initialCapacity];
        // Load factor is a percentage: capacity 10 at 75 gives a threshold of 7 entries.
        threshold = ((initialCapacity * loadFactor) / 100);
    }

    public HitboxState(final int initialCapacity, final int loadFactor,
            HitboxPairMemoryStrategy keysMemory,
            final HitboxStateEntryPool pool) {
        super();
        if ((initialCapacity <= 0) || (loadFactor <= 0)) {
            throw new IllegalArgumentException();
        }

        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new HitboxStateEntry [initialCapacity];
        threshold = ((initialCapacity * loadFactor) / 100);
        entryPool = pool;
    }

    public HitboxState(final int initialCapacity,
            HitboxPairMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    public HitboxState(final int initialCapacity,
            HitboxPairMemoryStrategy keysMemory,
            final HitboxStateEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    public HitboxState(HitboxPairMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    public HitboxState(final HitboxState other) {
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        // Uses other.entries(), which resets other's shared entry iterator; put duplicates every
        // key again.
        GenericIterator<HitboxStateEntry> e = other.entries();
        while (e.hasNext()) {
            HitboxStateEntry n = e.next();
            put(n.key, n.value);
        }
    }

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
     * Returns the number of keys in this hashtable.
     *
     * @return the number of keys in this hashtable.
     */
    public int size() {
        return count;
    }

    /**
     * Tests if this hashtable maps no keys to values.
     *
     * @return <code>true</code> if this hashtable maps no keys to values;
     * <code>false</code> otherwise.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    public GenericIterator<CollisionEventHandler.HitboxPair> keys() {
        keysIter.reset();
        return keysIter;
    }

    public BooleanIterator values() {
        valuesIter.reset();
        return valuesIter;
    }

    public GenericIterator<HitboxStateEntry> entries() {
        entriesIter.reset();
        return entriesIter;
    }

    public boolean contains(final boolean value) {
        HitboxStateEntry [] tab = table;
        for (int i = 0; i < tab.length; i++) {
            for (HitboxStateEntry e = tab [ i ];e != null;e = e.next) {
                if (e.value == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsKey(final CollisionEventHandler.HitboxPair key) {
        return getEntryByKey(key) != null;
    }

    /**
     * Returns the value that the specified key is mapped to.
     *
     * @param key a key in the hashtable.
     * @return the value to which the key is mapped in this hashtable;
     * @exception NullPointerException if the key is <code>null</code>.
     */
    public boolean get(final CollisionEventHandler.HitboxPair key) {
        HitboxStateEntry e = getEntryByKey(key);

        // A missing key and a key mapped to false both give false; use containsKey to tell them
        // apart.
        return e != null ? e.value : false;
    }

    /**
     * Increases the capacity of and internally reorganizes this
     * hashtable, in order to accommodate and access its entries more
     * efficiently.  This method is called automatically when the
     * number of keys in the hashtable exceeds this hashtable's capacity
     * and load factor.
     */
    protected void rehash() {
        final int oldCapacity = table.length;
        final HitboxStateEntry [] oldTable = table;

        // Grows to 2n+1, keeping capacities odd, e.g. 10 -> 21 -> 43.
        final int newCapacity = (oldCapacity * 2) + 1;
        final HitboxStateEntry [] newTable = new HitboxStateEntry [newCapacity];

        threshold = ((newCapacity * loadFactor) / 100);
        table = newTable;

        // Entries are relinked rather than copied, so pooled entries and key copies keep their
        // ownership.
        for (int i = oldCapacity;i-- > 0;) {
            HitboxStateEntry old = oldTable [ i ];
            while (old != null) {
                HitboxStateEntry e = old;
                old = old.next;

                // Masking the sign bit keeps the bucket index non-negative for negative hash
                // codes.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable [ index ];
                newTable [ index ] = e;
            }
        }

        MemorySupport.release(oldTable);

        // The iterators are replaced after a rehash; any iterator obtained earlier now belongs to
        // a released object.
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();

        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();

        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    /**
     * Maps the specified <code>key</code> to the specified
     * <code>boolean</code> in this hashtable. The key cannot be
     * <code>null</code>.
     * <p>
     * The value can be retrieved by calling the <code>get</code> method
     * with a key that is equal to the original key.
     *
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value of the specified key in this hashtable.
     * @exception NullPointerException if the key is <code>null</code>.
     */
    public boolean put(final CollisionEventHandler.HitboxPair key, final boolean value) {
        assert (key != null);

        HitboxStateEntry tab [] = table;
        final int hash = key.hashCode();
        final int index = (hash & 0x7FFFFFFF) % tab.length;

        // Replace the value if the key is already in the hashtable.
        for (HitboxStateEntry e = tab [ index ];e != null;e = e.next) {
            // Compares the cached hash first to skip equals on most chain entries.
            if ((e.hash == hash) && e.key.equals(key)) {
                final boolean oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }

        // Checked before insertion, so the table holds at most threshold entries; after a rehash
        // the put is retried against the new table and buckets.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();

            return put(key, value);
        } else {
            // Creates the new entry.
            HitboxStateEntry e = entryPool.get();
            e.hash = hash;
            // The table stores its own copy of the key, not the caller's object.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            e.next = tab [ index ];
            tab [ index ] = e;
            ++count;
            // Always false for a new key, the same as an absent mapping.
            return false;
        }
    }

    /**
     * Removes the key (and its corresponding value) from this
     * hashtable. This method does nothing if the key is not in the hashtable.
     *
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this hashtable,
     * or <code>false</code> if the key did not have a mapping.
     * @exception NullPointerException if the key is <code>null</code>.
     */
    public boolean remove(final CollisionEventHandler.HitboxPair key) {
        assert (key != null);

        HitboxStateEntry tab [] = table;
        final int hash = key.hashCode();
        final int index = (hash & 0x7FFFFFFF) % tab.length;

        HitboxStateEntry e = tab [ index ];
        for (HitboxStateEntry prev = null;e != null;prev = e, e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {

                // Unlinks from the previous entry, or from the bucket head when the match is
                // first.
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab [ index ] = e.next;
                }

                count--;
                boolean oldValue = e.value;

                // Key copy and entry go back to their owners; the entry is reset by the pool.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return oldValue;
            }
        }
        return false;
    }

    /**
     * Clears this hashtable so that it contains no keys.
     */
    public void clear() {
        clear(null);
    }
    
    public void clear(BooleanDeleter deleter) {
        final HitboxStateEntry tab [] = table;
        // Next is read before recycling, because recycling resets the entry's next link.
        for (int index = tab.length;--index >= 0;) {
            for (HitboxStateEntry e = tab [ index ], v;e != null;e = v) {
                v = e.next;

                myKeysMemory.release(e.key);
                if (deleter != null)
                    deleter.delete(e.value);
                entryPool.recycle(e);
            }
            tab [ index ] = null;
        }
        count = 0;
    }

    /**
     * Returns a string representation of this <tt>Hashtable</tt> object
     * in the form of a set of entries, enclosed in braces and separated
     * by the ASCII characters "<tt>,&nbsp;</tt>" (comma and space). Each
     * entry is rendered as the key, an equals sign <tt>=</tt>, and the
     * associated element, where the <tt>toString</tt> method is used to
     * convert the key and element to strings.
     *
     * @return a string representation of this hashtable.
     */
    public String toString() {
        // Uses the shared entry iterator, so calling this during an entries pass restarts that
        // pass.
        StringBuilder sb = new StringBuilder();
        sb.append("{ ");

        String sep = "";
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            HitboxStateEntry e = entriesIter.next();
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
     * Returns the live pooled entry; it stays valid only until the key is removed or the table is
     * cleared.
     */
    public HitboxStateEntry getEntryByKey(final CollisionEventHandler.HitboxPair key) {
        final HitboxStateEntry tab [] = table;
        final int hash = key.hashCode();
        final int index = (hash & 0x7FFFFFFF) % tab.length;
        for (HitboxStateEntry e = tab [ index ];e != null;e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }

    /**
     * Iterates over the values of the hashtable.
     */
    private final class ValueItr implements BooleanIterator {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public boolean next() {
            return (iterator.next().value);
        }

        public void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }
    }

    private final class KeyItr implements GenericIterator<CollisionEventHandler.HitboxPair> {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public CollisionEventHandler.HitboxPair next() {
            return (iterator.next().key);
        }

        public void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }
    }

    /**
     * Iterates over the entries of the hashtable, from the last bucket
     * to the first.
     */
    private final class Itr implements GenericIterator<HitboxStateEntry> {
        protected HitboxStateEntry entry;
        protected int index;

        /**
         * Walks buckets from the highest index down, skipping empty ones, then follows each chain.
         */
        public boolean hasNext() {
            if (entry == null) {
                while ((index-- > 0) && ((entry = table [ index ]) == null)) {
                }
            }
            return entry != null;
        }

        public HitboxStateEntry next() {
            if (entry == null) {
                while ((index-- > 0) && ((entry = table [ index ]) == null)) {
                }
            }
            if (entry != null) {
                HitboxStateEntry e = entry;
                entry = e.next;
                return e;
            }
            // Thrown when next is called after the last entry.
            throw new RuntimeException("no more elements");
        }

        public void remove() {
            throw new RuntimeException("not implemented");
        }

        public void reset() {
            index = table.length;
            entry = null;
        }
    }
}
