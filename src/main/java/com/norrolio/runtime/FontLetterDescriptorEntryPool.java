/*
 * Keeps a bounded stack of FontLetterDescriptorEntry objects for reuse, with lastElementIndex as
 * the top and -1 meaning empty. get pops a cached entry, or creates and resets a new one when the
 * stack is empty. recycle and delete clear an entry through resetToNew and push it while space
 * remains; otherwise the entry is passed to MemorySupport.release.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class FontLetterDescriptorEntryPool implements Deleter<FontLetterDescriptorEntry>
{
  private static final int DEFAULT_MAX_POOL_SIZE = 100;

  private int lastElementIndex = -1;
  private FontLetterDescriptorEntry cache[];

  public FontLetterDescriptorEntryPool()
  {
    this(DEFAULT_MAX_POOL_SIZE);
  }

  public FontLetterDescriptorEntryPool(int maxPoolSize)
  {
    // Starts with a quarter of the limit cached, rounded down: 100 gives 25 and 7 gives 1.
    this(maxPoolSize / 4, maxPoolSize);
  }

  public FontLetterDescriptorEntryPool(int initialPoolSize, int maxPoolSize)
  {
    // Sized maxPoolSize + 1, so up to that many entries can be cached, and getMaxPoolSize returns
    // that length.
    cache = new FontLetterDescriptorEntry[maxPoolSize + 1];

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

  public FontLetterDescriptorEntry get()
  {
    FontLetterDescriptorEntry temp;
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

  public void recycle(FontLetterDescriptorEntry object)
  {
    if (object != null)
    {
      // Room remains while the top index is below the last slot.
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

  private FontLetterDescriptorEntry newObject()
  {
    FontLetterDescriptorEntry temp = new FontLetterDescriptorEntry();
    temp.resetToNew();
    return temp;
  }

  public void delete(FontLetterDescriptorEntry obj)
  {
    recycle(obj);
  }
}
