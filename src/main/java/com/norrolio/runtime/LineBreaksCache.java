package com.norrolio.runtime;

import LorlaTro.tools.TextUtils;

import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 *     Hash table mapping int keys to line breaks.<br>
 *     a default load-factor is 75%.
 *     exceeding this will cause rehashing, the new capacity is double plus one.<br>
 *     deleted entries are stored in a pool
 *
 *     @see java.util.Hashtable
**/
public class LineBreaksCache
{

   // --- DATAMEMBERS ---

   private int count;
   private int loadFactor;

   LineBreaksCacheEntry table[];
   private int threshold;

private KeyItr keysIter=new KeyItr();
private ValueItr valuesIter=new ValueItr();
private Itr entriesIter=new Itr();

private IntMemoryStrategy myKeysMemory;
private LineBreaksCacheEntryPool entryPool;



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

   public LineBreaksCache(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory)
   {
      if (initialCapacity <= 0 || loadFactor <= 0)
      {
         throw new IllegalArgumentException();
      }
this.myKeysMemory = keysMemory;
// This constructor shares the static 20-object entry pool with every other cache built without an
// explicit pool.
this.entryPool=myEntryPool;
      this.loadFactor = loadFactor;
      table = new LineBreaksCacheEntry[initialCapacity];
      // Count of entries at which put() rehashes, e.g. 10 buckets at 75 gives 7.
      threshold = (int)((initialCapacity * loadFactor) / 100);
   }

   public LineBreaksCache(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, LineBreaksCacheEntryPool pool)
   {
      if (initialCapacity <= 0 || loadFactor <= 0)
      {
         throw new IllegalArgumentException();
      }
      this.myKeysMemory = keysMemory;
      this.entryPool = pool;
      this.loadFactor = loadFactor;
      table = new LineBreaksCacheEntry[initialCapacity];
      threshold = (int) ((initialCapacity * loadFactor) / 100);
   }

  /**
   * Constructs a new , empty hashtable with the specified capacity.
   * @param   initialCapacity   the initial capacity of the map.
   * @exception IllegalArgumentException if the initial capacity is not
   *               positive.
   */
   public LineBreaksCache(int initialCapacity, IntMemoryStrategy keysMemory)
   {
      this(initialCapacity, 75, keysMemory);
   }


   public LineBreaksCache(int initialCapacity, IntMemoryStrategy keysMemory, LineBreaksCacheEntryPool pool){
        this (initialCapacity, 75, keysMemory, pool);
    }

   /**
   * Constructs a new , empty hashtable with a default capacity and load
   * factor, which is <code>10</code> and <code>75</code> respectively.
   */
    public LineBreaksCache(IntMemoryStrategy keysMemory)
   {
      this(10, keysMemory);
   }




   /**
    * copy constructor
    */
   public LineBreaksCache(LineBreaksCache rhs) {
        // Rebuilds entries through put(), so keys are duplicated by the key memory strategy and
        // entries come from the shared pool rather than rhs's pool.
        this(rhs.table.length, rhs.loadFactor,rhs.myKeysMemory);

        GenericIterator<LineBreaksCacheEntry> e = rhs.entries();
        while (e.hasNext()) {
            LineBreaksCacheEntry n = e.next();
            put(n.key, n.value);
        }
    }

  /**
   * Returns the number of elements in the hashtable.
   */
   public int size()
   {
      return count;
   }


   /**
    * Tests if the hashtable is empty.

    */
   public boolean isEmpty()
   {
      return (count == 0);
   }



   /**
    * Each of keys(), values() and entries() returns one shared iterator reset to the start, so a
    * second call restarts any walk in progress.
    */
   public IntIterator keys() {
       keysIter.reset();
	   return keysIter;
   }

   public GenericIterator<TextUtils.LineBreaks> values() {
	   valuesIter.reset();
       return valuesIter;
   }

   public GenericIterator<LineBreaksCacheEntry> entries() {
	   entriesIter.reset();
	  return entriesIter;
   }


   /**
   * Tests if some key maps into the specified value in this hashtable.
   * This operation is more expensive than the <code>containsKey</code>
   * method.
   *
   * @return     true if and only if some key maps to the
   *             <code>value</code> argument in this hashtable as
   *             determined by the equals method.
   */
   public boolean contains(TextUtils.LineBreaks value)
   {
      // local variable used for faster reference
      LineBreaksCacheEntry tab[] = table;
      for (int i = tab.length; i-- > 0; ) 
      {
         for (LineBreaksCacheEntry e = tab[i]; e != null; e = e.next ) 
         {
            // Uses value.equals on each non-null stored value; a stored null matches only null.
            if (e.value == null ? value == null : e.value.equals(value)) 
            {
               return true;
            }
         }
      }
      return false;
   }

