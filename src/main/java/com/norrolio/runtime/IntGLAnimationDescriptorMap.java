package com.norrolio.runtime;

import com.norrolio.render.gl.GLAnimationDescriptor;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

public class IntGLAnimationDescriptorMap {

    /**
     * One entry pool of 20 is shared by every map built without an explicit pool.
     */
    private static IntGLAnimationDescriptorEntryPool myEntryPool = new IntGLAnimationDescriptorEntryPool(defaultEntryPoolSizeProxy());
    private int count;
    private KeyItr keysIter;
    private ValueItr valuesIter;
    private IntGLAnimationDescriptorEntryPool entryPool;
    private Itr entriesIter;
    private IntMemoryStrategy myKeysMemory;
    private int loadFactor;

    IntGLAnimationDescriptorEntry[] table;

    private int threshold;

    /**
     * Constructs a new, empty HashMap with the specified initial
     * capacity and load factor.
     *
     * @param initialCapacity the initial capacity
     * @param loadFactor      the load factor
     * @throws IllegalArgumentException if the initial capacity is less
     *                                  than or equal to zero, or if the load factor is less than or
     *                                  equal to zero.
     */
    public IntGLAnimationDescriptorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
        this.keysIter = new KeyItr();
        this.valuesIter = new ValueItr();
        this.entryPool = myEntryPool;
        this.entriesIter = new Itr();
        // Iterators are created before the arguments are checked, so bad arguments still allocate
        // them before the throw.
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new IntGLAnimationDescriptorEntry[initialCapacity];
        // loadFactor is a percentage: capacity 10 at 75 gives a threshold of 7 entries.
        threshold = (initialCapacity * loadFactor) / 100;
    }

    public IntGLAnimationDescriptorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntGLAnimationDescriptorEntryPool pool) {
        this.keysIter = new KeyItr();
        this.valuesIter = new ValueItr();
        this.entriesIter = new Itr();
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new IntGLAnimationDescriptorEntry[initialCapacity];
        threshold = (initialCapacity * loadFactor) / 100;
        entryPool = pool;
    }

    /**
     * Constructs a new, empty HashMap with the specified initial
     * capacity and the default load factor (75 percent).
     *
     * @param initialCapacity the initial capacity.
     * @throws IllegalArgumentException if the initial capacity is less
     *                                  than or equal to zero.
     */
    public IntGLAnimationDescriptorMap(int initialCapacity, IntMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    public IntGLAnimationDescriptorMap(int initialCapacity, IntMemoryStrategy keysMemory, IntGLAnimationDescriptorEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Constructs a new, empty HashMap with a default capacity, which is
     * <tt>10</tt>, and the default load factor.
     */

    public IntGLAnimationDescriptorMap(IntMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    /**
     * Constructs a copy of the given map.
     */

    public IntGLAnimationDescriptorMap(IntGLAnimationDescriptorMap other) {
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        // Entries are copied with put, so the copy gets its own pooled entries and its own
        // duplicated keys, but the same value objects.
        for (GenericIterator<IntGLAnimationDescriptorEntry> e = other.entries(); e.hasNext(); ) {
            IntGLAnimationDescriptorEntry n = e.next();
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
     * Returns the number of key-value mappings in this map.
     *
     * @return the number of key-value mappings in this map.
     */
    public int size() {
        return count;
    }

    /**
     * Returns <tt>true</tt> if this map contains no key-value mappings.
     *
     * @return <tt>true</tt> if this map contains no key-value mappings.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Returns an iterator over all the keys contained within this map.
     * The iterator will return each key
     * in an arbitrary order.  The iterator will <i>not</i> return the same
     * key more than once. <br>
     * Note that the iterator exposes some internal tricks
     * and, therefore, is only usable for reading -- no operations
     * performed on the iterator can modify the map.<br>
     *
     * @return  An iterator over the keys of this map.
     */
    public IntIterator keys() {
        // Every call resets and returns the same instance, so nested or concurrent key iterations
        // interfere with each other.
        keysIter.reset();
        return keysIter;
    }

    /**
     * Returns an iterator over all the values contained within this map.
     * Each mapping's value is returned once (if a value is contained in more than one key-value mapping
     * it will be returned more than once).<br>
     * The iterator will return each value
     * in an arbitrary order.<br>
     * Note that the iterator exposes some internal tricks
     * and, therefore, is only usable for reading -- no operations
     * performed on the iterator can modify the map.
     *
     * @return an iterator over all the values contained within this map.
     */
    public GenericIterator<GLAnimationDescriptor> values() {
        valuesIter.reset();
        return valuesIter;
    }

    /**
     * Returns an iterator over all the entry objects (key-value mappings) contained within
     * this map.  The iterator will return each mapping
     * in the form of an entry object in an arbitrary order.<br>
     * A mapping will be returned exactly once.<br>
     * Note that the iterator exposes some internal tricks
     * and, therefore, is only usable for reading -- no operations
     * performed on the iterator can modify the map or an entry.
     *
     * @return  an iterator over all the entries of this map.
     */
    public GenericIterator<IntGLAnimationDescriptorEntry> entries() {
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Returns <tt>true</tt> if this map maps one or more
     * keys to the specified value.
     *
     * @param value <tt>GLAnimationDescriptor</tt> value whose presence in this
     *              map is to be tested.
     * @return <tt>true</tt> if this map maps one or more keys to this
     *         value.
     */
    public boolean contains(GLAnimationDescriptor value) {
        final IntGLAnimationDescriptorEntry[] tab = table;
        for (int i = 0; i < tab.length; ++i) {
            for (IntGLAnimationDescriptorEntry e = tab[i]; e != null; e = e.next) {
                // equals is called on a non-null stored value; a null value in the map matches
                // only a null argument.
                if (e.value == null ? value == null : e.value.equals(value)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Returns <tt>true</tt> if the specified object is a key in this map.
     *
     * @param key key.
     * @return <tt>true</tt> if the specified object is a key in
     *         this map.
     */
    public boolean containsKey(int key) {
        return getEntryByKey(key) != null;
    }

    /**
     * Returns a reference to the object to which this map maps the specified key.
     *
     * @param key object that matches a key in this mapping.
     * @return the <tt>GLAnimationDescriptor</tt> this key is mapped to; if this
     *  map does not contain a mapping for this key, then <tt>null</tt> is returned.
     */
    public GLAnimationDescriptor get(int key) {
        final IntGLAnimationDescriptorEntry e = getEntryByKey(key);
        final GLAnimationDescriptor result;
        if (e != null) {
            result = e.value;
        } else {
            result = null;
        }
        return result;
    }

    /**
     * Rehashes the contents of this map into a new table
     * with a larger capacity.  This method is called automatically when the
     * number of keys in this map exceeds its capacity and load factor.
     */
    protected void rehash() {
        int oldCapacity = table.length;
        IntGLAnimationDescriptorEntry[] oldTable = table;
        // Capacity grows to 2n + 1: 10 becomes 21, and the threshold becomes 21 * 75 / 100 = 15.
        int newCapacity = oldCapacity * 2 + 1;
        IntGLAnimationDescriptorEntry[] newTable = new IntGLAnimationDescriptorEntry[newCapacity];
        threshold = (newCapacity * loadFactor) / 100;
        table = newTable;

        // Chains are relinked in place; no entries are allocated or recycled.
        for (int i = oldCapacity; i-- > 0; ) {
            for (IntGLAnimationDescriptorEntry old = oldTable[i]; old != null; ) {
                IntGLAnimationDescriptorEntry e = old;
                old = old.next;

                // The sign bit is masked so negative keys still give a non-negative bucket.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
        MemorySupport.release(oldTable);
        MemorySupport.release(keysIter);
        // The iterators are rebuilt after the table is swapped, so any iterator handed out earlier
        // must not be used afterwards.
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    /**
     * Maps the specified <code>key</code> to the specified
     * <code>GLAnimationDescriptor</code>. <p>
     * The value can be retrieved by calling the <code>get</code> method
     * with a key that is equal to the original key.
     *
     * @param key          the key.
     * @param value the value.
     * @return the previous value of the specified key in this hashtable,
     *         or <code>null</code> if it did not have one.
     */
    public GLAnimationDescriptor put(int key, GLAnimationDescriptor value) {
        GLAnimationDescriptor oldValue;
        // Makes sure the key is not already in the hashtable.
        IntGLAnimationDescriptorEntry[] tab = this.table;
        // The key itself is the hash value.
        final int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        IntGLAnimationDescriptorEntry e = tab[index];
        for (; e != null; e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }
        // Growth is checked only when a new key is about to be added, so updating an existing key
        // never rehashes.
        if (count >= threshold) {
            rehash();
            // Retries on the new table, because tab and index refer to the old one.
            oldValue = put(key, value);
        } else {
            IntGLAnimationDescriptorEntry i = entryPool.get();
            i.hash = hash;
            // The stored key comes from the key memory strategy, and the same strategy releases it
            // on remove and clear.
            i.key = myKeysMemory.duplicate(key);
            i.value = value;
            // New entries go at the head of their bucket's chain.
            i.next = tab[index];
            tab[index] = i;

            ++count;
            oldValue = null;
        }
        return oldValue;
    }

    /**
     * Removes the key (and its corresponding value) from this map.
     *
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this map,
     *         or <code>null</code> if no value.
     */
    public GLAnimationDescriptor remove(int key) {
        IntGLAnimationDescriptorEntry[] tab = table;
        final int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        GLAnimationDescriptor value;
        IntGLAnimationDescriptorEntry e = tab[index];
        for (IntGLAnimationDescriptorEntry prev = null; e != null; prev = e, e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }

                --count;
                value = e.value;
                // The key is released and the entry returned to the pool before returning; only
                // the value is handed back.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
            }
        }
        value = null;
        return value;
    }

    /**
     * Clears this map so that it contains no keys.
     */
    public void clear() {
        clear(null);
    }

    public void clear(Deleter<GLAnimationDescriptor> deleter) {
        IntGLAnimationDescriptorEntry[] tab = table;
        // Every entry goes back to the pool and every bucket is nulled, while the table keeps its
        // size.
        for (int index = tab.length; --index >= 0; ) {
            for (IntGLAnimationDescriptorEntry e = tab[index], n; e != null; e = n) {
                n = e.next;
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

    /**
     * Returns a String representation in the format <code>{ key1 = value1, key2 = value2, ... }</code>.
     *
     * @return a String representation of this map.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        // Uses the shared entries iterator, so calling toString while iterating the entries resets
        // that iteration.
        for (entriesIter.reset(); entriesIter.hasNext(); ) {
            IntGLAnimationDescriptorEntry e = entriesIter.next();
            sb.append(sep);
            sb.append(e.key);
            sb.append(" = ");
            sb.append(e.value);
            sep = ", ";
        }
        sb.append(" }");
        return sb.toString();
    }

    public IntGLAnimationDescriptorEntry getEntryByKey(int key) {
        IntGLAnimationDescriptorEntry[] tab = this.table;
        final int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        IntGLAnimationDescriptorEntry e;
        for (e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                return e;
            }
        }
        e = null;
        return e;
    }

    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }

    private final class KeyItr implements IntIterator {
        private Itr iterator;

        public KeyItr() {
            iterator = new Itr();
        }

        public void destructor() {
            MemorySupport.release(iterator);
        }

        @Override
        public final boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public final int next() {
            return iterator.next().key;
        }

        @Override
        public final void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }

    }

    private final class ValueItr implements GenericIterator<GLAnimationDescriptor> {
        private Itr iterator;

        public ValueItr() {
            iterator = new Itr();
        }

        public void destructor() {
            MemorySupport.release(iterator);
        }

        @Override
        public final boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public final GLAnimationDescriptor next() {
            return iterator.next().value;
        }

        @Override
        public final void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }
    }


    private final class Itr implements GenericIterator<IntGLAnimationDescriptorEntry> {
        protected int index;
        protected IntGLAnimationDescriptorEntry entry;

        public Itr() {
        }

        @Override
        public final boolean hasNext() {
            // Walks buckets from the last index down and skips empty ones; index ends at 0 once
            // the table is exhausted.
            for (; entry == null; ) {
                if (index-- <= 0) {
                    return false;
                } else {
                    entry = table[index];
                }

            }
            return true;
        }

        @Override
        public final IntGLAnimationDescriptorEntry next() {
            // Works without a prior hasNext call, scanning forward for the next non-empty bucket
            // itself.
            while (entry == null && index-- > 0) {
                entry = table[index];
            }
            if (entry == null) {
                throw new RuntimeException("no more elements");
            }

            IntGLAnimationDescriptorEntry e = entry;
            entry = e.next;

            return e;
        }

        @Override
        public final void remove() {
            throw new RuntimeException("not implemented");
        }

        public void reset() {
            entry = null;
            // Starts past the last bucket; hasNext and next step down before reading.
            index = table.length;
        }
    }

}
