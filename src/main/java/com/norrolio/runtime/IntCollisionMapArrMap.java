package com.norrolio.runtime;

import LorlaTro.tools.CollisionMap;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 *         Hashtable map that maps ints to CollisionMap arrays.
 *         
 *         Design decisions:
 *             - Enforcing resizing policy using loadFactor. 
 */
public class IntCollisionMapArrMap {
    /**
     * Wraps a single shared Itr and yields only each entry's value; the inner iterator is made
     * once per ValueItr and released in destructor.
     */
    private final class ValueItr implements GenericIterator<CollisionMap[]> {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        @Override
        public final boolean hasNext() {
            return iterator.hasNext();
        }

        @Override
        public final CollisionMap[] next() {
            return iterator.next().value;
        }

        @Override
        public final void remove() {
            iterator.remove();
        }

        public void reset() {
            this.iterator.reset();
        }
    }

    /**
     * Wraps a single shared Itr and yields only each entry's key, so traversal order matches
     * values() and entries().
     */
    private final class KeyItr implements IntIterator {
        private Itr iterator = new Itr();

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
            this.iterator.reset();
        }
    }

    /**
     * Walks buckets from the last index down to 0 and each chain front to back. Any put that
     * triggers rehash replaces table, so an iterator obtained before that call sees a stale index.
     */
    private final class Itr implements GenericIterator<IntCollisionMapArrEntry> {
        /**
         * Current entry pointer.
         */
        protected IntCollisionMapArrEntry entry;

        /**
         * Current bucket index, counting down towards 0.
         */
        protected int index;

        public final boolean hasNext() {
            if (entry != null) {
                return true;
            }

            // Post-decrement means index is already the next bucket to inspect; starting from
            // table.length, the first bucket read is table.length - 1.
            while (index-- > 0) {

                if ((entry = table[index]) != null) {
                    return true;
                }
            }
            return false;
        }

        public final IntCollisionMapArrEntry next() {

            // Lets next() work without a preceding hasNext() by doing the same bucket scan itself.
            if (entry == null) {
                do {
                    // Stops at index 0 without reading table[-1]; entry stays null and the throw
                    // below fires.
                    if (index-- <= 0) {
                        break;
                    }
                } while ((entry = table[index]) == null);
            }

            if (entry == null) {
                throw new RuntimeException("no more elements");
            }
            IntCollisionMapArrEntry e = entry;

            // Go to the next element
            entry = e.next;

            return e;
        }

        /**
         * Removal through any iterator of this map always throws, including KeyItr and ValueItr,
         * which delegate here.
         */
        public final void remove() {
            throw new RuntimeException("not implemented");
        }

        /**
         * Must be called before each traversal; a fresh Itr has index 0 and would report no
         * elements.
         */
        public final void reset() {
            this.entry = null;
            this.index = table.length;
        }
    }

    /**
     * Size passed to the static shared pool that every map built without an explicit pool draws
     * entries from.
     */
    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }

    private IntCollisionMapArrEntryPool entryPool;

    /**
     * Static, so all maps using the pool-less constructors share one pool and recycle into it.
     */
    private static IntCollisionMapArrEntryPool myEntryPool = new IntCollisionMapArrEntryPool(defaultEntryPoolSizeProxy());

    private int count;

    private KeyItr keysIter = new KeyItr();

    private ValueItr valuesIter = new ValueItr();

    /**
     * Created inside the constructors rather than at the field so the copy constructor's entries()
     * call has a live iterator.
     */
    private Itr entriesIter;
    private IntMemoryStrategy myKeysMemory;
    private int loadFactor;
    IntCollisionMapArrEntry[] table;
    private int threshold;

    /**
     * Constructs an IntMap using a custom load factor.
     * 
     * @param initialCapacity
     *            size of the backing array.
     * @param loadFactor
     *            percentage at which the map has to be rehashed.
     */
    public IntCollisionMapArrMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
        // Only this constructor binds the shared static pool; the variant below takes a caller's
        // pool instead.
        entryPool = myEntryPool;
        entriesIter = new Itr();
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;

        table = new IntCollisionMapArrEntry[initialCapacity];

        // Integer percentage of capacity, e.g. capacity 10 with load factor 75 gives threshold 7.
        // A result of 0 makes the first put rehash before inserting.
        threshold = (initialCapacity * loadFactor) / 100;
    }

    /**
     * Constructs an IntMap using a custom load factor.
     * 
     * @param initialCapacity
     *            size of the backing array.
     * @param loadFactor
     *            percentage at which the map has to be rehashed.
     */
    public IntCollisionMapArrMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntCollisionMapArrEntryPool pool) {
        entriesIter = new Itr();
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;

        table = new IntCollisionMapArrEntry[initialCapacity];

        threshold = (initialCapacity * loadFactor) / 100;
        // A null pool is not checked here; the first insert would then fail.
        entryPool = pool;
    }

    /**
     * Constructs an IntMap instance.
     * 
     * @param initialCapacity
     *            size of the backing array.
     */
    public IntCollisionMapArrMap(int initialCapacity, IntMemoryStrategy keysMemory) {
        // 75 means rehash once count reaches 75 percent of the bucket count.
        this(initialCapacity, 75, keysMemory);
    }

    /**
     * Constructs an IntMap instance.
     * 
     * @param initialCapacity
     *            size of the backing array.
     */
    public IntCollisionMapArrMap(int initialCapacity, IntMemoryStrategy keysMemory, IntCollisionMapArrEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Constructs an IntMap instance with an initial capacity of 10.
     */
    public IntCollisionMapArrMap(IntMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    /**
     * Constructs an IntMap with the same mappings, number of elements and load
     * factor as the specified IntMap.
     * 
     * @param other
     *            is the IntMap to copy.
     */
    public IntCollisionMapArrMap(IntCollisionMapArrMap other) {
        // Matches capacity and load factor, but entries are re-inserted one by one, so the new map
        // may rehash if the source was over its threshold.
        this(other.table.length, other.loadFactor, other.myKeysMemory);

        // Uses the other map's shared entry iterator, so this resets any traversal the caller had
        // in progress on that map.
        GenericIterator<IntCollisionMapArrEntry> e = other.entries();
        // Iterate through all elements in the other table and add to this
        // one
        while (e.hasNext()) {
            IntCollisionMapArrEntry n = e.next();
            // Keys pass through duplicate() again in put, while value arrays are shared by
            // reference with the source map.
            this.put(n.key, n.value);
        }
    }

    /**
     * Destruct table and recursively destruct elements
     */
    private void destroy() {

        // Keys are released and entries recycled to the pool before the table itself is dropped.
        if (this.size() > 0) {
            // clean values before clearing the table
            clear();
        }
        // After this the map must not be used; every method reads table.
        MemorySupport.release(table);
        table = null;

        MemorySupport.release(keysIter);
        keysIter = null;
        MemorySupport.release(valuesIter);
        valuesIter = null;
        MemorySupport.release(entriesIter);
        entriesIter = null;
    }

    /** Returns the number of elements held in this map. */
    public int size() {
        return count;
    }

    /**
     * Tells if this map contains any elements.
     * 
     * @return true if this map is empty.
     */
    public boolean isEmpty() {
        return (count == 0);
    }

    /**
     * Returns an iterator over the set of keys held in this map.
     * 
     * @return the key iterator.
     */
    public IntIterator keys() {
        // Returns the same iterator object every time, so two key traversals cannot run at once
        // and a new call restarts the previous one.
        keysIter.reset();
        return keysIter;
    }

    /**
     * Returns an iterator over the value set.
     * 
     * @return the value iterator.
     */
    public GenericIterator<CollisionMap[]> values() {
        // Shared instance, like keys(); calling again restarts any traversal in progress.
        valuesIter.reset();
        return valuesIter;
    }

    /**
     * Returns an iterator over the entry set.
     * 
     * @return the entry set iterator.
     */
    public GenericIterator<IntCollisionMapArrEntry> entries() {
        // Shared with toString() and the copy constructor, which also reset it.
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Tells whether this map contains the specified value. The operation will
     * require a full scan of the table.
     * 
     * @param value
     *            is the value to search.
     * @return true if the map contains a value equal to
     *         <code>value</code>.
     */
    public boolean contains(CollisionMap[] value) {
        IntCollisionMapArrEntry[] tab = table;

        for (int i = 0; i < tab.length; i++) {
            IntCollisionMapArrEntry e = tab[i];
            while (e != null) {
                // Compares by reference, as the array's equals would, so only the same
                // array instance matches; an entry holding a null value matches only null.
                if (e.value == value) {
                    return true;
                }
                e = e.next;
            }
        }
        return false;
    }

    /**
     * Tells whether this map contains an entry for the specified key.
     * 
     * @param key
     *            is the key to search.
     * @return true if an entry exist with key <code>key</code>.
     */
    public boolean containsKey(int key) {
        return getEntryByKey(key) != null;
    }

    /**
     * Gets the value mapped to the key.
     * 
     * @param key
     *            is the key to look up.
     * @return the mapped value, or null if the key is not mapped.
     */
    public CollisionMap[] get(int key) {
        // A key mapped to null and an absent key both return null; use containsKey to tell them
        // apart.
        IntCollisionMapArrEntry e = getEntryByKey(key);
        CollisionMap[] result = null;
        if (e != null) {
            result = e.value;
        }
        return result;
    }

    /**
     * This method is called when the map needs to be resized. It will increase
     * the backing array size by 2 times+1.
     */
    protected void rehash() {

        int oldCapacity = table.length;
        IntCollisionMapArrEntry[] oldTable = table;

        // Growing to 2n+1 keeps the capacity odd, e.g. 10 becomes 21, then 43.
        int newCapacity = oldCapacity * 2 + 1;
        IntCollisionMapArrEntry[] newTable = new IntCollisionMapArrEntry[newCapacity];

        // Recomputed from the new capacity, e.g. 75 percent of 21 gives 15.
        threshold = (loadFactor * newCapacity) / 100;
        table = newTable;

        for (int i = oldCapacity; i-- > 0;) {
            IntCollisionMapArrEntry old = oldTable[i];
            while (old != null) {
                IntCollisionMapArrEntry e = old;
                old = old.next;

                // Clearing the sign bit keeps the modulo non-negative for negative keys.
                int index = ((int) (e.hash & 0x7fffffff)) % newCapacity;
                // Head insertion reverses the relative order of entries that land in the same new
                // bucket.
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

        // Iterators are replaced because they hold the old index range; any iterator handed out
        // earlier is released here and must not be reused.
        MemorySupport.release(oldTable);
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    /**
     * Associates the specified value with the specified key.
     * 
     * @param key
     *            is the key.
     * @param value
     *            is the value.
     * @return the previous value associated with the key, or null if no value
     *         was associated.
     */
    public CollisionMap[] put(int key, CollisionMap[] value) {
        // [1]. Lookup key. If found: replace old with new and return old
        // value. Else add new object to table.

        IntCollisionMapArrEntry[] tab = table;
        // The key itself is the hash, so lookups compare hash and key that are always equal.
        int hash = ((int) key);
        int index = (((int) (hash & 0x7fffffff)) % tab.length);

        for (IntCollisionMapArrEntry e = tab[index]; e != null; e = e.next) {
            // Existing key: the value is swapped in place, count is unchanged and no rehash
            // happens.
            if ((e.hash == hash) && (e.key == key)) {
                CollisionMap[] oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }

        CollisionMap[] oldValue = null;

        // Rehash is checked only for new keys and before insertion, so count may reach the
        // threshold but is not grown past it until the next new key.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();

            // Recursive call recomputes the bucket for the grown table; after the rehash count is
            // below the new threshold, so it inserts without recursing again.
            oldValue = put(key, value);
        } else {
            IntCollisionMapArrEntry e = entryPool.get();
            e.hash = hash;
            // The stored key is whatever the memory strategy returns and must still compare equal
            // to the looked-up key, or the entry can never be found.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            // New entries go to the head of their chain.
            e.next = tab[index];
            tab[index] = e;
            count++;
        }

        return oldValue;
    }

    /**
     * Removes the element corresponding to key. Does nothing if the key is not
     * mapped to any element.
     * 
     * @param key
     *            is the key to be removed.
     * @return the value of the removed element, or null.
     */
    public CollisionMap[] remove(int key) {
        IntCollisionMapArrEntry[] tab = table;

        int hash = (int) key;
        int index = ((int) (hash & 0x7fffffff)) % tab.length;

        for (IntCollisionMapArrEntry e = tab[index], prev = null; e != null; prev = e, e = e.next) {
            // Unlinks either from the previous node or, for the chain head, from the bucket slot.
            if ((e.hash == hash) && (e.key == key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }

                count--;
                CollisionMap[] value = e.value;

                // The value is read before recycling, since recycling may reset the entry's
                // fields.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
            }
        }

        return null;
    }

    /**
     * Clears the map.
     */
    public void clear() {
        // Values are left alone; only keys are released and entries recycled.
        clear(null);
    }

    /**
     * Clears the map, passing each value to the deleter if one is given.
     */
    public void clear(Deleter<CollisionMap[]> deleter) {

        IntCollisionMapArrEntry[] tab = table;
        for (int index = tab.length; --index >= 0;) {
            IntCollisionMapArrEntry e = tab[index];

            while (e != null) {
                IntCollisionMapArrEntry next = e.next;
                myKeysMemory.release(e.key);

                if (deleter != null) {
                    // Called once per entry, including entries whose value is null.
                    deleter.delete(e.value);
                }

                entryPool.recycle(e);
                e = next;
            }

            // Capacity is kept; clearing never shrinks the table.
            tab[index] = null;
        }

        count = 0;
    }

    /**
     * Converts to a map friendly format.
     * 
     * @return the map in a readable format.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";

        // Uses the shared entry iterator, so printing the map restarts any entries() traversal in
        // progress.
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            IntCollisionMapArrEntry e = entriesIter.next();

            sb.append(sep);
            sb.append(e.key);
            sb.append(" = ");
            // Appends the array's default string form, not its elements.
            sb.append(e.value);
            sep = ", ";
        }

        sb.append(" }");
        return sb.toString();
    }

    /**
     * Gets the entry for the key.
     * 
     * @param key
     *            is the key to look up.
     * @return null if no such entry exist
     */
    public IntCollisionMapArrEntry getEntryByKey(int key) {
        IntCollisionMapArrEntry[] tab = table;
        int hash = ((int) key);
        // Same bucket computation as put and remove; all three must agree or entries become
        // unreachable.
        int index = (((int) (hash & 0x7fffffff)) % tab.length);

        IntCollisionMapArrEntry e = tab[index];
        while (e != null) {
            if ((e.hash == hash) && (e.key == key)) {
                return e;
            }
            e = e.next;
        }
        return null;
    }
}
