/*
 * Chained hash table mapping ConditionEventKey to StateHolder, where each slot of table heads a
 * singly linked list of pooled entries. put stores a duplicate of the key made by the key memory
 * strategy, and remove and clear hand keys back to that strategy and recycle entries into the
 * pool. The table grows through rehash once count reaches threshold, a percentage of its length.
 * keys(), values() and entries() each reset and return one shared iterator object, so only one
 * pass of each kind can run at a time.
 */
package com.norrolio.runtime;

import LorlaTro.events.ConditionsEventHandler.ConditionEventKey;

import com.norrolio.support.ConditionEventKeyMemoryStrategy;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class ConditionStateHolderMap
{
    /**
     * Pool shared by every map built without an explicit pool, sized by defaultEntryPoolSizeProxy.
     */
    private static ConditionStateHolderEntryPool myEntryPool = new ConditionStateHolderEntryPool(defaultEntryPoolSizeProxy());
    private KeyItr keysIter = null;
    private ValueItr valuesIter = null;
    private ConditionStateHolderEntryPool entryPool;
    private Itr entriesIter = new Itr();
    /**
     * Each slot is indexed by the non-negative hash modulo the length and holds the head of a
     * chain linked through next, or null.
     */
    ConditionStateHolderEntry[] table;
    private int count;
    /**
     * Whole percentage, so 75 means three quarters of the table length.
     */
    private int loadFactor;
    /**
     * Count at which the next new key triggers rehash; with capacity 10 and factor 75 it is 750 /
     * 100 = 7.
     */
    private int threshold;
    private ConditionEventKeyMemoryStrategy myKeysMemory;

    public ConditionStateHolderMap(int initial_capacity, int factor, ConditionEventKeyMemoryStrategy keysMemory)
    {
        entryPool = myEntryPool;
        keysIter = new KeyItr();
        valuesIter = new ValueItr();
        
        if ((initial_capacity <= 0) || (factor <= 0))
            throw new IllegalArgumentException();
        myKeysMemory = keysMemory;
        loadFactor = factor;
        table = new ConditionStateHolderEntry[initial_capacity];
        threshold = (int)((initial_capacity * factor) / 100);
    }

    /**
     * Entries come from the given pool instead of the shared static one.
     */
    public ConditionStateHolderMap(int initial_capacity, int factor, ConditionEventKeyMemoryStrategy keysMemory, ConditionStateHolderEntryPool pool)
    {
        keysIter = new KeyItr();
        valuesIter = new ValueItr();
        
        if ((initial_capacity <= 0) || (factor <= 0))
            throw new IllegalArgumentException();
        myKeysMemory = keysMemory;
        loadFactor = factor;
        table = new ConditionStateHolderEntry[initial_capacity];
        threshold = (int)((initial_capacity * factor) / 100);
        entryPool = pool;
    }

    public ConditionStateHolderMap(int inititial_capacity, ConditionEventKeyMemoryStrategy keysMemory)
    {
        this(inititial_capacity, 75, keysMemory);
    }

    public ConditionStateHolderMap(int inititial_capacity, ConditionEventKeyMemoryStrategy keysMemory, ConditionStateHolderEntryPool pool)
    {
        this(inititial_capacity, 75, keysMemory, pool);
    }

    public ConditionStateHolderMap(ConditionEventKeyMemoryStrategy keysMemory)
    {
        this(10, keysMemory);
    }

    /**
     * Takes the source's table length, factor and key strategy but the shared static pool, then
     * re-inserts each pair, so keys are duplicated again while values are the same references.
     * Walking the source resets its shared entry iterator.
     */
    public ConditionStateHolderMap(ConditionStateHolderMap m)
    {
        this(m.table.length, m.loadFactor, m.myKeysMemory);
        GenericIterator<ConditionStateHolderEntry> e = m.entries();
        while (e.hasNext()) {
            ConditionStateHolderEntry n = e.next();
            put(n.key, n.value);
        }
    }

    /**
     * Clears any entries without passing values to a deleter, then releases the table and the
     * three iterators and nulls them, so the map cannot be used afterwards.
     */
    private void destroy()
    {
        int S = size();
        if (S > 0)
            clear();
        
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
        return (count == 0);
    }

    /**
     * Resets and returns the same object on every call, so a second call restarts a pass already
     * in progress.
     */
    public GenericIterator<ConditionEventKey> keys()
    {
        keysIter.reset();
        return keysIter;
    }

    public GenericIterator<StateHolder> values()
    {
        valuesIter.reset();
        return valuesIter;
    }

    public GenericIterator<ConditionStateHolderEntry> entries()
    {
        entriesIter.reset();
        return entriesIter;
    }

    /**
     * Linear scan of every bucket; a null stored value matches only a null argument.
     */
    public boolean contains(StateHolder value)
    {
        ConditionStateHolderEntry tab[] = table;
        for (int i = 0; i < tab.length; i++)
            for (ConditionStateHolderEntry e = tab[i]; e != null; e = e.next)
                if (e.value == null ? value == null : e.value.equals(value))
                    return true;
        return false;
    }

    public boolean containsKey(ConditionEventKey key)
    {
        return (getEntryByKey(key) != null);
    }

    public StateHolder get(ConditionEventKey key)
    {
        // A null result means either no entry or an entry whose value is null; containsKey tells
        // them apart.
        ConditionStateHolderEntry e = getEntryByKey(key);
        StateHolder result = null;
        if (e != null)
            result = e.value;
        return result;
    }

    /**
     * Grows to 2n+1 slots and relinks the existing entries without allocating new ones; capacity
     * 10 becomes 21, with threshold 21 * 75 / 100 = 15.
     */
    protected void rehash()
    {
        int oldCapacity = table.length;
        ConditionStateHolderEntry[] oldTable = table;
        
        int newCapacity = oldCapacity * 2 + 1;
        ConditionStateHolderEntry[] newTable = new ConditionStateHolderEntry[newCapacity];
        
        threshold = (int)((newCapacity * loadFactor) / 100);
        table = newTable;
        
        for (int i = oldCapacity; i-- > 0;) {
            for (ConditionStateHolderEntry old = oldTable[i]; old != null;) {
                ConditionStateHolderEntry e = old;
                old = old.next;
                
                // Clearing the sign bit keeps the index non-negative for negative hash codes,
                // which % alone would not.
                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
        
        MemorySupport.release(oldTable);
        
        // Fresh iterator objects replace the old ones, so an iterator obtained before the rehash
        // is not the one keys(), values() or entries() return afterwards.
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    /**
     * Replaces the value of an existing key and returns the old one, keeping the stored key;
     * otherwise adds an entry and returns null. The key must be non-null.
     */
    public StateHolder put(ConditionEventKey key, StateHolder value)
    {
        assert (key != null);
        
        ConditionStateHolderEntry[] tab = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (ConditionStateHolderEntry e = tab[index]; e != null; e = e.next)
            if ((e.hash == hash) && e.key.equals(key)) {
                StateHolder oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        
        StateHolder oldValue;
        // Growth is checked only for a new key, so replacing a value never rehashes. The recursive
        // call recomputes the index against the larger table instead of using the old tab and
        // index.
        if (count >= threshold) {
            rehash();
            return put(key, value);
        }
        ConditionStateHolderEntry e = entryPool.get();
        e.hash = hash;
        // The map owns this duplicate and gives it back through the same strategy on remove or
        // clear.
        e.key = myKeysMemory.duplicate(key);
        e.value = value;
        e.next = tab[index];
        tab[index] = e;
        count++;
        oldValue = null;
        
        return oldValue;
    }

    /**
     * Returns the value without releasing it, after releasing the stored key and recycling the
     * entry; null when the key is absent.
     */
    public StateHolder remove(ConditionEventKey key)
    {
        assert (key != null);
        
        ConditionStateHolderEntry[] tab = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (ConditionStateHolderEntry e = tab[index], prev = null; e != null; prev = e, e = e.next)
            if ((e.hash == hash) && e.key.equals(key)) {
                if (prev != null)
                    prev.next = e.next;
                else
                    tab[index] = e.next;
                count--;
                StateHolder value = e.value;
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
            }
        return null;
    }

    public void clear()
    {
        clear(null);
    }
    
    /**
     * Empties every chain but keeps the table length; each value goes to deleter when one is given
     * and is otherwise left untouched.
     */
    public void clear(Deleter<StateHolder> deleter)
    {
        ConditionStateHolderEntry tab[] = table;
        for (int index = tab.length; --index >= 0;) {
            ConditionStateHolderEntry e = tab[index];
            while (e != null) {
                // The successor is read first so the walk does not touch the entry after it is
                // recycled.
                ConditionStateHolderEntry v = e.next;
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

    /**
     * Uses the shared entry iterator, so an entries() pass in progress is reset; an empty map
     * prints "{  }".
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            ConditionStateHolderEntry e = entriesIter.next();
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
     * Returns the live entry, so changing its value changes the map; the hash is compared before
     * equals to skip most other keys cheaply.
     */
    public ConditionStateHolderEntry getEntryByKey(ConditionEventKey key)
    {
        ConditionStateHolderEntry[] tab = table;
        int hash = key.hashCode();
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (ConditionStateHolderEntry e = tab[index]; e != null; e = e.next) {
            if ((e.hash == hash) && e.key.equals(key))
                return e;
        }
        return null;
    }

    /**
     * Walks slots from the last index down to 0 and each chain from its head; entry holds the next
     * entry to return. A new Itr has index 0 and yields nothing until reset.
     */
    private final class Itr
        implements GenericIterator<ConditionStateHolderEntry>
    {

        public boolean hasNext()
        {
            if (entry != null) {
                return true;
            }
            do {
                // After reset on a table of length 3, index 3 passes and slot 2 is read first;
                // once index is 0 it returns false and becomes -1, so later calls stay false.
                if (index-- <= 0) {
                    return false;
                }
            } while ((entry = table[index]) == null);
            return true;
        }

        /**
         * Works without a prior hasNext by scanning to the next non-empty slot itself, and throws
         * RuntimeException once nothing remains.
         */
        public ConditionStateHolderEntry next()
        {
            if (entry == null) {
                while (index-- > 0 && (entry = table[index]) == null) {
                    ;
                }
            }
            if (entry != null) {
                ConditionStateHolderEntry e = entry;
                entry = e.next;
                return e;
            } else {
                throw new RuntimeException("no more elements");
            }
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

        protected ConditionStateHolderEntry entry;
        protected int index;
    }
    
    /**
     * Value view over its own Itr; remove delegates to Itr.remove, which always throws.
     */
    private final class ValueItr implements GenericIterator<StateHolder>
    {

        public void destructor()
        {
            MemorySupport.release(iterator);
        }
        
        public boolean hasNext()
        {
            return iterator.hasNext();
        }
        
        public StateHolder next()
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
        
        private Itr iterator = new Itr();
    }
    
    /**
     * Key view over its own Itr, returning the stored duplicated keys.
     */
    private final class KeyItr implements GenericIterator<ConditionEventKey>
    {

        public void destructor()
        {
            MemorySupport.release(iterator);
        }
        
        public boolean hasNext()
        {
            return iterator.hasNext();
        }
        
        public ConditionEventKey next()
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
        
        private Itr iterator = new Itr();
    }
    
    private static int defaultEntryPoolSizeProxy()
    {
        return 2000;
    }

}
