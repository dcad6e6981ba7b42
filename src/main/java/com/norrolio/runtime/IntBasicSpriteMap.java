package com.norrolio.runtime;

import LorlaTro.tools.BasicSprite;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * A hash table mapping int keys to BasicSprite values. Entries are taken from
 * and returned to an entry pool.
 */
public class IntBasicSpriteMap { 
	/**
	 * The shared default pool of map entries.
	 */

	private static IntBasicSpriteEntryPool myEntryPool = new IntBasicSpriteEntryPool(defaultEntryPoolSizeProxy());

	/**
	 * The total number of mappings in the hash table.
	 */
	private int count;

	/**
	 * We avoid instantiating keys iterators and reuse them. This instance is created
	 * when the map is instantiated
	 */
	private KeyItr keysIter = new KeyItr();

	/**
	 * We avoid instantiating values iterators and reuse them. This instance is created
	 * when the map is instantiated
	 */
	private ValueItr valuesIter = new ValueItr();

	/**
  	 * The pool used to acquire and recycle entries of this map.
 	 */ 
 	private IntBasicSpriteEntryPool entryPool = myEntryPool;

 	/**
   	 * We avoid instantiating more than one Entries Iterator and reuse 
   	 * it. This instance is created when the map is instantiated
   	 */ 
   	private Itr entriesIter = new Itr();

   	/**
   	 * The memory strategy for the keys;
   	 */
	private IntMemoryStrategy myKeysMemory;

	/**
	 * The load factor, as a percentage.
	 */
	private int loadFactor;

    /**
     * Bucket array. Its length is the capacity, every bucket index is taken modulo it, and only
     * rehash() replaces it.
     */
    IntBasicSpriteEntry[] table;
    
	/**
	 * Rehashes the table when count exceeds this threshold.
	 */
	private int threshold;

	/**
	 * Constructs a new, empty hashtable with the specified initial capacity
	 * and loadFactor
	 * 
         * @param loadFactor - a percentage defining the load factor
	 * @param initialCapacity the initial capacity of the hashtable.
	 * @param keysMemory the memory strategy for the keys
	 * @throws IllegalArgumentException if the initial capacity or the load factor
	 * is not positive.
	 */
	public IntBasicSpriteMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
		
		this.myKeysMemory = keysMemory;

