package com.norrolio.runtime;

import com.norrolio.sdk.social.SocialDbAbstract.SocialUserData;
import com.norrolio.support.Deleter;

/**
 * Hash map from int keys to SocialUserData values. Entries are taken from
 * and returned to an entry pool, which may be shared by several maps.
 */

public class IntSocialUserDataMap
{
	/**
	 * All maps built without an explicit pool share this single static pool of entries.
	 */
	private static IntSocialUserDataEntryPool myEntryPool = new IntSocialUserDataEntryPool(defaultEntryPoolSizeProxy());

	private KeyItr keysIter = new KeyItr();
	private ValueItr valuesIter = new ValueItr();
	private IntSocialUserDataEntryPool entryPool = myEntryPool;

	private Itr entriesIter = new Itr();
	/**
	 * Descriptor for the memory management strategy to be used for keys created during this hashmap lifetime
	 */
	private com.norrolio.support.IntMemoryStrategy myKeysMemory;
	
    /**
     * The hash table data.
     */
    IntSocialUserDataEntry table[];

    /**
     * The total number of entries in the hash table.
     */
    private int count;

    /**
     * The table is rehashed when its size exceeds this threshold. (The
     * value of this field is capacity * loadFactor / 100.)
     */
    private int threshold;

    /**
     * The load factor for the hashtable, in percent.
     */
    private int loadFactor;

    private void destroy()
    {
    	// Clearing first sends each key to the key strategy and each entry to the pool before the
    	// table goes.
    	if (size () > 0) {
    		clear ();
    	}
        com.norrolio.support.MemorySupport.release(table);
    	table = null;

        com.norrolio.support.MemorySupport.release(keysIter);
    	keysIter = null;

    	com.norrolio.support.MemorySupport.release(valuesIter);
    	valuesIter = null;
    	
    	com.norrolio.support.MemorySupport.release(entriesIter);
    	entriesIter = null;
    }

    /**
     * Constructs a new, empty IntSocialUserDataMap with the specified initial 
     * capacity and the specified load factor. Only integer keys are
     * allowed as this class does not serve as a backing map for
     * a Map interface.
     * @param      initialCapacity   the initial number of buckets. Must be > 0
     * @param      loadFactor        a percentage, must be > 0
     * 
     * @param	 keysMemory
     * 			A class representing the strategy to use in order to manage IDs added to this map
     */
    public IntSocialUserDataMap(int initialCapacity, int loadFactor, 
    		com.norrolio.support.IntMemoryStrategy keysMemory)
    {
    	if (initialCapacity <= 0 || loadFactor <= 0)
    		throw new IllegalArgumentException();
        myKeysMemory = keysMemory;
    	this.loadFactor = loadFactor;
    	table = new IntSocialUserDataEntry[initialCapacity];
    	// The threshold is an integer percentage of capacity, for example 10 buckets at 75 give 7.
    	threshold = (initialCapacity * loadFactor) / 100;
    }

    /**
     * Constructs a new, empty IntSocialUserDataMap with the specified initial 
     * capacity and the specified load factor. Only integer keys are
     * allowed as this class does not serve as a backing map for
     * a Map interface.
     * @param      initialCapacity   the initial number of buckets. Must be > 0
     * @param      loadFactor        a percentage, must be > 0
     * @param	 keysMemory
     * 			A class representing the strategy to use in order to manage IDs added to this map
     * @param	 pool
     * 			An object pool to share for multiple map instances
     */
    public IntSocialUserDataMap(int initialCapacity, int loadFactor, 
    		com.norrolio.support.IntMemoryStrategy keysMemory, IntSocialUserDataEntryPool 
    		pool)
    {
    	if (initialCapacity <= 0 || loadFactor <= 0)
    		throw new IllegalArgumentException();
        myKeysMemory = keysMemory;
    	this.loadFactor = loadFactor;
    	table = new IntSocialUserDataEntry[initialCapacity];
    	threshold = (initialCapacity * loadFactor) / 100;
        entryPool = pool;
    }


    /**
     * Constructs a new, empty IntSocialUserDataMap with the specified initial 
     * capacity and default load factor (75%). Only integer keys are
     * allowed as this class does not serve as a backing map for
     * a Map interface. 
     * @param      initialCapacity   the initial number of buckets.
     * @param	 keysMemory
     * 			A class representing the strategy to use in order to manage IDs added to this map
     */
    public IntSocialUserDataMap(int initialCapacity, com.norrolio.support.IntMemoryStrategy keysMemory)
    {
		this(initialCapacity, 75, keysMemory);
    }

