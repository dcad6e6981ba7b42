package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to RunnableLink values, with collisions kept as singly linked chains.
 * Entries come from a pool and go back to it. Each map owns one key, one value and one entry
 * iterator, and these are handed out again on every call.
 */
public class IntRunnableLinkMap
{
    /**
     * destroy this map. memory strategy for keys might release the memory of this. the map tries to release the content
     * first and then the table.
     */
    private void destroy()
    {
        // The map is cleared first so that every entry is recycled and its key released while the
        // chains can still be reached. Releasing the table first would lose them.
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
    public IntRunnableLinkMap(int initialCapacity,int loadFactor, IntMemoryStrategy keysMemory) {
	// A zero capacity would make the index modulo divide by zero. A zero load factor would give a
	// threshold of 0, so every insert would rehash.
	if ((initialCapacity <= 0) || (loadFactor <= 0) )
	    throw new IllegalArgumentException();
        myKeysMemory=keysMemory;
        this.loadFactor=loadFactor;
        
	table = new IntRunnableLinkEntry[initialCapacity];
	// The load factor is a percentage and the division truncates. For example, 10 * 75 / 100 = 7.
	// A capacity of 1 at 75 gives 0, so the first put already rehashes.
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
    public IntRunnableLinkMap(int initialCapacity,int loadFactor, IntMemoryStrategy keysMemory,IntRunnableLinkEntryPool entryPool) {
	if ((initialCapacity <= 0) || (loadFactor <= 0) )
	    throw new IllegalArgumentException();
        myKeysMemory=keysMemory;
        this.loadFactor=loadFactor;
        
	table = new IntRunnableLinkEntry[initialCapacity];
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
    public IntRunnableLinkMap(int initialCapacity, IntMemoryStrategy keysMemory) {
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
    public IntRunnableLinkMap( int initialCapacity, IntMemoryStrategy keysMemory, IntRunnableLinkEntryPool entryPool ) {
	this(initialCapacity,75,keysMemory,entryPool);
    }
    
    /**
     * Constructs a new, empty map with a default initial capacity (10).
     */
    public IntRunnableLinkMap(IntMemoryStrategy keysMemory) {
        this(10,keysMemory);
    }

    /**
     * Copy constructor of <code>IntRunnableLinkMap</code>
     * 
     * @param  other
     *         The source <code>IntRunnableLinkMap</code>
     */
    public IntRunnableLinkMap(IntRunnableLinkMap other)
    {
        // The copy keeps the source's capacity, load factor and key strategy. Because it goes
        // through the three-argument constructor, its entries come from the shared static pool,
        // not from the source's pool.
        this(other.table.length, other.loadFactor, other.myKeysMemory);

        // This resets the source's shared entry iterator, so any iteration the source had in
        // progress starts over.
        GenericIterator<IntRunnableLinkEntry> e = other.entries();
        while (e.hasNext())
        {
            IntRunnableLinkEntry n = e.next();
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
        // The same iterator instance is returned on every call. A second call restarts the first,
        // so two loops over keys cannot be nested.
        keysIter.reset();
        return keysIter;
    }

    private KeyItr keysIter = new KeyItr();
    
    /**
     * Returns an enumeration of the values in this map.
     * @return  an enumeration of the values in this map.
     */
    public GenericIterator<RunnableLink> values(){
        // The same shared instance is returned, with the same restart rule as keys().
        valuesIter.reset();
        return valuesIter;
    }
    private ValueItr valuesIter = new ValueItr();

    /**
     * Returns an iterator of the entries in this map.
     * @return an iterator of the entries in this map.
     */
    public GenericIterator<IntRunnableLinkEntry> entries() {
        // The same shared instance is returned. toString() and the copy constructor reset it as
        // well.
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
    public boolean contains(RunnableLink value) {
        final IntRunnableLinkEntry tab[] = table;
	for (int i = 0 ; i < tab.length ; i++) {
	    for (IntRunnableLinkEntry e = tab[i] ; e != null ; e = e.next) {
		// A non-null stored value's equals is called with the argument. A match in any
		// bucket is found, because every chain is scanned.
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
    public RunnableLink get(int key) {
        IntRunnableLinkEntry e=getEntryByKey(key);
        RunnableLink result=null;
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
	IntRunnableLinkEntry oldTable[] = table;

	// The table grows to 2n+1, which stays odd for an odd start. For example, 10 becomes 21, and
	// the new threshold is 21 * 75 / 100 = 15.
	int newCapacity = oldCapacity * 2 + 1;
	IntRunnableLinkEntry newTable[] = new IntRunnableLinkEntry[newCapacity];

	threshold = (loadFactor * newCapacity) / 100;
	table = newTable;

	// Each entry is moved to the head of its new chain, so order within a chain may reverse.
	// Lookups do not depend on that order.
	for (int i = oldCapacity ; i-- > 0 ;) {
	    for (IntRunnableLinkEntry old = oldTable[i] ; old != null ; ) {
		IntRunnableLinkEntry e = old;
		old = old.next;

		// The mask clears the sign bit so that negative keys still give a non-negative index. For
		// example, -1 & 0x7FFFFFFF = 2147483647.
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
    public RunnableLink put(int key, RunnableLink value) {
	// Makes sure the key is not already in the hashtable.
	IntRunnableLinkEntry tab[] = table;
	// The key itself is the hash.
	int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	for (IntRunnableLinkEntry e = tab[index] ; e != null ; e = e.next) {
	    if ((e.hash == hash) && e.key == key) {
		RunnableLink old = e.value;
		e.value = value;
		return old;
	    }
	}

	// The threshold is checked only after the existing-key scan, so replacing a value never grows
	// the table. With a threshold of 7, the 8th new key triggers the rehash.
	if (count >= threshold) {
	    // Rehash the table if the threshold is exceeded
	    rehash();
	    // The insert is retried after rehash because tab and index above still refer to the old
	    // table.
	    return put(key, value);
	}    	    
	// Creates the new entry.	
	
	IntRunnableLinkEntry e = (IntRunnableLinkEntry) entryPool.get();
	e.hash = hash;
        // The key passes through the key memory strategy. remove and clear hand it back to the
        // same strategy's release.
        e.key=myKeysMemory.duplicate(key);            
	e.value = value;
        
	// New entries go at the head of the chain.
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
    public RunnableLink remove(int key) {
	// Uses the same bucket formula as put, so a key is always looked up in the chain it was
	// inserted into.
	IntRunnableLinkEntry tab[] = table;
	int hash = key;
	int index = (hash & 0x7FFFFFFF) % tab.length;
	IntRunnableLinkEntry e = tab[index];
	IntRunnableLinkEntry prev = null;
	while (e != null) {
	    if ((e.hash == hash) && e.key == key) {
		if (prev != null) {
		    prev.next = e.next;
		} else {
		    tab[index] = e.next;
		}
		count--;
		// The value is read before the entry is recycled, because the pool may reset or reuse the
		// entry.
		RunnableLink oldValue = e.value;                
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
      // With no deleter, values are only dropped from the map, not released.
      clear(null);
    }
    
    /**
     * Clears this map so that it contains no keys. If a deleter is provided it will be used for everysingle value in
     * the map, so that it can release the object/free memory etc.
     * 
     * @param deleter
     *        useful for releasing values in the map (like objects or memory)
     */
    public void clear(Deleter<RunnableLink> deleter)
    {
        IntRunnableLinkEntry tab[] = table;
        int index = tab.length;
        while (--index >= 0) 
        {
            for (IntRunnableLinkEntry e = tab[index]; e != null; ) 
            {
                // The successor is saved first because recycling the entry may clear its next
                // link.
                IntRunnableLinkEntry following = e.next;
                myKeysMemory.release(e.key);
                if (deleter != null)
                {
                    deleter.delete(e.value);
                }
                entryPool.recycle(e);
                e = following;
            }
            
            // Each bucket head is nulled once its chain has been returned to the pool.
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
        // This uses the shared entry iterator, so calling toString during an entries() loop
        // restarts that loop.
        entriesIter.reset();
        while (entriesIter.hasNext())
        {
            IntRunnableLinkEntry e = entriesIter.next();
            sb.append(sep);
            sb.append(e.key);
            sb.append(" = ");
            sb.append(e.value);
            
            sep = ", ";
        }
        sb.append(" }");

        return sb.toString();
    }
    
    public IntRunnableLinkEntry getEntryByKey(int key) {
	IntRunnableLinkEntry tab[] = table;
	int hash = key;
	// Uses the same bucket formula as put and remove.
	int index = (hash & 0x7FFFFFFF) % tab.length;
	IntRunnableLinkEntry e;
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
            return ((IntRunnableLinkEntry)iterator.next()).key;       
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

    private final class ValueItr implements GenericIterator<RunnableLink>{

        private Itr iterator=new Itr();

        public void destructor() {
            MemorySupport.release(iterator);
        }    

        public   boolean hasNext() {
            return iterator.hasNext();
        }       

        public RunnableLink next() {
            return ((IntRunnableLinkEntry)iterator.next()).value;       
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

    private final class Itr implements GenericIterator<IntRunnableLinkEntry>{
	/**
	 * entry is the next node to return in the current chain. index is the bucket last visited,
	 * counting down from table.length.
	 */
	protected IntRunnableLinkEntry entry;
	protected int index;

	/**
	 * When entry is empty, this advances index to the next non-empty bucket and loads its head, so
	 * next() can return it without scanning again.
	 */
	public boolean hasNext() {
	    if (entry != null) {
		return true;
	    }
	    // Buckets are visited from the last to the first.
	    while (index-- > 0) {
		if ((entry = table[index]) != null) {
		    return true;
		}
	    }
	    return false;
	}

	/**
	 * Works without a prior hasNext call by scanning the same way. Throws once all buckets are
	 * exhausted.
	 */
	public IntRunnableLinkEntry next() {
	    if (entry == null) {
		while ((index-- > 0) && ((entry = table[index]) == null));
	    }
	    if (entry != null) {
		IntRunnableLinkEntry e = entry;
		entry = e.next;
		return e;   
	    }else
	    throw new RuntimeException("no more elements");
	}

        public void remove()
        {
            // Removing through any of the map's iterators always throws, because KeyItr and
            // ValueItr delegate here.
            throw new RuntimeException("not implemented");                        
        }
        
        public void reset() {
            entry=null;
            // Reads the current table length, so a reset after rehash covers the larger table.
            index = table.length;
        }
        
    }

    /********* end class ********************************/


    private static IntRunnableLinkEntryPool myEntryPool=new IntRunnableLinkEntryPool(defaultEntryPoolSizeProxy());
    /**
     * The table is the storage space for the hashmap. It contains entries which are single linked together in a
     * list with the head of list in table.
     */
    IntRunnableLinkEntry table[];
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
     * Unless a constructor supplies a pool, every map of this type shares one static pool, sized
     * by defaultEntryPoolSizeProxy.
     */
    private IntRunnableLinkEntryPool entryPool=myEntryPool;
    
    /** Default size of the shared entry pool. */
    private static int defaultEntryPoolSizeProxy() {
        // This is passed to the pool constructor as its maximum size, so about a quarter of it is
        // created up front.
        return 20;
        
    }
}
