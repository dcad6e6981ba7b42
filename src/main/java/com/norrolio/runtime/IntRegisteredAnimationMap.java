/*
 * Maps int keys to RegisteredAnimation values in a chained hash table whose entries come from an
 * IntRegisteredAnimationEntryPool and go back to it on remove or clear. Keys pass through the
 * IntMemoryStrategy's duplicate on insert and its release when their entry leaves the map. put
 * grows the table through rehash once count reaches threshold, which comes from a load factor
 * given as a whole percentage. keys, values and entries each reset and return one iterator owned
 * by the map, so only one walk of each kind can run at a time.
 */
package com.norrolio.runtime;

import com.norrolio.scripting.GameEngineBindingsAbstract;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

public class IntRegisteredAnimationMap {
    /**
     * Shared by every map built without an explicit pool; a size of 20 gives 5 prebuilt entries in
     * a 21-slot array.
     */
    private static IntRegisteredAnimationEntryPool myEntryPool = new IntRegisteredAnimationEntryPool(defaultEntryPoolSizeProxy());

    /**
     * A percentage, not a fraction: 75 means the table grows once count reaches 75% of capacity.
     */
    private int loadFactor;
    private IntRegisteredAnimationEntryPool entryPool;
    private int count;
    IntRegisteredAnimationEntry[] table;
    private int threshold;
    private KeyItr keysIter;
    private ValueItr valuesIter;
    private Itr entriesIter;
    private IntMemoryStrategy myKeysMemory;

    public IntRegisteredAnimationMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
        keysIter = new KeyItr();
        valuesIter = new ValueItr();
        entryPool = myEntryPool;
        entriesIter = new Itr();

