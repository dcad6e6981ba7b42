/*
 * Keeps a bounded stack of reusable DelayedMessageQueueLink objects, with lastElementIndex as the
 * top and -1 meaning empty. get pops a cached object, or creates and resets a new one when none is
 * left. recycle and delete reset an object and push it back while there is room; once the array is
 * full, the object goes to MemorySupport.release instead.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class DelayedMessageQueueLinkPool implements Deleter<DelayedMessageQueueLink>
{
  private static final int DEFAULT_MAX_POOL_SIZE = 100;

  private int lastElementIndex = -1;
  private DelayedMessageQueueLink cache[];

  public DelayedMessageQueueLinkPool()
  {
    this(DEFAULT_MAX_POOL_SIZE);
  }

  public DelayedMessageQueueLinkPool(int maxPoolSize)
  {
    // Pre-fills a quarter of the limit, rounded down: the default 100 gives 25 cached links.
    this(maxPoolSize / 4, maxPoolSize);
  }

  public DelayedMessageQueueLinkPool(int initialPoolSize, int maxPoolSize)
  {
    // One slot more than maxPoolSize, so the pool can hold maxPoolSize + 1 objects, which is the
    // value getMaxPoolSize returns.
    cache = new DelayedMessageQueueLink[maxPoolSize + 1];

    for (int i = 0; i < initialPoolSize; i++)
    {
      cache[++lastElementIndex] = newObject();
    }
  }

  private void destructor()
  {
    while (lastElementIndex >= 0)
    {
      MemorySupport.release(cache[lastElementIndex--]);
    }

    MemorySupport.release(cache);
    cache = null;
  }

  public DelayedMessageQueueLink get()
  {
    DelayedMessageQueueLink temp;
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

  public void recycle(DelayedMessageQueueLink object)
  {
    if (object != null)
    {
      if (lastElementIndex < cache.length - 1)
      {
        object.resetToNew();
        cache[++lastElementIndex] = object;
      }
      else
      {
        MemorySupport.release(object);
      }
    }
  }

  public final int getMaxPoolSize()
  {
    return cache.length;
  }

  public final int getCurrentPoolSize()
  {
    return lastElementIndex + 1;
  }

  private DelayedMessageQueueLink newObject()
  {
    DelayedMessageQueueLink temp = new DelayedMessageQueueLink();
    temp.resetToNew();
    return temp;
  }

  public void delete(DelayedMessageQueueLink obj)
  {
    recycle(obj);
  }
}
