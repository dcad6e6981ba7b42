/*
 * A growable array of cache entries with stack-style push and pop, positional insert and remove
 * that shift later elements, and linear search. Capacity grows in ensureCapacity by the load
 * factor percentage. Forward and reverse iteration each reuse a single cached iterator object.
 * Handing one out sets a flag that makes the mutating methods assert until the iterator reports
 * exhaustion or doneIterating is called, so only one iteration may be open at a time.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * A growable array which allows for fast serial access. The load factor (in percent) determines how much the array
 * grows when it needs more room; with the default of 150%, the array grows by half of its current size.
 * @exclude from ApiDocs
 */
public class GLShapeCacheEntryVector implements GenericIterable<GLShapeCacheEntry>, IPoolable {
  /**
   * What size is the array if it is not initialized by the user.
   */
  public static final int DEFAULT_CAPACITY = 32;

  /**
   * How much the array grows by default, in percent.
   */
  public static final int DEFAULT_LOAD_FACTOR = 150;
	
  private boolean mRecycled;

  protected int myLoadFactor;

  GLShapeCacheEntry[] myArray;
  protected Itr myIterator;
  protected RevItr myReverseIterator;
  /**
   * Count of live elements; slots from mySize up to the array length are null, since new arrays
   * start empty and pop, removeAt and clear null out the slots they free.
   */
  int mySize;

  protected boolean myIsIterating = false;

  public GLShapeCacheEntryVector() {
    this(DEFAULT_CAPACITY);
  }

  protected GLShapeCacheEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {}

  public GLShapeCacheEntryVector(int initialCapacity) {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }
  
  public GLShapeCacheEntryVector(int initialCapacity, int loadFactor) {
    myLoadFactor = loadFactor;
    myArray = new GLShapeCacheEntry[initialCapacity];
    mySize = 0;
  }

  /**
   * Copies element references, so both vectors share the same entry objects; the new array has the
   * other's capacity and load factor.
   */
  public GLShapeCacheEntryVector(GLShapeCacheEntryVector other) {
    this(other.myArray.length, other.myLoadFactor);

    mySize = other.mySize;
    System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
  }

  private void destructor() {
    MemorySupport.release(myArray);
    myArray = null;
    MemorySupport.release(myIterator);
    myIterator = null;
    MemorySupport.release(myReverseIterator);
    myReverseIterator = null;
  }

