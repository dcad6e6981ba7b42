package com.norrolio.runtime;

import com.norrolio.sdk.social.SocialDbAbstract;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to SocialFilteredUsersResultAbstract values, with collisions kept as
 * singly linked chains. Entries come from a pool, and the map's iterators are shared single
 * instances.
 */
public class IntSocialFilteredUsersResultMap
{
    /**
     * destroy this map. memory strategy for keys might release the memory of this. the map tries to release the content
     * first and then the table.
     */
    private void destroy()
    {
        // The map is cleared first so that entries are recycled and keys released while the chains
        // are still reachable from the table.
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
    
    /**
     * Constructs a new, empty map with the specified initial
     * capacity and load factor.
     *
     * @param   initialCapacity   the initial capacity of the map.
     * @throws IllegalArgumentException if the initial capacity or the load factor
     * 		  is less than or equal to zero.
     */
    public IntSocialFilteredUsersResultMap(int initialCapacity,int loadFactor, IntMemoryStrategy keysMemory) {
	// A zero capacity would make the index modulo divide by zero. A zero load factor would force a
	// rehash on every insert.
	if ((initialCapacity <= 0) || (loadFactor <= 0) )
	    throw new IllegalArgumentException();
        myKeysMemory=keysMemory;
        this.loadFactor=loadFactor;
        
	table = new IntSocialFilteredUsersResultEntry[initialCapacity];
	// This is a percentage with truncating division. For example, 10 * 75 / 100 = 7.
	threshold = (initialCapacity * loadFactor) / 100;
    }

    /**
     * Constructs a new, empty int to Object map with the specified initial
     * capacity, load factor and entry pool.
     *
     * @param   initialCapacity   the initial capacity of the int to Object map.
     * @param  loadFactor in %. content will be resized if current size is larger than engines %.
     * @param  keysMemory strategy to use for managing memory used by keys.
     * @param  entryPool is used as a memory pool for entries of the map. reuse of pools among map instances is possible.
     * @throws IllegalArgumentException if the initial capacity or the load factor
     * 		  is less than or equal to zero.
     */
    public IntSocialFilteredUsersResultMap(int initialCapacity,int loadFactor, IntMemoryStrategy keysMemory,IntSocialFilteredUsersResultEntryPool entryPool) {
	if ((initialCapacity <= 0) || (loadFactor <= 0) )
	    throw new IllegalArgumentException();
        myKeysMemory=keysMemory;
        this.loadFactor=loadFactor;
        
	table = new IntSocialFilteredUsersResultEntry[initialCapacity];
	threshold = (initialCapacity * loadFactor) / 100;
	this.entryPool = entryPool;
    }
    
    /**
     * Constructs a new, empty int to Object map with the specified initial
     * capacity and default load factor.
     *
     * @param   initialCapacity   the initial capacity of the int to Object map.
     * @throws IllegalArgumentException if the initial capacity is less
     * 		  than or equal to zero.
     */
    public IntSocialFilteredUsersResultMap(int initialCapacity, IntMemoryStrategy keysMemory) {
	this(initialCapacity,75,keysMemory);
    }
    
    /**
     * Constructs a new, empty int to Object map with the specified initial
     * capacity, default load factor and the specified entry pool.
     *
     * @param   initialCapacity   the initial capacity of the int to Object map.
     * @param  keysMemory strategy to use for managing memory used by keys.
     * @param  entryPool is used as a memory pool for entries of the map. reuse of pools among map instances is possible.
     * @throws IllegalArgumentException if the initial capacity is less
     * 		  than or equal to zero.
     */
    public IntSocialFilteredUsersResultMap( int initialCapacity, IntMemoryStrategy keysMemory, IntSocialFilteredUsersResultEntryPool entryPool ) {
	this(initialCapacity,75,keysMemory,entryPool);
    }
    
    /**
     * Constructs a new, empty map with a default initial capacity (10).
     */
    public IntSocialFilteredUsersResultMap(IntMemoryStrategy keysMemory) {
        this(10,keysMemory);
    }

    /**
     * Copy constructor of <code>IntSocialFilteredUsersResultMap</code>
     * 
     * @param  other
     *         The source <code>IntSocialFilteredUsersResultMap</code>
     */
    public IntSocialFilteredUsersResultMap(IntSocialFilteredUsersResultMap other)
    {
        // The copy keeps the source's capacity, load factor and key strategy, but draws its
        // entries from the shared static pool.
        this(other.table.length, other.loadFactor, other.myKeysMemory);

        // This resets the source's shared entry iterator, restarting any iteration the source had
        // in progress.
        GenericIterator<IntSocialFilteredUsersResultEntry> e = other.entries();
        while (e.hasNext())
        {
            IntSocialFilteredUsersResultEntry n = e.next();
            put(n.key, n.value);
        }
    }

    /**
     * Returns the number of keys in this map.
     *
     * @return  the number of keys in this map.
     */
    public int size() {
        return count;
    }

    /**
     * Returns <code>true</code> if this map maps no keys to value.
     *
     * @return  <code>true</code> if this map maps no keys to value;
     *		 		<code>false</code> otherwise.
     */
    public boolean isEmpty() {
	return count == 0;
    }

    /**
     * Returns an enumeration of the keys in this map.
     * @return  an enumeration of the keys in this map.
     */
    public IntIterator keys(){
        // The same iterator instance is returned each time, so a second call restarts the first.
        keysIter.reset();
        return keysIter;
    }

    private KeyItr keysIter = new KeyItr();
    
    /**
     * Returns an enumeration of the values in this map.
     * @return  an enumeration of the values in this map.
     */
    public GenericIterator<SocialDbAbstract.SocialFilteredUsersResultAbstract> values(){
        valuesIter.reset();
        return valuesIter;
    }
    private ValueItr valuesIter = new ValueItr();

    /**
     * Returns an iterator of the entries in this map.
     * @return an iterator of the entries in this map.
     */
    public GenericIterator<IntSocialFilteredUsersResultEntry> entries() {
        entriesIter.reset();
        return entriesIter;
    }

    private Itr entriesIter = new Itr();

    /**
     * Tests if some key maps into the specified value in this map.
     * This operation is more expensive than the <code>containsKey</code>
     * method.
     *
     * @param      value   a value to search for.
     * @return     <code>true</code> if some key maps to the
     *		       <code>value</code> argument in this map;
     *		       <code>false</code> otherwise.
     * @see        #containsKey(int)
     */
    public boolean contains(SocialDbAbstract.SocialFilteredUsersResultAbstract value) {
        // Every chain is scanned, calling each non-null stored value's equals with the argument.
        final IntSocialFilteredUsersResultEntry tab[] = table;
	for (int i = 0 ; i < tab.length ; i++) {
	    for (IntSocialFilteredUsersResultEntry e = tab[i] ; e != null ; e = e.next) {
		if (e.value == null ? value == null : e.value.equals(value)) {
		    return true;
		}
	    }
	}
	return false;
    }

    /**
     * Tests if the specified key is in this map.
     * @param   key     possible key.
     * @return  <code>true</code> if and only if the specified key is a key in this map; <code>false</code> otherwise.
     */

    public boolean containsKey(int key) {
	return getEntryByKey(key) != null;
    }

    /**
     * Returns the value to which the specified key is mapped in this map.
     *
     * @param   key   a key in the map.
     * @return  the value to which the key is mapped in this map;
     *          <code>null</code> if the key is not mapped to any value in
     *          this map.
     */
    public SocialDbAbstract.SocialFilteredUsersResultAbstract get(int key) {
        IntSocialFilteredUsersResultEntry e=getEntryByKey(key);
        SocialDbAbstract.SocialFilteredUsersResultAbstract result=null;
        if(e!=null)
            result=e.value;
        return result;
    }

    /**
     * Rehashes the contents of the hashtable into a hashtable with a
     * larger capacity. This method is called automatically when the
     * number of keys in the hashtable exceeds this hashtable's capacity
     * and load factor.
     */
    protected void rehash() {
	int oldCapacity = table.length;
	IntSocialFilteredUsersResultEntry oldTable[] = table;

	// The table grows to 2n+1. For example, 10 becomes 21, with a new threshold of 15.
	int newCapacity = oldCapacity * 2 + 1;
	IntSocialFilteredUsersResultEntry newTable[] = new IntSocialFilteredUsersResultEntry[newCapacity];

	threshold = (loadFactor * newCapacity) / 100;
	table = newTable;

	for (int i = oldCapacity ; i-- > 0 ;) {
	    for (IntSocialFilteredUsersResultEntry old = oldTable[i] ; old != null ; ) {
		IntSocialFilteredUsersResultEntry e = old;
		old = old.next;

		// The mask clears the sign bit so that negative keys still map to a valid bucket.
		int index = ((e.hash & 0x7FFFFFFF) % newCapacity);
		e.next = newTable[index];
		newTable[index] = e;
	    }
	}
        // Fresh iterators replace the old ones, so any iteration running when the table grew is
        // abandoned.
        MemorySupport.release(oldTable);
        MemorySupport.release(keysIter);
        keysIter = new KeyItr();
        MemorySupport.release(valuesIter);
        valuesIter = new ValueItr();
        MemorySupport.release(entriesIter);
        entriesIter = new Itr();
    }

    /**
     * Maps the specified <code>key</code> to the specified
     * <code>value</code> in this map.
     * <p>
     * The value can be retrieved by calling the <code>get</code> method
     * with a key that is equal to the original key.
     *
     * @param      key     the key.
     * @param      value   the value.
     * @return     the previous value of the specified key in this map,
     *             or <code>null</code> if it did not have one.
     */
    public SocialDbAbstract.SocialFilteredUsersResultAbstract put(int key, SocialDbAbstract.SocialFilteredUsersResultAbstract value) {
	// Makes sure the key is not already in the hashtable.
	IntSocialFilteredUsersResultEntry tab[] = table;
	int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	for (IntSocialFilteredUsersResultEntry e = tab[index] ; e != null ; e = e.next) {
	    if ((e.hash == hash) && e.key == key) {
		SocialDbAbstract.SocialFilteredUsersResultAbstract old = e.value;
		e.value = value;
		return old;
	    }
	}

	// The threshold is checked after the existing-key scan, so replacing a value never grows the
	// table. With a threshold of 7, the 8th new key rehashes.
	if (count >= threshold) {
	    // Rehash the table if the threshold is exceeded
	    rehash();
	    // The insert is retried because tab and index still refer to the old table.
	    return put(key, value);
	}    	    
	// Creates the new entry.	
	
	IntSocialFilteredUsersResultEntry e = (IntSocialFilteredUsersResultEntry) entryPool.get();
	e.hash = hash;
        // The key passes through the key strategy. remove and clear release it through the same
        // strategy.
        e.key=myKeysMemory.duplicate(key);            
	e.value = value;
        
	e.next = tab[index];
	tab[index] = e;
	count++;        
	return null;
        
    }

    /**
     * Removes the key (and its corresponding value) from this 
     * map. This method does nothing if the key is not in the map.
     *
     * @param   key   the key that needs to be removed.
     * @return  the value to which the key had been mapped in this map,
     *          or <code>null</code> if the key did not have a mapping.
     */
    public SocialDbAbstract.SocialFilteredUsersResultAbstract remove(int key) {
	IntSocialFilteredUsersResultEntry tab[] = table;
	int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	IntSocialFilteredUsersResultEntry e = tab[index];
	IntSocialFilteredUsersResultEntry prev = null;
	while (e != null) {
	    if ((e.hash == hash) && e.key == key) {
		if (prev != null) {
		    prev.next = e.next;
		} else {
		    tab[index] = e.next;
		}
		count--;
		// The value is read before recycling, because the pool's resetToNew sets value to null.
		SocialDbAbstract.SocialFilteredUsersResultAbstract oldValue = e.value;                
		myKeysMemory.release(e.key);
                entryPool.recycle(e);
		return oldValue;
	    }
	    prev = e;
	    e = e.next;           
	}
	return null;
    }

    /**
     * Clears this map so that it contains no keys.
     */
    public void clear() {
      clear(null);
    }
    
    /**
     * Clears this map so that it contains no keys. If a deleter is provided it will be used for everysingle value in
     * the map, so that it can release the object/free memory etc.
     * 
     * @param deleter
     *        useful for releasing values in the map (like objects or memory)
     */
    public void clear(Deleter<SocialDbAbstract.SocialFilteredUsersResultAbstract> deleter)
    {
        IntSocialFilteredUsersResultEntry tab[] = table;
        int index = tab.length;
        while (--index >= 0) 
        {
            for (IntSocialFilteredUsersResultEntry e = tab[index]; e != null; ) 
            {
                // The successor is saved first because recycling calls resetToNew, which nulls
                // next.
                IntSocialFilteredUsersResultEntry following = e.next;
                myKeysMemory.release(e.key);
                if (deleter != null)
                {
                    deleter.delete(e.value);
                }
                entryPool.recycle(e);
                e = following;
            }
            
            // Each bucket head is nulled after its chain has been returned to the pool.
            tab[index] = null;
        }
        count = 0;
    }

    /**
     * Returns a print-friendly string for the map content. Do not hope that this will return a valid json string, it
     * doesnt care much about ""'s
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder("{ ");

        String sep = ""; 
        // This uses the shared entry iterator, so it restarts any entries() loop in progress.
        entriesIter.reset();
        while (entriesIter.hasNext())
        {
            IntSocialFilteredUsersResultEntry e = entriesIter.next();
            sb.append(sep);
            sb.append(e.key);
            sb.append(" = ");
            sb.append(e.value);
            
            sep = ", ";
        }
        sb.append(" }");

        return sb.toString();
    }
    
    public IntSocialFilteredUsersResultEntry getEntryByKey(int key) {
	IntSocialFilteredUsersResultEntry tab[] = table;
	int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	IntSocialFilteredUsersResultEntry e;
	for (e = tab[index] ; e != null ; e = e.next) {
	    if ((e.hash == hash) && e.key == key) {
		return e;
	    }
	}
	return null;
    }

    
    /********* begin inner class KeyItr ***********/

    private final class KeyItr implements IntIterator{

        private Itr iterator=new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }  

        public boolean hasNext() {
            return iterator.hasNext();
        }       

        public int next() {
            return ((IntSocialFilteredUsersResultEntry)iterator.next()).key;       
        }

        public void remove()
        {
            iterator.remove();
        }      

        public void reset() {
            iterator.reset();
        }

    }

