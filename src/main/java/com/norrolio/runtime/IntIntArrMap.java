package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to int[] values with chained buckets; entries come from a pool shared by
 * every map built without an explicit pool.
 */
public class IntIntArrMap
{
	/**
	 * Shared by all instances, so entries recycled by one map may be handed out to another.
	 */
	private static IntIntArrMapEntryPool myEntryPool = new IntIntArrMapEntryPool(defaultEntryPoolSizeProxy());

    // The hash table data.
	IntIntArrMapEntry table[];
    // The total number of mappings in the hash table.
    private int count;
    // Rehashes the table when count exceeds this threshold.
    private int threshold;
    // The load factor for the hashtable.
    private int loadFactor;
    // Strategies for memory management
    private IntMemoryStrategy myKeysMemory;
    
    /**
     * The iterators are reused: each call to keys(), values() or entries() resets and returns the
     * same object, so two walks over one kind cannot run at once.
     */
    private KeyItr keysIter = new KeyItr();
    private ValueItr valuesIter = new ValueItr();
    private Itr entriesIter = new Itr();
    
    private IntIntArrMapEntryPool entryPool = myEntryPool;

    public IntIntArrMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory)
	{
		if (initialCapacity<=0 || loadFactor<=0)
			throw new IllegalArgumentException();
		
		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntIntArrMapEntry[initialCapacity];
		// loadFactor is a percentage; with capacity 10 and factor 75, threshold = 750 / 100 = 7. A
		// small capacity can give threshold 0, which makes the first put rehash.
		threshold = (initialCapacity * loadFactor) / 100;
    }
    
    public IntIntArrMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntIntArrMapEntryPool pool)
	{
		if (initialCapacity<=0 || loadFactor<=0)
			throw new IllegalArgumentException();
		
		myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		table = new IntIntArrMapEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
		this.entryPool = pool;
    }
    
    public IntIntArrMap(int initialCapacity, IntMemoryStrategy keysMemory)
	{
		this(initialCapacity, 75, keysMemory);
    }
    
    public IntIntArrMap(int initialCapacity, IntMemoryStrategy keysMemory, IntIntArrMapEntryPool pool)
	{
		this(initialCapacity, 75, keysMemory, pool);
    }
    
    public IntIntArrMap(IntMemoryStrategy keysMemory)
	{
		this(10, keysMemory);
	}
	
	/**
	 * Copies by re-putting each entry, so keys are duplicated again through the source's key
	 * strategy; the int[] values are shared, not copied.
	 */
	public IntIntArrMap(IntIntArrMap source)
	{
		// Uses the source's entries() iterator, which resets any walk already running over the
		// source's entries.
		this(source.table.length, source.loadFactor, source.myKeysMemory);
		GenericIterator<IntIntArrMapEntry> e = source.entries();
		while (e.hasNext()) {
			IntIntArrMapEntry n = e.next();
			put(n.key, n.value);
		}
	}
	
	private void destroy()
	{
		if (this.size()>0)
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
	
	/**
     * Returns the number of keys in this hashtable.
     * @return  the number of keys in this hashtable.
     */
    public int size()
	{
		return count;
	}
	
    /**
     * Tests if this hashtable maps no keys to values.
     * @return  <code>true</code> if this hashtable maps no keys to values;
     *          <code>false</code> otherwise.
     */
    public boolean isEmpty()
	{
		return count == 0;
	}
	
    
    public IntIterator keys()
	{
		keysIter.reset();
		return keysIter;
	}
	
	
    
    public GenericIterator<int[]> values()
	{
		valuesIter.reset();
		return valuesIter;
	}
	
	
    
    public GenericIterator<IntIntArrMapEntry> entries()
	{
		entriesIter.reset();
		return entriesIter;
	}
	
	

    /**
     * Tests if some key maps into the specified value in this hashtable.
     * This operation is more expensive than the <code>containsKey</code>
     * method.
     * 
     * @param      value   a value to search for.
     * @return     <code>true</code> if and only if some key maps to the
     *             <code>value</code> argument in this hashtable as 
     *             determined by the <tt>equals</tt> method;
     *             <code>false</code> otherwise.
     * @see        #containsKey(int)
     */
    public boolean contains(int[] value)
	{
		IntIntArrMapEntry tab[] = this.table;
		
		for (int i = table.length; i-- > 0;)
			for (IntIntArrMapEntry e = tab[i]; e != null; e = e.next)
				if (e.value == value)
					return true;
	    
		return false;
	}
	
    /**
     * Tests if the specified key is a key in this hashtable.
     *  
     * @param   key   possible key.
     * @return  <code>true</code> if and only if the specified key 
     *          is a key in this hashtable; <code>false</code> otherwise.
     * @see     #contains(int[])
     */
    public boolean containsKey(int key)
	{
		return getEntryByKey(key)!=null;
	}
	
	/**
     * Returns the value to which the specified key is mapped in this hashtable.
     *
     * @param   key   a key in the hashtable.
     * @return  the value to which the key is mapped in this hashtable;
     *          <code>null</code> if the key is not mapped to any value in
     *          this hashtable.
     * @see     #put(int, int[])
     */
    public int[] get(int key)
	{
		IntIntArrMapEntry e = getEntryByKey(key);
		int[] result = (e != null) ? e.value : null;
	    return result;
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
		IntIntArrMapEntry[] oldTable = table;
		
		// Doubling plus one keeps the capacity odd: 10 grows to 21, then 43.
		int newCapacity = oldCapacity * 2 + 1;
		IntIntArrMapEntry[] newTable = new IntIntArrMapEntry[newCapacity];
		
		threshold = (loadFactor * newCapacity) / 100;
		table = newTable;
		
		for (int i = oldCapacity ; i-- > 0 ;) {
			for (IntIntArrMapEntry old = oldTable[i] ; old != null ; ) {
			    IntIntArrMapEntry e = old;
			    old = old.next;
				
			    // The sign bit is masked so a negative key still gives a non-negative bucket
			    // index.
			    int index = (e.hash & 0x7FFFFFFF) % newCapacity;
			    e.next = newTable[index];
			    newTable[index] = e;
			}
		}
		
		MemorySupport.release(oldTable);
		
		// Iterators are replaced after a rehash, so any iterator obtained before it keeps walking
		// the old, released table.
		MemorySupport.release(keysIter);
		keysIter = new KeyItr();
		
		MemorySupport.release(valuesIter);
		valuesIter = new ValueItr();
		
		MemorySupport.release(entriesIter);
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
     * @see     #get(int)
     */
    public int[] put(int key, int[] value)
	{
		// Makes sure the key is not already in the hashtable.
		IntIntArrMapEntry tab[] = table;
		// The key itself is the hash, so keys that differ by a multiple of the capacity share a
		// bucket.
		int hash = key;
	
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (IntIntArrMapEntry e = tab[index] ; e != null ; e = e.next)
		{
			if ((e.hash == hash) && (e.key == key))
			{
			    int[] old = e.value;
			    e.value = value;
			    return old;
			}
		}
		
		// The check runs only when the key is new, so replacing an existing value never triggers a
		// rehash.
		if (count >= threshold)
		{
			// Rehash the table if the threshold is exceeded
			rehash();
			// After a rehash the bucket index depends on the new capacity, so the put is retried
			// from the start.
			return put(key, value);
		}
		else
		{
			// Creates the new entry.
			IntIntArrMapEntry e = entryPool.get();
			e.hash = hash;
			// The stored key is whatever the key strategy returns; remove and clear hand that
			// stored key back to the same strategy.
			e.key = myKeysMemory.duplicate(key);
			e.value = value;
			e.next = tab[index];
			tab[index] = e;
		    count++;
	
			return null;
		}	
    }
    
    /**
     * Removes the key (and its corresponding value) from this 
     * hashtable. This method does nothing if the key is not in the hashtable.
     *
     * @param   key   the key that needs to be removed.
     * @return  the value to which the key had been mapped in this hashtable,
     *          or <code>null</code> if the key did not have a mapping.
     */
    public int[] remove(int key)
	{
		IntIntArrMapEntry tab[] = table;
		int hash = key;
		
		int index = (hash & 0x7FFFFFFF) % tab.length;
		IntIntArrMapEntry e = tab[index];
		IntIntArrMapEntry prev = null;
		
		while (e != null)
		{
			if ((e.hash == hash) && (e.key == key))
			{
			    if (prev != null)
					prev.next = e.next;
			    else
					tab[index] = e.next;
			    
			    count--;
			    int[] value = e.value;
			    
				// The key is released and the entry is recycled only after the value has been
				// read, because recycling clears the value.
				myKeysMemory.release(e.key);
			    
			    entryPool.recycle(e);

			    return value;
			}
			else
			{
				prev = e;
				e = e.next;
			}
		}
		
		return null;
    }
    
	/**
     * Clears this hashtable so that it contains no keys. 
     * 
     */
    public void clear()
	{
		clear(null);
	}
	
    /**
     * The deleter, if given, receives each value before its entry goes back to the pool; without
     * one the values are just dropped.
     */
    public void clear(Deleter<int[]> deleter)
	{
		IntIntArrMapEntry tab[] = table;
		int index = tab.length;
		while (--index >= 0)
		{
			IntIntArrMapEntry next;
			for (IntIntArrMapEntry e=tab[index]; e!=null; e=next)
			{
				next = e.next;
				myKeysMemory.release(e.key);
				if (deleter != null)
					deleter.delete(e.value);
				
				entryPool.recycle(e);
			}
	
			tab[index] = null;
		}
		
		count = 0;
    }
    
   
	
	/**
     * Returns a rather long string representation of this hashtable.
     */
    public String toString()
	{
		StringBuilder sb = new StringBuilder("{ ");
		
		String sep = "";
		
		entriesIter.reset();
		while (entriesIter.hasNext())
		{
			IntIntArrMapEntry e = entriesIter.next();
			
			sb.append(sep);
			sb.append(e.key);
			sb.append(" = ");
			// Appends the array's default identity string, not its contents.
			sb.append(e.value);
			
			sep = ", ";
		}
		
		sb.append(" }");

	    return sb.toString();
	}
	
	public IntIntArrMapEntry getEntryByKey(int key)
	{
		IntIntArrMapEntry tab[] = this.table;
		int hash = key;
		
		int index = (hash & 0x7FFFFFFF) % tab.length;
		
		for (IntIntArrMapEntry e = tab[index] ; e != null ; e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				return e;
			}
		}
		
		return null;
	}
	
	/**
	 * The shared pool is created with a maximum of 20, and its first 5 entries are built ahead.
	 */
	private static int defaultEntryPoolSizeProxy() { return 20; }

	
	
	private final class KeyItr implements IntIterator {
		private Itr iterator = new Itr();
		
		public void reset() {
			iterator.reset();
		}
		
		public int next()
		{
			return iterator.next().key;
		}
		
		public boolean hasNext()
		{
			return iterator.hasNext();
		}
		
		public void remove()
		{
			iterator.remove();
		}
		
		public void destructor() {
			MemorySupport.release(iterator);
		}
	}
	
	private final class ValueItr implements GenericIterator<int[]> {
		private Itr iterator = new Itr();
		
		public void reset() {
			iterator.reset();
		}
		
		public int[] next()
		{
			return iterator.next().value;
		}
		
		public boolean hasNext()
		{
			return iterator.hasNext();
		}
		
		public void remove()
		{
			iterator.remove();
		}
		
		public void destructor() {
			MemorySupport.release(iterator);
		}
	}
	
	private final class Itr implements GenericIterator<IntIntArrMapEntry> {
		protected int index;
		protected IntIntArrMapEntry entry;
		
		public void reset()
		{
			entry = null;
			// Scanning runs from the last bucket down to 0; entry holds the next node to return in
			// the current chain.
			index = table.length;
		}
		
		public boolean hasNext()
		{
			if (entry != null)
				return true;
			
			do
			{
				// Post-decrement: the index is checked before it is lowered, so the scan stops
				// after bucket 0.
				if (index-- <= 0)
					return false;
			}
			while ((entry = table[index]) == null);
			
			return true;
		}
		
		public IntIntArrMapEntry next() {
			if (entry == null)
				while ((index-- > 0) && ((entry = table[index]) == null));
			
			if (entry != null) {
				IntIntArrMapEntry e = entry;
				entry = e.next;
				return e;
			}
			
			throw new RuntimeException("no more elements");
		}
		
		public void remove() {
			throw new RuntimeException("not implemented");
		}
	}
}
