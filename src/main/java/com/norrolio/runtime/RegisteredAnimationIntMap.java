/*
 * Maps RegisteredAnimation keys to int values with a chained hash table. Its nodes come from an
 * entry pool, which by default is one shared static pool, and its keys are duplicated on insert
 * and released on removal through a memory strategy. put, remove and getEntryByKey all pick a
 * bucket the same way: they mask the key's hash to a non-negative number, take it modulo the table
 * length, then walk that chain comparing the stored hash first and equals second. Growth happens
 * inside put once count reaches threshold: rehash rebuilds the table and the three reusable
 * iterators, then put retries. keys, values and entries each reset and return one iterator held by
 * the map, so a second call restarts any walk already in progress.
 */
package com.norrolio.runtime;

import com.norrolio.scripting.GameEngineBindingsAbstract;
import com.norrolio.support.IntDeleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.RegisteredAnimationMemoryStrategy;

public class RegisteredAnimationIntMap {
    /**
     * Default node pool, created once in the static block with 20 entries and used by every map
     * not given its own pool.
     */
    private static RegisteredAnimationIntEntryPool myEntryPool;
    private int count;
    private RegisteredAnimationIntEntryPool entryPool;
    private Itr entriesIter;
    private KeyItr keysIter;
    /**
     * Load factor as a whole percentage, not a fraction: 75 means grow when count reaches 75% of
     * the bucket count.
     */
    private int loadFactor;
    /**
     * Duplicates each key as it is stored, and is handed that stored key again when the entry is
     * removed or cleared.
     */
    private RegisteredAnimationMemoryStrategy myKeysMemory;
    /**
     * Bucket array; each slot heads a singly linked chain through next. From the default capacity,
     * lengths go 10, 21, 43 as rehash doubles and adds one.
     */
    RegisteredAnimationIntEntry[] table;
    /**
     * Entry count at which inserting a new key triggers rehash, computed as capacity * loadFactor
     * / 100 with integer division, e.g. 10 * 75 / 100 = 7.
     */
    private int threshold;
    private ValueItr valuesIter;

    static {
        myEntryPool = new RegisteredAnimationIntEntryPool(defaultEntryPoolSizeProxy());
    }

    /**
     * Rejects a zero or negative capacity or load factor; a capacity of 0 would make every bucket
     * index a division by zero.
     */
    public RegisteredAnimationIntMap(int initialCapacity, int loadFactor, RegisteredAnimationMemoryStrategy keysMemory) {
        this.keysIter = new KeyItr();
        this.valuesIter = new ValueItr();
        this.entriesIter = new Itr();
        this.entryPool = myEntryPool;
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        this.table = new RegisteredAnimationIntEntry[initialCapacity];
        this.threshold = (initialCapacity * loadFactor) / 100;
    }

    /**
     * Same as the three-argument form, but the given pool replaces the shared one for drawing and
     * recycling nodes; the pool is assigned last, overriding the default set earlier.
     */
    public RegisteredAnimationIntMap(int initialCapacity, int loadFactor, RegisteredAnimationMemoryStrategy keysMemory, RegisteredAnimationIntEntryPool pool) {
        this.keysIter = new KeyItr();
        this.valuesIter = new ValueItr();
        this.entriesIter = new Itr();
        this.entryPool = myEntryPool;
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        this.table = new RegisteredAnimationIntEntry[initialCapacity];
        this.threshold = (initialCapacity * loadFactor) / 100;
        this.entryPool = pool;
    }