    /**
     * Constructs a new, empty IntSocialUserDataMap with the specified initial 
     * capacity and default load factor (75%). Only integer keys are
     * allowed as this class does not serve as a backing map for
     * a Map interface.
     * @param      initialCapacity   the initial number of buckets. Must be > 0.
     * @param	 keysMemory
     * 			A class representing the strategy to use in order to manage IDs added to this map
     * @param	 pool
     * 			An object pool to share for multiple map instances
     */
    public IntSocialUserDataMap(int initialCapacity,
                   com.norrolio.support.IntMemoryStrategy keysMemory, IntSocialUserDataEntryPool pool)
    {
		    this(initialCapacity, 75, keysMemory, pool);
    }

    /**
     * Constructs a new, empty IntSocialUserDataMap with a default capacity (10)
     * and the default load factor (75%). Only integer keys are
     * allowed as this class does not serve as a backing map for
     * a Map interface.
     * @param	 keysMemory
     * 			A class representing the strategy to use in order to manage IDs added to this map
     */
    public IntSocialUserDataMap(com.norrolio.support.IntMemoryStrategy keysMemory)
    {
		this(10, keysMemory);
    }

    /**
     * Copy constructor
     */
    public IntSocialUserDataMap(IntSocialUserDataMap other)
    {
		// same capacity, load factor and key strategy as the source
		this(other.table.length, other.loadFactor, other.myKeysMemory);
		// The copy uses the source's shared entries iterator, which resets it and disturbs any
		// iteration on the source in progress.
		GenericIterator<IntSocialUserDataEntry> e = other.entries();
		// Entries come from this map's pool and keys are duplicated through the key strategy, so
		// the copy shares only the values.
		while(e.hasNext()) {
			IntSocialUserDataEntry n = e.next();
			put(n.key, n.value);
		}
	}

    /**
     * Returns the number of keys in this hashtable.
     *
     * @return  the number of keys in this hashtable.
     */
    public int size()
    {
	return count;
    }

    /**
     * Tests if this hashtable maps no keys to values.
     *
     * @return  <code>true</code> if this hashtable maps no keys to values;<br>
     *          <code>false</code> otherwise.
     */
    public boolean isEmpty()
    {
	return count == 0;
    }

    /**
     * Returns an iterator of the keys in this hashtable.
     *
     * @return  an iterator of the keys in this hashtable.
     */
    public IntIterator keys()
    {
        // Each map keeps a single key iterator; calling keys() again restarts it for every holder.
        keysIter.reset();
	    return keysIter;
    }

    /**
     * Returns an iterator of the values in this hashtable.
     *
     * @return  an iterator of the values in this hashtable.
     */
    public GenericIterator<SocialUserData> values()
    {
        valuesIter.reset();
	    return valuesIter;
    }

    /**
     * Returns an iterator of the hashtable entries.
     *
     * @return  an iterator of the mappings contained in this map.
     */
    public GenericIterator<IntSocialUserDataEntry> entries()
    {
    	entriesIter.reset();
    	return entriesIter;
    }

