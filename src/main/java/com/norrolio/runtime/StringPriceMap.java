package com.norrolio.runtime;

import com.norrolio.billing.Price;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.StringMemoryStrategy;

/**
 * A class to provide a Map-like interface but where key type is String and value type is Price. The
 * implementation uses a hashtable and is not synchronized.
 * 
 * @see java.util.Hashtable
 */
public class StringPriceMap {

    /**
     * All maps built without an explicit pool share this one static pool of entries, so recycled
     * entries from one map are reused by others.
     */
    private static StringPriceEntryPool myEntryPool = new StringPriceEntryPool(defaultEntryPoolSizeProxy());

    private int count;

    private KeyItr keysIter = new KeyItr();

    private ValueItr valuesIter = new ValueItr();

    private StringPriceEntryPool entryPool = myEntryPool;

    private int loadFactor;

    private StringMemoryStrategy myKeysMemory;

    private Itr entriesIter = new Itr();

    StringPriceEntry[] table;

    private int threshold;

    public StringPriceMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new StringPriceEntry[initialCapacity];
        // The load factor is a whole percentage, so 10 slots at 75 give a threshold of 7 entries;
        // integer division rounds down, and a tiny capacity can yield a threshold of 0.
        threshold = (initialCapacity * loadFactor) / 100;
    }

    public StringPriceMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory, StringPriceEntryPool pool) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new StringPriceEntry[initialCapacity];
        threshold = (initialCapacity * loadFactor) / 100;
        entryPool = pool;
    }

    /**
     * constructs an instace with with initialCapacity and load factor of 75
     */
    public StringPriceMap(int initialCapacity, StringMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    /**
     * constructs an instace with with initialCapacity and load factor of 75
     */
    public StringPriceMap(int initialCapacity, StringMemoryStrategy keysMemory, StringPriceEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * constructs an instace with with default capacity and load factor of 75
     */
    public StringPriceMap(StringMemoryStrategy keysMemory) {
        this(10, keysMemory); // this means default capacity is 10
    }

    /**
     * Constructs a Map instance holding a copy of the entries of another Map, with the same
     * capacity and load factor.
     */
    public StringPriceMap(StringPriceMap other) {
        // The copy takes the other map's key memory strategy, so every key is duplicated through
        // the same strategy that owns the source keys.
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        // This walks the other map's single shared entries iterator, so the source must not be
        // iterated elsewhere while it is copied.
        GenericIterator<StringPriceEntry> e = other.entries();
        while (e.hasNext()) {
            StringPriceEntry n = e.next();
            put(n.key, n.value);
        }
    }

    /**
     * Keys and entries are given back through clear() before the table array itself is released;
     * after this the map has no table and any further call fails.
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
     * Returns the number of elements contained in the Map.
     * 
     * @return the number of elements in the Map.
     */
    public int size() {
        return count;
    }

    /**
     * Returns weather the Map is empty of not.
     * 
     * @return true if the Map contains no elements, false otherwise.
     */
    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Returns a generic iterator through the keys of this Map. NOTE: there is only ONE
     * Iterator/Enumeration instance, so keys(), values() and entries() should NEVER be called
     * concurrently.
     * 
     * @return a GenericIterator for the keys of the Map
     */
    public GenericIterator<String> keys() {
        keysIter.reset();
        return keysIter;
    }

    /**
     * Returns a generic iterator through the values of this Map. NOTE: there is only ONE
     * Iterator/Enumeration instance, so keys(), values() and entries() should NEVER be called
     * concurrently.
     * 
     * @return a GenericIterator for the values of the hash table
     */
    public GenericIterator<Price> values() {
        valuesIter.reset();
        return valuesIter;
    }

    /**
     * Returns a generic iterator through the entries of this Map. NOTE: there is only ONE
     * Iterator/Enumeration instance, so keys(), values() and entries() should NEVER be called
     * concurrently.
     * 
     * @return a GenericIterator for the entries of the Map
     */
    public GenericIterator<StringPriceEntry> entries() {
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Tests if some key maps into the specified value in this hashtable. This operation is more
     * expensive than the <code>containsKey</code> method.
     * 
     * @param value a value to search for.
     * @return <code>true</code> if and only if some key maps to the <code>value</code> argument in
     * this hashtable as determined by the <tt>equals</tt> method; <code>false</code> otherwise.
     */
    public boolean contains(Price value) {
        // Scans every bucket, so the cost grows with capacity and not just with the entry count. A
        // null stored value matches only a null argument.
        StringPriceEntry[] tab = table;
        for (int i = 0; i < tab.length; i++) {
            for (StringPriceEntry e = tab[i]; e != null; e = e.next) {
                if (e.value == null ? value == null : e.value.equals(value)) {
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
     * @return <code>true</code> if and only if the specified object is a key in this Map, as
     * determined by the <tt>equals</tt> method; <code>false</code> otherwise.
     * @see #contains(Price)
     */
    public boolean containsKey(String key) {
        return getEntryByKey(key) != null;
    }

    /**
     * Returns the element to which the specified key is mapped in this table.
     * 
     * @param key a key in the Map.
     * @return the element to which the key is mapped in the Map; <code>null</code> if the key is
     * not mapped to any element in the Map.
     * @see #put(String, Price)
     */
    public Price get(String key) {
        StringPriceEntry e = getEntryByKey(key);
        Price result = null;
        if (e != null) {
            result = e.value;
        }

        return result;
    }

    /**
     * Rehashes the content of the table into a bigger table. This method is called automatically
     * when the hashtable's size exceeds the threshold.
     */
    protected void rehash() {
        int oldCapacity = table.length;
        StringPriceEntry[] oldTable = table;

        // Growth uses 2n+1, so 10 slots become 21 and then 43, keeping the capacity odd for the
        // modulo spread.
        int newCapacity = oldCapacity * 2 + 1;
        StringPriceEntry[] newTable = new StringPriceEntry[newCapacity];

        threshold = (loadFactor * newCapacity) / 100;
        table = newTable;

        // Entries are relinked into the new buckets rather than copied, so existing
        // StringPriceEntry objects stay valid, though their bucket order changes.
        for (int i = oldCapacity; i-- > 0;) {
            for (StringPriceEntry old = oldTable[i]; old != null;) {
                StringPriceEntry e = old;
                old = old.next;

                // The sign bit is masked off so a negative hashCode still gives a non-negative
                // slot index.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

        // Get rid of the old metadata structures, since they are invalid now.
        MemorySupport.release(oldTable);
        // The iterators are rebuilt after a resize, so any iterator obtained before a put that
        // grew the table is no longer the one the map uses.
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    /**
     * Maps the specified <code>key</code> to the specified <code>value</code> in this hashtable.
     * The key cannot be <code>null</code>.
     * <p>
     * 
     * The value can be retrieved by calling the <code>get</code> method with a key that is equal to
     * the original key.
     * 
     * @param key the hashtable key.
     * @param value the value.
     * @return the previous value to which the key was mapped in the hashtable, or <code>null</code>
     * if the key did not have a previous value.
     * @exception NullPointerException if the key is <code>null</code>.
     * @see #get(String)
     */
    public Price put(String key, Price value) {
        assert (key != null);

        // Makes sure the key is not already in the hashtable.
        StringPriceEntry[] tab = table;

        int hash = key.hashCode();
        // The same masking and modulo must match rehash and getEntryByKey, or a stored key would
        // not be found again.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        StringPriceEntry e;
        Price previous;
        for (e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                previous = e.value;
                e.value = value;
                return previous;
            }
        }

        // The check runs only after an existing key is ruled out, so replacing a value never
        // triggers growth. The map grows once count reaches the threshold, before the new entry is
        // added.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();
            // The recursive call recomputes the index against the new, larger table; the tab and
            // index captured above are stale after rehash.
            previous = put(key, value);
        } else {
            // Creates the new entry.
            e = entryPool.get();
            e.hash = hash;
            // The map stores its own copy of the key from the strategy, and gives it back through
            // release on remove or clear.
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
     * Removes the key (and its corresponding value) from this hashtable. This method does nothing
     * if the key is not in the hashtable.
     * 
     * @param key the key that needs to be removed.
     * @return the value to which the key had been mapped in this hashtable, or <code>null</code> if
     * the key did not have a mapping.
     */
    public Price remove(String key) {
        assert (key != null);

        StringPriceEntry[] tab = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        StringPriceEntry e = tab[index];
        StringPriceEntry prev = null;
        Price value;
        while (e != null) {
            if ((e.hash == hash) && e.key.equals(key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }

                count--;
                value = e.value;
                // The key copy is released and the entry is returned to the pool, so the caller
                // gets only the value and must not keep the entry.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
            }
            prev = e;
            e = e.next;
        }
        value = null;

        return value;
    }

    /**
     * Clears this hashtable so that it contains no keys.
     */
    public void clear() {
        clear(null);
    }

    /**
     * Clears this hashtable so that it contains no keys.
     * 
     * @param deleter the deleter to use on values, if any
     */
    public void clear(Deleter<Price> deleter) {
        // Every key is released and every entry recycled, but the table keeps its current capacity
        // and does not shrink.
        StringPriceEntry[] tab = table;
        int index = tab.length;
        StringPriceEntry next;

        while (--index >= 0) {
            for (StringPriceEntry e = tab[index]; e != null; e = next) {
                next = e.next;
                myKeysMemory.release(e.key);
                if (deleter != null) {
                    // The value is deleted only when a deleter is passed; without one, the values
                    // stay owned by the caller.
                    deleter.delete(e.value);
                }
                entryPool.recycle(e);
            }
            tab[index] = null;
        }

        count = 0;
    }

    /**
     * Converts to a String representation (mostly used for debug purposes)
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        // This uses the shared entries iterator, so calling toString while entries(), keys() or
        // values() is in use resets that walk.
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            StringPriceEntry e = entriesIter.next();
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
     * The returned StringPriceEntry instance is invalidated (and should NOT be used) when the Map is
     * modified.
     *
     * @param key The key of the requested StringPriceEntry
     * @return The StringPriceEntry with the requested key, or null if it doesn't exist
     */
    public StringPriceEntry getEntryByKey(String key) {
        StringPriceEntry[] tab = table;

        // A null key throws here, since hashCode is called directly on the key.
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;

        for (StringPriceEntry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                return e; // return directly
            }
        }
        return null;
    }

    private final class ValueItr implements GenericIterator<Price> {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public Price next() {
            return iterator.next().value;
        }

        public void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }
    }

    private final class KeyItr implements GenericIterator<String> {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public String next() {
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

    /**
     * The walk goes from the last bucket down to bucket 0 and follows each chain, so the order
     * depends on the table layout and not on insertion.
     */
    private final class Itr implements GenericIterator<StringPriceEntry> {

        protected StringPriceEntry entry;

        protected int index;

        @Override
        public boolean hasNext() {
            boolean result = true;
            // Once a walk is finished, index keeps falling below zero on repeated calls; reset()
            // must be called before starting a new walk.
            if (entry == null) {
                do {
                    if (index-- <= 0) {
                        return false;
                    }
                } while ((entry = table[index]) == null);
            }
            return result;
        }

        @Override
        public StringPriceEntry next() {

            // This lets next() work without a prior hasNext() call. When nothing remains, it
            // throws rather than returning null.
            if (entry == null) {
                while ((index-- > 0) && ((entry = table[index]) == null))
                    ;
            }
            if (entry != null) {
                StringPriceEntry e = entry;
                entry = e.next;
                return e;
            }

            throw new RuntimeException("no more elements");
        }

        @Override
        public void remove() {
            throw new RuntimeException("not implemented");
        }

        public void reset() {
            entry = null;
            // The starting index is read from the current table, so reset must follow any rehash
            // before iterating again.
            index = table.length;
        }
    }

    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }

}
