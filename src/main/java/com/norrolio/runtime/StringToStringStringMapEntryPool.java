/*
 * Bounded stack of reusable StringToStringStringMapEntry objects, with lastElementIndex marking
 * its top and -1 meaning empty. get pops the top entry or builds a new one when the stack is
 * empty. recycle resets an entry and pushes it back while there is room.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class StringToStringStringMapEntryPool
  implements Deleter<StringToStringStringMapEntry>
{
  private final static int DEFAULT_MAX_POOL_SIZE = 100;

  private int lastElementIndex = -1;
  private StringToStringStringMapEntry cache[];

  public StringToStringStringMapEntryPool()
  {
    this(DEFAULT_MAX_POOL_SIZE);
  }

  public StringToStringStringMapEntryPool(int maxPoolSize)
  {
    // A maximum of 100 pre-builds 25 entries.
    this(maxPoolSize/4, maxPoolSize);
  }


  public StringToStringStringMapEntryPool(int initialPoolSize, int maxPoolSize)
  {
    // One slot more than maxPoolSize, so 100 gives 101 slots, the value getMaxPoolSize reports.
    cache = new StringToStringStringMapEntry[maxPoolSize+1];

    for (int i=0; i < initialPoolSize; i++)  {
      cache[++lastElementIndex] = newObject();
    }
  }

  private void destructor(){
    while(lastElementIndex>=0)
      MemorySupport.release(cache[lastElementIndex--]);
    MemorySupport.release(cache);
    cache = null;
  }
  
  public StringToStringStringMapEntry get()
  {
    StringToStringStringMapEntry temp;
    if (lastElementIndex >= 0)  {
      temp = cache[lastElementIndex--];
    } 
    else  {
      temp = newObject();
    }

    return temp;
  }

  public void recycle(StringToStringStringMapEntry object)
  {
    if (object != null)
    {
      // When the stack is full the entry is passed to MemorySupport.release instead; a null
      // argument is ignored.
      if (lastElementIndex < cache.length - 1)  {
        object.resetToNew();
        cache[++lastElementIndex] = object;
      } 
      else  {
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

  private StringToStringStringMapEntry newObject(){
    StringToStringStringMapEntry temp = new StringToStringStringMapEntry();
    temp.resetToNew();
    return temp;
  }

  /**
   * Lets the pool act as a Deleter by recycling the entry.
   */
  public void delete(StringToStringStringMapEntry obj){
    recycle(obj);
  }
}