   /**
   * Tests if the specified object is a map for the key in this hashtable.
   * @param   key   possible keyid.
   * @return  <code>true</code> if and only if the specified object
   *          is a map for the key in this hashtable.
   */
   public boolean containsKey(int key)
   {
      return (getEntryByKey(key) != null);
   }

   /**
   * Returns the map to which the specified key is mapped in this map.
   */
   public TextUtils.LineBreaks get(int key)
   {
      LineBreaksCacheEntry e = getEntryByKey(key);
      return (e == null) ? null : e.value;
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
      LineBreaksCacheEntry oldTable[] = table;

      // Doubling plus one keeps the capacity odd, e.g. 10 becomes 21 and 21 becomes 43.
      int newCapacity = oldCapacity * 2 + 1;
      LineBreaksCacheEntry newTable[] = new LineBreaksCacheEntry[newCapacity];

      threshold = (int) ((newCapacity * loadFactor) / 100);
      table = newTable;

      int index;
      for (int i = oldCapacity ; i-- > 0 ;)
      {
         for (LineBreaksCacheEntry old = oldTable[i]; old != null;)
         {
            LineBreaksCacheEntry e = old;
            old = old.next;
            long hash = e.hash;
            // Masking the sign bit keeps the bucket index non-negative for negative keys.
            index = (int)((hash & 0x7FFFFFFF) % newCapacity);
            e.next = newTable[index];
            newTable[index] = e;
         }
      }
      MemorySupport.release(oldTable);
      // need to reset the iterators (to not point at non-existing newly rehashed entries)
      MemorySupport.release(keysIter);
      keysIter = new KeyItr();
      MemorySupport.release(valuesIter);
      valuesIter = new ValueItr();
      MemorySupport.release(entriesIter);
      entriesIter = new Itr();
   }

   /**
   * Maps the specified <code>key</code> to the specified
   * <code>value</code> in this hashtable.
   * <p>
   * The value can be retrieved by calling the <code>get</code> method
   * with a key that is equal to the original key.
   *
   * @param      key     the hashtable key.
   * NOTE: the stored key is obtained from the keys memory strategy
   * @param      value   the value.
   * @return the previous value of a key in a hashtable, or null if None.
   */
   public TextUtils.LineBreaks put(int key, TextUtils.LineBreaks value)
   {
      // Makes sure the key is not already in the hashtable.
      // local variable is used for faster reference
      LineBreaksCacheEntry tab[] = table;
      // The key itself serves as its hash.
      final int hash = key;
      final int index = (int) ((hash & 0x7FFFFFFFL) % tab.length);
      for (LineBreaksCacheEntry e = tab[index] ; e != null ; e = e.next) 
      {
         if ((e.hash == hash)&&(e.key == key)) 
         {
            TextUtils.LineBreaks old = e.value;
            e.value = value;
            return old;
         }
      }

      // Checked only after the key is known to be absent, so overwriting an existing key never
      // triggers a rehash.
      if (count >= threshold) 
      {
         // Rehash the table if the threshold is exceeded
         rehash();
         // Recurses because index and tab were computed for the old table.
         return put(key, value);
      } 
      // create a new entry.
      LineBreaksCacheEntry e = entryPool.get();

      e.hash = hash;
      // The stored key comes from the key memory strategy and is released again in remove() and
      // clear().
      e.key = myKeysMemory.duplicate(key);
      e.value = value;
      e.next = tab[index];
      tab[index] = e;
      count++;
      return null;
   }

   /**
   * Removes the map for this key from this map if present.
   * @return removed value or null
   */
   public TextUtils.LineBreaks remove(int key)
   {
      LineBreaksCacheEntry tab[] = table;
     final int hash = key;
      final int index = (int)((hash & 0x7FFFFFFF) % tab.length);
      for (LineBreaksCacheEntry e = tab[index], prev = null; e != null; prev = e, e = e.next) 
      {
         if ((e.hash == hash)&&(e.key == key)) 
         {
            // Unlinks e from its bucket chain, either from its predecessor or from the bucket
            // head.
            if (prev != null)
            {
               prev.next = e.next;
            } 
            else 
            {
               tab[index] = e.next;
            }
            count--;
            final TextUtils.LineBreaks oldValue = e.value;
            myKeysMemory.release(e.key);
            // The entry is reset and reused, so a reference obtained from getEntryByKey() before
            // removal may later hold another key.
            entryPool.recycle(e);
            return oldValue;
         }
      }
      return null;
   }