    /********* end class ********************************/


    /********* begin inner class ValueItr ***********/

    private final class ValueItr implements GenericIterator<SocialDbAbstract.SocialFilteredUsersResultAbstract>{

        private Itr iterator=new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }    

        public   boolean hasNext() {
            return iterator.hasNext();
        }       

        public SocialDbAbstract.SocialFilteredUsersResultAbstract next() {
            return ((IntSocialFilteredUsersResultEntry)iterator.next()).value;       
        }

        public void remove()
        {
            iterator.remove();
        }    

        public void reset() {
            iterator.reset();
        }

    }

    /********* end class ********************************/
    
    /********* begin inner class Itr ***********/

    private final class Itr implements GenericIterator<IntSocialFilteredUsersResultEntry>{
	protected IntSocialFilteredUsersResultEntry entry;
	protected int index;

	/**
	 * Advances to the next non-empty bucket, counting down, and loads its head so that next()
	 * returns it directly.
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

	/**
	 * Works without a prior hasNext call. Throws once every bucket has been visited.
	 */
	public IntSocialFilteredUsersResultEntry next() {
	    if (entry == null) {
		while ((index-- > 0) && ((entry = table[index]) == null));
	    }
	    if (entry != null) {
		IntSocialFilteredUsersResultEntry e = entry;
		entry = e.next;
		return e;   
	    }else
	    throw new RuntimeException("no more elements");
	}

        public void remove()
        {
            // Removing through any of the map's iterators always throws, because the key and value
            // iterators delegate here.
            throw new RuntimeException("not implemented");                        
        }
        
        public void reset() {
            entry=null;
            // Uses the current table length, so a reset after rehash covers the larger table.
            index = table.length;
        }
        
    }

    /********* end class ********************************/


    private static IntSocialFilteredUsersResultEntryPool myEntryPool=new IntSocialFilteredUsersResultEntryPool(defaultEntryPoolSizeProxy());
    /**
     * The table is the storage space for the hashmap. It contains entries which are single linked together in a
     * list with the head of list in table.
     */
    IntSocialFilteredUsersResultEntry table[];
    /**
     * The number of keys in the hashtable.
     */
    private int count;
    /**
     * rehash will re-create table if size of map is above threshold.
     */
    private int threshold;
    /**
     * The load factor for the hashtable.
     */
    private int loadFactor;
    private IntMemoryStrategy myKeysMemory;    
    /**
     * Unless a constructor supplies a pool, all maps of this type share one static pool with a
     * maximum of 20 entries.
     */
    private IntSocialFilteredUsersResultEntryPool entryPool=myEntryPool;
    
    /** Default size of the shared entry pool. */
    private static int defaultEntryPoolSizeProxy() {
        return 20;
        
    }
}
