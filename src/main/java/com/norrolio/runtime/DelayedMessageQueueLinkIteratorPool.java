/*
 * Keeps a bounded stack of reusable DelayedMessageQueueLinkIterator objects, so callers take one
 * with get and hand it back with recycle or delete instead of allocating each time. The cache
 * array works as a stack whose top is lastElementIndex, where -1 means empty. get pops from that
 * stack, or builds a fresh object when the stack is empty. recycle resets an object before pushing
 * it, or passes it to MemorySupport.release when the array is full.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class DelayedMessageQueueLinkIteratorPool implements Deleter<DelayedMessageQueueLinkIterator>
{
  private static final int DEFAULT_MAX_POOL_SIZE = 100;

  private int lastElementIndex = -1;
  private DelayedMessageQueueLinkIterator cache[];

  public DelayedMessageQueueLinkIteratorPool()
  {
    this(DEFAULT_MAX_POOL_SIZE);
  }

  public DelayedMessageQueueLinkIteratorPool(int maxPoolSize)
  {
    // Pre-fills a quarter of the limit, rounded down: 100 gives 25 ready objects, and 3 gives
    // none.
    this(maxPoolSize / 4, maxPoolSize);
  }

  public DelayedMessageQueueLinkIteratorPool(int initialPoolSize, int maxPoolSize)
  {
    // The array has maxPoolSize + 1 slots, so recycle keeps one object more than the limit, and
    // getMaxPoolSize reports that larger length.
    cache = new DelayedMessageQueueLinkIterator[maxPoolSize + 1];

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

  public DelayedMessageQueueLinkIterator get()
  {
    DelayedMessageQueueLinkIterator temp;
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

  public void recycle(DelayedMessageQueueLinkIterator object)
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

  private DelayedMessageQueueLinkIterator newObject()
  {
    DelayedMessageQueueLinkIterator temp = new DelayedMessageQueueLinkIterator();
    temp.resetToNew();
    return temp;
  }

  public void delete(DelayedMessageQueueLinkIterator obj)
  {
    recycle(obj);
  }
}