  public int indexOf(GLShapeCacheEntry element) {
    int localSize = mySize;
    GLShapeCacheEntry[] localArray = myArray;
    for(int i = 0; i < localSize; i++) {
      // Compares with equals, or looks for a null slot when element is null; the first match wins.
      if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
        return i;
      }
    }
    return -1;
  }
  
  public boolean contains(GLShapeCacheEntry element) {
    return indexOf(element) >= 0;
  }
  
  public boolean isEmpty() {
    return mySize == 0;
  }
  
  public int getSize() {
    return mySize;
  }
  
  public int push(GLShapeCacheEntry newElement) {
    assert !myIsIterating: "concurrent modification";
    
    ensureCapacity(mySize + 1);
    myArray[mySize] = newElement;

    // Returns the index the element was stored at, then counts it.
    return mySize++;
  }
  
  /**
   * Remove the last element, and return it.
   */
  public GLShapeCacheEntry pop() {
    assert !isEmpty(): "empty vector";
    assert !myIsIterating: "concurrent modification";

    GLShapeCacheEntry nullEntry = null;
    GLShapeCacheEntry result = set(mySize - 1, nullEntry);
    mySize--;

    return result;
  }

  public GLShapeCacheEntry front() {
    assert !isEmpty(): "empty vector";
    return myArray[0];
  }

  public GLShapeCacheEntry back() {
    assert !isEmpty(): "empty vector";
    return myArray[mySize - 1];
  }
  
  public GLShapeCacheEntry get(int index) {
    assert index < mySize: "index out of bounds";
    return myArray[index];
  }
  
  public GLShapeCacheEntry set(int index, GLShapeCacheEntry element) {
    assert index < mySize: "index out of bounds";
    assert !myIsIterating: "concurrent modification";
    
    GLShapeCacheEntry prev = myArray[index];
    myArray[index] = element;
    return prev;
  }
  
  public void insert(int index, GLShapeCacheEntry element) {
    assert !myIsIterating: "concurrent modification";

    // An index beyond the current size grows the vector to index + 1: with size 3, inserting at 5
    // skips the shift loop and leaves slots 3 and 4 null.
    int newSize = Math.max(mySize, index);
    ensureCapacity(newSize + 1);

    GLShapeCacheEntry[] localArray = myArray;

    // Shift elements to make room for the new one
    for(int i = mySize; i > index; i--) {
      localArray[i] = localArray[i-1];
    }

    localArray[index] = element;
    mySize = newSize + 1;
  }
  
  public GLShapeCacheEntry replace(GLShapeCacheEntry existing, GLShapeCacheEntry replacement) {
    int index = indexOf(existing);
    return index < 0 ? null : set(index, replacement);
  }
  
  /**
   * Null is ignored and returns null; otherwise the first match is removed and later elements
   * shift down.
   */
  public GLShapeCacheEntry remove(GLShapeCacheEntry element) {
    GLShapeCacheEntry entry = null;

    if(element != null) {
      int index = indexOf(element);
      if(index >= 0) {
        entry = removeAt(index);
      }
    }
    return entry;
  }
  
  public GLShapeCacheEntry removeAt(int index) {
    assert index >= 0 && index < mySize: "index out of bounds";
    assert !myIsIterating: "concurrent modification";

    GLShapeCacheEntry[] localArray = myArray;
    GLShapeCacheEntry removedElement = localArray[index];

    for (int i = index + 1; i < mySize; i++) {
      localArray[i - 1] = localArray[i];
    }

    mySize--;
    GLShapeCacheEntry nullEntry = null;
    // The freed last slot is nulled so it keeps no stale reference.
    localArray[mySize] = nullEntry;

    return removedElement;
  }
  
  public void clear() {
    clear(null);
  }
  
  /**
   * Each of the first mySize slots is passed to the deleter when one is given, then nulled; the
   * capacity is kept.
   */
  public void clear(Deleter<GLShapeCacheEntry> deleter) {
    assert !myIsIterating: "concurrent modification";

    int localSize = mySize;
    GLShapeCacheEntry[] localArray = myArray;
    GLShapeCacheEntry nullEntry = null;
    for(int i = 0; i < localSize; i++) {
      if(deleter != null)
        deleter.delete(localArray[i]);
      localArray[i] = nullEntry;
    }
    mySize = 0;
  }

  private final class Itr implements GenericIterator<GLShapeCacheEntry> {
    private int index;

    public void reset() {
      index = 0;
    }

    public boolean hasNext() {
      // Reaching the end clears the vector's iterating flag, so a loop must run until this returns
      // false, or call doneIterating, before the vector can be modified again.
      boolean hasMore = index < mySize;
      if(!hasMore) {
        // No more elements, so about to return false.
        doneIterating(this);
      }
      return hasMore;
    }

    public GLShapeCacheEntry next() {
      return myArray[index++];
    }

    public void remove() {
      assert false: "not implemented"; // not implemented
    }
  }

  private final class RevItr implements GenericIterator<GLShapeCacheEntry> {
    private int index;

    public void reset() {
      // Starts at the last element; an empty vector gives -1, so hasNext is false at once.
      index = mySize - 1;
    }

    public boolean hasNext() {
      boolean hasMore = index >= 0;
      if(!hasMore) {
        // No more elements, so about to return false.
        doneIterating(this);
      }

      return hasMore;
    }

    public GLShapeCacheEntry next() {
      return myArray[index--];
    }

    public void remove() {
      assert false: "not implemented"; // not implemented

    }
  }

  public final GenericIterator<GLShapeCacheEntry> iterator() {
    assert !myIsIterating: "already iterating";

    // The iterator object is created once and reused, so each call resets and returns the same
    // instance.
    if (myIterator == null) {
      myIterator = new Itr();
    }

    myIterator.reset();
    myIsIterating = true;
    return myIterator;
  }

  public final GenericIterator<GLShapeCacheEntry> reverseIterator() {
    assert !myIsIterating: "already iterating";

    if (myReverseIterator == null) {
      myReverseIterator = new RevItr();
    }

    myReverseIterator.reset();
    myIsIterating = true;
    return myReverseIterator;
  }

  public final void doneIterating(GenericIterator<GLShapeCacheEntry> iterator) {
    // Only the vector's own cached iterators clear the flag; any other iterator is ignored.
    if (iterator == myIterator || iterator == myReverseIterator) {
      myIsIterating = false;
    }
  }

  private final void ensureCapacity(int requiredElements) {
    if (requiredElements > myArray.length) {
      int newSize = myArray.length;
      while (newSize < requiredElements) {
        // Grows geometrically: 32 slots needing 33 become 150 * 32 / 100 = 48. When the factor no
        // longer changes the size, as for 0 or 1 slots at 150 or any size at 100, it jumps
        // straight to the required count so the loop ends.
        int calcSize = myLoadFactor * newSize / 100;
        if (calcSize == newSize) {
          newSize = requiredElements;
        } else {
          newSize = calcSize;
        }
      }

      GLShapeCacheEntry[] tempArray = new GLShapeCacheEntry[newSize];
      System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
      MemorySupport.release(myArray);

      myArray = tempArray;
    }
  }

	@Override
	public void resetToNew() {
		// Pooling resets the vector by emptying it while keeping its array.
		clear();
	}
}