    public RegisteredAnimationIntMap(int initialCapacity, RegisteredAnimationMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    public RegisteredAnimationIntMap(int initialCapacity, RegisteredAnimationMemoryStrategy keysMemory, RegisteredAnimationIntEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    public RegisteredAnimationIntMap(RegisteredAnimationMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    /**
     * Copies by reinserting each entry of the other map, so every key goes through duplicate
     * again; the copy starts with the other map's current bucket count and uses the shared pool.
     * Calling other.entries() resets the other map's shared entry iterator.
     */
    public RegisteredAnimationIntMap(RegisteredAnimationIntMap other) {
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        GenericIterator<RegisteredAnimationIntEntry> e = other.entries();
        while (e.hasNext()) {
            RegisteredAnimationIntEntry n = e.next();
            put(n.key, n.value);
        }
    }

    /**
     * Clears first so keys go back through the strategy and nodes back to the pool before the
     * table and iterators are passed to MemorySupport.release; the map is left with no table or
     * iterators.
     */
    private void destroy() {
        if (size() > 0) {
            clear();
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

    public int size() {
        return this.count;
    }

    public boolean isEmpty() {
        return this.count == 0;
    }

    /**
     * Rewinds and returns the map's single key iterator; it reads the live table, so inserting or
     * removing during a walk changes what it sees.
     */
    public GenericIterator<GameEngineBindingsAbstract.RegisteredAnimation> keys() {
        this.keysIter.reset();
        return this.keysIter;
    }

    public IntIterator values() {
        this.valuesIter.reset();
        return this.valuesIter;
    }

    public GenericIterator<RegisteredAnimationIntEntry> entries() {
        this.entriesIter.reset();
        return this.entriesIter;
    }

    /**
     * Scans every bucket and chain, so its cost grows with capacity plus size rather than with one
     * chain.
     */
    public boolean contains(int value) {
        RegisteredAnimationIntEntry[] tab = this.table;
        for (int i = 0; i < tab.length; i++) {
            RegisteredAnimationIntEntry e = tab[i];
            while (e != null) {
                if (e.value == value) {
                    return true;
                }
                e = e.next;
            }
        }
        return false;
    }

    public boolean containsKey(GameEngineBindingsAbstract.RegisteredAnimation key) {
        return getEntryByKey(key) != null;
    }

    public int get(GameEngineBindingsAbstract.RegisteredAnimation key) {
        RegisteredAnimationIntEntry e = getEntryByKey(key);
        // -858993460 is returned when the key is absent; a stored value equal to it looks the
        // same, so containsKey tells the two cases apart.
        return e != null ? e.value : -858993460;
    }

    /**
     * Grows to 2n+1 buckets, e.g. 10 to 21 with threshold 75 * 21 / 100 = 15, and moves the
     * existing node objects rather than copying them. It walks the old buckets from the last down
     * and pushes each node onto the front of its new chain, so order within a chain can change.
     */
    protected void rehash() {
        int oldCapacity = this.table.length;
        RegisteredAnimationIntEntry[] oldTable = this.table;
        int newCapacity = (oldCapacity * 2) + 1;
        RegisteredAnimationIntEntry[] newTable = new RegisteredAnimationIntEntry[newCapacity];
        this.threshold = (this.loadFactor * newCapacity) / 100;
        this.table = newTable;
        int i = oldCapacity;
        while (true) {
            int i2 = i - 1;
            if (i > 0) {
                RegisteredAnimationIntEntry old = oldTable[i2];
                while (old != null) {
                    RegisteredAnimationIntEntry e = old;
                    old = old.next;
                    // Uses the hash stored in the node, so hashCode is not called again during
                    // growth.
                    int index = (e.hash & Integer.MAX_VALUE) % newCapacity;
                    e.next = newTable[index];
                    newTable[index] = e;
                }
                i = i2;
            } else {
                // Fresh iterators replace the old ones, so an iterator obtained before growth is
                // no longer the one the map resets and hands out.
                MemorySupport.release(oldTable);
                MemorySupport.release(this.keysIter);
                this.keysIter = new KeyItr();
                MemorySupport.release(this.valuesIter);
                this.valuesIter = new ValueItr();
                MemorySupport.release(this.entriesIter);
                this.entriesIter = new Itr();
                return;
            }
        }
    }

    /**
     * For an existing key, overwrites the value in place, keeps the already stored key and returns
     * the previous value; for a new key, adds an entry and returns -858993460.
     */
    public int put(GameEngineBindingsAbstract.RegisteredAnimation key, int value) {
        // A null key is caught here only when assertions are enabled; otherwise key.hashCode()
        // throws NullPointerException.
        assert key != null;
        RegisteredAnimationIntEntry[] tab = this.table;
        int hash = key.hashCode();
        // Masking the sign bit keeps the index non-negative: a hash of -1 becomes 2147483647,
        // which modulo 10 is bucket 7.
        int index = (Integer.MAX_VALUE & hash) % tab.length;
        RegisteredAnimationIntEntry e = tab[index];
        while (true) {
            if (e == null) {
                break;
            }
            if (e.hash != hash || !e.key.equals(key)) {
                e = e.next;
            } else {
                int oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }
        // Only a new key reaches this check, so overwriting never resizes. With 10 buckets, the
        // eighth new key sees count 7 >= 7 and triggers growth. The recursive call then recomputes
        // the index against the larger table.
        if (this.count >= this.threshold) {
            rehash();
            return put(key, value);
        }
        RegisteredAnimationIntEntry n = this.entryPool.get();
        n.hash = hash;
        // The node stores whatever the strategy's duplicate returns; remove and clear later pass
        // that stored object, not the caller's key, to release.
        n.key = this.myKeysMemory.duplicate(key);
        n.value = value;
        // New nodes go at the head of the chain.
        n.next = tab[index];
        tab[index] = n;
        this.count++;
        return -858993460;
    }

    /**
     * Unlinks the match by patching either the predecessor's next or the bucket head, then
     * releases its key and recycles the node. The value is read before the node goes back to the
     * pool. Returns -858993460 when the key is absent.
     */
    public int remove(GameEngineBindingsAbstract.RegisteredAnimation key) {
        assert key != null;
        RegisteredAnimationIntEntry[] tab = this.table;
        int hash = key.hashCode();
        int index = (Integer.MAX_VALUE & hash) % tab.length;
        RegisteredAnimationIntEntry e = tab[index];
        RegisteredAnimationIntEntry prev = null;
        while (true) {
            if (e == null) {
                break;
            }
            if (e.hash != hash || !e.key.equals(key)) {
                prev = e;
                e = e.next;
            } else {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }
                this.count--;
                int oldValue = e.value;
                this.myKeysMemory.release(e.key);
                this.entryPool.recycle(e);
                return oldValue;
            }
        }
        return -858993460;
    }

    public void clear() {
        clear(null);
    }

    /**
     * Walks the buckets from the last down. For each node it releases the key, passes the value to
     * the deleter when one is given, and recycles the node. next is saved first because the node
     * is recycled before the walk moves on. The table keeps its grown length.
     */
    public void clear(IntDeleter deleter) {
        RegisteredAnimationIntEntry[] tab = this.table;
        int index = tab.length;
        while (true) {
            index--;
            if (index >= 0) {
                RegisteredAnimationIntEntry e = tab[index];
                while (e != null) {
                    RegisteredAnimationIntEntry nextEntry = e.next;
                    this.myKeysMemory.release(e.key);
                    if (deleter != null) {
                        deleter.delete(e.value);
                    }
                    this.entryPool.recycle(e);
                    e = nextEntry;
                }
                tab[index] = null;
            } else {
                this.count = 0;
                return;
            }
        }
    }

    /**
     * Uses the shared entry iterator, so printing restarts any entry walk in progress. Output has
     * the form { k = 1, j = 2 }, with keys rendered by their own toString.
     */
    @Override // java.lang.Object
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        this.entriesIter.reset();
        while (this.entriesIter.hasNext()) {
            RegisteredAnimationIntEntry e = this.entriesIter.next();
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
     * Compares the cached hash before calling equals, so equals runs only when the hashes match;
     * there is no assert here, and a null key throws from hashCode.
     */
    public RegisteredAnimationIntEntry getEntryByKey(GameEngineBindingsAbstract.RegisteredAnimation key) {
        RegisteredAnimationIntEntry[] tab = this.table;
        int hash = key.hashCode();
        int index = (Integer.MAX_VALUE & hash) % tab.length;
        RegisteredAnimationIntEntry e = tab[index];
        while (e != null) {
            if (e.hash != hash || !e.key.equals(key)) {
                e = e.next;
            } else {
                return e;
            }
        }
        return null;
    }

    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }

    /**
     * Adapts its own Itr to yield keys; remove delegates to Itr.remove, which throws.
     */
    private final class KeyItr implements GenericIterator<GameEngineBindingsAbstract.RegisteredAnimation> {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(this.iterator);
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public GameEngineBindingsAbstract.RegisteredAnimation next() {
            RegisteredAnimationIntEntry n = this.iterator.next();
            return n.key;
        }

        @Override
        public void remove() {
            this.iterator.remove();
        }

        public void reset() {
            this.iterator.reset();
        }
    }

    /**
     * Same adapter over a private Itr, yielding int values.
     */
    private final class ValueItr implements IntIterator {
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(this.iterator);
        }

        @Override
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override
        public int next() {
            RegisteredAnimationIntEntry n = this.iterator.next();
            return n.value;
        }

        @Override
        public void remove() {
            this.iterator.remove();
        }

        public void reset() {
            this.iterator.reset();
        }
    }

    /**
     * Walks buckets from the highest index down to 0, and each chain front to back. index is one
     * above the next bucket to probe. A newly built Itr has index 0, so it reports no elements
     * until reset sets index to the table length.
     */
    private final class Itr implements GenericIterator<RegisteredAnimationIntEntry> {
        protected RegisteredAnimationIntEntry entry;
        protected int index;

        @Override
        public boolean hasNext() {
            // When the current chain is used up, moves down to the next non-empty bucket and
            // leaves entry set for next. With length 3 and only bucket 1 filled, index goes 3 to
            // 2, table[2] is empty, and table[1] is found.
            do {
                if (this.entry != null) {
                    return true;
                }
                int i = this.index;
                this.index = i - 1;
                if (i <= 0) {
                    return false;
                }
            } while ((this.entry = RegisteredAnimationIntMap.this.table[this.index]) == null);
            return true;
        }

        @Override
        public RegisteredAnimationIntEntry next() {
            // next called without hasNext performs the same search for a non-empty bucket itself.
            if (this.entry == null) {
                // skip empty buckets
                while (this.index-- > 0 && (this.entry = RegisteredAnimationIntMap.this.table[this.index]) == null) {
                }
            }
            if (this.entry != null) {
                RegisteredAnimationIntEntry e = this.entry;
                this.entry = e.next;
                return e;
            }
            // Reached once every bucket has been passed and no entry is pending.
            throw new RuntimeException("no more elements");
        }

        @Override
        public void remove() {
            throw new RuntimeException("not implemented");
        }

        public void reset() {
            this.entry = null;
            this.index = RegisteredAnimationIntMap.this.table.length;
        }
    }
}
