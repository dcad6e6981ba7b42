package com.norrolio.runtime;

import com.norrolio.platform.ImageDescriptor;
import com.norrolio.support.Deleter;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

/**
 * Hash map from int keys to ImageDescriptor values whose IntImageDescriptorEntry objects are taken from and returned to a pool.
 */
@SuppressWarnings("unused")
public class IntImageDescriptorMap {
  /**
   * One pool shared by every map built without its own pool, so entries recycled by one map are
   * reused by the others.
   */
  private static IntImageDescriptorEntryPool myEntryPool = new IntImageDescriptorEntryPool(defaultEntryPoolSizeProxy());

  IntImageDescriptorEntry[] table;

  private int count;

  private int threshold;

  private int loadFactor;

  private IntMemoryStrategy myKeysMemory;

  private KeyItr keysIter = new KeyItr();

  private ValueItr valuesIter = new ValueItr();

  private IntImageDescriptorEntryPool entryPool = myEntryPool;

  private Itr entriesIter = new Itr();

  public IntImageDescriptorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory) {
    if ((initialCapacity <= 0) || (loadFactor <= 0)) {
      throw new IllegalArgumentException();
    }
    myKeysMemory = keysMemory;
    this.loadFactor = loadFactor;
    table = new IntImageDescriptorEntry[initialCapacity];
    // loadFactor is a percentage; capacity 10 at 75 gives a threshold of 7 entries before a
    // rehash.
    threshold = (int)((initialCapacity * loadFactor) / 100);
  }

  public IntImageDescriptorMap(int initialCapacity, int loadFactor, IntMemoryStrategy keysMemory, IntImageDescriptorEntryPool pool) {
    if ((initialCapacity <= 0) || (loadFactor <= 0)) {
      throw new IllegalArgumentException();
    }
    myKeysMemory = keysMemory;
    this.loadFactor = loadFactor;
    table = new IntImageDescriptorEntry[initialCapacity];
    threshold = (int)((initialCapacity * loadFactor) / 100);
    entryPool = pool;
  }

  public IntImageDescriptorMap(int initialCapacity, IntMemoryStrategy keysMemory) {
    this(initialCapacity, 75, keysMemory);
  }

  public IntImageDescriptorMap(int initialCapacity, IntMemoryStrategy keysMemory, IntImageDescriptorEntryPool pool) {
    this(initialCapacity, 75, keysMemory, pool);
  }

  public IntImageDescriptorMap(IntMemoryStrategy keysMemory) {
    this(10, keysMemory);
  }

  /* Copy constructor; values are shared, not copied */
  public IntImageDescriptorMap(IntImageDescriptorMap other) {
    // Re-inserts through put, so keys are duplicated by the same key strategy while values are
    // shared.
    this(other.table.length, other.loadFactor, other.myKeysMemory);
    final GenericIterator<IntImageDescriptorEntry> e = other.entries();
    while (e.hasNext()) {
      final IntImageDescriptorEntry n = e.next();
      put(n.key, n.value);
    }
  }

  private void destroy() {
    // Clearing first sends keys through the key strategy and entries back to the pool before the
    // table is released.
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

  /**
   * Returns the number of keys in this hashtable.
   *
   * @return the number of keys in this hashtable.
   */
  public int size()
  {
    return count;
  }

  public boolean isEmpty()
  {
    return count == 0;
  }

  public IntIterator keys()
  {
    keysIter.reset();
    return keysIter;
  }

  public GenericIterator<ImageDescriptor> values()
  {
    valuesIter.reset();
    return valuesIter;
  }

  public GenericIterator<IntImageDescriptorEntry> entries()
  {
    entriesIter.reset();
    return entriesIter;
  }

  /**
   * Tests if some key maps into the specified value in this hashtable. This operation is more expensive than the <code>containsKey</code>
   * method.
   *
   * @param value
   * a value to search for.
   * @return <code>true</code> if and only if some key maps to the <code>value</code> argument in this hashtable as determined by the
   * <tt>equals</tt> method; <code>false</code> otherwise.
   */
  public boolean contains(ImageDescriptor value) {
    final IntImageDescriptorEntry[] tab = table;
    for (int i = 0; i < tab.length; i++) {
      for (IntImageDescriptorEntry e = tab[i]; e != null; e = e.next) {
        // Calls equals on each non-null stored value; a null stored value matches only a null
        // argument, and a null argument never matches a non-null value.
        if (e.value == null ? value == null : e.value.equals(value)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Tests if the specified key is a key in this hashtable.
   *
   * @param key
   * possible key.
   * @return <code>true</code> if and only if the specified key is a key in this hashtable; <code>false</code> otherwise.
   */
  public boolean containsKey(int key) {
    return getEntryByKey(key) != null;
  }

  /**
   * Gets a value from the map, or null if no value exists for the key.
   */
  public ImageDescriptor get(int key) {
    final IntImageDescriptorEntry e = getEntryByKey(key);
    ImageDescriptor result = null;
    if (e != null) {
      result = e.value;
    }
    return result;
  }

  /**
   * Rehashes the content of the table into a bigger table. This method is called automatically when the hashtable's size reaches the
   * threshold.
   */
  protected void rehash() {
    int oldCapacity = table.length;
    IntImageDescriptorEntry[] oldTable = table;

    // Capacity grows as 2n+1, keeping it odd; 10 becomes 21 and then 43.
    int newCapacity = oldCapacity * 2 + 1;
    IntImageDescriptorEntry[] newTable = new IntImageDescriptorEntry[newCapacity];

    // The threshold is recomputed from the new capacity; 21 at 75 gives 15.
    threshold = (int)((newCapacity * loadFactor) / 100);
    table = newTable;

    for (int i = oldCapacity; i-- > 0;) {
      for (IntImageDescriptorEntry old = oldTable[i]; old != null;) {
        IntImageDescriptorEntry e = old;
        old = old.next;

        // The mask clears the sign bit so negative keys still give a non-negative bucket.
        int index = (e.hash & 0x7FFFFFFF) % newCapacity;
        e.next = newTable[index];
        newTable[index] = e;
      }
    }
    MemorySupport.release(oldTable);
    // All iterators are replaced because each caches a bucket index and entry from the old table.
    MemorySupport.release(keysIter);
    keysIter = new KeyItr();
    MemorySupport.release(valuesIter);
    valuesIter = new ValueItr();
    MemorySupport.release(entriesIter);
    entriesIter = new Itr();
  }

  /**
   * Maps the specified <code>key</code> to the specified <code>value</code> in this hashtable.
   * <p/>
   * The value can be retrieved by calling the <code>get</code> method with a key that is equal to the original key.
   *
   * @param key
   * the hashtable key.
   * @param value
   * the value.
   * @return the previous value to which the key was mapped in this hashtable, or <code>null</code> if the key did not have a previous
   * value.
   */
  public ImageDescriptor put(int key, ImageDescriptor value) {
    // Makes sure the key is not already in the hashtable.
    final IntImageDescriptorEntry tab[] = table;
    // The key itself serves as its hash.
    final int hash = key;
    final int index = (hash & 0x7FFFFFFF) % tab.length;

    for (IntImageDescriptorEntry e = tab[index]; e != null; e = e.next) {
      if ((e.hash == hash) && (e.key == key)) {
        final ImageDescriptor previous = e.value;
        e.value = value;
        return previous;
      }
    }

    ImageDescriptor previous;
    // The threshold is checked only when adding a new key; replacing an existing key's value never
    // rehashes.
    if (count >= threshold) {
      rehash();
      // The recursive call recomputes the bucket against the enlarged table, since tab and index
      // refer to the old one.
      previous = put(key, value);
    } else {
      final IntImageDescriptorEntry e = entryPool.get();
      e.hash = hash;
      // The stored key comes from the key strategy, and remove and clear hand it back to the same
      // strategy.
      e.key = myKeysMemory.duplicate(key);
      e.value = value;
      e.next = tab[index];
      tab[index] = e;
      count++;
      previous = null;
    }
    return previous;
  }

  /**
   * Removes the key (and its corresponding value) from this hashtable. This method does nothing if the key is not in the hashtable.
   *
   * @param key
   * the key that needs to be removed.
   * @return the value to which the key had been mapped in this hashtable, or <code>null</code> if the key did not have a mapping.
   */
  public ImageDescriptor remove(int key)
  {
    final IntImageDescriptorEntry tab[] = table;
    final int hash = key;
    final int index = (hash & 0x7FFFFFFF) % tab.length;

    for (IntImageDescriptorEntry e = tab[index], prev = null; e != null; prev = e, e = e.next) {
      if ((e.hash == hash) && (e.key == key)) {
        if (prev != null) {
          prev.next = e.next;
        } else {
          tab[index] = e.next;
        }
        count--;
        final ImageDescriptor value = e.value;
        // The key is released and the entry returned to the pool only after the value has been
        // read, because the pooled entry may be reused.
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

  public void clear(Deleter<ImageDescriptor> deleter) {
    final IntImageDescriptorEntry tab[] = table;
    for (int index = tab.length; --index >= 0;) {
      IntImageDescriptorEntry e = tab[index];
      IntImageDescriptorEntry v;
      while (e != null) {
        // The successor is read before recycling, since a recycled entry may be reset or handed
        // out again.
        v = e.next;
        myKeysMemory.release(e.key);
        if (deleter != null) {
          deleter.delete(e.value);
        }
        entryPool.recycle(e);
        e = v;
      }
      tab[index] = null;
    }
    count = 0;
  }

  /**
   * Returns a string representation of this map in the form of a set of entries, enclosed in braces and
   * separated by the ASCII characters "<code>,&nbsp;</code>" (comma and space). Each entry is rendered as the key, an equals sign
   * <code>=</code>, and the associated element.
   *
   * @return a string representation of this hashtable.
   */
  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder("{ ");
    String sep = "";
    // Uses the shared entries iterator, so calling this during an entries() iteration restarts
    // that iteration.
    entriesIter.reset();
    while (entriesIter.hasNext()) {
      final IntImageDescriptorEntry e = entriesIter.next();
      sb.append(sep);
      sb.append(e.key);
      sb.append(" = ");
      sb.append(e.value);
      sep = ", ";
    }
    sb.append(" }");
    return sb.toString();
  }

  public IntImageDescriptorEntry getEntryByKey(int key) {
    IntImageDescriptorEntry[] tab = table;
    int hash = (int)key;
    int index = (hash & 0x7FFFFFFF) % tab.length;
    for (IntImageDescriptorEntry e = tab[index]; e != null; e = e.next) {
      if ((e.hash == hash) && (e.key == key)) {
        return e;
      }
    }
    return null;
  }

  ////////////////////////////////////////////////////////////////////////
  // Inner classes
  private final class Itr implements GenericIterator<IntImageDescriptorEntry> {
    protected int index;

    protected IntImageDescriptorEntry entry;

    @Override
    public boolean hasNext()
    {
      boolean result = true;
      if (entry == null) {
        while (true) {
          // Buckets are scanned from the highest index down to 0; when index reaches zero the
          // iteration is finished.
          if (index-- > 0) {
            entry = table[index];
            if (entry != null) {
              break;
            }
          } else {
            result = false;
            break;
          }
        }
      }
      return result;
    }

    @Override
    public IntImageDescriptorEntry next()
    {
      if (entry == null) {
        // next works without a prior hasNext, advancing to the next non-empty bucket itself.
        while ((index-- > 0) && ((entry = table[index]) == null)) {
        }
      }
      if (entry != null) {
        IntImageDescriptorEntry e = entry;
        entry = e.next;
        return e;
      }
      throw new RuntimeException("no more elements");
    }

    @Override
    public void remove()
    {
      throw new RuntimeException("not implemented");
    }

    public void reset() {
      entry = null;
      index = table.length;
    }
  }

  private final class KeyItr implements IntIterator
  {
    /**
     * Each key or value iterator owns its own Itr, so keys(), values() and entries() can be walked
     * at the same time.
     */
    private Itr iterator = new Itr();

    public void destructor() {
      MemorySupport.release(iterator);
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

  private final class ValueItr implements GenericIterator<ImageDescriptor>
  {
    private Itr iterator = new Itr();

    public void destructor() {
      MemorySupport.release(iterator);
    }

    @Override
    public boolean hasNext()
    {
      return iterator.hasNext();
    }

    @Override
    public ImageDescriptor next()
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

  private static int defaultEntryPoolSizeProxy() {
    // Initial size of the shared static entry pool.
    return 20;
  }
}
