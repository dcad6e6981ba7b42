/*
 * Keeps IntImageDescriptorEntry references in an array whose first mySize slots are in use,
 * growing it by a percentage load factor and nulling slots that pop, removeAt and clear vacate.
 * Methods that change the vector assert that no iteration is running. iterator() and
 * reverseIterator() each reuse one iterator object and set myIsIterating. That flag is cleared
 * when the iterator's hasNext returns false, or when doneIterating is passed that iterator.
 * resetToNew empties the vector for reuse, and destructor hands the array and iterators to
 * MemorySupport.release.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of IntImageDescriptorEntry references with reusable forward and reverse iterators.
 */
@SuppressWarnings("unused")
public class IntImageDescriptorEntryVector implements GenericIterable<IntImageDescriptorEntry>, IPoolable {
  public static final int DEFAULT_CAPACITY = 32;

  /**
   * Percentage applied to the capacity on growth: 150 makes each step 1.5 times the previous
   * length.
   */
  public static final int DEFAULT_LOAD_FACTOR = 150;

  /**
   * Set while an iterator handed out by this vector is active; the assertions that read it only
   * run when Java assertions are enabled.
   */
  protected boolean myIsIterating = false;

  protected int myLoadFactor;

  protected Itr myIterator;

  protected RevItr myReverseIterator;

  IntImageDescriptorEntry[] myArray;

  int mySize;


  public IntImageDescriptorEntryVector() {
    this(DEFAULT_CAPACITY);
  }

