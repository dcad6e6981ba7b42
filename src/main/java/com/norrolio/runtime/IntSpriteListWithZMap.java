package com.norrolio.runtime;

import LorlaTro.tools.zorder.SpriteListWithZ;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Chained hash map from int keys to SpriteListWithZ values. Entries come from a pool and are
 * returned to it on remove and clear, and keys pass through the key memory strategy on insert and
 * release. The iterators are single shared instances, so only one walk of each kind can be live at
 * a time.
 */
public class IntSpriteListWithZMap
{
    /**
     * Stores value under key and returns the previous value, or null when the key is new. The
     * value itself may be null, so a null return does not prove the key was absent.
     */
    public SpriteListWithZ put(int key, SpriteListWithZ value)
    {
        // Makes sure the key is not already in the IntSpriteListWithZMap.
        IntSpriteListWithZEntry[] tab = table;
        // The key is its own hash. Masking off the sign bit keeps the index non-negative, so key
        // -7 with 11 buckets maps to 0x7FFFFFF9 % 11 rather than to a negative slot.
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSpriteListWithZEntry e = tab[index]; e != null; e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
            {
                SpriteListWithZ old = e.value;
                e.value = value;
                return old;
            }
        }

        // Growth is checked only when a new key is about to be added, never on overwrite. With 10
        // buckets at 75 percent the threshold is 7, so the eighth distinct key triggers the
        // rehash.
        if (count >= threshold)
        {
            // Rehash the table if the threshold is reached
            rehash();

            // Recursion is needed because rehash changes table.length, so the bucket index
            // computed above is stale. After one rehash count is below the new threshold, so this
            // call does not rehash again.
            return put(key, value);
        } 
        else
        {
            // Creates the new entry.
            IntSpriteListWithZEntry e = entryPool.get();
            e.hash = hash;
            // The stored key is whatever the key strategy returns, and lookups compare against it
            // with ==. A strategy that changes the value would make the entry unreachable.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            // New entries are pushed at the head of the bucket chain, so iteration within a bucket
            // runs newest first.
            e.next = tab[index];
            tab[index] = e;
            count++;
            return null;
        }
    }
    
    /**
     * Unlinks the entry for key and returns its value, or null when the key is absent. The entry
     * goes back to the pool, so references to it obtained earlier through getEntryByKey or
     * entries() must not be used afterwards.
     */
    public SpriteListWithZ remove(int key)
    {
        IntSpriteListWithZEntry[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSpriteListWithZEntry e = tab[index], prev = null; e != null; prev = e, e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
            {
                // When prev is null the match is the chain head, so the bucket slot itself must be
                // redirected.
                if (prev != null)
                {
                    prev.next = e.next;
                } 
                else
                {
                    tab[index] = e.next;
                }

                count--;
                SpriteListWithZ oldValue = e.value;
                // The key is released and the entry recycled only after the value has been read
                // out, because recycling resets the entry's value to null.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return oldValue;
            }
        }
        return null;
    }
    
    public SpriteListWithZ get(int key)
    {
        IntSpriteListWithZEntry e = this.getEntryByKey(key);
        SpriteListWithZ result = null;
        if (e != null)
        {
            result = e.value;
        }
        return result;
    }

    
    /**
     * Returns the shared key iterator after rewinding it. Calling keys() again restarts any walk
     * already in progress.
     */
    public IntIterator keys()
    {
        keysIter.reset();
        return keysIter;
    }
    
    public GenericIterator<SpriteListWithZ> values()
    {
        valuesIter.reset();
        return valuesIter;
    }

    /**
     * Returns the shared entry iterator, also used by toString and by the copy constructor on the
     * source map. Calling toString during an entries() walk rewinds that walk.
     */
    public GenericIterator<IntSpriteListWithZEntry> entries()
    {
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Compares with value.equals on each non-null stored value; a null stored value
     * matches only a null argument.
     */
    public boolean contains(SpriteListWithZ value)
    {
        IntSpriteListWithZEntry tab[] = table;
        for (int i = 0; i < tab.length; i++)
        {
            for (IntSpriteListWithZEntry e = tab[i]; e != null; e = e.next)
            {
                if (e.value == null ? value == null : e.value.equals(value))
                {
                    return true;
                }
            }
        }

        return false;
    }

    public int size()
    {
        return count;
    }

    public boolean containsKey(int key)
    {
        return this.getEntryByKey(key) != null;
    }

    public void clear()
    {
        clear(null);
    }
    
    
    /**
     * Empties the map and returns every entry to the pool. When a deleter is given, it receives
     * each value, including null ones; the table keeps its current capacity.
     */
    public void clear(Deleter<SpriteListWithZ> deleter)
    {
        IntSpriteListWithZEntry tab[] = table;
        for (int index = tab.length; --index >= 0;)
        {
            for (IntSpriteListWithZEntry e = tab[index], n; e != null; e = n)
            {
                // The successor is saved before recycling, because recycling clears e.next.
                n = e.next;
                myKeysMemory.release(e.key);
                if (deleter != null)
                {
                    deleter.delete(e.value);
                }
                
                entryPool.recycle(e);
            }
            tab[index] = null;
        }
        count = 0;
    }

    public boolean isEmpty()
    {
        return count == 0;
    }

    @Override
    public String toString()
    {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        entriesIter.reset();

        while (entriesIter.hasNext())
        {
            IntSpriteListWithZEntry e = entriesIter.next();
            sb.append(sep).append(e.key).append(" = ").append(e.value);
            sep = ", ";
        }

        sb.append(" }");
        return sb.toString();
    }
    
    /**
     * Destroys this object.
     */
    private void destroy()
    {
        // Frees the memory.
        if (size() > 0)
        {
            // Empty buckets are skipped because clear walks every slot even when the map holds
            // nothing.
            clear();
        }
        
        // After this the table and iterators are null, so any further call on the map fails.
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
     * Returns the IntSpriteListWithZEntry whose key is the int
     * key. Return null if the key is not in the map.
     */
    public IntSpriteListWithZEntry getEntryByKey(int key)
    {
        IntSpriteListWithZEntry tab[] = table;
        int hash = key;
        // Same bucket formula as put and remove. All three must agree or stored keys cannot be
        // found.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSpriteListWithZEntry e = tab[index]; e != null; e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
            {
                return e;
            }
        }

        return null;
    }

    /**
     * Grows the table to 2n+1 buckets and relinks the existing entries without allocating new
     * ones. For 10 buckets at 75 percent this gives 21 buckets and a threshold of 15.
     */
    protected void rehash()
    {
        int oldCapacity = table.length;
        IntSpriteListWithZEntry oldTable[] = table;
        int newCapacity = oldCapacity * 2 + 1;
        IntSpriteListWithZEntry newTable[] = new IntSpriteListWithZEntry[newCapacity];
        // The threshold uses integer percent arithmetic and rounds down. A 1-bucket map at 75
        // percent has threshold 0, so the first put rehashes to 3 buckets with threshold 2.
        threshold = (loadFactor * newCapacity) / 100;

        table = newTable;

        // Each entry is re-bucketed by its stored hash, since its index changes with the new
        // capacity. Chain order within a bucket may reverse.
        for (int i = oldCapacity; i-- > 0;)
        {
            for (IntSpriteListWithZEntry old = oldTable[i], e; old != null;)
            {
                e = old;
                old = old.next;

                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
        
        // The iterators are recreated so they refer to the new table.
        MemorySupport.release(oldTable);
        // Iterators created before a rehash are released and replaced. A reference to one held
        // across a put that grows the map must not be used.
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }
    /**
     * IntIterator for keys
     */
    private final class KeyItr implements IntIterator
    {
        /**
         * Delegates to its own Itr, so key walks do not disturb entries() or values().
         */
        private Itr iterator = new Itr();

        /**
         * Release object
         */
        public void destructor()
        {
            MemorySupport.release(iterator);
        }

        public boolean hasNext()
        {
            return iterator.hasNext();
        }

        public int next()
        {
            return iterator.next().key;
        }

        public void remove()
        {
            iterator.remove();
        }

        
        public void reset()
        {
            iterator.reset();
        }
    }
    
    
    /**
     * Iterator for values
     */
    private final class ValueItr implements GenericIterator<SpriteListWithZ>
    {
        private Itr iterator = new Itr();

        /**
         * Release object
         */
        public void destructor()
        {
            MemorySupport.release(iterator);
        }

        public boolean hasNext()
        {
            return iterator.hasNext();
        }

        public SpriteListWithZ next()
        {
            return iterator.next().value;
        }

        public void remove()
        {
            iterator.remove();
        }

        public void reset()
        {
            iterator.reset();
        }
    }
    
    
    /**
     * Iterator for entries
     */
    private final class Itr implements GenericIterator<IntSpriteListWithZEntry>
    {
        /**
         * Itr walks buckets from the highest index down, and then along each chain. index starts
         * at table.length only after reset(); a new Itr has index 0 and reports no elements until
         * reset.
         */
        protected int index;
        protected IntSpriteListWithZEntry entry = null;

        public boolean hasNext()
        {
            if (entry != null)
            {
                return true;
            }

            // hasNext caches the found bucket head in entry, so the following next() returns it
            // without scanning again.
            while (index-- > 0)
            {
                if ((entry = table[index]) != null)
                {
                    return true;
                }
            }

            return false;
        }

        public IntSpriteListWithZEntry next()
        {
            if (entry == null)
            {
                // Used when next() is called without hasNext(): it scans down to the next
                // non-empty bucket itself.
                while ((index-- > 0) && ((entry = table[index]) == null))
                    ;
            }
            if (entry != null)
            {
                IntSpriteListWithZEntry e = entry;
                entry = e.next;
                return e;
            }
            throw new RuntimeException("no more elements");
        }

        public void remove()
        {
            // Removal during iteration is unsupported; use the map's remove after the walk ends.
            throw new RuntimeException("not implemented");
        }

        public void reset()
        {
            entry = null;
            index = table.length;
        }
    }

    /**
     * The hash table data.
     */
    IntSpriteListWithZEntry table[];

    /**
     * The total number of mappings in the IntSpriteListWithZMap.
     */
    private int count;

    /**
     * Rehashes the table when count reaches this threshold.
     */
    private int threshold;

    /**
     * The load factor for the IntSpriteListWithZMap, in percent.
     */
    private int loadFactor;

    /** Reusable keys iterator */
    private KeyItr keysIter = new KeyItr();
    /** Reusable values iterator */
    private ValueItr valuesIter = new ValueItr();
    /** Reusable entries iterator */
    private Itr entriesIter = new Itr();
    
    
    /**
     * Get size of the default entry pool ( 20 ).
     */
    private static int defaultEntryPoolSizeProxy()
    {
        // Capacity of the static pool shared by maps built without their own pool. The pool keeps
        // up to 21 entries, since it holds one more than its size.
        return 20;
    }
    
    
    /**
     * Entry pool shared by maps that use no custom pool.
     */
    private static IntSpriteListWithZEntryPool myEntryPool = new IntSpriteListWithZEntryPool(IntSpriteListWithZMap.defaultEntryPoolSizeProxy());
    
    
    /**
     * Entry pool associated to the collection.
     */
    private IntSpriteListWithZEntryPool entryPool = myEntryPool;
    /**
     * The Memory strategy associated to the keys.
     */
    private IntMemoryStrategy myKeysMemory;

    /**
     * Creates a new, empty IntSpriteListWithZMap with the specified initial capacity and
     * the specified load factor.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteListWithZMap.
     * @param loadFactor
     *            the load factor in percent.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero, or if
     *                the load factor is less than or equal to zero.
     */
    public IntSpriteListWithZMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory)
    {
        // A zero load factor would give a zero threshold and rehash on every insert, so both
        // values must be positive.
        if ((initialCapacity <= 0) || (loadFactor <= 0))
        {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new IntSpriteListWithZEntry[initialCapacity];
        // The product is computed before the division to keep the percent precision. For example,
        // 10 buckets at 75 percent gives 750 / 100 = 7.
        threshold = (initialCapacity * loadFactor) / 100;
    }
    
    
    /**
     * Creates a new, empty IntSpriteListWithZMap with the specified initial capacity and
     * the specified load factor.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteListWithZMap.
     * @param loadFactor
     *            the load factor in percent.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @param pool
     *            the customized entry pool to use for this IntSpriteListWithZMap.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero, or if
     *                the load factor is less than or equal to zero.
     */
    public IntSpriteListWithZMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntSpriteListWithZEntryPool pool)
    {
        if ((initialCapacity <= 0) || (loadFactor <= 0))
        {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new IntSpriteListWithZEntry[initialCapacity];
        threshold = (initialCapacity * loadFactor) / 100;
        // The custom pool replaces the shared static one for this map's entries only.
        entryPool = pool;
    }


    /**
     * Creates a new, empty IntSpriteListWithZMap with the default initial capacity (10).
     * 
     * @param keysMemory
     *            the memory policy of the keys collection.
     */

    public IntSpriteListWithZMap(IntMemoryStrategy keysMemory)
    {
        this(10, keysMemory);
    }
    
    /**
     * Creates a new, empty IntSpriteListWithZMap with the specified initial capacity and
     * default load factor, which is 75 percent.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteListWithZMap.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero.
     */

    public IntSpriteListWithZMap(int initialCapacity, IntMemoryStrategy keysMemory)
    {
        this(initialCapacity, 75, keysMemory);
    }

    /**
     * Creates a new, empty IntSpriteListWithZMap with the specified initial capacity and
     * default load factor, which is 75 percent.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteListWithZMap.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @param pool
     *            the customized entries pool to use for this IntSpriteListWithZMap.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero.
     */

    public IntSpriteListWithZMap(int initialCapacity, IntMemoryStrategy keysMemory, IntSpriteListWithZEntryPool pool)
    {
        this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Creates a new IntSpriteListWithZMap with the same mappings as that of the
     * given IntSpriteListWithZMap. The IntSpriteListWithZMap is created with the same
     * capacity, load factor and key memory strategy as the given one.
     */
    public IntSpriteListWithZMap(IntSpriteListWithZMap t)
    {
        // Copies capacity and load factor but not a custom pool, so the copy draws its entries
        // from the shared static pool.
        this(t.table.length, t.loadFactor, t.myKeysMemory);

        // Uses the source's shared entries iterator, so any entries() walk already in progress on
        // t is rewound.
        GenericIterator<IntSpriteListWithZEntry> e = t.entries();
        while (e.hasNext())
        {
            IntSpriteListWithZEntry n = e.next();
            put(n.key, n.value);
        }

    }
}