        if ((initialCapacity <= 0) || (loadFactor <= 0)) {
            throw new IllegalArgumentException();
        }
        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new IntRegisteredAnimationEntry[initialCapacity];
        // Integer division: a capacity of 10 at 75 gives a threshold of 7.
        threshold = initialCapacity * loadFactor / 100;
    }

    public IntRegisteredAnimationMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntRegisteredAnimationEntryPool pool) {
        keysIter = new KeyItr();
        valuesIter = new ValueItr();
        entryPool = myEntryPool;
        entriesIter = new Itr();
        if ((initialCapacity <= 0) || (loadFactor <= 0)) {
            throw new IllegalArgumentException();
        }
        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new IntRegisteredAnimationEntry[initialCapacity];
        threshold = initialCapacity * loadFactor / 100;
        // This overrides the shared pool assigned above, so this map's entries come from and
        // return to the caller's pool.
        entryPool = pool;
    }

    public IntRegisteredAnimationMap(int initialCapacity, IntMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    public IntRegisteredAnimationMap(int initialCapacity, IntMemoryStrategy keysMemory, IntRegisteredAnimationEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    public IntRegisteredAnimationMap(IntMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    /**
     * Copies each pair through put, so keys go through duplicate again, and the copy uses the
     * shared pool whatever pool the source used.
     */
    public IntRegisteredAnimationMap(IntRegisteredAnimationMap other) {
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        GenericIterator<IntRegisteredAnimationEntry> e = other.entries();
        while (e.hasNext()) {
            IntRegisteredAnimationEntry n = e.next();
            put(n.key, n.value);
        }
    }

    /**
     * Clearing first hands every key and entry back before the table itself is released.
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

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * Resets and returns the same KeyItr on every call, so starting a second walk restarts the
     * first one.
     */
    public IntIterator keys() {
        keysIter.reset();
        return keysIter;
    }

    public GenericIterator<GameEngineBindingsAbstract.RegisteredAnimation> values() {
        valuesIter.reset();
        return valuesIter;
    }

    public GenericIterator<IntRegisteredAnimationEntry> entries() {
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Scans every bucket, so the cost grows with capacity plus count, unlike the keyed lookups.
     */
    public boolean contains(GameEngineBindingsAbstract.RegisteredAnimation value) {
        int i;
        IntRegisteredAnimationEntry e;
        IntRegisteredAnimationEntry[] tab = table;

        for (i = 0; i < tab.length; i++) {
            for (e = tab[i]; e != null; e = e.next) {
                // A null value stored in the map matches only a null argument.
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

    public GameEngineBindingsAbstract.RegisteredAnimation get(int key) {
        IntRegisteredAnimationEntry e = getEntryByKey(key);
        GameEngineBindingsAbstract.RegisteredAnimation value = null;

        if (e != null) {
            value = e.value;
        }

        return value;
    }

    protected void rehash() {
        int oldCapacity = table.length;
        IntRegisteredAnimationEntry[] oldTable = table;

        // Capacity grows as 2n+1: 10 becomes 21, and the threshold becomes 75*21/100 = 15.
        int newCapacity = oldCapacity * 2 + 1;
        IntRegisteredAnimationEntry[] newTable = new IntRegisteredAnimationEntry[newCapacity];

        threshold = loadFactor * newCapacity / 100;
        table = newTable;

        int i;
        int bucket;
        IntRegisteredAnimationEntry old;
        IntRegisteredAnimationEntry e;
        int index;

        // Walks the old buckets from last to first and pushes each entry onto the head of its new
        // bucket; entries are moved rather than copied, so the pool is not touched.
        for (i = oldCapacity; i > 0; i = bucket) {
            bucket = i - 1;
            old = oldTable[bucket];
            while (old != null) {
                e = old;
                old = old.next;

                // The stored hash is reused, and the mask clears the sign bit so that negative
                // keys still give an index of 0 or more.
                index = ((e.hash & 0x7fffffff) % newCapacity);
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

        MemorySupport.release(oldTable);
        // New iterator objects replace the old ones, so keys, values and entries return different
        // instances after a rehash.
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    public GameEngineBindingsAbstract.RegisteredAnimation put(int key, GameEngineBindingsAbstract.RegisteredAnimation value) {
        IntRegisteredAnimationEntry[] tab = table;

        // The key itself is the hash: key -5 masks to 2147483643, which lands in bucket 3 of a
        // 10-slot table.
        int hash = key;
        int index = ((0x7fffffff & hash) % tab.length);
        IntRegisteredAnimationEntry e;

        GameEngineBindingsAbstract.RegisteredAnimation oldValue;

        for (e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }

        // This is checked only after the search misses, so replacing an existing key never grows
        // the table; with the default capacity of 10, the eighth new key triggers the rehash.
        if (count >= threshold) {
            rehash();
            // tab and index still refer to the old table, so the insert is redone from the start
            // against the new one.
            oldValue = put(key, value); // re-run on re-hashed table
        } else {
            e = entryPool.get();
            e.hash = hash;
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            // New entries go to the head of the chain.
            e.next = tab[index];
            tab[index] = e;

            ++count;
            oldValue = null;
        }

        return oldValue;
    }

    public GameEngineBindingsAbstract.RegisteredAnimation remove(int key) {
        IntRegisteredAnimationEntry[] tab = table;
        int hash = key;
        int index = ((0x7fffffff & hash) % tab.length);
        IntRegisteredAnimationEntry e = tab[index];

        // prev tracks the predecessor so that a match in mid-chain can be unlinked; a match at the
        // head updates the bucket slot instead.
        for (IntRegisteredAnimationEntry prev = null; e != null; prev = e, e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }

                --count;
                // The value is read before recycle, which calls resetToNew on the entry.
                GameEngineBindingsAbstract.RegisteredAnimation value = e.value;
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
     * A null deleter leaves values alone; otherwise each entry's value is passed to it before the
     * entry is recycled.
     */
    public void clear(Deleter<GameEngineBindingsAbstract.RegisteredAnimation> deleter) {
        IntRegisteredAnimationEntry[] tab = table;

        int index = tab.length;

        while (--index >= 0) {
            IntRegisteredAnimationEntry v, e = tab[index];
            while (e != null) {
                // The next link is saved before recycle resets the entry.
                v = e.next;
                myKeysMemory.release(e.key);
                if (null != deleter) {
                    deleter.delete(e.value);
                }
                entryPool.recycle(e);
                e = v;
            }
            tab[index] = null;
        }
        count = 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        IntRegisteredAnimationEntry e;

        // Uses the shared entries iterator, so calling toString during an entries() walk restarts
        // that walk.
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            e = entriesIter.next();
            sb.append(sep).append(e.key).append(" = ").append(e.value);
            sep = ", ";
        }
        sb.append(" }");
        return sb.toString();
    }

    /**
     * Returns the live entry, not a copy, so changing its value changes the map.
     */
    public IntRegisteredAnimationEntry getEntryByKey(int key) {
        IntRegisteredAnimationEntry[] tab = table;
        int hash = key;
        int index = (0x7fffffff & hash) % tab.length;

        IntRegisteredAnimationEntry e;
        for (e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                return e;
            }
        }

        return null;
    }

    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }

    private final class ValueItr implements GenericIterator<GameEngineBindingsAbstract.RegisteredAnimation> {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public GameEngineBindingsAbstract.RegisteredAnimation next() {
            return iterator.next().value;
        }

        public void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }
    }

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

    /**
     * Walks buckets from index table.length-1 down to 0, and each chain from head to tail; entry
     * holds the next entry to return and index the bucket it came from.
     */
    private final class Itr implements GenericIterator<IntRegisteredAnimationEntry> {
        protected IntRegisteredAnimationEntry entry;
        protected int index;

        public boolean hasNext() {

            // When entry is null, this moves to the next non-empty bucket below index and returns
            // false once index passes 0, which leaves index at -1.
            if (entry == null) {
                do {
                    if (index-- <= 0) {
                        return false;
                    }
                } while ((entry = table[index]) == null);
            }

            return true;
        }

        public IntRegisteredAnimationEntry next() {
            // next also works without a prior hasNext, because it runs the same bucket search
            // itself.
            if (entry == null) {
                while ((index-- > 0) && ((entry = table[index]) == null));
            }

            if (entry != null) {
                IntRegisteredAnimationEntry e = entry;
                entry = e.next;
                return e;
            }

            throw new RuntimeException("no more elements");
        }

        public void remove() {
            throw new RuntimeException("not implemented");
        }

        /**
         * Must run before each walk; it reads table.length, so it sees the current table size.
         */
        public void reset() {
            entry = null;
            index = table.length;
        }
    }
}
