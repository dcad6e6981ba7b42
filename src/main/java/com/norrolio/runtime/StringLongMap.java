/*
 * Maps String keys to primitive long values in a chained hash table, where each bucket is a singly
 * linked list of StringLongEntry nodes. Nodes come from a StringLongEntryPool and go back to it on
 * remove and clear. Keys are stored as copies made by the StringMemoryStrategy and released
 * through it. When count reaches threshold, put doubles the table (plus one) by calling rehash.
 * keys(), values(), entries() and toString reset and hand out one shared iterator per kind, so
 * only one traversal of each kind can run at a time.
 */
package com.norrolio.runtime;

import com.norrolio.support.LongDeleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.StringMemoryStrategy;

public class StringLongMap {

    /**
     * Shared by every map whose constructor receives no pool, so recycled entries can move between
     * those maps.
     */
    private static StringLongEntryPool myEntryPool = new StringLongEntryPool(defaultEntryPoolSizeProxy());

    /**
     * Number of linked entries; put compares it with threshold before adding a new key.
     */
    private int count;

    /**
     * The table is rehashed when its size reaches this threshold. (The value of this field is capacity * loadFactor / 100.)
     */
    private int threshold;

    /**
     * The load factor for the StringLongMap, in percents.
     */
    private int loadFactor;

    /**
     * Bucket heads. A key lands at index (hash & 0x7FFFFFFF) % table.length.
     */
    StringLongEntry table[];

    /**
     * The three iterators are reused on every call and are replaced with new instances after each
     * rehash.
     */
    private KeyItr keysIter = new KeyItr();

    private ValueItr valuesIter = new ValueItr();

    private StringLongEntryPool entryPool = myEntryPool;
    private Itr entriesIter = new Itr();

    private StringMemoryStrategy myKeysMemory;

