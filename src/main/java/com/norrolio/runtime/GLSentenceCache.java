package com.norrolio.runtime;

import com.norrolio.render.gl.GLSentenceDescriptor;
import com.norrolio.support.IntMemoryStrategy;
import com.norrolio.support.MemorySupport;

import java.util.Comparator;

public class GLSentenceCache
{
  /**
   * protected constructor only used by unit tests. Don't call this constructor from any other code.
   */
  @SuppressWarnings("unused")
  protected GLSentenceCache(boolean thisConstructorIsOnlyForUnitTestingPurposesUseAndDie)
  {
  }

  /**
   * Orders sentences by LastAccessTime, oldest first, so purge removes the least recently touched
   * ones first. It returns only the sign of the long difference, because casting the difference to
   * int could overflow and flip the order.
   */
  private final Comparator<PurgeableSentence> myPredicate = new Comparator<PurgeableSentence>()
  {
    @Override
    public int compare(PurgeableSentence o1, PurgeableSentence o2)
    {
      long diff = o1.LastAccessTime - o2.LastAccessTime;
      return diff == 0 ? 0 : (diff < 0 ? -1 : 1);
    }
  };

  /**
   *
   * @param strategy notification to strategy, when the hashmap addition event occurs , purge event occurs, etc.
   *                 strategy should not be null.
   */
  public GLSentenceCache(GLSentencePurgeStrategy strategy, IntMemoryStrategy memoryStrategy)
  {
    assert strategy != null;
    myHashMap = new GLSentenceCacheMap(memoryStrategy);
    myPurgeStrategy = strategy;
  }

  @SuppressWarnings({"unused", "FinalizeDeclaration"})
  private void destructor()
  {
    clear();
    MemorySupport.release(myHashMap);
    myHashMap = null;
    MemorySupport.release(myPredicate);
  }

  /**
   *
   * @param key hash key to search the GLSentenceDescriptor
   * @return the corresponding GLSentenceDescriptor object associated with the key , null if its not present in the
   * map.
   */
  public GLSentenceDescriptor get(int key)
  {
    final PurgeableSentence sentence = myHashMap.get(key);
    final GLSentenceDescriptor descriptor;
    if (sentence != null)
    {
      // A hit refreshes the access time, and the purge ordering depends on that. A plain lookup
      // therefore protects an entry from the next purge.
      sentence.touch();
      descriptor = sentence.Item;
    }
    else
    {
      descriptor = null;
    }
    return descriptor;
  }

  /**
   * Associates the specified value with the specified key in this map.
   *
   * @param key the key
   * @param value the value to associate with the key
   * @return the previously associated descriptor, null if there was none.
   */
  public GLSentenceDescriptor put(int key, GLSentenceDescriptor value)
  {
    GLSentenceDescriptor descriptor;
    // The new entry goes into the map before onAdd and before the threshold check, so a purge
    // triggered here already counts it among the candidates.
    PurgeableSentence result = myHashMap.put(key, new PurgeableSentence(value));
    myPurgeStrategy.onAdd(key, value);
    if (myPurgeStrategy.thersholdReached())
    {
      purge();
    }
    // Only the replaced wrapper is released. Its descriptor is handed back to the caller, who now
    // owns it.
    if (result != null)
    {
      descriptor = result.Item;
      MemorySupport.release(result);
    }
    else
    {
      descriptor = null;
    }
    return descriptor;
  }

  /**
   * Purge the cache items , only if threshold is reached.
   */
  public void purge()
  {

    // Both checks are repeated because purge is public and may be called directly. With an empty
    // map or the threshold not reached, it does nothing.
    if (myHashMap.size() != 0 && myPurgeStrategy.thersholdReached())
    {
      // Candidates are collected first and removed afterwards, so the map is not modified while
      // entries() is being walked.
      final GLSentenceCacheEntryVector sorted = new GLSentenceCacheEntryVector();

      GenericIterator<GLSentenceCacheEntry> iter = myHashMap.entries();
      while (iter.hasNext())
      {
        GLSentenceCacheEntry e = iter.next();
        if (myPurgeStrategy.canPurge(e.key, e.value.Item))
        {
          sorted.push(e);
        }
      }
      sort(sorted, myPredicate);
      final int size = sorted.getSize();
      // Removal stops as soon as the strategy drops below its threshold, so only as many of the
      // oldest entries go as needed. If every candidate is removed and the threshold is still
      // reached, the loop simply ends.
      for (int i = 0; myPurgeStrategy.thersholdReached() && i < size; ++i)
      {
        GLSentenceCacheEntry item = sorted.get(i);
        // The strategy is told before the entry leaves the map, while the item is still reachable.
        myPurgeStrategy.onRemove(item.key, item.value.Item);
        MemorySupport.release(myHashMap.remove(item.key));
      }
      // Only the temporary vector is released. The entries in it were already handed back by the
      // map's remove.
      MemorySupport.release(sorted);
    }
  }

  /**
   * Removes all the entries
   */
  public void clear()
  {
    // onClear comes first, then onRemove for each entry, so the strategy sees both the bulk event
    // and every single removal.
    myPurgeStrategy.onClear();
    GenericIterator<GLSentenceCacheEntry> iter = myHashMap.entries();
    while (iter.hasNext())
    {
      GLSentenceCacheEntry e = iter.next();
      myPurgeStrategy.onRemove(e.key, e.value.Item);
      MemorySupport.release(e.value);
    }
    // The wrappers were released in the loop above, so here the map only drops its entries.
    myHashMap.clear();
  }

  protected void sort(GLSentenceCacheEntryVector vec, Comparator<PurgeableSentence> predicate)
  {
    // An empty vector gives endIndex -1, and the range guard in the recursive sort makes that a
    // no-op.
    sort(vec, 0, vec.getSize() - 1, predicate);
  }

  private void sort(GLSentenceCacheEntryVector vec, int startIndex, int endIndex, Comparator<PurgeableSentence> predicate)
  {
    if (endIndex > startIndex)
    {
      // Quicksort with a middle pivot, for example start 2 and end 7 gives index 2 + 5 / 2 = 4.
      // The pivot entry is held by reference, so swaps that move it do not change the value
      // compared against.
      GLSentenceCacheEntry pivot = vec.get((endIndex - startIndex) / 2 + startIndex);
      int i, j;
      for (i = startIndex, j = endIndex; i <= j; )
      {
        // Both scans stop on an element equal to the pivot, so neither index can run past the
        // range.
        while (predicate.compare(vec.get(i).value, pivot.value) < 0)
        {
          ++i;
        }
        while (predicate.compare(vec.get(j).value, pivot.value) > 0)
        {
          --j;
        }
        if (i <= j)
        {
          swap(vec, i, j);
          ++i;
          --j;
        }
      }
      // After partitioning, [startIndex, j] and [i, endIndex] are sorted separately. Ranges of one
      // element are skipped.
      if (startIndex < j)
      {
        sort(vec, startIndex, j, predicate);
      }
      if (i < endIndex)
      {
        sort(vec, i, endIndex, predicate);
      }
    }

  }

  private void swap(GLSentenceCacheEntryVector vec, int loc1, int loc2)
  {
    GLSentenceCacheEntry tmp = vec.get(loc1);
    vec.set(loc1, vec.get(loc2));
    vec.set(loc2, tmp);
  }

  private GLSentenceCacheMap myHashMap;
  private GLSentencePurgeStrategy myPurgeStrategy;

}
