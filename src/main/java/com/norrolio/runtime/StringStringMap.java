/*
 * Hash map from String keys to String values, stored as chains of pooled StringStringEntry nodes,
 * with keys copied in and released through a StringMemoryStrategy. put, get, remove and
 * containsKey each pick a bucket with (hash & 0x7FFFFFFF) % table.length and walk its chain. put
 * calls rehash to grow the table once count reaches threshold. keys(), values() and entries()
 * reset and return one shared iterator object each, all driven by the bucket walk in Itr.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;
import com.norrolio.support.StringMemoryStrategy;

public class StringStringMap
{
  StringStringEntry[] table;
  private int count;
  /**
   * Whole-number percentage rather than a fraction; 75 means three quarters of the capacity.
   */
  private int loadFactor;
  private int threshold;
  private StringMemoryStrategy myKeysMemory;

  private KeyItr keysIter = new KeyItr();
  private ValueItr valuesIter = new ValueItr();
  private Itr entriesIter = new Itr();


  /**
   * Created once per class and shared by every map built without a pool argument, so an entry
   * recycled by one map may be handed to another.
   */
  private static StringStringEntryPool myEntryPool = new StringStringEntryPool(defaultEntryPoolSizeProxy());
  private StringStringEntryPool entryPool = myEntryPool;

  public StringStringMap(
    int initialCapacity,
    int loadFactor,
    StringMemoryStrategy keysMemory
  ){
    super();
    // A zero load factor would keep threshold at 0, so every new key would trigger rehash again
    // without ever being inserted.
    if(initialCapacity <= 0 || loadFactor <= 0)
      throw new IllegalArgumentException();
    this.myKeysMemory = keysMemory;
    this.loadFactor = loadFactor;
    this.table = new StringStringEntry[initialCapacity];
    // Integer arithmetic: 10 * 75 / 100 = 7, so the eighth distinct key triggers the first rehash.
    threshold = initialCapacity * loadFactor / 100;

    
    }

  public StringStringMap(
                         int initialCapacity,
                         int loadFactor,
                         StringMemoryStrategy keysMemory,
                         StringStringEntryPool pool
                         ){
    super();
    if(initialCapacity <= 0 || loadFactor <= 0)
      throw new IllegalArgumentException();
    this.myKeysMemory = keysMemory;
    this.loadFactor = loadFactor;
    this.table = new StringStringEntry[initialCapacity];
    threshold = initialCapacity * loadFactor / 100;
    
    entryPool = pool;
  }
  
  
  public StringStringMap(
      int initialCapacity,
      StringMemoryStrategy keysMemory
      )
  {
    this(initialCapacity, 75, keysMemory);
  }
  public StringStringMap(
                         int initialCapacity,
                         StringMemoryStrategy keysMemory,
                         StringStringEntryPool pool
                         )
  {
    this(initialCapacity, 75, keysMemory, pool);
  }
  
 
  public StringStringMap(StringMemoryStrategy keysMemory){this(10,keysMemory);}
    
  public StringStringMap(StringStringMap other)
  {
    // Re-puts every entry, so each key is duplicated again through the strategy while value
    // strings are stored as the same references; walking other.entries() also resets that map's
    // shared entries iterator.
    this(other.table.length, other.loadFactor, other.myKeysMemory);
    GenericIterator<StringStringEntry> e = other.entries();
    while (e.hasNext())
    {
      StringStringEntry n = e.next();
      put(n.key, n.value);
    }
  }

  /**
   * Empties the map, then passes the table and the three iterators to MemorySupport.release and
   * nulls them; any later call that reads table throws NullPointerException.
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

  /**
   * The same object comes back on each call, so calling keys() again restarts a walk already in
   * progress.
   */
  public GenericIterator<String> keys()
  {
    keysIter.reset();
    return keysIter;
  }

  public GenericIterator<String> values()
  {
    valuesIter.reset();
    return valuesIter;
  }

  public GenericIterator<StringStringEntry> entries()
  {
    entriesIter.reset();
    return entriesIter;
  }

  /**
   * Linear scan over every bucket; a null stored value matches only a null argument.
   */
  public boolean contains(String value)
  {
    StringStringEntry tab[] = table;
    for (int i = 0; i < tab.length; i++)
    {
      for (StringStringEntry e = tab[i]; e != null; e = e.next)
      {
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
   * Returns null both for an absent key and for a key stored with a null value; containsKey tells
   * the two apart.
   */
  public String get(String key)
  {
    StringStringEntry e = getEntryByKey(key);
    String result = null;
    if (e != null) result = e.value;
    return result;
  }

  protected void rehash()
  {
    int oldCapacity = table.length;
    StringStringEntry[] oldTable = table;

    // Doubles and adds one, keeping the capacity odd: 10 becomes 21, and the new threshold is 75 *
    // 21 / 100 = 15.
    int newCapacity = oldCapacity << 1 | 1;

    StringStringEntry[] newTable = new StringStringEntry[newCapacity];

    threshold = loadFactor * newCapacity / 100;
    table = newTable;

    int i = oldCapacity;
    while (i-- > 0)
    {
      for (StringStringEntry old = oldTable[i]; old != null;)
      {
        StringStringEntry e = old;
        old = old.next;

        // The mask clears the sign bit so a negative hash still gives an index from 0 to
        // newCapacity - 1; hash -1 becomes 2147483647, and 2147483647 % 21 is 1.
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

  public String put(String key, String value)
  {
    assert key != null;

    // Makes sure the key is not already in the hashtable.
    StringStringEntry tab[] = table;
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;

    // An existing key keeps its entry and stored key copy; only the value changes, count stays the
    // same, and the previous value is returned.
    for (StringStringEntry e = tab[index]; e != null; e = e.next)
    {
      if (e.hash == hash && e.key.equals(key))
      {
        String oldValue = e.value;
        e.value = value;
        return oldValue;
      }
    }

    String oldValue;
    // Checked only for new keys, before inserting; after rehash the recursive call recomputes the
    // bucket index against the larger table.
    if (count >= threshold)
    {
      // Rehash the table if the threshold is exceeded
      rehash();
      oldValue = put(key, value);
    }
    else
    {
      // Creates the new entry.
      StringStringEntry e = entryPool.get();

      e.hash = hash;
      // The map stores the strategy's copy of the key, and remove and clear later hand that copy
      // back to myKeysMemory.release.
      e.key = myKeysMemory.duplicate(key);
      e.value = value;
      e.next = tab[index];

      tab[index] = e;
      ++count;
      oldValue = null;
    }

    return oldValue;
  }

  public String remove(String key)
  {
    assert key != null;
    StringStringEntry tab[] = table;

    String value;
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (StringStringEntry e = tab[index], prev = null; e != null; prev = e, e = e.next)
    {
      if (e.hash == hash && e.key.equals(key))
      {
        if (prev != null)
          prev.next = e.next;
        else
          tab[index] = e.next;

        --count;
        // Read before the entry goes back to the pool, which can hand it to the next put.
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
   * Empties buckets from the highest index down. A non-null d receives every stored value, null
   * ones included, while clear() leaves values alone. Keys are released and entries recycled
   * either way, and the capacity stays as it is.
   */
  public void clear(Deleter<String> d)
  {
    StringStringEntry tab[] = table;
    int index = tab.length;
    while (--index >= 0)
    {
      for (StringStringEntry e = tab[index], ne = null; e != null; e = ne)
      {
        ne = e.next;
        myKeysMemory.release(e.key);
        if (d != null) d.delete(e.value);
        entryPool.recycle(e);
      }

      tab[index] = null;
    }
    count = 0;
  }

  /**
   * Uses the shared entries iterator, so calling toString during an entries() walk restarts that
   * walk; an empty map prints "{  }".
   */
  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("{ ");
    entriesIter.reset();
    String sep = "";
    while (entriesIter.hasNext())
    {
      StringStringEntry e = entriesIter.next();
      sb.append(sep);
      sep = ", ";
      sb.append(e.key);
      sb.append(" = ");
      sb.append(e.value);
    }
    sb.append(" }");
    return sb.toString();
  }

  public StringStringEntry getEntryByKey(String key)
  {
    StringStringEntry tab[] = table;
    int hash = key.hashCode();
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (StringStringEntry e = tab[index]; e != null; e = e.next)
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

  private final class ValueItr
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
   * Walks buckets from table.length - 1 down to 0 and follows each chain before moving lower;
   * entry holds the next node to return. With A then B in bucket 2 and C in bucket 0, the order is
   * A, B, C.
   */
  private final class Itr  
    implements GenericIterator<StringStringEntry>
  {

    protected StringStringEntry entry;
    protected int index;

    public boolean hasNext()
    {
      // Loads the next non-empty bucket into entry without consuming it, so repeated calls skip
      // nothing; once index passes 0 every call returns false.
      if (entry == null){
        do {
          if (index-- <= 0) return false;
        } while ((entry = table[index]) == null);
      }
      return true;
    }

    public StringStringEntry next()
    {
      if (entry == null)
        while ((index-- > 0) && ((entry = table[index]) == null));

      if (entry == null)
        throw new RuntimeException("no more elements");

      StringStringEntry e = entry;
      entry = e.next;
      return e;
    }

    public void remove()
    {
      // Removal through any of the three views always throws.
      throw new RuntimeException("not implemented");
    }

    public void reset()
    {
      entry = null;
      index = table.length;
    }
  }

  private static int defaultEntryPoolSizeProxy()
  {
    return 20;
  }
}
