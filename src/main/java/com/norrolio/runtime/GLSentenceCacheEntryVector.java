package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class GLSentenceCacheEntryVector implements GenericIterable<GLSentenceCacheEntry>,
    IPoolable
{
  public static final int DEFAULT_CAPACITY = 32;
  /**
   * The load factor is a percentage: 150 grows capacity by 1.5 times, so 32 becomes 48, then 72.
   */
  public static final int DEFAULT_LOAD_FACTOR = 150;

  GLSentenceCacheEntry[] myArray;

  int mySize;
  protected boolean myIsIterating = false;
  protected Itr myIterator;
  protected RevItr myReverseIterator;
  protected int myLoadFactor;
  private boolean mRecycled;

  @SuppressWarnings("unused")
  protected GLSentenceCacheEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
  {
  }

  public GLSentenceCacheEntryVector()
  {
    this(DEFAULT_CAPACITY);
  }

  public GLSentenceCacheEntryVector(int initialCapacity)
  {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }

  public GLSentenceCacheEntryVector(int initialCapacity, int loadFactor)
  {
    myLoadFactor = loadFactor;
    myArray = new GLSentenceCacheEntry[initialCapacity];
    mySize = 0;
  }

  public GLSentenceCacheEntryVector(GLSentenceCacheEntryVector other)
  {
    // The copy keeps the source's capacity and load factor, but the entries themselves are shared
    // references.
    this(other.myArray.length, other.myLoadFactor);
    mySize = other.mySize;
    System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
  }

  @SuppressWarnings("unused")
  private void destructor()
  {
    MemorySupport.release(myArray);
    myArray = null;
    MemorySupport.release(myIterator);
    myIterator = null;
    MemorySupport.release(myReverseIterator);
    myReverseIterator = null;
  }

  /**
   * Search the vector for an element using equals().
   *
   * @param element is the element to search for.
   * @return the index of the element in the vector or -1 if not found.
   */
  public int indexOf(GLSentenceCacheEntry element)
  {
    int i = -1;
    final int localSize = mySize;
    final GLSentenceCacheEntry[] localArray = myArray;

    for (i = 0; i < localSize; i++)
    {
      // The search is null-aware: a null element matches null slots, and a non-null one uses
      // equals().
      if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
      {
        return i;
      }
    }

    return -1;
  }

  /**
   * Checks whether the vector contains the specified element, using equals().
   *
   * @param element is the element to search for.
   * @return true if the element is in the vector.
   */
  public boolean contains(GLSentenceCacheEntry element)
  {
    return indexOf(element) >= 0;
  }

  /**
   * Checks whether the vector is empty.
   *
   * @return true if the vector is empty.
   */
  public boolean isEmpty()
  {
    return mySize == 0;
  }

  /**
   * Returns the number of elements in the vector.
   *
   * @return the number of elements in the vector.
   */
  public int getSize()
  {
    return mySize;
  }

  /**
   * Adds an element to the end of the vector.
   *
   * @param newElement is the element to add to the vector
   * @return the number of elements in the vector before adding the new element.
   */
  public int push(GLSentenceCacheEntry newElement)
  {
    assert !myIsIterating : "concurrent modification";

    ensureCapacity(mySize + 1);
    myArray[mySize] = newElement;
    // This returns the size before the push, which is also the index of the new element.
    return mySize++;
  }

  /**
   * Removes the element at the end of the vector.
   *
   * @return the removed element.
   */
  public GLSentenceCacheEntry pop()
  {
    assert !isEmpty() : "empty vector";
    assert !myIsIterating : "concurrent modification";

    final GLSentenceCacheEntry NULL_VALUE = null;
    // The vacated slot is set to null, so the vector keeps no stale reference to the popped entry.
    GLSentenceCacheEntry result = set(mySize - 1, NULL_VALUE);
    mySize--;
    return result;
  }

  /**
   * Gets the front-most element of the vector.
   *
   * @return the first element of the vector.
   */
  public GLSentenceCacheEntry front()
  {
    assert !isEmpty() : "empty vector";

    return myArray[0];
  }

  /**
   * Gets the back-most element of the vector.
   *
   * @return the last element of the vector.
   */
  public GLSentenceCacheEntry back()
  {
    assert !isEmpty() : "empty vector";

    return myArray[mySize - 1];
  }

  /**
   * Gets the element at a specified index.
   *
   * @param index is the index of the element to return.
   * @return the element at the specified index.
   */
  public GLSentenceCacheEntry get(int index)
  {
    assert index < mySize : "index out of bounds";

    return myArray[index];
  }

  /**
   * Sets the element at a specified index.
   *
   * @param index is the index at which the new element will be added.
   * @param element is the element to set at that index.
   * @return the previously set element.
   */
  public GLSentenceCacheEntry set(int index, GLSentenceCacheEntry element)
  {
    assert index < mySize : "index out of bounds";
    assert !myIsIterating : "concurrent modification";

    GLSentenceCacheEntry prev = myArray[index];
    myArray[index] = element;
    return prev;
  }

  /**
   * Inserts an element at a specified index. If the index is equal or larger than the size of the vector, it is
   * increased accordingly.
   *
   * @param index is the desired index of the new element.
   * @param element is the element to insert.
   */
  public void insert(int index, GLSentenceCacheEntry element)
  {
    assert !myIsIterating : "concurrent modification";

    // Inserting past the end extends the size to cover the gap. For example, size 3 with an insert
    // at 5 gives size 6, and slots 3 and 4 are null.
    final int newSize = Math.max(mySize, index);
    ensureCapacity(newSize + 1);

    final GLSentenceCacheEntry[] localArray = myArray;
    for (int i = mySize; i > index; i--)
    {
      localArray[i] = localArray[i - 1];
    }
    localArray[index] = element;
    mySize = newSize + 1;
  }

  /**
   * Replaces the first occurrence of an element by another one.
   *
   * @param existing is the element to replace.
   * @param replacement is the new element to use.
   * @return the replaced element.
   */
  public GLSentenceCacheEntry replace(GLSentenceCacheEntry existing, GLSentenceCacheEntry replacement)
  {
    final int index = indexOf(existing);
    return index < 0 ? null : set(index, replacement);
  }

  /**
   * Removes the first occurrence of an element from the vector.
   *
   * @param element is the element to remove from the vector.
   * @return the removed element, null if the element was not found in the vector.
   */
  public GLSentenceCacheEntry remove(GLSentenceCacheEntry element)
  {
    GLSentenceCacheEntry entry = null;
    if (element != null)
    {
      final int index = indexOf(element);
      if (index >= 0)
      {
        entry = removeAt(index);
      }
    }
    return entry;
  }

  /**
   * Removes the object at a specified index from the vector.
   *
   * @param index is the index of the object to remove.
   * @return the removed object.
   */
  public GLSentenceCacheEntry removeAt(int index)
  {
    assert index >= 0 && index < mySize : "index out of bounds";
    assert !myIsIterating : "concurrent modification";

    final GLSentenceCacheEntry[] localArray = myArray;
    final GLSentenceCacheEntry removedElement = localArray[index];

    // Later elements shift left by one, keeping their order.
    for (int i = index + 1; i < mySize; i++)
    {
      localArray[i - 1] = localArray[i];
    }
    mySize--;
    final GLSentenceCacheEntry NULL_VALUE = null;
    // The freed tail slot is nulled so no stale reference stays in the array.
    localArray[mySize] = NULL_VALUE;

    return removedElement;
  }

  /**
   * Clears all the entries this vector.
   */
  public void clear()
  {
    clear(null);
  }

  public void clear(Deleter<GLSentenceCacheEntry> deleter)
  {
    assert !myIsIterating : "concurrent modification";

    final int localSize = mySize;
    final GLSentenceCacheEntry[] localArray = myArray;
    final GLSentenceCacheEntry NULL_VALUE = null;
    for (int i = 0; i < localSize; i++)
    {
      if (deleter != null)
      {
        // The deleter sees each element before its slot is nulled. Null slots are passed to it as
        // well.
        deleter.delete(localArray[i]);
      }
      localArray[i] = NULL_VALUE;
    }
    mySize = 0;
  }

  /**
   * Gets an iterator for the vector.
   *
   * @return the iterator.
   */
  @Override
  public final GenericIterator<GLSentenceCacheEntry> iterator()
  {
    // A single iterator object is reused. A new call resets it, so only one forward walk can be
    // active at a time.
    assert !myIsIterating : "already iterating";

    if (myIterator == null)
    {
      myIterator = new Itr();
    }
    myIterator.reset();
    myIsIterating = true;

    return myIterator;
  }

  /**
   * Gets a reverse iterator for the vector.
   *
   * @return the reverse iterator.
   */
  @Override
  public final GenericIterator<GLSentenceCacheEntry> reverseIterator()
  {
    assert !myIsIterating : "already iterating";

    if (myReverseIterator == null)
    {
      myReverseIterator = new RevItr();
    }
    myReverseIterator.reset();
    myIsIterating = true;

    return myReverseIterator;
  }

  /**
   * Notifies the vector that iteration is done.
   *
   * @param iterator is the iterator that finished.
   */
  public final void doneIterating(GenericIterator<GLSentenceCacheEntry> iterator)
  {
    // Only this vector's own iterators can end the iterating state.
    if (iterator == myIterator || iterator == myReverseIterator)
    {
      myIsIterating = false;
    }
  }

  /**
   * Ensures this vector has enough pre-allocated capacity to hold so many elements without relocating internal
   * storage.
   *
   * @param requiredElements holds the requested amount of elements.
   */
  private final void ensureCapacity(int requiredElements)
  {
    if (requiredElements > myArray.length)
    {
      int newSize = myArray.length;
      while (newSize < requiredElements)
      {
        // Small capacities may not grow with integer math: 1 times 150 / 100 is 1, and 0 stays 0.
        // In that case the size jumps straight to the required count, which keeps the loop from
        // spinning forever.
        final int calcSize = (myLoadFactor * newSize) / 100;
        if (calcSize == newSize)
        {
          newSize = requiredElements;
        }
        else
        {
          newSize = calcSize;
        }
      }
      final GLSentenceCacheEntry[] tempArray = new GLSentenceCacheEntry[newSize];
      // The whole old array is copied, not just mySize elements, so the old slots carry over
      // unchanged.
      System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
      MemorySupport.release(myArray);
      myArray = tempArray;
    }
  }

  @Override
  public void resetToNew()
  {
    clear();
  }

  /**
   * Simple reverse iterator for the vector.
   */
  private final class RevItr implements GenericIterator<GLSentenceCacheEntry>
  {
    private int index;

    /**
     * Resets the iterator.
     */
    public void reset()
    {
      // On an empty vector the index starts at -1, so the first hasNext already returns false.
      index = mySize - 1;
    }


    @Override
    public boolean hasNext()
    {
      final boolean result;
      if (index >= 0)
      {
        result = true;
      }
      else
      {
        // Running past the end counts as finishing the walk, so stopping early needs an explicit
        // doneIterating.
        doneIterating(this);
        result = false;
      }

      return result;
    }

    @Override
    public GLSentenceCacheEntry next()
    {
      return myArray[index--];
    }

    @Override
    public void remove()
    {
      assert false : "not implemented";
    }
  }

  /**
   * Simple iterator for the vector.
   */
  private final class Itr implements GenericIterator<GLSentenceCacheEntry>
  {
    private int index;

    /**
     * Resets the iterator.
     */
    public void reset()
    {
      index = 0;
    }

    @Override
    public boolean hasNext()
    {
      final boolean result;
      if (index < mySize)
      {
        result = true;
      }
      else
      {
        // Reaching the end ends the iteration, the same way as the reverse iterator.
        doneIterating(this);
        result = false;
      }
      return result;
    }

    @Override
    public GLSentenceCacheEntry next()
    {
      return myArray[index++];
    }

    @Override
    public void remove()
    {
      assert false : "not implemented";
    }
  }
}