   /**
   * Clears this hashtable so that it contains no keys.
   */
   public void clear() {
        clear(null);
    }



    /**
    * Clears this hashtable so that it contains no keys.
    */
   public void clear(Deleter<TextUtils.LineBreaks> deleter) {
      LineBreaksCacheEntry tab[] = table;
      for (int index = tab.length; --index >= 0; )
      {
         LineBreaksCacheEntry v;
         for (LineBreaksCacheEntry e = tab[index]; e != null ; e = v)
         {
            // Reads next before recycling, because recycling resets the entry's next to null.
            v = e.next;
            myKeysMemory.release(e.key);
            if (deleter != null) {
                deleter.delete(e.value);
            }
            entryPool.recycle(e);
         }

         // Only the deleter decides whether values are released; without one the values are just
         // dropped.
         tab[index] = null;
      }
      count = 0;
   }

   /**
   * Returns a rendition of this hashtable as a string.
   * Overrides toString method of Object.
   */
   // useful for debug access
   public String toString()
   {
      StringBuilder sb = new StringBuilder("{ ");
      String sep = "";
      // Uses the shared entries iterator, so calling this during an entries() walk restarts that
      // walk.
      entriesIter.reset();
      while(entriesIter.hasNext()) {
         LineBreaksCacheEntry e = entriesIter.next();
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
    * Returns the entry for the specified key, or null if there is none.
    */
   public LineBreaksCacheEntry getEntryByKey(int key)
   {
      LineBreaksCacheEntry tab[] = table;
      final int hash = key;
      final int index = (int)((hash & 0x7FFFFFFF) % tab.length);
      for (LineBreaksCacheEntry e = tab[index] ; e != null ; e = e.next) 
      {
         if ((e.hash == hash) && (e.key == key))
         {
            return e;
         }
      }
      return null;
   }

private static int defaultEntryPoolSizeProxy(){
		 return 20;
		 
	 }
	/**
	 * Static and shared by every cache built without an explicit pool.
	 */
	private static LineBreaksCacheEntryPool myEntryPool=new LineBreaksCacheEntryPool(defaultEntryPoolSizeProxy());

	
   // --- INNER CLASSES ---
   // the iterators are inner classes so they can all address the hashtable
   private final class KeyItr
       implements
       IntIterator

   {
       private Itr iterator=new Itr();

       public void destructor() {
            MemorySupport.release(iterator);
       }

       public boolean hasNext()
       {
           return iterator.hasNext();
       }

       public int next()
       {
           return iterator.next().key;
       }
       public void remove()
       {
          iterator.remove();
       }

       public void reset() {
           iterator.reset();
       }
   }


   private final class ValueItr
       implements
       GenericIterator<TextUtils.LineBreaks>
   {
       private Itr iterator=new Itr();

       public void destructor() {
            MemorySupport.release(iterator);
       }

       public boolean hasNext()
       {
           return iterator.hasNext();
       }

       public TextUtils.LineBreaks next()
       {
           return iterator.next().value;
       }
       public void remove()
       {
          iterator.remove();
       }

       public void reset() {
           iterator.reset();
       }
   }

   private final class Itr
       implements
       GenericIterator<LineBreaksCacheEntry>
    {
        // --- DATAMEMBERS ---
        protected LineBreaksCacheEntry entry;
        protected int index;

        public void reset() {
            entry = null;
            // Buckets are walked from the last index down to 0.
            index = table.length; // to avoid index < 0 condition at beginning
        }

          public boolean hasNext()
        {
           if (entry == null)
           {
             while ((index-- > 0) && ((entry = table[index]) == null));
           }
           return (entry != null);
        }

        public LineBreaksCacheEntry next()
        {
          if (entry == null)
          {
              while ((index-- > 0) && ((entry = table[index]) == null));
          }

           if (entry != null)
           {
             LineBreaksCacheEntry e = entry;
             entry = e.next;
             return e;
           }
           // Unlike hasNext(), running past the end throws.
           throw new RuntimeException("no more elements");
        }

        public void remove()
        {
            throw new RuntimeException("not implemented");
        }
    }
}