		this.loadFactor = loadFactor;
		this.table = new IntBasicSpriteEntry[initialCapacity];
		// Integer percentage: capacity 10 with load factor 75 gives threshold 7. Capacity 1 gives
		// 0, so the first put rehashes.
		this.threshold = (initialCapacity * loadFactor) / 100;
	}
	
	/**
	 * Use this constructor when you want to specify an entry pool for the map instead of the 
	 * default one.
	 * 
     * @param loadFactor - a percentage defining the load factor
	 * @param initialCapacity the initial capacity of the hashtable.
	 * @param keysMemory the memory strategy for the keys
	 * @param entryPool - an instance of a pool that will be used to acquire entries for this map.
	 * 			CANNOT BE NULL!!!
   	 * @throws IllegalArgumentException if the initial capacity or the load factor
	 * is not positive.
	 */
	public IntBasicSpriteMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntBasicSpriteEntryPool entryPool) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
		
		this.myKeysMemory = keysMemory;
		
		this.loadFactor = loadFactor;
		this.table = new IntBasicSpriteEntry[initialCapacity];
		this.threshold = (initialCapacity * loadFactor) / 100;
		// Replaces the shared default pool. Entries are taken from and recycled into this pool
		// only.
		this.entryPool = entryPool;
	}
	
	/**
	 * Constructs a new, empty hashtable with the specified initial capacity
	 * 
	 * @param initialCapacity the initial capacity of the hashtable.
	 * @param keysMemory the memory strategy for the keys
   */
	public IntBasicSpriteMap(int initialCapacity, IntMemoryStrategy keysMemory) {
		this(initialCapacity, 75, keysMemory);
	}
	
	/**
	 * Use this constructor when you want to specify an entry pool for the map instead of the 
	 * default one.
	 * 
	 * @param initialCapacity the initial capacity of the hashtable.
	 * @param keysMemory the memory strategy for the keys
	 * @param entryPool - an instance of a pool that will be used to acquire entries for this map.
	 * 			CANNOT BE NULL!!!
   */
	public IntBasicSpriteMap(int initialCapacity, IntMemoryStrategy keysMemory, IntBasicSpriteEntryPool entryPool) {
		this(initialCapacity, 75, keysMemory, entryPool);
	}

	/**
	 * Constructs a new, empty hashtable with a default capacity and loadFactor.
	 */
	public IntBasicSpriteMap(IntMemoryStrategy keysMemory) {
		// Default capacity 10 with the 75 percent default gives threshold 7.
		this(10, keysMemory);
	}

        /**
	 * Constructor copying the data from another map
         * 
         * @param other the map to copy
         */
	public IntBasicSpriteMap(IntBasicSpriteMap other) {
            // The copy keeps capacity, load factor and key strategy, but uses the shared default
            // pool, not the other map's pool.
            this(other.table.length, other.loadFactor, other.myKeysMemory);
            // This resets the other map's single shared entries iterator, so its iteration in
            // progress restarts.
            GenericIterator<IntBasicSpriteEntry> e = other.entries();
            while(e.hasNext()) {
                IntBasicSpriteEntry entry = e.next();
                // Goes through put, so each key is duplicated again by the key strategy.
                put(entry.key, entry.value);
            }

        }
	
	private void destroy() {
		// Keys are released and entries recycled before the table is released. Values are not
		// deleted.
		if (this.size() > 0) {
			this.clear();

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
	/**
	 * Returns the number of keys in this hashtable.
	 *
	 * @return the number of keys in this hashtable.
	 */
	public int size() {
		return this.count;
	}

	/**
	 * Tests if this hashtable maps no keys to values.
	 *
	 * @return  <code>true</code> if this hashtable maps no keys to values;
	 *          <code>false</code> otherwise.
	 */
	public boolean isEmpty() {
		return this.count == 0;
	}
        
        /**
         * Returns an iterator of the existing keys.
         * You can only use one iterator at a time. If after using an iterator you want to
         * use another one you HAVE to reset the iterator calling the reset() method.
         * 
         * @return Keys iterator 
         */
        public IntIterator keys() {
            // The same instance is returned on every call, so calling keys() again restarts any
            // iteration already running.
            keysIter.reset();
            
            return keysIter;
        }

        /**
         * Returns an iterator of the existing values.
         * You can only use one iterator at a time. If after using an iterator you want to
         * use another one you HAVE to reset the iterator calling the reset() method.
         * 
         * @return Values iterator 
         */
        public GenericIterator<BasicSprite> values() {
            valuesIter.reset();
            
            return valuesIter;
        }
        
        /**
         * Returns an iterator of the existing entries.
         * You can only use one iterator at a time. If after using an iterator you want to
         * use another one you HAVE to reset the iterator calling the reset() method.
         * 
         * @return Entries iterator 
         */
        public GenericIterator<IntBasicSpriteEntry> entries() {
            entriesIter.reset();
            
            return entriesIter;
        }

	/**
	 * Tests if some key maps into the specified value in this hashtable.
	 * This operation is more expensive than the containsKey() method.
	 *
	 * @param      value   a value to search for.
	* @return     true if and only if some key maps to the value
	 *             argument in this hashtable as determined by the equals()
	 *             method; false otherwise.
 	 * @see        #containsKey(int)
 	 */
	public boolean contains(BasicSprite value) {
		IntBasicSpriteEntry tab[] = table;
		for (int i = 0; i < tab.length ; i++) {
			for (IntBasicSpriteEntry e = tab[i] ; e != null ; e = e.next) {
				// equals is called on a non-null stored value with the argument, and every bucket
				// is scanned.
				if (e.value == null ? value == null : e.value.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tests if the specified int is a key in this map.
	 * 
	 * @param key - the search key
	 * @return true if and only if the specified int
	 *            is a key in this hashtable; false otherwise.
 	 * @see     #contains(BasicSprite)
 	 */
	public boolean containsKey(int key) {
		IntBasicSpriteEntry e = getEntryByKey(key);

		return e != null;
	}

	/**
         * Returns the value mapped to the given key.
         * 
         * @param key the hashtable key
         * @return the mapped value, or <code>null</code> if the key has no mapping
         */
	public BasicSprite get(int key) {
		IntBasicSpriteEntry e = getEntryByKey(key);
		BasicSprite result = null;
		if (e != null) {
			result = e.value;
		}
		
		return result;
	}

	/**
	 * Increases the capacity of and internally reorganizes this 
	 * hashtable, in order to accommodate and access its entries more 
	 * efficiently.  This method is called automatically when the 
	 * number of keys in the hashtable exceeds this hashtable's capacity 
	 * and load factor.
	 */
	protected void rehash() {
		int oldCapacity = table.length;
		IntBasicSpriteEntry oldTable[] = table;
		
		// Doubles plus one: 10 becomes 21, then 43.
		int newCapacity = oldCapacity * 2 + 1;
		IntBasicSpriteEntry newTable[] = new IntBasicSpriteEntry[newCapacity];

		// For example 21 * 75 / 100 = 15.
		threshold = (loadFactor * newCapacity) /100;
		table = newTable;

		// Existing entries are relinked, not copied, so the pool is not used here.
		for (int i = oldCapacity ; i-- > 0 ;) {
			for (IntBasicSpriteEntry old = oldTable[i] ; old != null ; ) {
				IntBasicSpriteEntry e = old;
				old = old.next;

				// The mask clears the sign bit so negative keys map to a non-negative index.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		
		MemorySupport.release(oldTable);
		
		// Later calls to keys(), values() and entries() return new instances, not ones handed out
		// before.
		MemorySupport.release(this.keysIter);
		this.keysIter = new KeyItr();

		MemorySupport.release(this.valuesIter);
		this.valuesIter = new ValueItr();

		MemorySupport.release(this.entriesIter);
		this.entriesIter = new Itr();
	}
	
	/**
	 * Maps the specified <code>key</code> to the specified 
	 * <code>value</code> in this hashtable. <p>
	 *
	 * The value can be retrieved by calling the <code>get</code> method 
	 * with a key that is equal to the original key.
	 *
	 * @param key     the hashtable key.
	 * @param value   the value.
	 * @return the previous value of the specified key in this hashtable,
	  *         or <code>null</code> if it did not have one.
	 * @see     #get(int)
	 */
	public BasicSprite  put(int key, BasicSprite value) {
		IntBasicSpriteEntry tab[] = table;
		// The key itself is the hash.
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntBasicSpriteEntry e = tab[index];
		while (e != null) {
			if (e.hash == hash && e.key == key) {
				BasicSprite old = e.value;
				e.value = value;
				return old;
			}
			e = e.next;
		}

		// Checked only for new keys, so replacing a value never grows the table.
		if (count >= threshold) {
			// Rehash the table if the threshold is exceeded
			rehash();
			// Called again so the index is recomputed against the new table.
			BasicSprite result = put(key, value);
			return result;
		} else {
			IntBasicSpriteEntry entry = entryPool.get();
			entry.hash = hash;
			// The stored key comes from the key strategy and is given back via release() on remove
			// or clear.
			entry.key = myKeysMemory.duplicate(key);
			entry.value = value;
			entry.next = tab[index];
			tab[index] = entry;
			count++;
			return null;
		}
	}

	/**
	 * Removes the key (and its corresponding value) from this 
	 * hashtable. This method does nothing if the key is not present in the
	 * hashtable.
	 *
	 * @param   key   the key that needs to be removed.
   	 * @return  the value to which the key had been mapped in this hashtable,
         *          or <code>null</code> if the key did not have a mapping.
	 */
	public BasicSprite remove(int key) {
		IntBasicSpriteEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntBasicSpriteEntry e = tab[index];
		IntBasicSpriteEntry prev = null;
		while (e != null) {
			if (e.hash == hash && e.key == key) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				count--;
				// The value is read before recycling, since recycling may reset the entry.
				BasicSprite oldValue = e.value;

				
				// After release and recycle the entry belongs to the pool and must not be used
				// again here.
				this.myKeysMemory.release(e.key);
				
				entryPool.recycle(e);
				
				return oldValue;
			}
			prev = e;
			e = e.next;
		}
		return null;
	}

	/**
	 * Clears this hashtable so that it contains no keys. The values are left untouched.
	 */
	public void clear() {
		this.clear(null);
	}
	/**
	 * Clears this hashtable so that it contains no keys.
	 * @param valuesDeleter if not null, it is applied to every removed value
		 */
	public void clear(Deleter<BasicSprite> valuesDeleter) {
		IntBasicSpriteEntry tab[] = table;
		// Every entry goes back to the pool and every bucket is emptied, walking buckets from last
		// to first.
		for (int index = tab.length; --index >= 0;){
			IntBasicSpriteEntry e = tab[index];
			while (e != null) {
				// next is saved first because recycling may clear the entry's link.
				IntBasicSpriteEntry next = e.next;
				this.myKeysMemory.release(e.key);
				// destroy the value
				if (valuesDeleter != null) {
					valuesDeleter.delete(e.value);
				}
				entryPool.recycle(e); 
				e = next;
			}
			tab[index] = null;
		}
		this.count = 0;
	}
		

	/**
	 * Returns a string representation of this <tt>Hashtable</tt> object 
	 * in the form of a set of entries, enclosed in braces and separated
	 * by the ASCII characters "<tt>,&nbsp;</tt>" (comma and space). Each
	 * entry is rendered as the key, an equals sign <tt>=</tt>, and the
	 * associated element, where the <tt>toString</tt> method is used to 
	 * convert the key and element to strings.
	 *
	 * @return  a string representation of this hashtable.
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder("{ ");
		String sep = "";
                
                // Uses the shared entries iterator, so an entries() iteration already in progress
                // restarts.
                entriesIter.reset();
                while(entriesIter.hasNext()) {
                    IntBasicSpriteEntry e = entriesIter.next();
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
	 * Looks up the entry associated with the given key.
	 * @param key the hashtable key
	 * @return The entry associated with the key. IT CAN BE NULL!
	 */
	public IntBasicSpriteEntry getEntryByKey(int key) {
		IntBasicSpriteEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
	
		for (IntBasicSpriteEntry e = tab[index] ; e != null ; e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				return e;
			}
		}
		// returns null because the requested key could not be found in the map!
		return null;
	}

	/**
	 * !!!Warning: for internal use only!
	 * @return the size of the shared default entry pool
	 */
	private static int defaultEntryPoolSizeProxy() {return 20;}


    /**
     * Wraps its own Itr, independent of entriesIter.
     */
    private final class KeyItr implements IntIterator {
        private Itr iterator = new Itr();
        
        public void destructor() {
		MemorySupport.release(this.iterator);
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
    
    private final class ValueItr implements GenericIterator<BasicSprite> {
        private Itr iterator = new Itr();
        
        public void destructor() {
		MemorySupport.release(this.iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }
        
        public BasicSprite next() {
            return iterator.next().value;
        }
        
        public void remove() {
            iterator.remove();
        }
        
        public void reset() {
            iterator.reset();
        }
    }

    private final class Itr implements GenericIterator<IntBasicSpriteEntry> {

        protected int index;
        protected IntBasicSpriteEntry entry;
        

        
        public boolean hasNext() {
            if (entry == null) {
                // Scans buckets downward and keeps the first non-empty head in entry for next().
                while (index-- > 0) {
                    if ((entry = table[index]) != null) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }
        
        public IntBasicSpriteEntry next() {
            // If hasNext() has not already found an entry, skip empty buckets here.
            if (entry == null) {
                while (index-- > 0 && (entry = table[index]) == null);
            }
            // Once the buckets run out, this throws.
            if (entry != null) {
                IntBasicSpriteEntry e = entry;
                entry = e.next;
                return e;
            }
            throw new RuntimeException("no more elements");
        }
        
        
        public void remove() {
            // Removal through these iterators always throws.
            throw new RuntimeException("not implemented");
        }
        
        
        public void reset() {
            entry = null;
            // Starts one past the last bucket, so the first pre-decrement reads the last bucket.
            index = table.length;
        }
    }

    
}
