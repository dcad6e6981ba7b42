/*
 * Maps int keys to PurgeableGLShape wrappers with separate chaining: each bucket is a singly
 * linked list of GLShapeCacheEntry nodes taken from a GLShapeCacheEntryPool and recycled into it
 * on remove and clear. The key itself is the hash; its sign bit is masked off and the remainder by
 * the table length picks the bucket. Once count reaches threshold, the next new key triggers
 * rehash, which about doubles the table. Keys pass through the IntMemoryStrategy on insert and are
 * released on removal. The three iterators are single cached objects reset on each request, so
 * only one walk of each kind can be in progress.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to { PurgeableGLShape } values, with its entries taken from a pool.
 */
public class GLShapeCacheMap {

    /**
     * The total number of entries in the hash table.
     */
    private int count;

    /**
     * The table is rehashed when its size reaches this threshold.  (The
     * value of this field is capacity * loadFactor / 100.)
     */
    private int threshold;

    /**
     * The load factor for the hashtable, in percent.
     */
    private int loadFactor;

    private KeyItr keysIter = new KeyItr();
    private ValueItr valuesIter = new ValueItr();
    private Itr entriesIter = new Itr();

    /**
     * Maps built without a pool argument all share the static pool, which is created when the
     * class loads and starts with 20 / 4 = 5 ready entries.
     */
    private GLShapeCacheEntryPool entryPool = myEntryPool;
    private static GLShapeCacheEntryPool myEntryPool = new GLShapeCacheEntryPool(defaultEntryPoolSizeProxy());

    /**
     * The hash table data.
     */
    GLShapeCacheEntry table[];
    
	private IntMemoryStrategy myKeysMemory;

