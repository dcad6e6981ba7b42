package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * A hash table mapping int keys to BasicSpriteLink values. Entries are taken from
 * and returned to an entry pool.
 */
public class IntBasicSpriteLinkMap { 
	/**
	 * The shared default pool of map entries.
	 */

	private static SpriteLinksMapEntryPool myEntryPool = new SpriteLinksMapEntryPool(defaultEntryPoolSizeProxy());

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
 	private SpriteLinksMapEntryPool entryPool = myEntryPool;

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
    SpriteLinksMapEntry[] table;
    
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
	public IntBasicSpriteLinkMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
		
		this.myKeysMemory = keysMemory;

		this.loadFactor = loadFactor;
		this.table = new SpriteLinksMapEntry[initialCapacity];
		// Integer percentage: capacity 10 with load factor 75 gives threshold 7. Capacity 1 with
		// 75 gives 0, so the first put already rehashes.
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
	public IntBasicSpriteLinkMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, SpriteLinksMapEntryPool entryPool) {
		if (initialCapacity <= 0 || loadFactor <= 0) {
			throw new IllegalArgumentException();
		}
		
		this.myKeysMemory = keysMemory;
		
		this.loadFactor = loadFactor;
		this.table = new SpriteLinksMapEntry[initialCapacity];
		this.threshold = (initialCapacity * loadFactor) / 100;
		// Replaces the shared default pool the field initializer assigned. Entries of this map are
		// taken from and recycled into this pool only.
		this.entryPool = entryPool;
	}
	
	/**
	 * Constructs a new, empty hashtable with the specified initial capacity
	 * 
	 * @param initialCapacity the initial capacity of the hashtable.
	 * @param keysMemory the memory strategy for the keys
   */
	public IntBasicSpriteLinkMap(int initialCapacity, IntMemoryStrategy keysMemory) {
		// Default load factor is 75 percent.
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
	public IntBasicSpriteLinkMap(int initialCapacity, IntMemoryStrategy keysMemory, SpriteLinksMapEntryPool entryPool) {
		this(initialCapacity, 75, keysMemory, entryPool);
	}

	/**
	 * Constructs a new, empty hashtable with a default capacity and loadFactor.
	 */
	public IntBasicSpriteLinkMap(IntMemoryStrategy keysMemory) {
		// Default capacity 10, so the threshold starts at 7.
		this(10, keysMemory);
	}

        /**
	 * Constructor copying the data from another map
         * 
         * @param other the map to copy
         */
	public IntBasicSpriteLinkMap(IntBasicSpriteLinkMap other) {
            // Copies capacity, load factor and key strategy, but the copy uses the shared default
            // pool, not the other map's pool.
            this(other.table.length, other.loadFactor, other.myKeysMemory);
            // This resets the other map's single shared entries iterator, so any iteration in
            // progress over it restarts.
            GenericIterator<SpriteLinksMapEntry> e = other.entries();
            while(e.hasNext()) {
                SpriteLinksMapEntry entry = e.next();
                // Goes through put, so each key is duplicated again through the key strategy and
                // the copy owns its own keys.
                put(entry.key, entry.value);
            }

        }
	
	private void destroy() {
		// Keys are released and entries recycled before the table itself is released. Values are
		// not deleted here.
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
        public GenericIterator<BasicSpriteLink> values() {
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
        public GenericIterator<SpriteLinksMapEntry> entries() {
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
	public boolean contains(BasicSpriteLink value) {
		SpriteLinksMapEntry tab[] = table;
		for (int i = 0; i < tab.length ; i++) {
			for (SpriteLinksMapEntry e = tab[i] ; e != null ; e = e.next) {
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
 	 * @see     #contains(BasicSpriteLink)
 	 */
	public boolean containsKey(int key) {
		SpriteLinksMapEntry e = getEntryByKey(key);

		return e != null;
	}

	/**
         * Returns the value mapped to the given key.
         * 
         * @param key the hashtable key
         * @return the mapped value, or <code>null</code> if the key has no mapping
         */
	public BasicSpriteLink get(int key) {
		SpriteLinksMapEntry e = getEntryByKey(key);
		BasicSpriteLink result = null;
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
		SpriteLinksMapEntry oldTable[] = table;
		
		// Doubles plus one, keeping the capacity odd: 10 becomes 21, then 43.
		int newCapacity = oldCapacity * 2 + 1;
		SpriteLinksMapEntry newTable[] = new SpriteLinksMapEntry[newCapacity];

		// For example 21 * 75 / 100 = 15.
		threshold = (loadFactor * newCapacity) /100;
		table = newTable;

		// Existing entries are relinked, not copied, so no pool calls happen here. The order
		// inside a bucket may change.
		for (int i = oldCapacity ; i-- > 0 ;) {
			for (SpriteLinksMapEntry old = oldTable[i] ; old != null ; ) {
				SpriteLinksMapEntry e = old;
				old = old.next;

				// The mask clears the sign bit so negative keys still give a non-negative index:
				// -1 & 0x7FFFFFFF is 2147483647.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		
		MemorySupport.release(oldTable);
		
		// After this, keys(), values() and entries() return new instances, not the ones handed out
		// before the rehash.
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
	public BasicSpriteLink  put(int key, BasicSpriteLink value) {
		SpriteLinksMapEntry tab[] = table;
		// The key itself is the hash, so nearby keys fill neighbouring buckets.
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		SpriteLinksMapEntry e = tab[index];
		while (e != null) {
			if (e.hash == hash && e.key == key) {
				BasicSpriteLink old = e.value;
				e.value = value;
				return old;
			}
			e = e.next;
		}

		// Checked only when the key is absent, so replacing an existing value never grows the
		// table.
		if (count >= threshold) {
			// Rehash the table if the threshold is exceeded
			rehash();
			// Called again so the bucket index is recomputed against the new, larger table.
			BasicSpriteLink result = put(key, value);
			return result;
		} else {
			SpriteLinksMapEntry entry = entryPool.get();
			entry.hash = hash;
			// The stored key comes from the key strategy; remove() and clear() hand it back
			// through release().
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
	public BasicSpriteLink remove(int key) {
		SpriteLinksMapEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		SpriteLinksMapEntry e = tab[index];
		SpriteLinksMapEntry prev = null;
		while (e != null) {
			if (e.hash == hash && e.key == key) {
				// Unlinks the entry, either from its predecessor or from the bucket head.
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				count--;
				// The value is read before the entry is recycled, because recycling may reset the
				// entry's fields.
				BasicSpriteLink oldValue = e.value;

				
				// After release and recycle the entry belongs to the pool and must not be touched
				// by this map.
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
	public void clear(Deleter<BasicSpriteLink> valuesDeleter) {
		SpriteLinksMapEntry tab[] = table;
		// Walks buckets from last to first. Every entry goes back to the pool and every bucket is
		// emptied.
		for (int index = tab.length; --index >= 0;){
			SpriteLinksMapEntry e = tab[index];
			while (e != null) {
				// next is saved first because recycling the entry may clear its link.
				SpriteLinksMapEntry next = e.next;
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
                    SpriteLinksMapEntry e = entriesIter.next();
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
	public SpriteLinksMapEntry getEntryByKey(int key) {
		SpriteLinksMapEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
	
		// Entries with equal hash but a different key cannot occur here, since the hash is the
		// key; both are compared anyway.
		for (SpriteLinksMapEntry e = tab[index] ; e != null ; e = e.next) {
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
	private static int defaultEntryPoolSizeProxy() {return 2000;}


    /**
     * Wraps its own Itr, separate from entriesIter, so key, value and entry iterations do not
     * share a position.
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
    
    private final class ValueItr implements GenericIterator<BasicSpriteLink> {
        private Itr iterator = new Itr();
        
        public void destructor() {
		MemorySupport.release(this.iterator);
        }

        public boolean hasNext() {
            return iterator.hasNext();
        }
        
        public BasicSpriteLink next() {
            return iterator.next().value;
        }
        
        public void remove() {
            iterator.remove();
        }
        
        public void reset() {
            iterator.reset();
        }
    }

    private final class Itr implements GenericIterator<SpriteLinksMapEntry> {

        protected int index;
        protected SpriteLinksMapEntry entry;
        

        
        public boolean hasNext() {
            if (entry == null) {
                // Scans buckets downward and keeps the first non-empty head in entry for next() to
                // return.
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
        
        public SpriteLinksMapEntry next() {
            // If hasNext() has not already found an entry, skip empty buckets here.
            if (entry == null) {
                while (index-- > 0 && (entry = table[index]) == null);
            }
            // Returns the current entry and moves to the next one in its chain. Once the buckets
            // run out, this throws.
            if (entry != null) {
                SpriteLinksMapEntry e = entry;
                entry = e.next;
                return e;
            }
            throw new RuntimeException("no more elements");
        }
        
        
        public void remove() {
            // Removal through any of these iterators always throws.
            throw new RuntimeException("not implemented");
        }
        
        
        public void reset() {
            entry = null;
            // Starts one past the last bucket, so the first pre-decrement reads the last bucket.
            // Buckets are read from the current table field.
            index = table.length;
        }
    }

    
}
