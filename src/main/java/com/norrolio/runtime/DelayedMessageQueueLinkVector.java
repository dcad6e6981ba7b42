/*
 * Provides a growable array of DelayedMessageQueueLink references, with live elements in
 * myArray[0..mySize) and vacated slots nulled by pop, removeAt and clear. ensureCapacity grows
 * storage by myLoadFactor percent. The forward and reverse iterators are single reusable objects
 * owned by the vector. They share the myIsIterating flag, which is set when one is handed out and
 * cleared at its end or through doneIterating. Every mutator asserts that flag is clear, and these
 * checks are active only with Java assertions enabled.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class DelayedMessageQueueLinkVector implements GenericIterable<DelayedMessageQueueLink>, IPoolable
{
  public static final int DEFAULT_CAPACITY = 32;
  /**
   * Growth percentage: a length of 32 grows to 32 * 150 / 100 = 48.
   */
  public static final int DEFAULT_LOAD_FACTOR = 150; // or 1.5 times the current array size

  private boolean mRecycled;

  /**
   * Leaves the vector without a backing array.
   */
  protected DelayedMessageQueueLinkVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
  {
  }

  /**
   * Walks forward from 0; next reads the array without checking bounds, so it relies on hasNext
   * being called first.
   */
  private final class Itr implements GenericIterator<DelayedMessageQueueLink>
  {
    private int index;

    public void reset()
    {
      this.index = 0;
    }

    @Override
    public boolean hasNext()
    {
      boolean result = true;
      // Reaching the end clears the iterating flag as a side effect. A caller that breaks out
      // early must call doneIterating, or later iteration or mutation fails its assertions.
      if (!(index < mySize))
      {
        result = false;
        doneIterating(this);
      }
      return result;
    }

    @Override
    public DelayedMessageQueueLink next()
    {
      return myArray[index++];
    }

    @Override
    public void remove()
    {
      // Unsupported; with assertions disabled the call has no effect.
      assert false : "not implemented";
    }
  }

  private final class RevItr implements GenericIterator<DelayedMessageQueueLink>
  {
    private int index;

    public void reset()
    {
      // Begins at mySize - 1, which is -1 for an empty vector, so iteration ends at once.
      this.index = mySize - 1;
    }

    @Override
    public boolean hasNext()
    {
      boolean result = true;
      if (!(index >= 0))
      {
        result = false;
        doneIterating(this);
      }
      return result;
    }

    @Override
    public DelayedMessageQueueLink next()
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
   * Package-visible; its length is the capacity, and only the first mySize slots are live.
   */
  DelayedMessageQueueLink[] myArray;
  int mySize;
  protected Itr myIterator;
  protected RevItr myReverseIterator;
  /**
   * One flag for both iterators, so a forward and a reverse pass cannot be open together.
   */
  protected boolean myIsIterating = false;
  protected int myLoadFactor;

  public DelayedMessageQueueLinkVector()
  {
    this(DEFAULT_CAPACITY);
  }

  public DelayedMessageQueueLinkVector(int initialCapacity)
  {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }

  public DelayedMessageQueueLinkVector(int initialCapacity, int loadFactor)
  {
    myLoadFactor = loadFactor;
    myArray = new DelayedMessageQueueLink[initialCapacity];
    mySize = 0;
  }

  /**
   * Copies capacity, load factor and the first mySize references. The links themselves are shared
   * with other rather than duplicated.
   */
  public DelayedMessageQueueLinkVector(DelayedMessageQueueLinkVector other)
  {
    this(other.myArray.length, other.myLoadFactor);
    this.mySize = other.mySize;
    System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
  }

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
   * @param element element to check
   *
   * @return index of the element, or -1 if not found
   */
  public int indexOf(DelayedMessageQueueLink element)
  {
    final int localSize = mySize;
    final DelayedMessageQueueLink[] localArray = myArray;

    for (int i = 0; i < localSize; i++)
    {
      // Matches by equals for non-null input, while a null argument finds the first null slot.
      if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
      {
        return i;
      }
    }
    return -1;
  }

  public boolean contains(DelayedMessageQueueLink element)
  {
    return indexOf(element) >= 0;
  }

  public boolean isEmpty()
  {
    return mySize == 0;
  }

  public int getSize()
  {
    return mySize;
  }

  /**
   * Inserts the object on the back of the queue, the same as push back
   *
   * @param newElement element to insert
   */
  public int push(DelayedMessageQueueLink newElement)
  {
    assert !myIsIterating : "concurrent modification";
    ensureCapacity(mySize + 1);
    myArray[mySize] = newElement;
    // Yields the position just filled before incrementing, so the first push returns 0.
    return mySize++;
  }

  /**
   * Pops the last element of the vector
   */
  public DelayedMessageQueueLink pop()
  {
    assert !isEmpty() : "empty vector";
    assert !myIsIterating : "concurrent modification";

    DelayedMessageQueueLink result;
    final DelayedMessageQueueLink NULL_VALUE = null;
    // Reuses set for its checks and to null the last slot before the size shrinks.
    result = set(mySize - 1, NULL_VALUE);
    mySize--;

    return result;
  }

  /**
   * @return the first element of the queue
   */
  public DelayedMessageQueueLink front()
  {
    assert !isEmpty() : "empty vector";
    return myArray[0];
  }

  /**
   * @return the last element of the vector
   */
  public DelayedMessageQueueLink back()
  {
    assert !isEmpty() : "empty vector";
    return myArray[mySize - 1];
  }

  public DelayedMessageQueueLink get(int index)
  {
    // Asserts only the upper bound; a negative index fails at the array access.
    assert (index < mySize) : "index out of bounds";
    return myArray[index];
  }

  /**
   * Replaces the element in the given position and returns the previous element
   */
  public DelayedMessageQueueLink set(int index, DelayedMessageQueueLink element)
  {
    assert (index < mySize) : "index out of bounds";
    assert !myIsIterating : "concurrent modification";

    DelayedMessageQueueLink prev = myArray[index];
    myArray[index] = element;
    return prev;
  }

  /**
   * @param index   index to insert the new element
   * @param element the new element
   */
  public void insert(int index, DelayedMessageQueueLink element)
  {
    assert !myIsIterating : "concurrent modification";

    // Allows an index beyond the end. From size 2, insert at 4 gives newSize 4, ensures 5 slots,
    // stores at 4 and sets size 5, with slots 2 and 3 left null. Inserting at 0 into size 2 shifts
    // both elements up and makes the size 3.
    final int newSize = Math.max(mySize, index);
    ensureCapacity(newSize + 1);
    final DelayedMessageQueueLink[] localArray = myArray;
    for (int i = mySize; i > index; i--)
    {
      localArray[i] = localArray[i - 1];
    }
    localArray[index] = element;
    mySize = newSize + 1;

  }

  /**
   * Replaces a existing element with another one.
   *
   * @param existing    the existing element
   * @param replacement the replacement
   *
   * @return the replaced element if any, null otherwise
   */
  public DelayedMessageQueueLink replace(DelayedMessageQueueLink existing, DelayedMessageQueueLink replacement)
  {
    final int index = indexOf(existing);
    // Replaces only the first equal element.
    return index < 0 ? null : set(index, replacement);
  }

  /**
   * Removes the given element if present
   *
   * @param element element to remove
   */
  public DelayedMessageQueueLink remove(DelayedMessageQueueLink element)
  {
    DelayedMessageQueueLink link = null;
    // A null argument is rejected here and returns null without searching.
    if (element != null)
    {
      final int index = indexOf(element);
      if (index >= 0)
      {
        link = removeAt(index);
      }
    }
    return link;
  }

  /**
   * Removes the element in the given position and returns it
   */
  public DelayedMessageQueueLink removeAt(int index)
  {
    assert (index >= 0 && index < mySize) : "index out of bounds";
    assert !myIsIterating : "concurrent modification";

    final DelayedMessageQueueLink[] localArray = myArray;
    final DelayedMessageQueueLink removedElement = localArray[index];
    // Moves each later element down one slot, so the cost grows with how far index is from the
    // end.
    for (int i = index + 1; i < mySize; i++)
    {
      localArray[i - 1] = localArray[i];
    }
    mySize--;
    final DelayedMessageQueueLink NULL_VALUE = null;
    // Nulls the vacated tail slot so the array holds no stale link.
    localArray[mySize] = NULL_VALUE;

    return removedElement;
  }

  public void clear()
  {
    clear(null);
  }

  /**
   * Clears the vector
   */
  public void clear(Deleter<DelayedMessageQueueLink> deleter)
  {
    assert !myIsIterating : "concurrent modification";

    // The deleter, when given, sees each live element in order before its slot is nulled.
    // DelayedMessageQueueLinkPool implements this Deleter type, so passing it returns the links to
    // that pool.
    final int localSize = mySize;
    final DelayedMessageQueueLink[] localArray = myArray;
    final DelayedMessageQueueLink NULL_VALUE = null;
    for (int i = 0; i < localSize; i++)
    {
      if (deleter != null)
      {
        deleter.delete(localArray[i]);
      }
      localArray[i] = NULL_VALUE;
    }
    mySize = 0;
  }

  public final GenericIterator<DelayedMessageQueueLink> iterator()
  {
    assert !myIsIterating : "already iterating";
    // Built on first use and reused afterwards, so an earlier handle is reset by each new request.
    if (myIterator == null)
    {
      myIterator = new Itr();
    }
    myIterator.reset();
    myIsIterating = true;
    return myIterator;
  }

  public final GenericIterator<DelayedMessageQueueLink> reverseIterator()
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
   * @param iterator iterator that is done
   */
  public final void doneIterating(GenericIterator<DelayedMessageQueueLink> iterator)
  {
    // An iterator not owned by this vector leaves the flag unchanged.
    if (iterator == myIterator || iterator == myReverseIterator)
    {
      myIsIterating = false;
    }
  }

  private final void ensureCapacity(int requiredElements)
  {
    // Worked growth: length 32 needing 40 becomes 48. Lengths 0 and 1 cannot grow by 150 percent
    // under integer division, so they jump to requiredElements.
    if (requiredElements > myArray.length)
    {
      int newSize = myArray.length;
      while (newSize < requiredElements)
      {
        final int calcSize = myLoadFactor * newSize / 100;
        if (calcSize == newSize)
        {
          newSize = requiredElements; // growth by the load factor makes no progress
        }
        else
        {
          newSize = calcSize;
        }
      }
      final DelayedMessageQueueLink[] tempArray = new DelayedMessageQueueLink[newSize];
      // Copies the full old length, and the tail beyond mySize stays null in the new array.
      System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
      MemorySupport.release(myArray);
      myArray = tempArray;
    }
  }

  /**
   * Empties the vector without a deleter, so the links are only dropped, and asserts no iteration
   * is open.
   */
  public void resetToNew()
  {
    clear();
  }
}
