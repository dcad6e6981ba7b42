package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

/**
 *
 *  The memory pool is using a buffer to hold the objects
 * that were created by it. Whenever an object was requested it remove the last object in the buffer and return it.
 * whenever an object was returned to the pool it resets it and insert it back to the buffer.
 * if the buffer is full the pool will delete the object.
 * if the buffer is empty the pool will create a new one.
 */
public class StringPriceEntryPool implements Deleter<StringPriceEntry> {

  private static final int DEFAULT_MAX_POOL_SIZE = 100;
  private StringPriceEntry[] cache;
  private int lastElementIndex = -1;

    /**
   * Creates an ObjectPool.
   */
  public StringPriceEntryPool() {
    this(DEFAULT_MAX_POOL_SIZE);
  }

  /**
   * Creates an ObjectPool with a maximum size; a quarter of it is pre-created.
   *
   * @param maxPoolSize the maximum size of the objects in the pool.
   */
  public StringPriceEntryPool(int maxPoolSize) {
    // Pre-creates a quarter, rounded down: a maximum of 100 starts with 25 objects and 0 gives an
    // empty pool that allocates on demand.
    this(maxPoolSize / 4, maxPoolSize);
  }

    /**
     * Create an object pool with initial size and max pool size.
     * @param initialPoolSize the number of preCreate objects.
     * @param maxPoolSize the maximum size of the objects in the pool
     */
    public StringPriceEntryPool(int initialPoolSize, int maxPoolSize) {
    // One slot more than the requested maximum, so up to maxPoolSize + 1 objects can be cached.
    cache = new StringPriceEntry[maxPoolSize + 1];
    for (int i = 0; i < initialPoolSize; i++) {
      cache[++lastElementIndex] = newObject();
    }
  }

  /**
   * releases the memory for the objects in the pool. Deletes the pool.
   */
  private void destructor() {
    while (lastElementIndex >= 0) {
      MemorySupport.release(cache[lastElementIndex--]);
    }

    MemorySupport.release(cache);
    cache = null;
  }

  /**
   * get an object from the pool.
   *
   * @return an IPoolable object
   */
  public StringPriceEntry get() {
    StringPriceEntry temp;
    if (lastElementIndex >= 0) {
      // Hands out the most recently recycled object first.
      temp = cache[lastElementIndex--];
    }
    else {
      temp = newObject();
    }
    return temp;
  }

  /**
   * insert an object into the pool.
   * if the pool is full the to-recycle object would be deleted.
   *
   * @param object the object to recycle
   */
  public void recycle(StringPriceEntry object) {
    if (object != null) {
      // When the cache is full the object is released instead of kept.
      if (lastElementIndex < cache.length - 1) {
        object.resetToNew();
        cache[++lastElementIndex] = object;
      }
      else {
        MemorySupport.release(object);
      }
    }
  }

    /**
     * get the maximum pool size.
     * @return the maximum pool size.
     */
    public final int getMaxPoolSize() {
    return cache.length;
  }

    /**
     * get the current pool size.
     * @return the current pool size
     */
    public final int getCurrentPoolSize() {
    return lastElementIndex + 1;
  }

  private StringPriceEntry newObject() {
    StringPriceEntry temp;
    temp = new StringPriceEntry();
    temp.resetToNew();
    return temp;
  }

    /**
     * delete an object, same as recycling it.
     * @param obj the object to delete,
     */
    @Override
    public void delete(StringPriceEntry obj) {
    // Lets the pool be passed wherever a Deleter is expected, for example to a vector's clear.
    recycle(obj);
  }
}
