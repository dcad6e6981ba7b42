/*
 * Hash map from String keys to StringStringMap values, with the same bucket layout, growth rule
 * and pooling as StringStringMap but using StringToStringStringMapEntry nodes. Keys are duplicated
 * through a StringMemoryStrategy on insert and released on removal. Stored maps are held by
 * reference, and clear(Deleter) is the only path that passes them on for disposal. Entries come
 * from a static StringToStringStringMapEntryPool unless a pool is supplied, and each view reuses
 * one iterator object per map.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.StringMemoryStrategy;

public class StringToStringStringMap
{
  /**
   * Bucket array; each slot heads a singly linked chain, with null meaning an empty bucket.
   */
  StringToStringStringMapEntry[] table;
  private int count;
  private int loadFactor;
  private int threshold;
  /**
   * Source of key copies on put and the place each copy is returned on remove and clear.
   */
  private StringMemoryStrategy myKeysMemory;

  private KeyItr keysIter = new KeyItr();
  private ValueItr valuesIter = new ValueItr();
  private Itr entriesIter = new Itr();


  /**
   * The default size 20 makes a pool that starts with 20 / 4 = 5 entries and has 21 cache slots.
   */
  private static StringToStringStringMapEntryPool myEntryPool = new StringToStringStringMapEntryPool(defaultEntryPoolSizeProxy());
  private StringToStringStringMapEntryPool entryPool = myEntryPool;

  public StringToStringStringMap(
    int initialCapacity,
    int loadFactor,
    StringMemoryStrategy keysMemory
  ){
    super();
    if(initialCapacity <= 0 || loadFactor <= 0)
      throw new IllegalArgumentException();
    this.myKeysMemory = keysMemory;
    this.loadFactor = loadFactor;
    this.table = new StringToStringStringMapEntry[initialCapacity];
    threshold = initialCapacity * loadFactor / 100;

    
    }

  public StringToStringStringMap(
                         int initialCapacity,
                         int loadFactor,
                         StringMemoryStrategy keysMemory,
                         StringToStringStringMapEntryPool pool
                         ){
    super();
    if(initialCapacity <= 0 || loadFactor <= 0)
      throw new IllegalArgumentException();
    this.myKeysMemory = keysMemory;
    this.loadFactor = loadFactor;
    this.table = new StringToStringStringMapEntry[initialCapacity];
    threshold = initialCapacity * loadFactor / 100;
    
    // Replaces the shared static pool set by the field initializer.
    entryPool = pool;
  }
  
  
  public StringToStringStringMap(
      int initialCapacity,
      StringMemoryStrategy keysMemory
      )
  {
    this(initialCapacity, 75, keysMemory);
  }
  public StringToStringStringMap(
                         int initialCapacity,
                         StringMemoryStrategy keysMemory,
                         StringToStringStringMapEntryPool pool
                         )
  {
    this(initialCapacity, 75, keysMemory, pool);
  }
  
 
  public StringToStringStringMap(StringMemoryStrategy keysMemory){this(10,keysMemory);}
    
  public StringToStringStringMap(StringToStringStringMap other)
  {
    // Copies the key strings through the strategy, but every value is the same StringStringMap
    // object as in other, so changes to an inner map show in both outer maps.
    this(other.table.length, other.loadFactor, other.myKeysMemory);
    GenericIterator<StringToStringStringMapEntry> e = other.entries();
    while (e.hasNext())
    {
      StringToStringStringMapEntry n = e.next();
      put(n.key, n.value);
    }
  }

  /**
   * Clears the map if it is not empty, then releases the table and iterators and nulls them, so
   * the map cannot be used afterwards.
   */
  private void destroy()
  {
    if (size() > 0)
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
  
  public int size()
  {
    return count;
  }

  public boolean isEmpty()
  {
    return count == 0;
  }

  public GenericIterator<String> keys()
  {
    keysIter.reset();
    return keysIter;
  }

  public GenericIterator<StringStringMap> values()
  {
    valuesIter.reset();
    return valuesIter;
  }

  public GenericIterator<StringToStringStringMapEntry> entries()
  {
    entriesIter.reset();
    return entriesIter;
  }

  public boolean contains(StringStringMap value)
  {
    StringToStringStringMapEntry tab[] = table;
    for (int i = 0; i < tab.length; i++)
    {
      for (StringToStringStringMapEntry e = tab[i]; e != null; e = e.next)
      {
        // Calls equals on each non-null stored map; a stored null value matches only null.
        if (e.value == null ? value == null : e.value.equals(value))
        {
          return true;
        }
      }
    }
    return false;
  }

  public boolean containsKey(String key)
  {
    return getEntryByKey(key) != null;
  }

  /**
   * A null result means either no such key or a stored null map.
   */
  public StringStringMap get(String key)
  {
    StringToStringStringMapEntry e = getEntryByKey(key);
    StringStringMap result = null;
    if (e != null) result = e.value;
    return result;
  }

  protected void rehash()
  {
    int oldCapacity = table.length;
    StringToStringStringMapEntry[] oldTable = table;

    // With a capacity of 21 this gives 43 and a threshold of 75 * 43 / 100 = 32.
    int newCapacity = oldCapacity << 1 | 1;

    StringToStringStringMapEntry[] newTable = new StringToStringStringMapEntry[newCapacity];

    threshold = loadFactor * newCapacity / 100;
    table = newTable;

    int i = oldCapacity;
    while (i-- > 0)
    {
      for (StringToStringStringMapEntry old = oldTable[i]; old != null;)
      {
        StringToStringStringMapEntry e = old;
        old = old.next;

        // The hash cached in each entry is reused, so keys are not rehashed while moving.
        int index = (e.hash & 0x7FFFFFFF) % newCapacity;
        e.next = newTable[index];
        newTable[index] = e;
      }
    }
    MemorySupport.release(oldTable);

    // Fresh iterator objects replace the old ones, which keys(), values() and entries() no longer
    // return.
    MemorySupport.release(keysIter);
    keysIter = new KeyItr();
    MemorySupport.release(valuesIter);
    valuesIter = new ValueItr();
    MemorySupport.release(entriesIter);
    entriesIter = new Itr();
  }

  public StringStringMap put(String key, StringStringMap value)
  {
    // With assertions off, a null key still fails at key.hashCode() with NullPointerException.
    assert key != null;

    // Makes sure the key is not already in the hashtable.
    StringToStringStringMapEntry tab[] = table;
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;

    // Comparing the cached hash first means equals runs only on likely matches.
    for (StringToStringStringMapEntry e = tab[index]; e != null; e = e.next)
    {
      if (e.hash == hash && e.key.equals(key))
      {
        StringStringMap oldValue = e.value;
        e.value = value;
        return oldValue;
      }
    }

    StringStringMap oldValue;
    // count equals threshold before the new key is counted, so at the default threshold 7 the
    // insert that would make eight entries grows the table first.
    if (count >= threshold)
    {
      // Rehash the table if the threshold is exceeded
      rehash();
      oldValue = put(key, value);
    }
    else
    {
      // Creates the new entry.
      StringToStringStringMapEntry e = entryPool.get();

      e.hash = hash;
      e.key = myKeysMemory.duplicate(key);
      e.value = value;
      // The new entry becomes the head of its bucket chain.
      e.next = tab[index];

      tab[index] = e;
      ++count;
      oldValue = null;
    }

    return oldValue;
  }

  public StringStringMap remove(String key)
  {
    assert key != null;
    StringToStringStringMapEntry tab[] = table;

    StringStringMap value;
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (StringToStringStringMapEntry e = tab[index], prev = null; e != null; prev = e, e = e.next)
    {
      if (e.hash == hash && e.key.equals(key))
      {
        // prev is null only when the match heads its bucket, so the bucket slot itself is
        // relinked.
        if (prev != null)
          prev.next = e.next;
        else
          tab[index] = e.next;

        --count;
        // Must be read before recycle, because the pool's resetToNew nulls value.
        value = e.value;
        myKeysMemory.release(e.key);
        entryPool.recycle(e);
        return value;

      }
    }
    value = null;
    return value;
  }

  public void clear()
  {
    clear(null);
  }
  
  /**
   * Deleter d sees each stored map, null ones included; clear() passes null, so the inner maps are
   * left as they are.
   */
  public void clear(Deleter<StringStringMap> d)
  {
    StringToStringStringMapEntry tab[] = table;
    int index = tab.length;
    while (--index >= 0)
    {
      for (StringToStringStringMapEntry e = tab[index], ne = null; e != null; e = ne)
      {
        // Saved before recycle, because resetToNew nulls next.
        ne = e.next;
        myKeysMemory.release(e.key);
        if (d != null) d.delete(e.value);
        entryPool.recycle(e);
      }

      tab[index] = null;
    }
    count = 0;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{ ");
    // Resets the shared entries iterator, so an entries() walk in progress starts over.
    entriesIter.reset();
    String sep = "";
    while (entriesIter.hasNext())
    {
      StringToStringStringMapEntry e = entriesIter.next();
      sb.append(sep);
      sep = ", ";
      sb.append(e.key);
      sb.append(" = ");
      sb.append(e.value);
    }
    sb.append(" }");
    return sb.toString();
  }

  /**
   * Throws NullPointerException on a null key; returns the live entry, so changing its value
   * changes the map.
   */
  public StringToStringStringMapEntry getEntryByKey(String key)
  {
    StringToStringStringMapEntry tab[] = table;
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (StringToStringStringMapEntry e = tab[index]; e != null; e = e.next)
    {
      if (e.hash == hash && e.key.equals(key)) return e;
    }
    return null;
  }

  private final class KeyItr
    implements GenericIterator<String>
  {
    private Itr iterator = new Itr();

    public void destructor()
    {
      MemorySupport.release(iterator);
    }

    public boolean hasNext()
    {
      return iterator.hasNext();
    }

    public String next()
    {
      return iterator.next().key;
    }

    public void remove()
    {  iterator.remove();  }

    public void reset()
    {
      iterator.reset();
    }
  }

  /**
   * Yields the stored StringStringMap references themselves, not copies.
   */
  private final class ValueItr
    implements GenericIterator<StringStringMap>
  {
    private Itr iterator = new Itr();

    public void destructor()
    {
      MemorySupport.release(iterator);
    }

    public boolean hasNext()
    {
      return iterator.hasNext();
    }

    public StringStringMap next()
    {
      return iterator.next().value;
    }

    public void remove()
    {  iterator.remove();  }

    public void reset()
    {
      iterator.reset();
    }
  }

  /**
   * Scans buckets from the highest index down and exhausts each chain before moving lower.
   */
  private final class Itr  
    implements GenericIterator<StringToStringStringMapEntry>
  {

    protected StringToStringStringMapEntry entry;
    protected int index;

    public boolean hasNext()
    {
      if (entry == null){
        do {
          // The post-decrement lets bucket 0 be checked; afterwards index stays at or below 0 and
          // every call returns false.
          if (index-- <= 0) return false;
        } while ((entry = table[index]) == null);
      }
      return true;
    }

    public StringToStringStringMapEntry next()
    {
      // Repeats the hasNext scan, so next works without a prior hasNext; throws RuntimeException
      // when nothing is left.
      if (entry == null)
        while ((index-- > 0) && ((entry = table[index]) == null));

      if (entry == null)
        throw new RuntimeException("no more elements");

      StringToStringStringMapEntry e = entry;
      entry = e.next;
      return e;
    }

    public void remove()
    {
      throw new RuntimeException("not implemented");
    }

    public void reset()
    {
      entry = null;
      // Starting just past the last bucket makes the first decrement land on table.length - 1.
      index = table.length;
    }
  }

  private static int defaultEntryPoolSizeProxy()
  {
    return 20;
  }
}