    /**
     * Tests if some key maps into the specified value in this hashtable.<br>
     * Note that this has a linear time complexity, which makes it significantly
     * slower than "containsKey".
     *
     * @param      value   a value to search for.
     * @return     <code>true</code> if some key maps to the
     *             <code>value</code> argument in this hashtable;
     *             <code>false</code> otherwise.
     */
    public boolean contains(SocialUserData value)
    {
    	IntSocialUserDataEntry tab[] = table;
    	for (int i = 0; i < tab.length; i++)
    	{
    		for (IntSocialUserDataEntry e = tab[i]; e != null; e = e.next)
    		{
    			// Each stored value is dereferenced, so a null value in the table throws here.
    			if (e.value.equals (value))
    			{
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }
    
    /**
     * Tests if the specified value is a key in this hashtable.
     *
     * @param      key   possible key.
     * @return     <code>true</code> if and only if the specified value
     *             is a key in this hashtable; <code>false</code> otherwise.
     */
    public boolean containsKey(int key)
    {
        return getEntryByKey(key) != null;
    }
    
    /**
     * Returns the value to which the specified key is mapped in this hashtable.
     *
     * @param   key   a key in the hashtable.
     * @return  the value to which the key is mapped in this hashtable;
     *          <code>null</code> if the key is not mapped to any value in
     *          this hashtable.
     */
    public SocialUserData get(int key)
    {
        IntSocialUserDataEntry e = getEntryByKey(key);
        return (e != null ? e.value : null);
    }

    /**
     * Rehashes the contents of the hashtable into a hashtable with a 
     * larger capacity. This method is called automatically when the 
     * number of keys in the hashtable exceeds this hashtable's capacity 
     * and load factor. 
     */
    protected void rehash()
    {
		int oldCapacity = table.length;
		IntSocialUserDataEntry oldTable[] = table;
	
		// Capacity grows to 2n+1, for example 10 to 21 to 43, which keeps it odd.
		int newCapacity = oldCapacity * 2 + 1;
		IntSocialUserDataEntry newTable[] = new IntSocialUserDataEntry[newCapacity];
	
		// With 21 buckets at 75 percent the new threshold is 15.
		threshold = (loadFactor * newCapacity) / 100;
		table = newTable;
		
		// Entries are relinked into the new table rather than copied, so no pool objects are taken
		// or returned.
		for(int i = oldCapacity; i-->0 ;)
		{
		    for (IntSocialUserDataEntry old = oldTable[i]; old != null;)
			{
			    IntSocialUserDataEntry e = old;
			    old = old.next;
			    
			    // Masking the sign bit keeps the index non-negative for negative keys.
			    int index = (e.hash & 0x7FFFFFFF) % newCapacity;
			    e.next = newTable[index];
			    newTable[index] = e;
			}
		}
		
		com.norrolio.support.MemorySupport.release(oldTable);
		
		// The iterators are replaced after a rehash, so any iterator obtained before it should not
		// be used again.
		com.norrolio.support.MemorySupport.release(keysIter);
		keysIter = new KeyItr();

		com.norrolio.support.MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		
		com.norrolio.support.MemorySupport.release(entriesIter);
		entriesIter = new Itr();
    }
    
    /**
     * Maps the specified <code>key</code> to the specified 
     * <code>value</code> in this hashtable. <p>
     *
     * The value can be retrieved by calling the <code>get</code> method 
     * with a key that is equal to the original key.
     *
     * @param      key     the hashtable key.
     * @param      value   the value.
     * @return     the previous value of the specified key in this hashtable,
     *             or <code>null</code> if it did not have one.
     */
    public SocialUserData put(int key, SocialUserData value) {
        IntSocialUserDataEntry tab[] = table;
        // The key itself serves as the hash, so keys that differ by a multiple of the capacity
        // share a bucket.
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSocialUserDataEntry e = tab[index]; e != null; e = e.next)
        {
        	if ((e.hash == hash) && e.key == key)
        	{
        	    SocialUserData previousValue = e.value;
        	    e.value = value;
        	    return previousValue;
        	}
        }
        
        // The table grows only when a new key is added, never when an existing key is overwritten.
        if (count >= threshold)
        {
        	// Rehash the table if the threshold is exceeded
        	rehash();
        	// After the rehash the bucket index changes, so the insert starts over against the new
        	// table.
        	return put(key, value);
        }
        else
        {	        	
        	// Creates the new entry.
        	IntSocialUserDataEntry e = entryPool.get();
        	e.hash = hash;
        	// The key strategy takes its own copy of the key, and remove and clear hand it back
        	// through release.
        	e.key = myKeysMemory.duplicate (key);
            e.value = value;
        	e.next = tab[index];
        	tab[index] = e;
        	++count;
        	return null;
        }
    }
    
    /**
     * Removes the <code>key</code> (and its corresponding
     * <code>value</code>) from this hashtable. This method does nothing
     * if the <code>key</code> is not in the hashtable. 
     *
     * @param	key   the key that needs to be removed.
     * @return  the value to which the key had been mapped in this hashtable,
     *          or <code>null</code> if the key did not have a mapping.
     */
    public SocialUserData remove(int key)
    {
        IntSocialUserDataEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        IntSocialUserDataEntry e = tab[index];
	    IntSocialUserDataEntry prev = null;
        while (e != null)
        {
        	if ((e.hash == hash) && e.key == key)
        	{
        	    if (prev != null)
        	    	prev.next = e.next;
        	    else
        	    	tab[index] = e.next;

        	    // The value is read before the entry is recycled, because recycling resets the
        	    // entry and clears its value.
        	    --count;
        	    SocialUserData value = e.value;
        	    myKeysMemory.release (e.key);
                entryPool.recycle(e);
        	    return value;
        	}

        	prev = e;
        	e = e.next;
        }
        
        return null;
    }
    
    /**
     * Clears this hashtable so that it contains no keys.
     */
    public void clear()
    {
        clear(null);
    }

    /** 
     * <p>
     * Clears this hashtable so that it contains no keys.
     * </p>
     * @param valueDeleter value deleter to release value objects to
     */
     public void clear(Deleter<SocialUserData> valueDeleter)
    {
        IntSocialUserDataEntry tab[] = table;
		    // Each bucket is emptied from the last index down, and the next link is saved before
		    // the entry goes back to the pool.
		    for (int index = tab.length; --index >= 0; )
		    {
            // delete the entries themselves
            IntSocialUserDataEntry v;
          	for (IntSocialUserDataEntry e = tab[index]; e != null; e = v)
          	{
    	        v = e.next;
    	        myKeysMemory.release (e.key);
    	        if (valueDeleter != null) {
        	      // Values are passed to the deleter only when one is given; clear() with no
        	      // deleter leaves them to their owners.
        	      valueDeleter.delete(e.value);
    	        }
                entryPool.recycle(e);
          	}
            tab[index] = null;
        }
        count = 0;
    }

    public String toString () {
        java.lang.StringBuilder sb = new java.lang.StringBuilder ("{ ");
        String sep = "";
        // This uses the shared entries iterator, so printing resets any iteration the caller has
        // in progress.
        entriesIter.reset();
        
    	while(entriesIter.hasNext()) {
    		IntSocialUserDataEntry e = entriesIter.next();
    		sb.append(sep);
    		sb.append(e.key);
    		sb.append (" = ");
    		sb.append(e.value);
    		sep = ", ";
    	}
    	sb.append (" }");
    	
    	return sb.toString();
    }

    public IntSocialUserDataEntry getEntryByKey(
            int key)
    {
        IntSocialUserDataEntry tab[] = table;
        int hash = key;
        int index = (hash & 0x7FFFFFFF) % tab.length;
        for (IntSocialUserDataEntry e = tab[index]; e != null; e = e.next)
        {
            if ((e.hash == hash) && e.key == key)
            {
                return e;
            }
        }
        return null;
    }

    /**
     * The shared static pool is built with a maximum of 20, which gives 5 entries up front.
     */
    private static int defaultEntryPoolSizeProxy(){
        return 20;
    }
    
    /**
     * A hash map value iterator
     */
    private final class ValueItr implements GenericIterator<SocialUserData>
    {
        private Itr iterator = new Itr();
        
    	public void destructor() {
            com.norrolio.support.MemorySupport.release(iterator);
    	}
    	
    	@Override
    	public boolean hasNext() {
    		return iterator.hasNext();
    	}

    	@Override
    	public SocialUserData next() {
    		return iterator.next().value;
    	}

    	@Override
    	public void remove() {
    		iterator.remove();
    	}
    	
    	public void reset() {
    		iterator.reset();
    	}
    }

    /**
     * A hash map key iterator
     */
    private final class KeyItr implements IntIterator
    {
    	private Itr iterator = new Itr();
    	
    	public void destructor() {
            com.norrolio.support.MemorySupport.release(iterator);
    	}
    	
    	@Override
    	public boolean hasNext() {
    		return iterator.hasNext();
    	}

        @Override
    	public int next() {
    		return iterator.next().key;
    	}

        @Override
    	public void remove() {
    		iterator.remove();
    	}

    	public void reset() {
    		iterator.reset();
    	}
    }

    /**
     * A hash map iterator
     */
    private final class Itr implements GenericIterator<IntSocialUserDataEntry>
    {
    	/**
    	 * The current entry, may be null if looking for next
    	 */
    	protected IntSocialUserDataEntry entry;
    	/**
    	 * Just an index for the current table value
    	 */
    	protected int index;    	

    	@Override
    	public boolean hasNext() {
            if(entry == null)
            {
                // Buckets are scanned from the highest index down, skipping empty ones until a
                // chain head is found.
                while ((index-- > 0) && ((entry = table[index]) == null)) {}
            }
            return entry != null;
    	}

    	@Override
    	public IntSocialUserDataEntry next() {
    		if (entry == null) {
                while ((index-- > 0) && ((entry = table[index]) == null)) {}
    		}
    		
    		if (entry != null) {
                IntSocialUserDataEntry e = entry;
                entry = e.next;
                return e;
            }
            
            // Reached only after every bucket has been scanned with no entry left.
            throw new RuntimeException("no more elements");
    	}

    	@Override
    	public void remove() {
    		throw new RuntimeException("not implemented");
    	}
    	
    	public void reset() {
    		entry = null;
    		// Starting at the table length makes the first pre-decrement visit the last bucket.
    		index = table.length;
    	}
    }
}
