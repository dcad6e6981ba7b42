package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Chained hash map from int keys to SpriteStateVector values. Entries come from
 * IntSpriteStateEntryPool, and the iterators are single shared instances, so only one walk of each
 * kind can be live at a time.
 */
public class IntSpriteStateVectorMap
{
    /**
     * Returns the previous value, or null for a new key. A stored null value makes the two cases
     * look alike.
     */
    public SpriteStateVector put(int key, SpriteStateVector value)
    {
        // Makes sure the key is not already in the IntSpriteStateVectorMap.
        IntSpriteStateVectorEntry[] tab = table;
        int hash = key;
        // The sign bit is masked off so negative keys still give a valid index. For example, -7
        // with 11 buckets gives 0x7FFFFFF9 % 11.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSpriteStateVectorEntry e = tab[index]; e != null; e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
            {
                SpriteStateVector old = e.value;
                e.value = value;
                return old;
            }
        }

        // Growth happens only when a new key is added. At 10 buckets and 75 percent, the eighth
        // distinct key rehashes to 21 buckets.
        if (count >= threshold)
        {
            // Rehash the table if the threshold is reached
            rehash();

            // Retried after rehash because the index above was computed for the old table length.
            // The retry cannot rehash again.
            return put(key, value);
        } 
        else
        {
            // Creates the new entry.
            IntSpriteStateVectorEntry e = entryPool.get();
            e.hash = hash;
            // Lookups compare the stored key with ==, so the key strategy must return an equal
            // int.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            e.next = tab[index];
            tab[index] = e;
            count++;
            return null;
        }
    }
    
    /**
     * The recycled entry is reset and may be reused by any map sharing the pool, so entry
     * references obtained earlier must not be kept.
     */
    public SpriteStateVector remove(int key)
    {
        IntSpriteStateVectorEntry[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSpriteStateVectorEntry e = tab[index], prev = null; e != null; prev = e, e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
            {
                if (prev != null)
                {
                    prev.next = e.next;
                } 
                else
                {
                    tab[index] = e.next;
                }

                count--;
                SpriteStateVector oldValue = e.value;
                // The value is read before recycling, because recycling nulls it.
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return oldValue;
            }
        }
        return null;
    }
    
    public SpriteStateVector get(int key)
    {
        IntSpriteStateVectorEntry e = this.getEntryByKey(key);
        SpriteStateVector result = null;
        if (e != null)
        {
            result = e.value;
        }
        return result;
    }

    
    public IntIterator keys()
    {
        keysIter.reset();
        return keysIter;
    }
    
    public GenericIterator<SpriteStateVector> values()
    {
        valuesIter.reset();
        return valuesIter;
    }

    /**
     * Shared iterator, also used by toString and by copies of this map. A second call rewinds the
     * first walk.
     */
    public GenericIterator<IntSpriteStateVectorEntry> entries()
    {
        entriesIter.reset();
        return entriesIter;
    }

    public boolean contains(SpriteStateVector value)
    {
        IntSpriteStateVectorEntry tab[] = table;
        for (int i = 0; i < tab.length; i++)
        {
            for (IntSpriteStateVectorEntry e = tab[i]; e != null; e = e.next)
            {
                // A stored null value matches only a null argument.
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
     * Returns every entry to the pool and passes each value to the deleter if one is given. The
     * capacity is kept.
     */
    public void clear(Deleter<SpriteStateVector> deleter)
    {
        IntSpriteStateVectorEntry tab[] = table;
        for (int index = tab.length; --index >= 0;)
        {
            for (IntSpriteStateVectorEntry e = tab[index], n; e != null; e = n)
            {
                // The next link is saved before recycling, because recycling clears it.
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
            IntSpriteStateVectorEntry e = entriesIter.next();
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
            clear();
        }
        
        // The map is unusable after this, since the table and iterators become null.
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
     * Returns the IntSpriteStateVectorEntry whose key is the int
     * key. Return null if the key is not in the map.
     */
    public IntSpriteStateVectorEntry getEntryByKey(int key)
    {
        IntSpriteStateVectorEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSpriteStateVectorEntry e = tab[index]; e != null; e = e.next)
        {
            if ((e.hash == hash) && (e.key == key))
            {
                return e;
            }
        }

        return null;
    }

    protected void rehash()
    {
        int oldCapacity = table.length;
        IntSpriteStateVectorEntry oldTable[] = table;
        // Capacity grows to 2n+1, for example from 10 to 21 buckets with a threshold of 15 at 75
        // percent.
        int newCapacity = oldCapacity * 2 + 1;
        IntSpriteStateVectorEntry newTable[] = new IntSpriteStateVectorEntry[newCapacity];
        threshold = (loadFactor * newCapacity) / 100;

        table = newTable;

        for (int i = oldCapacity; i-- > 0;)
        {
            for (IntSpriteStateVectorEntry old = oldTable[i], e; old != null;)
            {
                e = old;
                old = old.next;

                // Entries are moved by their stored hash and no new nodes are allocated.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
        
        // The iterators are recreated so they refer to the new table.
        MemorySupport.release(oldTable);
        // Iterators taken before growth are released and replaced, so they must not be reused
        // after a put.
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
    private final class ValueItr implements GenericIterator<SpriteStateVector>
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

        public SpriteStateVector next()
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
    private final class Itr implements GenericIterator<IntSpriteStateVectorEntry>
    {
        /**
         * The walk runs from the top bucket downward. A fresh Itr has index 0 and yields nothing
         * until reset() sets it to the table length.
         */
        protected int index;
        protected IntSpriteStateVectorEntry entry = null;

        public boolean hasNext()
        {
            if (entry != null)
            {
                return true;
            }

            // Caches the found head in entry so next() can return it directly.
            while (index-- > 0)
            {
                if ((entry = table[index]) != null)
                {
                    return true;
                }
            }

            return false;
        }

        public IntSpriteStateVectorEntry next()
        {
            if (entry == null)
            {
                // Lets next() work without a preceding hasNext() call.
                while ((index-- > 0) && ((entry = table[index]) == null))
                    ;
            }
            if (entry != null)
            {
                IntSpriteStateVectorEntry e = entry;
                entry = e.next;
                return e;
            }
            throw new RuntimeException("no more elements");
        }

        public void remove()
        {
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
    IntSpriteStateVectorEntry table[];

    /**
     * The total number of mappings in the IntSpriteStateVectorMap.
     */
    private int count;

    /**
     * Rehashes the table when count reaches this threshold.
     */
    private int threshold;

    /**
     * The load factor for the IntSpriteStateVectorMap, in percent.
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
        // Size of the static pool shared by maps without a custom pool; the pool can hold 21
        // entries.
        return 20;
    }
    
    
    /**
     * Entry pool shared by maps that use no custom pool.
     */
    private static IntSpriteStateEntryPool myEntryPool = new IntSpriteStateEntryPool(IntSpriteStateVectorMap.defaultEntryPoolSizeProxy());
    
    
    /**
     * Entry pool associated to the collection.
     */
    private IntSpriteStateEntryPool entryPool = myEntryPool;
    /**
     * The Memory strategy associated to the keys.
     */
    private IntMemoryStrategy myKeysMemory;

    /**
     * Creates a new, empty IntSpriteStateVectorMap with the specified initial capacity and
     * the specified load factor.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteStateVectorMap.
     * @param loadFactor
     *            the load factor in percent.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero, or if
     *                the load factor is less than or equal to zero.
     */
    public IntSpriteStateVectorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory)
    {
        if ((initialCapacity <= 0) || (loadFactor <= 0))
        {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new IntSpriteStateVectorEntry[initialCapacity];
        // Integer percent math rounds down: 1 bucket at 75 percent gives threshold 0, so the first
        // put grows the table.
        threshold = (initialCapacity * loadFactor) / 100;
    }
    
    
    /**
     * Creates a new, empty IntSpriteStateVectorMap with the specified initial capacity and
     * the specified load factor.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteStateVectorMap.
     * @param loadFactor
     *            the load factor in percent.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @param pool
     *            the customized entry pool to use for this IntSpriteStateVectorMap.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero, or if
     *                the load factor is less than or equal to zero.
     */
    public IntSpriteStateVectorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntSpriteStateEntryPool pool)
    {
        if ((initialCapacity <= 0) || (loadFactor <= 0))
        {
            throw new IllegalArgumentException();
        }
        this.myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new IntSpriteStateVectorEntry[initialCapacity];
        threshold = (initialCapacity * loadFactor) / 100;
        // This map recycles its entries into the given pool rather than the shared one.
        entryPool = pool;
    }


    /**
     * Creates a new, empty IntSpriteStateVectorMap with the default initial capacity (10).
     * 
     * @param keysMemory
     *            the memory policy of the keys collection.
     */

    public IntSpriteStateVectorMap(IntMemoryStrategy keysMemory)
    {
        this(10, keysMemory);
    }
    
    /**
     * Creates a new, empty IntSpriteStateVectorMap with the specified initial capacity and
     * default load factor, which is 75 percent.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteStateVectorMap.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero.
     */

    public IntSpriteStateVectorMap(int initialCapacity, IntMemoryStrategy keysMemory)
    {
        this(initialCapacity, 75, keysMemory);
    }

    /**
     * Creates a new, empty IntSpriteStateVectorMap with the specified initial capacity and
     * default load factor, which is 75 percent.
     * 
     * @param initialCapacity
     *            the initial capacity of the IntSpriteStateVectorMap.
     * @param keysMemory
     *            the memory policy of the keys collection.
     * @param pool
     *            the customized entries pool to use for this IntSpriteStateVectorMap.
     * @exception IllegalArgumentException
     *                if the initial capacity is less than or equal to zero.
     */

    public IntSpriteStateVectorMap(int initialCapacity, IntMemoryStrategy keysMemory, IntSpriteStateEntryPool pool)
    {
        this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Creates a new IntSpriteStateVectorMap with the same mappings as that of the
     * given IntSpriteStateVectorMap. The IntSpriteStateVectorMap is created with the same
     * capacity, load factor and key memory strategy as the given one.
     */
    public IntSpriteStateVectorMap(IntSpriteStateVectorMap t)
    {
        // A copy made this way always uses the shared static pool, even if t had a custom one.
        this(t.table.length, t.loadFactor, t.myKeysMemory);

        GenericIterator<IntSpriteStateVectorEntry> e = t.entries();
        while (e.hasNext())
        {
            IntSpriteStateVectorEntry n = e.next();
            put(n.key, n.value);
        }

    }
}
