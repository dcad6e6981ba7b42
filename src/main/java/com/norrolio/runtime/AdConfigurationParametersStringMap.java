/*
 * Maps AdConfigurationParameters keys to StringVector values with a chained hash table whose
 * entries come from, and go back to, an entry pool. Maps built without a pool argument all share
 * one static pool. Keys are copied on insert and released on removal through the memory strategy.
 * Every lookup picks a bucket from the key's hash with the sign bit masked, modulo the table
 * length, then walks that chain comparing the stored hash and equals. put grows the table once
 * count reaches threshold, and keys, values and entries each reset and return one reused iterator
 * per map, so only one pass of each kind can run at a time.
 */
package com.norrolio.runtime;

import com.norrolio.ads.AdConfigurationParameters;
import com.norrolio.support.AdConfigurationParametersMemoryStrategy;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class AdConfigurationParametersStringMap
{
    private final static int DEFAULT_CAPACITY = 10;
    /**
     * Percentage, not a fraction: threshold is capacity * 75 / 100, so the default 10 buckets give
     * a threshold of 7.
     */
    private final static int DEFAULT_LOAD_FACTOR = 75;
    /**
     * Static, so every map built without a pool argument draws from and recycles into this one
     * pool of size 20.
     */
    private static AdConfigurationParametersStringEntryPool myEntryPool = new AdConfigurationParametersStringEntryPool(defaultEntryPoolSizeProxy());
    /**
     * Each slot holds the head of a singly linked chain through the entries' next fields, or null.
     */
    AdConfigurationParametersStringEntry table[];
    private int loadFactor;
    private int count;
    /**
     * put rehashes when a new key arrives while count is at least this value; replacing the value
     * of an existing key never checks it.
     */
    private int threshold;
    private AdConfigurationParametersStringMap.KeyItr keysIter = new AdConfigurationParametersStringMap.KeyItr();
    private AdConfigurationParametersStringMap.ValueItr valuesIter = new AdConfigurationParametersStringMap.ValueItr();
    /**
     * Starts as the shared static pool; only the constructors that take a pool argument replace
     * it.
     */
    private AdConfigurationParametersStringEntryPool entryPool = myEntryPool;
    private AdConfigurationParametersStringMap.Itr entriesIter = new AdConfigurationParametersStringMap.Itr();
    /**
     * Supplies the duplicate stored by put and releases stored keys in remove and clear.
     */
    private AdConfigurationParametersMemoryStrategy myKeysMemory ;

    public AdConfigurationParametersStringMap(int initialCapacity, int loadFactor, AdConfigurationParametersMemoryStrategy keysMemory)
    {
        // Integer division can still leave threshold at 0, e.g. capacity 1 with factor 75; the
        // first new key then rehashes to 3 buckets with threshold 2 before inserting.
        if (initialCapacity <= 0 || loadFactor <= 0)
        {
            throw new IllegalArgumentException();
        }

        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        this.table = new AdConfigurationParametersStringEntry[initialCapacity];
        this.threshold = (initialCapacity * loadFactor) / 100;
    }

    public AdConfigurationParametersStringMap(int initialCapacity, int loadFactor, AdConfigurationParametersMemoryStrategy keysMemory, AdConfigurationParametersStringEntryPool pool)
    {
        if (initialCapacity <= 0 || loadFactor <= 0)
        {
            throw new IllegalArgumentException();
        }

        myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        this.table = new AdConfigurationParametersStringEntry[initialCapacity];
        this.threshold = (initialCapacity * loadFactor) / 100;
        // The given pool receives every entry this map recycles, instead of the shared one.
        entryPool = pool;
    }

    public AdConfigurationParametersStringMap(int initialCapacity, AdConfigurationParametersMemoryStrategy keysMemory)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR, keysMemory);
    }

    public AdConfigurationParametersStringMap(int initialCapacity, AdConfigurationParametersMemoryStrategy keysMemory, AdConfigurationParametersStringEntryPool pool)
    {
        this(initialCapacity, DEFAULT_LOAD_FACTOR, keysMemory, pool);
    }

    public AdConfigurationParametersStringMap(AdConfigurationParametersMemoryStrategy keysMemory)
    {
        this(DEFAULT_CAPACITY, keysMemory);
    }

    /**
     * Copies capacity, load factor and key memory but uses the shared pool; each key is duplicated
     * again through put, while the StringVector values are shared with the other map. The other
     * map's entries iterator is reset.
     */
    public AdConfigurationParametersStringMap(AdConfigurationParametersStringMap other)
    {
        this(other.table.length, other.loadFactor, other.myKeysMemory);

        AdConfigurationParametersStringEntry n;
        // put sits in the update clause, so it runs after the body has fetched n.
        for(GenericIterator<AdConfigurationParametersStringEntry> e = other.entries(); e.hasNext(); put(n.key, n.value))
        {
            n = (AdConfigurationParametersStringEntry)e.next();
        }

    }

    /**
     * Clears without a deleter, so values are left alone; only keys are released and entries
     * recycled before the table and iterators are released.
     */
    private void destroy()
    {
        if (size() > 0)
        {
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

    public int size()
    {
        return count;
    }

    public boolean isEmpty()
    {
        return count == 0;
    }

    /**
     * Returns the map's single key iterator after resetting it; calling this again restarts any
     * pass still using it.
     */
    public GenericIterator<AdConfigurationParameters> keys() 
    {
        keysIter.reset();

        return keysIter;
    }

    public GenericIterator<StringVector> values() 
    {
        valuesIter.reset();

        return valuesIter;
    }

    public GenericIterator<AdConfigurationParametersStringEntry> entries() 
    {
        entriesIter.reset();

        return entriesIter;
    }

    /**
     * Linear scan of every bucket; a null stored value matches only a null argument.
     */
    public boolean contains(StringVector value)
    {
        AdConfigurationParametersStringEntry tab[] = table;
        for (int i = 0; i < tab.length; i++)
        {
            AdConfigurationParametersStringEntry e = tab[i];
            while (e != null)
            {
                if (e.value == null ? value == null : e.value.equals(value))
                {
                    return true;
                }
                e = e.next;
            }
        }
        return false;

    }

    public boolean containsKey(AdConfigurationParameters key)
    {
        return getEntryByKey(key) != null;
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value; containsKey
     * tells them apart.
     */
    public StringVector get(AdConfigurationParameters key)
    {
        AdConfigurationParametersStringEntry e = getEntryByKey(key);
        StringVector result = null;

        if (e != null)
        {
            result = e.value;
        }  

        return result;
    }

    protected void rehash()
    {
        int oldCapacity = table.length;
        AdConfigurationParametersStringEntry oldTable[] = table;

        // Capacity grows to 2n+1, e.g. 10 to 21, and with factor 75 the threshold becomes 21 * 75
        // / 100 = 15.
        int newCapacity = oldCapacity * 2 + 1;
        AdConfigurationParametersStringEntry newTable[] = new AdConfigurationParametersStringEntry[newCapacity];

        this.threshold = (newCapacity * loadFactor) / 100;
        table = newTable;

        // Entries keep their stored hash, so hashCode is not called again; each is pushed onto the
        // head of its new bucket, which can reverse the relative order of entries that stay
        // together.
        for (int i = oldCapacity; i-- > 0;)
        {
            for (AdConfigurationParametersStringEntry old = oldTable[i]; old != null;)
            {
                AdConfigurationParametersStringEntry e = old;
                old = old.next;

                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
        // The three iterators are replaced, so those handed out before the rehash are no longer
        // the ones keys, values and entries return.
        MemorySupport.release(oldTable);
        MemorySupport.release(keysIter);
        keysIter = new AdConfigurationParametersStringMap.KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new AdConfigurationParametersStringMap.ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new AdConfigurationParametersStringMap.Itr();
    }

    public StringVector put(AdConfigurationParameters key, StringVector value)
    {
        assert key != null;
        // Makes sure the key is not already in the AdConfigurationParametersStringMap.
        AdConfigurationParametersStringEntry tab[] = table;
        int hash = key.hashCode();
        // Masking the sign bit keeps the modulus non-negative: a hash of -7 becomes 2147483641,
        // which is bucket 1 of 10.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        AdConfigurationParametersStringEntry e = tab[index];
        while (e != null)
        {
            // An existing key keeps its stored copy and only the value changes; count is untouched
            // and the old value is returned.
            if (e.hash == hash && e.key.equals(key))
            {
                StringVector oldValue = e.value;
                e.value = value;
                return oldValue;
            }

            e = e.next;
        }

        // With threshold 7, the eighth distinct key finds count at 7 and triggers a rehash before
        // it is added.
        if (count >= threshold)
        {
            // Rehash the AdConfigurationParametersStringMap
            rehash();

            // The retry recomputes the bucket against the new table; if threshold is still not
            // above count, as with very small load factors, it rehashes again.
            return put(key, value);
        }
        else
        {
            // Creates the new entry.
            e = entryPool.get();
            e.hash = hash;
            // The map keeps the strategy's duplicate, and later equals checks compare against that
            // copy rather than the caller's object.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            // New entries go to the head of their bucket's chain.
            e.next = tab[index];
            tab[index] = e;
            count++;

            return null;
        }
    }

    /**
     * Unlinks the matching entry, releases its stored key, recycles the entry and returns the
     * value without deleting it; returns null when the key is absent.
     */
    public StringVector remove(AdConfigurationParameters key)
    {
        assert key != null;

        AdConfigurationParametersStringEntry tab[] = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        AdConfigurationParametersStringEntry e = tab[index], prev = null;
        while (e != null)
        {
            if (e.hash == hash && e.key.equals(key))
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
                // The value is read before the entry goes back to the pool, after which the entry
                // may be reused.
                StringVector value = e.value;
                myKeysMemory.release(e.key);
                entryPool.recycle(e);

                return value;
            }

            prev = e;
            e = e.next;
        }

        return null;
    }

    public void clear()
    {

        clear(null);

    }

    /**
     * Every entry has its key released, its value passed to the deleter when one is given, and is
     * recycled; the table keeps its length.
     */
    public void clear(Deleter<StringVector> deleter)
    {
        AdConfigurationParametersStringEntry tab[] = table;

        for (int index = tab.length; --index >=0 ;)
        {
            AdConfigurationParametersStringEntry e = tab[index];
            AdConfigurationParametersStringEntry v = null;
            while(e != null)
            {
                // The successor is saved before the entry is recycled, since the pool may hand
                // that entry out again.
                v = e.next;
                myKeysMemory.release(e.key);

                if (deleter != null)
                {
                    deleter.delete(e.value);
                }  
                entryPool.recycle(e);
                e = v;
            }
            tab[index] = null;

        }

        count = 0;

    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";

        // Uses the shared entries iterator, so this resets any pass in progress over entries.
        entriesIter.reset();
        while (entriesIter.hasNext())
        {
            AdConfigurationParametersStringEntry e = (AdConfigurationParametersStringEntry) entriesIter.next();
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
     * The key must be non-null because its hashCode is called; the returned entry is the live one,
     * so writing its value changes the map.
     */
    public AdConfigurationParametersStringEntry getEntryByKey(AdConfigurationParameters key)
    {
        AdConfigurationParametersStringMap lTemp = (AdConfigurationParametersStringMap) this;

        AdConfigurationParametersStringEntry tab[] = lTemp.table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        AdConfigurationParametersStringEntry e;
        for (e = tab[index]; e != null; e = e.next)
        {
            if (e.hash == hash && e.key.equals(key))
            {
                return e;
            }
        }

        return null;
    }

    /**
     * Scans buckets from the last to the first and follows each chain; index counts down from the
     * table length and entry holds the next unreturned node of the current chain.
     */
    private final class Itr implements GenericIterator<AdConfigurationParametersStringEntry>
    {
        protected int index;
        protected AdConfigurationParametersStringEntry entry;

        public boolean hasNext()
        {
            boolean result = true;
            if (entry == null)
            {
                do
                {
                    // Post-decrement tests the old value: with 3 buckets, index goes 3 to 2 and
                    // table[2] is read first, and a test at 0 ends the scan.
                    if (index-- <= 0)
                    {
                        result = false;
                        break;
                    }
                }
                while ((entry = AdConfigurationParametersStringMap.this.table[index]) == null);
            }

            return result;
        }

        public void reset()
        {
            entry = null;
            index = AdConfigurationParametersStringMap.this.table.length;
        }

        public AdConfigurationParametersStringEntry next()
        {
            if (entry == null)
            {
                // Repeats the bucket search so next also works without a preceding hasNext,
                // throwing once all buckets are used up.
                while (index-- > 0 && (entry = AdConfigurationParametersStringMap.this.table[index]) == null)
                {
                    ;
                }
            }

            if (entry != null)
            {
                AdConfigurationParametersStringEntry e = entry;
                entry = e.next;
                return e;
            }
            else
            {
                throw new RuntimeException("no more elements");
            }
        }

        public void remove()
        {
            throw new RuntimeException("not implemented");
        }
    }

    private final class KeyItr implements GenericIterator<AdConfigurationParameters>
    {
        /**
         * Each wrapper owns a separate Itr and returns only the entry's key.
         */
        private Itr iterator = new Itr();

        public void destructor()
        {
            MemorySupport.release(iterator);
        }

        public boolean hasNext()
        {
            return iterator.hasNext();
        }

        public AdConfigurationParameters next()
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

    private final class ValueItr implements GenericIterator<StringVector>
    {
        private Itr iterator = new Itr();

        public void destructor()
        {
            MemorySupport.release(iterator);
        }

        public boolean hasNext()
        {
            return iterator.hasNext();
        }

        public StringVector next()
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
     * Sets the size of the shared static entry pool.
     */
    private static int defaultEntryPoolSizeProxy() {
		return 20;
	}
}
