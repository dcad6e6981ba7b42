package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Maps integers to StateHolder objects.
 */
public class IntStateHolderMap {

    /**
     * entry pool shared by all maps that are not given their own pool
     */
    private static IntStateHolderEntryPool myEntryPool = new IntStateHolderEntryPool(defaultEntryPoolSizeProxy());

    /**
     * number of entries in map
     */
    private int count;

    /**
     * the load factor
     */
    private int loadFactor;

    /**
     * capacity at which rehash will happen
     */
    private int threshold;

    /**
     * map of entries, each bucket is identified by an index
     */
    IntStateHolderEntry[] table;

    /**
     * used to manage the keys, including their allocation requirements
     */
    private IntMemoryStrategy myKeysMemory;

    /**
     * used when a map view is requested to get the keys
     */
    private KeyItr keysIter = new KeyItr();

    /**
     * used when a map view is requested to get the values
     */
    private ValueItr valuesIter = new ValueItr();

    /**
     * manages pool of entries
     */
    private IntStateHolderEntryPool entryPool = IntStateHolderMap.myEntryPool;

    /**
     * used when a map view is requested to get the entries
     */
    private Itr entriesIter = new Itr();

    /**
     * Class constructor with initial capacity, load factor and key manager.
     *
     * @param initialCapacity initial capacity.
     * @param loadFactor      load factor.
     * @param keysMemory      manages the keys
     */
    public IntStateHolderMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
        // A zero or negative capacity would break the modulo indexing, and a zero load factor
        // would give a threshold of 0.
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }

        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        this.table = new IntStateHolderEntry[initialCapacity];
        // The load factor is a percentage: capacity 10 at 75 gives a threshold of 7.
        this.threshold = initialCapacity * loadFactor / 100;
    }

    /**
     * Class constructor with initial capacity, load factor, key manager and
     * entry pool.
     *
     * @param initialCapacity initial capacity.
     * @param loadFactor      load factor.
     * @param keysMemory      manages the keys
     * @param pool            the object pool
     */
    public IntStateHolderMap(int initialCapacity, int loadFactor,
                             IntMemoryStrategy keysMemory, IntStateHolderEntryPool pool) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }

        this.myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        this.table = new IntStateHolderEntry[initialCapacity];
        this.threshold = initialCapacity * loadFactor / 100;
        this.entryPool = pool;
    }

    /**
     * Class constructor with initial capacity.
     *
     * @param initialCapacity size of expected map.
     * @param keysMemory      manages the keys
     */
    public IntStateHolderMap(final int initialCapacity, final IntMemoryStrategy keysMemory) {
        // 75 is a percentage load factor, so the map rehashes once it holds 75% of its capacity.
        this(initialCapacity, 75, keysMemory);
    }

    /**
     * Class constructor with initial capacity.
     *
     * @param initialCapacity size of expected map.
     * @param keysMemory      manages the keys
     * @param pool            shared object pool
     */
    public IntStateHolderMap(final int initialCapacity, final IntMemoryStrategy keysMemory,
                             final IntStateHolderEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Class constructor.
     *
     * @param keysMemory manages the keys
     */
    public IntStateHolderMap(final IntMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    // copies the entries of the argument
    // the new map is constructed using the same manager as the 'other' map
    public IntStateHolderMap(IntStateHolderMap other) {
        // Keys are re-inserted through put, so they are duplicated by the shared key manager, not
        // just copied.
        this(other.table.length, other.loadFactor, other.myKeysMemory);

        // Uses the other map's shared entry iterator, so an iteration already running on that map
        // is reset.
        GenericIterator<IntStateHolderEntry> e = other.entries();
        while (e.hasNext()) {
            IntStateHolderEntry n = e.next();
            put(n.key, n.value);
        }
    }

    // releases the entries, the table and the iterators
    private void destroy() {
        // clear everything, the map is responsible for the memory
        if (size() > 0) {
            // clear() releases every key and returns each entry to the pool, but does not delete
            // the values.
            clear();
        }

        // clean up table and helpers
        MemorySupport.release(table);
        table = null;

        MemorySupport.release(keysIter);
        keysIter = null;
        MemorySupport.release(valuesIter);
        valuesIter = null;
        MemorySupport.release(entriesIter);
        entriesIter = null;
    }

    // /////////////////////////////////////////////////////////////////////////
    // the non-destructive map interface
    // /////////////////////////////////////////////////////////////////////////

    /**
     * @return number of entries in the map
     */
    public int size() {
        return count;
    }

    /**
     * @return true if the map is empty
     */
    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * @return view of the keys
     */
    public IntIterator keys() {
        keysIter.reset();
        return keysIter;
    }

    /**
     * @return view of the values
     */
    public GenericIterator<StateHolder> values() {
        valuesIter.reset();
        return valuesIter;
    }

    /**
     * @return view of the entries
     */
    public GenericIterator<IntStateHolderEntry> entries() {
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Find a value in the table
     *
     * @param value StateHolder to look for in the table
     * @return if found true else false.
     */
    public boolean contains(final StateHolder value) {
        IntStateHolderEntry[] tab = table;
        for (int i = 0; i < tab.length; i++) {
            for (IntStateHolderEntry e = tab[i]; e != null; e = e.next) {
                // A null stored value matches only a null argument; other stored values are checked
                // with equals, so a null argument matches only values whose equals accepts null.
                if (e.value == null ? value == null : e.value.equals(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Tests whether a specified key is in the table.
     *
     * @param key - possible key
     * @return if found true else false.
     */
    public boolean containsKey(final int key) {
        return getEntryByKey(key) != null;
    }

    /**
     * Returns the value to which the specified key is mapped in this map.
     *
     * @param key - a key in the table.
     * @return the value to which the key is mapped to in this table;<br/>
     * <b>null</b> if this key is not mapped to any value in this map.
     */
    public StateHolder get(final int key) {
        IntStateHolderEntry e = getEntryByKey(key);
        StateHolder result = null;
        if (e != null) {
            result = e.value;
        }
        return result;
    }

    /**
     * Moves the contents of the table into a bigger table. This is called
     * automatically if the table size exceeds the capacity.
     */
    protected void rehash() {
        int index;
        IntStateHolderEntry every;

        int oldCapacity = table.length;
        IntStateHolderEntry[] oldTable = table;

        // Growing to 2n + 1 keeps the capacity odd: 10 becomes 21, then 43.
        int newCapacity = oldCapacity * 2 + 1;
        IntStateHolderEntry[] newTable = new IntStateHolderEntry[newCapacity];
        // The threshold is recalculated from the new capacity: 21 at 75 gives 15.
        this.threshold = loadFactor * newCapacity / 100;
        this.table = newTable;

        // Entries are relinked, not copied, so every existing entry object stays the same; each
        // chain comes out in reverse order.
        for (int i = oldCapacity; i-- > 0; ) {
            for (every = oldTable[i]; every != null; ) {
                IntStateHolderEntry e = every;
                every = every.next;
                // Masking the sign bit keeps the bucket index non-negative for negative keys.
                index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

        MemorySupport.release(oldTable);

        // create new iterators for the new state of the map
        MemorySupport.release(keysIter);
        // The iterators are replaced with new objects, so any iterator obtained before a rehash
        // must not be used after it.
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    /**
     * Maps the specified key to the specified value in this map. An existing
     * mapping of the key is replaced.
     *
     * @param key   the table key.
     * @param value the value.
     * @return the previous value of the specified key in the table, or null
     * if it did not have one.
     */
    public StateHolder put(int key, StateHolder value) {
        IntStateHolderEntry e;
        int index;
        IntStateHolderEntry[] tab = table;
        int hash = key;
        // The hash is the key itself; masking keeps negative keys in range.
        index = (hash & 0x7FFFFFFF) % tab.length;
        for (e = tab[index]; e != null; e = e.next) {
            // Updating an existing key keeps its stored key and entry and returns the old value.
            if (e.hash == hash && e.key == key) {
                StateHolder old = e.value;
                e.value = value;
                return old;
            }
        }
        StateHolder previous;
        // The threshold is checked only when adding a new key; put then retries once against the
        // larger table.
        if (count >= threshold) {
            // the table is too crowded. rehash and repeat.
            rehash();
            previous = put(key, value);
        } else {
            // do the insert
            e = entryPool.get();
            e.hash = hash;
            // The key manager decides how the key is stored; remove and clear release it through
            // the same manager.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            e.next = tab[index];

            tab[index] = e;
            count++;

            previous = null;
        }

        return previous;
    }

    /**
     * Removes and returns from the table the value to which it is mapped to the
     * specified key. Does not check to see if an iteration is in progress.
     *
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this hash table, or
     * <b>null</b> if the key did not have a mapping.
     */
    public StateHolder remove(int key) {
        IntStateHolderEntry[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        IntStateHolderEntry e = tab[index];
        for (IntStateHolderEntry prev = null; e != null; prev = e, e = e.next) {
            if (e.hash == hash && e.key == key) {
                if (prev != null) {
                    // The entry is unlinked before it is recycled, because recycle resets the next
                    // link.
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                count--;
                StateHolder value;
                value = e.value;
                // The key is released and the entry pooled, but the value is handed back to the
                // caller and not deleted.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
            }
        }

        return null;
    }

    /**
     * Clears this map so that it holds no keys.
     */
    public void clear() {
        clear(null);
    }

    /**
     * Clears the table, releasing each key and invoking delete on each value.
     *
     * @param valueDeleter delete functoid
     */
    public void clear(Deleter<StateHolder> valueDeleter) {

        // go backwards over the buckets
        IntStateHolderEntry[] tab = table;

        for (int index = tab.length; --index >= 0; ) {

            IntStateHolderEntry e = tab[index];
            while (e != null) {
                // Saves next before recycling, since resetToNew clears it.
                IntStateHolderEntry v = e.next;

                myKeysMemory.release(e.key);
                if (valueDeleter != null) {
                    valueDeleter.delete(e.value);
                }
                entryPool.recycle(e);

                e = v;
            }

            // Clears the bucket head after its chain has gone back to the pool.
            tab[index] = null;
        }

        count = 0;
    }

    /**
     * Returns a string representation of this table. Intended for debugging.
     *
     * @return a string representation of this table, with entries separated
     * by commas.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        // Uses the shared entry iterator, which resets any iteration in progress through
        // entries().
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            IntStateHolderEntry e = entriesIter.next();
            sb.append(sep).append(e.key).append(" = ").append(e.value);
            sep = ", ";
        }

        sb.append(" }");
        return sb.toString();
    }

    /**
     * Internal method. A null will be returned if no element with a the
     * specified key is found.
     *
     * @param key Key to look for.
     * @return the sequence element.
     */
    public IntStateHolderEntry getEntryByKey(final int key) {
        final IntStateHolderEntry[] tab = table;
        final int hash = key;
        final int index = (hash & 0x7FFFFFFF) % tab.length;

        for (IntStateHolderEntry e = tab[index]; e != null; e = e.next) {
            if (e.hash == hash && e.key == key) {
                return e;
            }
        }

        return null;
    }

    /**
     * @return Default proxy entry pool size
     */
    private static int defaultEntryPoolSizeProxy() {
        // Entry pool size for the shared pool; IntStateHolderEntryPool preloads a quarter of it, 5
        // entries, and can hold 21.
        return 20;
    }

    // //////////////////////////////////////////////////////////////////////////////////////
    // /////////////////// Internal classes
    // //////////////////////////////////////////////

    /**
     * <code>KeyItr</code> provides a readonly view of the key Iteration.
     */
    private final class KeyItr implements IntIterator {

        /**
         * the key iterator for a state keeping map view
         */
        private Itr iterator = new Itr();

        /**
         * deallocate internal structures
         */
        public void destructor() {
            MemorySupport.release(iterator);
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public int next() {
            IntStateHolderEntry e = iterator.next();
            return e.key;
        }

        @Override
        public void remove() {
            iterator.remove();
        }

        /**
         * reset to a new state and traverse anew
         */
        public void reset() {
            iterator.reset();
        }
    }

    /**
     * <code>ValueItr</code> provides a readonly view of the value Iteration.
     */
    private final class ValueItr implements GenericIterator<StateHolder> {

        /**
         * iterator over the entries whose values are returned
         */
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public StateHolder next() {
            IntStateHolderEntry e = iterator.next();
            return e.value;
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
     * Actual iteration mechanism.
     */
    private final class Itr implements GenericIterator<IntStateHolderEntry> {

        /**
         * Current index in the table.
         */
        protected int index;

        /**
         * Current Sequence Element in table.
         */
        protected IntStateHolderEntry entry;

        @Override
        public boolean hasNext() {

            if (entry == null) {
                do {
                    // Walks the buckets from the end down to 0; an empty map returns false once
                    // index reaches 0.
                    if (index-- <= 0) {
                        return false;
                    }
                } while ((entry = table[index]) == null);
            }

            return true;
        }

        @Override
        public IntStateHolderEntry next() {
            if (entry == null) {
                // Lets next work without a prior hasNext call; it throws when no entry is left.
                while ((index-- > 0) && ((entry = table[index]) == null)) {
                }
            }

            if (entry == null) {
                throw new RuntimeException("no more elements");
            } else {
                IntStateHolderEntry e = entry;
                entry = e.next;
                return e;
            }
        }

        /**
         * Not implemented.
         */
        @Override
        public void remove() {
            throw new RuntimeException("not implemented");
        }

        public void reset() {
            entry = null;
            // Starts past the last bucket because hasNext and next decrement before reading the
            // table.
            index = table.length;
        }
    }
}
