/*
 * Maps char keys to FontLetterDescriptor values with a chained hash table whose buckets are singly
 * linked entries. Entries are taken from and returned to an entry pool, and each key is passed
 * through a CharMemoryStrategy on insert and on removal. The table doubles plus one whenever a new
 * key would push the count past a threshold derived from a percentage load factor. One reusable
 * iterator each for keys, values and entries belongs to each map, so each call to keys(), values()
 * or entries() restarts that kind's single iteration.
 */
package com.norrolio.runtime;

import com.norrolio.render.FontLetterDescriptor;
import com.norrolio.support.CharMemoryStrategy;
import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class FontLetterDescriptorMap {

    private CharMemoryStrategy myKeysMemory;

    private int loadFactor;

    /**
     * Shared by every map whose constructor does not take a pool, so entries recycled by one such
     * map can be handed to another.
     */
    private static FontLetterDescriptorEntryPool myEntryPool = new FontLetterDescriptorEntryPool(defaultEntryPoolSizeProxy());

    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }


    /**
     * loadFactor is a percentage: with capacity 10 and 75, the threshold is 10*75/100 = 7. Both
     * values must be positive; the key strategy is stored without a check.
     */
    public FontLetterDescriptorMap(int initialCapacity, int loadFactor, CharMemoryStrategy keysMemory) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        // This sets entryPool to the shared static pool; only the pool-taking constructor replaces
        // it afterwards.
        initializeInstanceVariables(null);
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new FontLetterDescriptorEntry[initialCapacity];
        threshold = initialCapacity*loadFactor/100;
    }
    
    /**
     * Same as the three-argument constructor, except that entries come from the given pool rather
     * than the shared one.
     */
    public FontLetterDescriptorMap(int initialCapacity, int loadFactor, CharMemoryStrategy keysMemory, FontLetterDescriptorEntryPool pool) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
        initializeInstanceVariables(null);
        this.myKeysMemory = keysMemory;
        this.loadFactor = loadFactor;
        table = new FontLetterDescriptorEntry[initialCapacity];
        threshold = initialCapacity*loadFactor/100;
        entryPool = pool;
    }

    public FontLetterDescriptorMap(int initialCapacity, CharMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    public FontLetterDescriptorMap(int initialCapacity, CharMemoryStrategy keysMemory, FontLetterDescriptorEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    public FontLetterDescriptorMap(CharMemoryStrategy keysMemory) {
        this(10, keysMemory);
    }

    /**
     * Copies capacity, load factor and key strategy, then re-puts each pair so that keys are
     * duplicated and entries drawn from this map's pool. Walking the other map resets its shared
     * entries iterator.
     */
    public FontLetterDescriptorMap(FontLetterDescriptorMap other) {
        this(other.table.length, other.loadFactor, other.myKeysMemory);
        GenericIterator<FontLetterDescriptorEntry> e = other.entries();
        while(e.hasNext()) {
            FontLetterDescriptorEntry n = e.next();
            put(n.key, n.value);
        }
    }

    /**
     * Returns all entries to the pool and releases keys before freeing the table and the three
     * iterators; the map cannot be used afterwards.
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
     * Returns the map's single key iterator after rewinding it, so a second call restarts any walk
     * already in progress.
     */
    public CharIterator keys() { 
        keysIter.reset();
        return keysIter;
    }

    public GenericIterator<FontLetterDescriptor> values() {
        valuesIter.reset();
        return valuesIter;
    }

    public GenericIterator<FontLetterDescriptorEntry> entries() {        
        entriesIter.reset();
        return entriesIter;
    }

    public boolean contains(FontLetterDescriptor value) {
        FontLetterDescriptorEntry[] tab = table;
        for (int i = 0 ; i < tab.length ; i++) {
            for (FontLetterDescriptorEntry e = tab[i] ; e != null ; e = e.next) {
                // Calls equals on each non-null stored value; a stored null value matches only a
                // null argument.
                if(e.value == null ? value == null : e.value.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean containsKey(char key) {
        FontLetterDescriptorEntry tmp = getEntryByKey(key);
        return tmp != null;
    }

    public FontLetterDescriptor get(char key) {
        FontLetterDescriptorEntry e = getEntryByKey(key);
        FontLetterDescriptor result = null;
        if (e != null) {
            result = e.value;
        }
        return result;
    }

    /**
     * Capacity grows from n to 2n+1, so 10 becomes 21 and, with a load factor of 75, the threshold
     * becomes 21*75/100 = 15.
     */
    protected void rehash() {
        int oldCapacity = table.length;
        FontLetterDescriptorEntry[] oldTable = table;

        int newCapacity = oldCapacity * 2 + 1;
        FontLetterDescriptorEntry[] newTable = new FontLetterDescriptorEntry[newCapacity];

        threshold = loadFactor*newCapacity/100;
        table = newTable;

        // Every entry is relinked at the head of its bucket in the new table, so chain order can
        // change; no entry is allocated or recycled here.
        for (int i = oldCapacity ; i-- > 0 ;) {
            for (FontLetterDescriptorEntry old = oldTable[i] ; old != null ; ) {
                FontLetterDescriptorEntry e = old;
                old = old.next;

                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }
        // The old array and all three iterators are released and new iterators built, so keys(),
        // values() and entries() hand out new instances after growth.
        MemorySupport.release(oldTable);
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }
    
    /**
     * Returns the previous value when the key exists, otherwise null. The hash is the char's code,
     * so 'A' (65) in a table of length 10 lands in bucket 5.
     */
    public FontLetterDescriptor put(char key, FontLetterDescriptor value) {
        FontLetterDescriptorEntry[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (FontLetterDescriptorEntry e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && e.key == key) {
                FontLetterDescriptor oldValue = e.value;
                e.value = value;
                return oldValue;
            }
        }
        // Growth is checked only after the key was not found, so replacing an existing key never
        // triggers a rehash. After rehash, the recursive call recomputes the bucket against the
        // larger table.
        if (count >= threshold) {
            rehash();
            return put(key, value);
        }
        else {
            // New entries go at the head of their chain, and the stored key is whatever the key
            // strategy returns from duplicate.
            FontLetterDescriptorEntry e = entryPool.get();
            e.hash = hash;
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            e.next = tab[index];
            tab[index] = e;
            count++;
            return null;
        }
    }

    /**
     * Unlinks the entry from its chain, releases its key through the key strategy and recycles the
     * entry. The value is read before the entry goes back to the pool, which may hand it out
     * again.
     */
    public FontLetterDescriptor remove(char key) {
        FontLetterDescriptorEntry[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        FontLetterDescriptorEntry e = tab[index];
        FontLetterDescriptorEntry prev = null;
        while ( e != null) {
            if(e.hash == hash && e.key == key) {
                if(prev != null) {
                    prev.next = e.next;
                }
                else {
                    tab[index] = e.next;
                }
                count--;
                FontLetterDescriptor value = e.value;
                myKeysMemory.release(e.key);
                entryPool.recycle(e);
                return value;
            }
            prev = e;
            e = e.next;
        }
        return null;
    }

    public void clear() {
        clear(null);
    }

    /**
     * The next link is saved before the entry is recycled, since the pool may reuse it. The
     * deleter, when given, receives every stored value, including nulls. Capacity stays the same.
     */
    public void clear(Deleter<FontLetterDescriptor> deleter) {
        FontLetterDescriptorEntry[] tab = table;
        for (int index = tab.length; --index >= 0; ) {
            FontLetterDescriptorEntry e = tab[index];
            while (e != null) {
                FontLetterDescriptorEntry v = e.next;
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
     * Uses the shared entries iterator, so it restarts any entries() walk that is in progress.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        entriesIter.reset();
        while(entriesIter.hasNext()) {
            FontLetterDescriptorEntry e = entriesIter.next();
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
     * Returns the live entry, so changing its value through the result updates the map without
     * going through put.
     */
    public FontLetterDescriptorEntry getEntryByKey(char key) {
        FontLetterDescriptorEntry[] tab = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (FontLetterDescriptorEntry e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && e.key == key) {
                return e;
            }
        }
        return null;
    }
    
    /***** Inner classes *****/
    
    private final class Itr implements GenericIterator<FontLetterDescriptorEntry> {

        /**
         * Holds the next entry to return within the current chain, or null when the next bucket
         * must be searched.
         */
        protected FontLetterDescriptorEntry entry;

        /**
         * Counts down through bucket indexes. It starts at 0 on construction, so the iterator
         * yields nothing until reset sets it to the table length.
         */
        protected int index; 

        /**
         * Scans buckets from the highest index down and caches the first non-empty head. This
         * cached entry lets next return it without scanning again.
         */
        public boolean hasNext() {
            if(entry != null) {
                return true;
            }
            while (index-- > 0) {
                if ((entry = table[index]) != null) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Within a bucket, entries come in chain order, head first. Calling it past the last entry
         * throws a RuntimeException instead of returning null.
         */
        public FontLetterDescriptorEntry next() {           
            if(entry == null) {
                while (index-- > 0) {
                    if ((entry = table[index]) != null) {
                        break;
                    }
                }
            }
            if (entry != null) {
                FontLetterDescriptorEntry e = entry;
                entry = e.next;
                return e;
            }
            else {
                throw new RuntimeException("no more elements");
            }
        }

        public void remove() {
            throw new RuntimeException("not implemented"); 
        }

        /**
         * Reads the table length at call time, so a walk started before a rehash would not see the
         * new capacity.
         */
        public void reset() {
            entry = null;
            index = table.length;
        }
    }

    /**
     * Owns its own Itr, so key and value walks advance independently of each other and of
     * entries().
     */
    private final class KeyItr implements CharIterator {

        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public char next() {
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
     * Yields values in the same bucket-and-chain order as the key iterator, using a separate
     * underlying Itr.
     */
    private final class ValueItr implements GenericIterator<FontLetterDescriptor> {
        
        private Itr iterator = new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public FontLetterDescriptor next() {
            return iterator.next().value;
        }

        public void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }
    }
    
    /***** variables *****/
    
    FontLetterDescriptorEntry[] table;

    /**
     * The number of live entries; put increments it, remove decrements it and clear sets it to
     * zero.
     */
    private int count;

    /**
     * Once count reaches this value, the next put of a new key rehashes before inserting.
     */
    private int threshold;

    private KeyItr keysIter;

    private ValueItr valuesIter;

    private Itr entriesIter;

    private FontLetterDescriptorEntryPool entryPool;
    
    /**
     * The pool argument is not read; entryPool always ends up as the shared static pool here.
     */
    private void initializeInstanceVariables(FontLetterDescriptorEntryPool pool) {
        keysIter = new KeyItr();
        valuesIter = new ValueItr();
        entryPool = myEntryPool;
        entriesIter = new Itr();
    }

}
