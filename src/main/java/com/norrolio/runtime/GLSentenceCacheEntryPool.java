/*
 * Keeps a stack of reusable GLSentenceCacheEntry objects: get pops the top entry or makes a fresh
 * one when the stack is empty, and recycle resets and pushes a returned entry, releasing it
 * instead once every slot is full. delete forwards to recycle, so the pool can act as a Deleter.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class GLSentenceCacheEntryPool implements Deleter<GLSentenceCacheEntry>
{
  private static final int DEFAULT_MAX_POOL_SIZE = 100;

  private GLSentenceCacheEntry[] cache;
  /**
   * Index of the top filled slot; -1 means the stack is empty.
   */
  private int lastElementIndex = -1;


  public GLSentenceCacheEntryPool()
  {
    this(DEFAULT_MAX_POOL_SIZE);
  }

  public GLSentenceCacheEntryPool(int maxPoolSize)
  {
    // A quarter is filled up front, so the default of 100 preallocates 25 entries.
    this(maxPoolSize / 4, maxPoolSize);
  }

  public GLSentenceCacheEntryPool(int initialPoolSize, int maxPoolSize)
  {
    // allocate one extra element entry to handle pool overflow condition
    cache = new GLSentenceCacheEntry[maxPoolSize + 1];
    for (int i = 0; i < initialPoolSize; i++)
    {
      cache[++lastElementIndex] = newObject();
    }
  }

  @SuppressWarnings({"unused", "FinalizeCalledExplicitly"})
  private void destructor()
  {
    while (lastElementIndex >= 0)
    {
      MemorySupport.release(cache[lastElementIndex--]);
    }
    MemorySupport.release(cache);
    cache = null;
  }

  public GLSentenceCacheEntry get()
  {
    GLSentenceCacheEntry temp;
    if (lastElementIndex >= 0)
    {
      temp = cache[lastElementIndex--];
    }
    else
    {
      temp = newObject();
    }

    return temp;
  }

  public void recycle(GLSentenceCacheEntry object)
  {
    if (object != null)
    {
      // The limit cache.length - 1 equals maxPoolSize, so the stack holds maxPoolSize + 1 entries.
      if (lastElementIndex < cache.length - 1)
      {
        // Clearing value and next drops links to the old sentence and chain before reuse.
        object.resetToNew();
        cache[++lastElementIndex] = object;
      }
      else
      { // overflow condition
        MemorySupport.release(object);
      }
    }
  }

  public final int getMaxPoolSize()
  {
    // Counts the extra slot, so this is one more than the maxPoolSize passed in.
    return cache.length;
  }

  public final int getCurrentPoolSize()
  {
    return lastElementIndex + 1;
  }

  private GLSentenceCacheEntry newObject()
  {
    final GLSentenceCacheEntry temp;
    temp = new GLSentenceCacheEntry();
    temp.resetToNew();
    return temp;
  }

  @Override
  public void delete(GLSentenceCacheEntry obj)
  {
    recycle(obj);
  }
}