    public GLShapeCacheMap(int initialCapacity, int loadFactor,IntMemoryStrategy keysMemory) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }
		
		myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new GLShapeCacheEntry[initialCapacity];
        // With the defaults of 10 buckets and 75 percent, threshold is 750 / 100 = 7.
        threshold = (initialCapacity * loadFactor) / 100;
    }

    public GLShapeCacheMap(int initialCapacity, int loadFactor,IntMemoryStrategy keysMemory, GLShapeCacheEntryPool pool) {
        if (initialCapacity <= 0 || loadFactor <= 0) {
            throw new IllegalArgumentException();
        }

	    myKeysMemory = keysMemory;

        this.loadFactor = loadFactor;
        table = new GLShapeCacheEntry[initialCapacity];
        threshold = (initialCapacity * loadFactor) / 100;
        entryPool = pool;
    }

    public GLShapeCacheMap(int initialCapacity,IntMemoryStrategy keysMemory) {
        this(initialCapacity, 75, keysMemory);
    }

    public GLShapeCacheMap(int initialCapacity,IntMemoryStrategy keysMemory, GLShapeCacheEntryPool pool) {
        this(initialCapacity, 75, keysMemory, pool);
    }

    public GLShapeCacheMap(IntMemoryStrategy keysMemory) {
        this(10,keysMemory);
    }
    
    /**
     * Copies entries into a fresh table of the same size, sharing the same wrapper objects with
     * the source map; it walks the source with that map's cached entries iterator.
     */
    public GLShapeCacheMap(GLShapeCacheMap that) {
        this(that.table.length, that.loadFactor, that.myKeysMemory);
        GenericIterator<GLShapeCacheEntry> e = that.entries();
        while(e.hasNext()){
            GLShapeCacheEntry n = e.next();
            this.put(n.key, n.value);
        }
    }

    private void destroy() {
	    if(size() > 0)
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

    public int size() {
        return count;
    }

    public boolean isEmpty() {
        return count == 0;
    }

    /**
     * keys, values and entries each hand back the same iterator object after resetting it, so
     * starting another walk of the same kind restarts any walk still in progress.
     */
    public IntIterator keys() {
	    keysIter.reset();
        return keysIter;
    }

    public GenericIterator<PurgeableGLShape> values() {
        valuesIter.reset();
        return valuesIter;
    }

    public GenericIterator<GLShapeCacheEntry> entries() {
       entriesIter.reset();
       return entriesIter;
    }
    
    public boolean contains(PurgeableGLShape value) {
        GLShapeCacheEntry tab[] = table;
        for (int i = 0 ; i < tab.length ; i++) {
            for (GLShapeCacheEntry e = tab[i] ; e != null ; e = e.next) {
                // Values are compared with equals, so this scans every bucket.
                if (e.value == null ? value == null : e.value.equals(value))
                    return true;
            }
        }
        return false;
    }

    public boolean containsKey(int key) {
        return getEntryByKey(key) != null;
    }

    public PurgeableGLShape get(int key) {
      GLShapeCacheEntry e = getEntryByKey(key);
      PurgeableGLShape value = null;
      if(e != null) {
        value = e.value;
      }

      return value;
	}

    protected void rehash() {
        int oldCapacity = table.length;
        GLShapeCacheEntry oldTable[] = table;
        // For 10 buckets the new table has 21 and, at 75 percent, a threshold of 1575 / 100 = 15.
        int newCapacity = (oldCapacity * 2) + 1;
        GLShapeCacheEntry newTable[] = new GLShapeCacheEntry[newCapacity];
        threshold = (newCapacity * loadFactor) / 100;
        table = newTable;
        // Existing entry objects are moved, not copied: each is prepended to its new bucket, so no
        // pool traffic or key duplication happens.
        for (int i = oldCapacity ; i-- > 0 ;) {
            for (GLShapeCacheEntry old = oldTable[i], e; old != null; ) {
                e = old;
                old = old.next;

                int index = (e.hash & 0x7FFFFFFF) % newCapacity;
                e.next = newTable[index];
                newTable[index] = e;
            }
        }

	    MemorySupport.release(oldTable);
	    MemorySupport.release(keysIter);
	    keysIter = new KeyItr();
	    MemorySupport.release(valuesIter);
	    valuesIter = new ValueItr();
	    MemorySupport.release(entriesIter);
	    entriesIter = new Itr();
    }

    public PurgeableGLShape put(int key, PurgeableGLShape value) {
        // Makes sure the key is not already in the table.
        GLShapeCacheEntry tab[] = table;
	    int hash = key;
        // Masking the sign bit keeps the index non-negative: key -1 becomes 2147483647, which
        // lands in bucket 7 of a 10-bucket table.
        int index = (hash & 0x7FFFFFFF) % tab.length;
        // An existing key keeps its entry and stored key; only the value is swapped and the old
        // one returned, without counting or rehashing.
        for (GLShapeCacheEntry e = tab[index] ; e != null ; e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                PurgeableGLShape previous = e.value;
                e.value = value;
                return previous;
            }
        }

        // The check runs before the new entry is added, so with threshold 7 the eighth distinct
        // key triggers the rehash; the recursive call then recomputes the bucket against the
        // larger table.
        if (count >= threshold) {
            // Rehash the table if the threshold is exceeded
            rehash();
			PurgeableGLShape previous = put(key, value); // Do put again!
            return previous;
        } else {
            // Creates the new entry.
            GLShapeCacheEntry e = entryPool.get();
		    e.hash = hash;
            // The stored key is the one returned by the key memory strategy, paired with the
            // release in remove and clear.
            e.key = myKeysMemory.duplicate(key);
            e.value = value;
            e.next = tab[index];
            tab[index] = e;
            ++count;
            return null;
        }
    }

    public PurgeableGLShape remove(int key) {
        GLShapeCacheEntry tab[] = table;

	    int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (GLShapeCacheEntry e = tab[index], prev = null ; e != null ; prev = e, e = e.next) {
            if ((e.hash == hash) && (e.key == key)) {
                if (prev != null) {
                    prev.next = e.next;
                } else {
                    tab[index] = e.next;
                }

                --count;
                // The value is read before the entry goes back to the pool, because recycling
                // resets the entry and clears its value.
                PurgeableGLShape value = e.value;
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
     * Buckets are emptied from the last to the first; each entry's key is released, its value
     * passed to the deleter if one is given, and the entry recycled, while the table keeps its
     * size.
     */
    public void clear(Deleter<PurgeableGLShape> deleter) {
        GLShapeCacheEntry tab[] = table;
        for (int index = tab.length; --index >= 0; ) {
            for (GLShapeCacheEntry e = tab[index]; e != null;) {
                GLShapeCacheEntry next = e.next;

                myKeysMemory.release(e.key);
                if(deleter != null)
                    deleter.delete(e.value);
                entryPool.recycle(e);

                e = next;
            }
            tab[index] = null;
        }
        count = 0;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("{ ");
        String sep = "";
        // Uses the shared entries iterator, so calling this during an entries walk restarts that
        // walk.
        entriesIter.reset();
        while (entriesIter.hasNext()) {
            GLShapeCacheEntry e = entriesIter.next();
            sb.append(sep).append(e.key).append(" = ").append(e.value);
            sep = ", ";
        }
        sb.append(" }");
        return sb.toString();
    }

    public GLShapeCacheEntry getEntryByKey(int key) {
      GLShapeCacheEntry tab[] = table;
	  int hash = key;
      int index = ((hash & 0x7FFFFFFF) % tab.length);
      for (GLShapeCacheEntry e = tab[index]; e != null; e = e.next) {
        if ((e.hash == hash) && (e.key == key)) {
          return e;
        }
      }

      return null;
    }
    
    private static int defaultEntryPoolSizeProxy() {
        return 20;
    }
        
    private final class KeyItr implements IntIterator {
        private Itr iterator;

        private KeyItr() {
	        iterator = new Itr();
        }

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

    private final class ValueItr implements GenericIterator<PurgeableGLShape> {

	    private Itr iterator;

	    private ValueItr() {
		    iterator = new Itr();
	    }

		public void destructor() {
			MemorySupport.release(iterator);
		}

        public boolean hasNext() {
            return iterator.hasNext();
        }

        public PurgeableGLShape next() {
            return iterator.next().value;
        }

        public void remove() {
            iterator.remove();
        }

        public void reset() {
            iterator.reset();
        }
    }

    private final class Itr implements GenericIterator<GLShapeCacheEntry> {
        protected int index;
        protected GLShapeCacheEntry entry;

        /**
         * Walks buckets from the highest index down and each chain from its head; entry holds the
         * next node to return, and a null entry means the next non-empty bucket must be found
         * first.
         */
        public boolean hasNext() {
            if (entry != null) {
                return true;
            }
            while (index-- > 0) {
                if ((entry = table[index]) != null) {
                    return true;
                }
            }
            return false;
        }

        public GLShapeCacheEntry next() {
            if (entry == null) {
                while ((index-- > 0) && ((entry = table[index]) == null));
            }
            if (entry != null) {
                GLShapeCacheEntry e = entry;
                entry = e.next;
                return e;
            }
            // Running past the last entry throws instead of returning null.
            throw new RuntimeException("no more elements");
        }

        public void remove() {
            throw new RuntimeException("not implemented"); // not implemented.
        }

        public void reset() {
            // Setting index to the table length makes the first decrement land on the last bucket.
            entry = null;
            index = table.length;
        }
    }
}
