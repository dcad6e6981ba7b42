package com.norrolio.runtime;

import com.norrolio.render.SpriteDescriptor;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

@SuppressWarnings("unused")
public class IntSpriteDescriptorMap {
	/**
	 * This pool is static, so every map built without its own pool shares these recycled entries.
	 */
	private static IntSpriteDescriptorEntryPool myEntryPool = new IntSpriteDescriptorEntryPool (defaultEntryPoolSizeProxy());
	/**
	 * The total number of entries in the hash table.
	 */
	private int count;
	/**
	 * The keys(), values() and entries() calls each return this same iterator after a reset, so
	 * two loops of one kind cannot run over the map at once.
	 */
	private KeyItr keysIter = this.new KeyItr();
	/**
	 * For optimized iteration of the value collection
	 */
	private ValueItr valuesIter = this.new ValueItr();
	/**
	 * Use the entry pool to reduce heap allocations
	 */
	private IntSpriteDescriptorEntryPool entryPool = myEntryPool;
	/**
	 * For optimized iteration over the entry collection
	 */
	private Itr entriesIter = this.new Itr();
	private IntMemoryStrategy myKeysMemory;
	/**
	 * The load factor for the hashtable, in percent.
	 */
	private int loadFactor;
	/**
	 * The table is enlarged when size reaches the threshold. 
	 * (The table length * loadFactor / 100).
	 */
	private int threshold;

	public IntSpriteDescriptorMap(int initialCapacity, IntMemoryStrategy keysMemory, IntSpriteDescriptorEntryPool pool) {
		this (initialCapacity, 75, keysMemory, pool);
	}

	/**
	 * Constructs a new, empty hashtable with the specified initial capacity
	 * and default load factor, which is <tt>75</tt> percent.
	 *
	 * @param  initialCapacity  the initial capacity.
	 *
	 * @throws IllegalArgumentException if the initial capacity is not
	 *              positive.
	 */
	public IntSpriteDescriptorMap(int initialCapacity, IntMemoryStrategy keysMemory)
	{
		this(initialCapacity, 75, keysMemory);
	}