  /**
   * Both parameters are ignored, and myArray stays null and myLoadFactor 0 after this constructor.
   */
  protected IntImageDescriptorEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    //empty constructor for unit tests.
  }

  public IntImageDescriptorEntryVector(int initialCapacity) {
    this(initialCapacity, DEFAULT_LOAD_FACTOR);
  }


  public IntImageDescriptorEntryVector(int initialCapacity, int loadFactor) {
    myLoadFactor = loadFactor;
    myArray = new IntImageDescriptorEntry[initialCapacity];
    mySize = 0;
  }

  /* Copy constructor; the elements themselves are shared, not copied */
  public IntImageDescriptorEntryVector(IntImageDescriptorEntryVector other) {
    // Takes the source's capacity and load factor, then copies only its first mySize references,
    // so both vectors point at the same elements.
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

  public int indexOf(IntImageDescriptorEntry element) {
    final int localSize = mySize;
    final IntImageDescriptorEntry[] localArray = myArray;
    int i = 0;
    for (i = 0; i < localSize; i++) {
      // A null argument matches only null slots; otherwise equals is called on each non-null
      // stored element.
      if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element))) {
        return i;
      }
    }
    return -1;
  }

  public boolean contains(IntImageDescriptorEntry element) {
    return indexOf(element) >= 0;
  }

  public boolean isEmpty() {
    return mySize == 0;
  }

  public int getSize() {
    return mySize;
  }

  public int push(IntImageDescriptorEntry newElement) {
    assert !myIsIterating : "concurrent modification";
    ensureCapacity(mySize + 1);
    myArray[mySize] = newElement;
    // Post-increment returns the index the element was stored at, then grows the size.
    return mySize++;
  }

  public IntImageDescriptorEntry pop() {
    assert (!isEmpty()) : "empty vector";
    assert (!myIsIterating) : "concurrent modification";
    IntImageDescriptorEntry nullEntry = null;
    // Going through set clears the slot, so the array no longer holds the popped reference; set
    // also repeats the iteration assertion.
    IntImageDescriptorEntry result = set(mySize - 1, nullEntry);
    --mySize;
    return result;
  }

  public IntImageDescriptorEntry front() {
    assert (!isEmpty()) : "empty vector";
    return myArray[0];
  }

  public IntImageDescriptorEntry back() {
    assert (!isEmpty()) : "empty vector";
    return myArray[mySize - 1];
  }

  public IntImageDescriptorEntry get(int index) {
    assert (index < mySize) : "index out of bounds";
    return myArray[index];
  }

  public IntImageDescriptorEntry set(int index, IntImageDescriptorEntry element) {
    assert (index < mySize) : "index out of bounds";
    assert (!myIsIterating) : "concurrent modification";
    IntImageDescriptorEntry prev = myArray[index];
    myArray[index] = element;
    return prev;
  }

  public void insert(int index, IntImageDescriptorEntry element) {
    assert (!myIsIterating) : "concurrent modification";
    // An index past the end extends the size and leaves the gap null: with mySize 2, insert at 5
    // needs capacity 6, shifts nothing, and sets mySize 6 with slots 2 to 4 null. With mySize 3,
    // insert at 1 shifts slots 2 and 1 up by one and sets mySize 4.
    int newSize = Math.max(mySize, index);
    ensureCapacity(newSize + 1);
    IntImageDescriptorEntry[] localArray = myArray;
    for (int i = mySize; i > index; i--) {
      localArray[i] = localArray[i - 1];
    }
    localArray[index] = element;
    mySize = newSize + 1;
  }

  public IntImageDescriptorEntry replace(IntImageDescriptorEntry existing, IntImageDescriptorEntry replacement) {
    int index = indexOf(existing);
    return index < 0 ? null : set(index, replacement);
  }

  public IntImageDescriptorEntry remove(IntImageDescriptorEntry element) {
    IntImageDescriptorEntry entry = null;
    if (element != null) {
      int index = indexOf(element);
      if (index >= 0) {
        entry = removeAt(index);
      }
    }
    return entry;
  }

  public IntImageDescriptorEntry removeAt(int index) {
    assert (index >= 0 && index < mySize) : "index out of bounds";
    assert (!myIsIterating) : "concurrent modification";
    IntImageDescriptorEntry[] localArray = myArray;
    IntImageDescriptorEntry removedElement = localArray[index];
    for (int i = index + 1; i < mySize; i++) {
      localArray[i - 1] = localArray[i];
    }
    --mySize;
    IntImageDescriptorEntry nullEntry = null;
    // Nulls the slot freed by the shift so it does not keep a stale reference.
    localArray[mySize] = nullEntry;
    return removedElement;
  }

  public void clear() {
    clear(null);
  }

  public void clear(Deleter<IntImageDescriptorEntry> deleter) {
    assert (!myIsIterating) : "concurrent modification";
    final int localSize = mySize;
    final IntImageDescriptorEntry[] localArray = myArray;
    int i = 0;
    IntImageDescriptorEntry nullEntry = null;
    for (i = 0; i < localSize; i++) {
      if (deleter != null) {
        // The deleter is called for every slot below mySize, including slots that hold null.
        deleter.delete(localArray[i]);
      }
      localArray[i] = nullEntry;
    }
    mySize = 0;
  }

  @Override
  public final GenericIterator<IntImageDescriptorEntry> iterator() {
    assert (!myIsIterating) : "already iterating";
    // The iterator is created on first use and reused afterwards, so only one forward iteration
    // can be active at a time.
    if (myIterator == null) {
      myIterator = new Itr();
    }
    myIterator.reset();
    myIsIterating = true;
    return myIterator;
  }

  @Override
  public final GenericIterator<IntImageDescriptorEntry> reverseIterator() {
    assert (!myIsIterating) : "already iterating";
    if (myReverseIterator == null) {
      myReverseIterator = new RevItr();
    }
    myReverseIterator.reset();
    myIsIterating = true;
    return myReverseIterator;
  }

  public final void doneIterating(GenericIterator<IntImageDescriptorEntry> it) {
    // Only this vector's own iterators clear the flag; any other iterator is ignored.
    if (it == myIterator || it == myReverseIterator) {
      myIsIterating = false;
    }
  }

  private final void ensureCapacity(int requiredElements) {
    if (requiredElements > myArray.length) {
      int newSize = myArray.length;
      while (newSize < requiredElements) {
        // With length 32 and factor 150 this gives 48, so 33 required elements grows the array to
        // 48. When the product rounds back to the same length, as with length 1 or factor 100, the
        // length jumps straight to requiredElements, so the loop always ends.
        int calcSize = myLoadFactor * newSize / 100;
        if (calcSize == newSize) {
          newSize = requiredElements;
        } else {
          //fast forward
          newSize = calcSize;
        }
      }
      IntImageDescriptorEntry[] tempArray = new IntImageDescriptorEntry[newSize];
      // Copies the whole old array, not just mySize, so stray references above the size would
      // carry over.
      System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
      MemorySupport.release(myArray);
      myArray = tempArray;
    }
  }

  @Override
  public void resetToNew() {
    clear();
  }

  private final class Itr implements GenericIterator<IntImageDescriptorEntry> {
    private int index;

    public void reset() {
      index = 0;
    }

    @Override
    public boolean hasNext() {
      boolean result;
      if (index < mySize) {
        result = true;
      } else {
        // Ending here clears the vector's iterating flag, so a caller that stops before exhaustion
        // must call doneIterating itself.
        doneIterating(this);
        result = false;
      }
      return result;
    }

    @Override
    public IntImageDescriptorEntry next() {
      // No bounds check; callers rely on hasNext having returned true first.
      return myArray[index++];
    }

    @Override
    public void remove() {
      assert false : "not implemented";
    }
  }

  private final class RevItr implements GenericIterator<IntImageDescriptorEntry> {
    private int index;

    public void reset() {
      // The start position is fixed from mySize when reverseIterator() is called; for an empty
      // vector it is -1, so hasNext returns false at once.
      index = mySize - 1;
    }

    @Override
    public boolean hasNext() {
      boolean result;
      if (index >= 0) {
        result = true;
      } else {
        doneIterating(this);
        result = false;
      }
      return result;
    }

    @Override
    public IntImageDescriptorEntry next() {
      return myArray[index--];
    }

    @Override
    public void remove() {
      assert false : "not implemented";
    }
  }
}