    public StringLongMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }

        myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new StringLongEntry[initialCapacity];

        // With the defaults, capacity 10 and loadFactor 75 give 750 / 100 = 7. Capacity 1 with
        // factor 75 gives 0, so the first put already rehashes.
        threshold = (initialCapacity * loadFactor) / 100;
    }

    public StringLongMap(int initialCapacity, int loadFactor, StringMemoryStrategy keysMemory, StringLongEntryPool pool) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }

        myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new StringLongEntry[initialCapacity];

        threshold = (initialCapacity * loadFactor) / 100;
        entryPool = pool;
    }

    public StringLongMap(int initialCapacity, StringMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    public StringLongMap(int initialCapacity, StringMemoryStrategy keysMemory, StringLongEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    public StringLongMap(StringMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    /**
     * Each pair is re-inserted with put, so keys are copied again and entries come from the
     * default pool. Reading the other map resets that map's shared entries iterator.
     */
    public StringLongMap(StringLongMap other) {
        this(other.table.length, other.loadFactor, other.myKeysMemory);

        GenericIterator<StringLongEntry> e = other.entries();
        while (e.hasNext()) {
            StringLongEntry n = e.next();
            put(n.key, n.value);
        }
    }

    /**
     * Empties the map through clear, then releases the table and the iterators. Because table is
     * null afterwards, any later call fails.
     */
    private void destroy() {
        if (this.size() > 0) {
            this.clear();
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
        return count == 0;
    }

    /**
     * Returns the same instance each time. Calling keys() again restarts a traversal that was
     * already handed out.
     */
    public GenericIterator<String> keys() {
        keysIter.reset();
        return keysIter;
    }

    public LongIterator values() {
        valuesIter.reset();
        return valuesIter;
    }

    public GenericIterator<StringLongEntry> entries() {
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Scans every bucket of every chain, so its cost grows with capacity plus count.
     */
    public boolean contains(long value) {
        StringLongEntry tab[] = table;
        for (int i = 0; i < tab.length; i++) {
            for (StringLongEntry e = tab[i]; e != null; e = e.next) {
                if (e.value == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsKey(String key) {
        return getEntryByKey(key) != null;
    }

    public long get(String key) {
        StringLongEntry e = getEntryByKey(key);
        // A stored value equal to this constant looks the same as a missing key; containsKey tells
        // the two apart.
        return e != null ? e.value : -3689348814741910324L;
    }

    protected void rehash() {
        int oldCapacity = table.length;
        StringLongEntry oldTable[] = table;

        // For example, 10 grows to 21 and then to 43. After the first growth, threshold becomes 75
        // * 21 / 100 = 15.
        int newCapacity = oldCapacity * 2 + 1;
        StringLongEntry newTable[] = new StringLongEntry[newCapacity];

        threshold = loadFactor * newCapacity / 100;
        table = newTable;

        // Existing nodes are relinked rather than copied, so keys are not duplicated again. Each
        // node is pushed onto the head of its new bucket.
        for (int i = oldCapacity; i-- > 0; ) {
            for (StringLongEntry old = oldTable[i]; old != null; ) {
                StringLongEntry e = old;
                old = old.next;

                // Clearing the sign bit keeps the remainder non-negative for negative hash codes.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

        MemorySupport.release(oldTable);

        // Stale iterators are released and rebuilt; they hold positions that belong to the old
        // table.
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();

        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();

        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    public long put(String key, long value) {
        assert key != null;

        long oldValue;

        StringLongEntry tab[] = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        StringLongEntry e;
        // For an existing key, only the value changes: the stored key copy and count stay the
        // same.
        for (e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }

        // Growth is checked only for new keys and before insertion. With threshold 7, the eighth
        // new key rehashes first. The recursive put recomputes the index, because tab and index
        // still refer to the old table.
        if (count >= threshold) {
            // Rehash the table if the threshold is reached
            rehash();

            oldValue = put(key, value);
        } else {
            e = entryPool.get();
            e.hash = hash;
            // The map owns this copy; remove and clear return it to the memory strategy.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            e.next = tab[index];
            tab[index] = e;
            ++count;
            // For a new key, the returned old value is the same constant that get uses for
            // absence.
            oldValue = -3689348814741910324L;
        }

        return oldValue;
    }

    public long remove(String key) {
        assert key != null;

        StringLongEntry tab[] = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        // prev trails e so the match can be unlinked, either from the middle of a chain or from
        // its head.
        for (StringLongEntry e = tab[index], prev = null; e != null;
             prev = e, e = e.next) {
            if ((e.hash == hash) && e.key.equals(key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                --count;
                // The value is read before the node returns to the pool, where it can be reset or
                // reused by the next put.
                long value = e.value;
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
            }
        }
        return -3689348814741910324L;
    }

    public void clear() {
        clear(null);
    }

    /**
     * clears the StringLongMap and optionally releases the values.
     * @param deleter the deleter to use or null to not release objects
     */
    public void clear(LongDeleter deleter) {
        StringLongEntry tab[] = table;
        // Capacity is kept. Only the chains are emptied and their nodes recycled.
        for (int index = tab.length; --index >= 0; ) {
            StringLongEntry tempEntry;
            for (StringLongEntry e = tab[index]; e != null; e = tempEntry) {
                // The successor is saved first, because recycling may clear e.next.
                tempEntry = e.next;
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

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        // Reuses the shared entries iterator, so it restarts any entries() traversal in progress.
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            StringLongEntry e = entriesIter.next();
            sb.append(sep);
            sb.append(e.key);
            sb.append(" = ");
            sb.append(e.value);
            sep = ", ";
        }
        sb.append(" }");
        return sb.toString();
    }

    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }

    /**
     * Each key and value iterator wraps its own Itr, so it does not disturb entriesIter.
     */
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

    private final class ValueItr implements LongIterator {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        @Override
        public boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public long next() {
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

    /**
     * Walks buckets from table.length - 1 down to 0, following each chain. index is the bucket
     * last visited, and entry is the next node to return.
     */
    private final class Itr implements GenericIterator<StringLongEntry> {
        protected StringLongEntry entry;
        protected int index;

        @Override
        public boolean hasNext() {
            boolean result = true;
            // Searches for the next non-empty bucket only when no node is pending, and caches its
            // head in entry. This way repeated hasNext calls skip nothing.
            if (entry == null) {
                while (true) {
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

        @Override
        public StringLongEntry next() {
            // next may be called without hasNext; it runs the same downward scan and throws once
            // every bucket is used up.
            if (entry == null) {
                while (index-- > 0 && ((entry = table[index]) == null)) ;
            }
            if (entry == null) {
                throw new RuntimeException("no more elements");
            }
            StringLongEntry e = entry;
            entry = e.next;
            return e;
        }

        @Override
        public void remove() {
            throw new RuntimeException("not implemented");
        }

        public void reset() {
            entry = null;
            // Starting at table.length lets the first decrement in the scan reach the last bucket.
            index = table.length;
        }
    }

    public StringLongEntry getEntryByKey(String key) {
        StringLongEntry tab[] = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (StringLongEntry e = tab[index]; e != null; e = e.next) {
            // The cached hash is compared first, so equals runs only for likely matches.
            if ((e.hash == hash) && e.key.equals(key)) {
                return e;
            }
        }
        return null;
    }
}