	/**
	 * Constructs a new, empty hashtable with the given capacity and the given
	 * load factor.
	 *
	 * @param      initialCapacity the initial capacity of the hashtable.
	 * @param      loadFactor the loadFactor of the hashtable, in percent.
	 *
	 * @throws     IllegalArgumentException  if the initial capacity is not
	 *             positive, or if the load factor is nonpositive.
	 */
	@SuppressWarnings("unchecked")
	public IntSpriteDescriptorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory)
	{
		if ((initialCapacity <= 0) || (loadFactor <= 0) ) {
			throw new IllegalArgumentException();
		}
		this.myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		this.table = new com.norrolio.runtime.IntSpriteDescriptorEntry[initialCapacity];
		// The integer division rounds down. For example, capacity 10 at 75 percent gives threshold
		// 7, and capacity 1 gives 0, so the first put already rehashes.
		threshold = (initialCapacity * loadFactor) / 100;
	}

	public IntSpriteDescriptorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntSpriteDescriptorEntryPool pool)
	{
		if ((initialCapacity <= 0) || (loadFactor <= 0) ) {
			throw new IllegalArgumentException();
		}
		this.myKeysMemory = keysMemory;
		this.loadFactor = loadFactor;
		this.table = new com.norrolio.runtime.IntSpriteDescriptorEntry[initialCapacity];
		threshold = (initialCapacity * loadFactor) / 100;
		entryPool = pool;
	}

	/**
	 * Constructs a new, empty hashtable with a default initial capacity (10)
	 * and load factor (75 percent).
	 */
	public IntSpriteDescriptorMap (IntMemoryStrategy keysMemory)
	{
		this(10, keysMemory);
	}

	/**
	 * Constructs a new hashtable with the same mappings as the given
	 * map. The hashtable is created with the same capacity, load factor
	 * and keys memory strategy as the given map.
	 */
	public IntSpriteDescriptorMap(IntSpriteDescriptorMap another)
	{
		// Each key goes through put, so the copy duplicates every key with the source map's keys
		// memory strategy.
		this(another.table.length, another.loadFactor, another.myKeysMemory);
		GenericIterator<IntSpriteDescriptorEntry> e = another.entries();

		while (e.hasNext()) {
			IntSpriteDescriptorEntry n = e.next();
			this.put(n.key, n.value);
		}
	}

	/**
	 * The map must be cleared before its table is released, so that keys are released and entries
	 * go back to the pool.
	 */
	private void destroy(){
		if(this.size() > 0){
			this.clear();                             // this is necessary to properly release the table objects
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
	 * @return  the number of keys in this hashtable.
	 */
	public int size()
	{
		return count;
	}

	/**
	 * Tests if this hashtable maps no keys to values.
	 *
	 * @return  <code>true</code> if this hashtable maps no keys to values;
	 *          <code>false</code> otherwise.
	 */
	public boolean isEmpty()
	{
		return count == 0;
	}

	/**
	 * Returns an iterator over the keys in this hashtable.
	 *
	 * @return  an iterator over the keys in this hashtable.
	 *
	 * @see     KeyItr
	 */
	public IntIterator keys()
	{
		this.keysIter.reset();
		return keysIter;
	}

	/**
	 * Returns an iterator over the values in this hashtable.
	 *
	 * @return  an iterator over the values in this hashtable.
	 *
	 * @see   ValueItr
	 */
	public GenericIterator<SpriteDescriptor> values() 
	{
		this.valuesIter.reset();
		return valuesIter;
	}

	public GenericIterator<IntSpriteDescriptorEntry> entries()
	{
		this.entriesIter.reset();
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
	 */
	public boolean contains(SpriteDescriptor value)
	{
		IntSpriteDescriptorEntry tab[] = table;
		for (int i = 0 ; i < tab.length ; i++) {
			for (IntSpriteDescriptorEntry e = tab[i] ; e != null ; e = e.next) {
				// A null value stored in the map matches only a null argument.
				if (e.value == null ? value == null : e.value.equals(value)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Tests if the specified value is a key in this hashtable.
	 *
	 * @param   key   possible key.
	 * @return  <code>true</code> if and only if the specified value 
	 *          is a key in this hashtable; <code>false</code> otherwise.
	 */
	public boolean containsKey(int key)
	{
		return getEntryByKey(key) != null;
	}

	/**
	 * Returns the value to which the specified key is mapped in this map.
	 *
	 * @param   key   a key in the hashtable.
	 * @return  the value to which the key is mapped in this hashtable;
	 *          <code>null</code> if the key is not mapped to any value in
	 *          this hashtable.
	 * @see     #put(int, SpriteDescriptor)
	 */
	public SpriteDescriptor get(int key)
	{
		IntSpriteDescriptorEntry e = getEntryByKey(key);
		SpriteDescriptor value = null;
		if (e != null){
			value = e.value;
		}
		return value;
	}


	IntSpriteDescriptorEntry[] table;


	/**
	 * Rehashes the content of the table into a bigger table.
	 * This method is called automatically when the hashtable's
	 * size reaches the threshold.
	 */
	@SuppressWarnings("unchecked")
	protected void rehash()
	{
		int oldCapacity = table.length;
		IntSpriteDescriptorEntry oldTable[] = table;

		// The new capacity is doubled plus one, for example 10 becomes 21.
		int newCapacity = oldCapacity * 2 + 1;
		IntSpriteDescriptorEntry newTable[] =  new IntSpriteDescriptorEntry[newCapacity];

		threshold = (loadFactor * newCapacity) / 100;
		table = newTable;

		IntSpriteDescriptorEntry old = null, e = null;
		for (int i = oldCapacity; i-- > 0;) {
			for (old = oldTable[i] ; old != null ; ) {
				e = old;
				old = old.next;

				// The mask clears the sign bit, so negative keys still give a non-negative index.
				int index = (e.hash & 0x7FFFFFFF) % newCapacity;
				e.next = newTable[index];
				newTable[index] = e;
			}
		}
		MemorySupport.release(oldTable);

		// The iterators are replaced, so any iterator obtained before the rehash is no longer the
		// one the map returns.
		MemorySupport.release(this.keysIter);
		this.keysIter = this.new KeyItr();
		MemorySupport.release(this.valuesIter);
		this.valuesIter = this.new ValueItr();
		MemorySupport.release(this.entriesIter);
		this.entriesIter = this.new Itr();
	}

	/**
	 * Maps the specified <code>key</code> to the specified
	 * <code>value</code> in this hashtable.
	 *
	 * <p> The value can be retrieved by calling the <code>get</code>
	 * method with a key that is equal to the original key.
	 *
	 * @param      key     the hashtable key.
	 * @param      value   the value.
	 * @return     the previous value to which the key was mapped in this hashtable,
	 *             or <code>null</code> if the key did not have a previous
	 *             mapping.
	 * @see     #get(int)
	 */
	@SuppressWarnings("unchecked")
	public SpriteDescriptor put(int key, SpriteDescriptor value)
	{
		// Makes sure the key is not already in the hashtable.
		IntSpriteDescriptorEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		SpriteDescriptor oldValue;
		for (IntSpriteDescriptorEntry e = tab[index] ; e != null ; e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				oldValue = e.value;
				e.value = value;
				return oldValue;
			}
		}

		// The check runs only for new keys, so replacing the value of an existing key never grows
		// the table.
		if (count >= threshold) {
			// Rehash the table if the threshold is reached
			rehash();

			// The call starts again because rehash changed both the table and the bucket index, so
			// tab and index above are stale.
			return put(key, value);
		}

		IntSpriteDescriptorEntry e = this.entryPool.get();
		e.hash = hash;
		e.key = myKeysMemory.duplicate(key);
		e.value = value;
		e.next = tab[index];
		tab[index] = e;
		++count;
		oldValue = null;

		return oldValue;
	}

	/**
	 * Removes the key (and its corresponding value) from this 
	 * hashtable. This method does nothing if the key is not in the hashtable.
	 *
	 * @param   key   the key that needs to be removed.
	 * @return  the value to which the key had been mapped in this hashtable,
	 *          or <code>null</code> if the key did not have a mapping.
	 */
	public SpriteDescriptor remove(int key)
	{
		IntSpriteDescriptorEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (IntSpriteDescriptorEntry e = tab[index], prev = null ; e != null ; prev = e, e = e.next) {
			if ((e.hash == hash) && (e.key == key)) {
				if (prev != null) {
					prev.next = e.next;
				} else {
					tab[index] = e.next;
				}
				--count;
				// The value is read before recycle, because resetToNew clears the entry's value
				// field.
				SpriteDescriptor value = e.value;
				myKeysMemory.release(e.key);
				entryPool.recycle(e);
				return value;
			}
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
	 * Clears this hashtable so that it contains no keys. It also allows to specify a deleter
	 * to manage the values released by this method.
	 *
	 * @param deleter the deleter; if not null, each value is passed to it
	 *        before its entry is recycled
	 */
	@SuppressWarnings("unchecked")
	public void clear (Deleter<SpriteDescriptor> deleter)
	{
		IntSpriteDescriptorEntry nextEntry;
		IntSpriteDescriptorEntry tab[] = table;
		for (int index = tab.length; --index >= 0;) {
			
			for (IntSpriteDescriptorEntry e = tab[index] ; e != null ; e = nextEntry) {
				// The next link is saved first, because recycling resets the entry's next field to
				// null.
				nextEntry = e.next;
				myKeysMemory.release(e.key);
				if(deleter != null){
					deleter.delete(e.value);
				}
				entryPool.recycle(e);
			}
			tab[index] = null;
		}
		count = 0;
	}

	/**
	 * Returns a rather long string representation of this hashtable.
	 *
	 * @return  a string representation of this hashtable.
	 */
	@Override
	public String toString() 
	{
		StringBuilder sb = new StringBuilder();
		String sep = ""; 
		sb.append("{ ");
		// This uses the shared entries iterator, so calling toString inside a loop over entries()
		// resets that loop.
		entriesIter.reset();
		while(entriesIter.hasNext()) {
			IntSpriteDescriptorEntry e = entriesIter.next();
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
	 * A hashtable entry iterator class.  This class should remain opaque 
	 * to the client. It will use the GenericIterator interface.
	 */
	private final class Itr implements GenericIterator<IntSpriteDescriptorEntry> {
		/**
		 * Index of bucket we are currently examining.
		 */
		protected int index;
		/**
		 * Entry in bucket we are examining.
		 */
		protected IntSpriteDescriptorEntry entry;

		/**
		 * Tests if this iterator contains more elements.
		 *
		 * @return  <code>true</code> if and only if this iterator contains 
		 *          at least one more element to provide; <code>false</code> otherwise.
		 */
		@Override
		public boolean hasNext()
		{
			if (entry == null){
				// Buckets are scanned from the highest index down, so the order follows bucket
				// positions, not insertion order.
				for (; index-- > 0;){
					if ((entry = table[index]) != null){
						return true;
					}
				}
			}
			return entry != null;
		}

		/**
		 * Returns the next entry in this iterator
		 */
		@Override
		public IntSpriteDescriptorEntry next()
		{
			if (entry == null){
				while (index-- > 0 && ((entry = table[index]) == null)) ;
			}
			if (entry != null) {
				IntSpriteDescriptorEntry e = entry;
				entry = e.next;
				return e;
			}
			else {				
				throw new RuntimeException("no more elements");
			}
		}

		@Override
		public void remove() { throw new RuntimeException("not implemented"); }

		public void reset() {
			this.entry = null;
			// Starting at table.length matches the pre-decrement in hasNext and next.
			this.index = table.length;
		}
	}

	/**
	 * A KeyItr class.  This class should remain opaque 
	 * to the client. It will use the IntIterator interface.
	 */
	private final class KeyItr implements IntIterator {

		private Itr iterator = new Itr();

		public void destructor(){
			MemorySupport.release(this.iterator);
		}

		@Override
		public boolean hasNext()
		{
			return iterator.hasNext();
		}

		@Override
		public int next()
		{
			return iterator.next().key;
		}

		@Override
		public void remove()
		{
			iterator.remove();
		}

		public void reset() {
			iterator.reset();			
		}
	}

	/**
	 * A ValueItr class.  This class should remain opaque 
	 * to the client. It will use the GenericIterator interface.
	 *
	 * @see     SpriteDescriptor
	 */
	private final class ValueItr implements GenericIterator<SpriteDescriptor> {

		private Itr iterator = new Itr();

		public void destructor(){
			MemorySupport.release(this.iterator);
		}

		@Override
		public boolean hasNext()
		{
			return iterator.hasNext();
		}

		@Override
		public SpriteDescriptor next() 
		{
			return iterator.next().value;
		}

		@Override
		public void remove()
		{
			iterator.remove();
		}

		public void reset() {
			iterator.reset();			
		}
	}

	/**
	 * Returns the entry mapped to the given key, or <code>null</code> if there is none.
	 */
	public IntSpriteDescriptorEntry getEntryByKey(int key){
		IntSpriteDescriptorEntry e;
		IntSpriteDescriptorEntry tab[] = table;
		int hash = key;
		int index = (hash & 0x7FFFFFFF) % tab.length;
		for (e = tab[index] ; e != null ; e = e.next){
			if ((e.hash == hash) && (e.key == key)){
				return e;
			}
		}
		return null;
	}
	private static int defaultEntryPoolSizeProxy () {
		return 20;
	}

}
