package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of entries. Growth multiplies the capacity by myLoadFactor percent. The forward
 * and reverse iterators are each shared, single instances.
 */
public class IntIntVectorMapEntryVector implements GenericIterable<IntIntVectorMapEntry>, IPoolable {
    /** Initial capacity, as a number of elements. */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * This is a percentage, so 150 grows the capacity by half each time.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    protected int myLoadFactor;
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected boolean myIsIterating = false;

    /** Data array where-in elements are actually stored. */
    IntIntVectorMapEntry[] myArray;

    /** Current size (number of valid elements) in the array. */
    int mySize;

    /**
     * This field is never set in the code shown.
     */
    private boolean mRecycled;

    /** Constructs a default-sized array. */
    public IntIntVectorMapEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    /** This special constructor exists only for the unit tests and should not be used in any other scope. */
    protected IntIntVectorMapEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /** Constructs an array with the given initial capacity (which is the number of elements, <b>not</b>
     * the number of bytes).
     *
     * @param initialCapacity Array.capacity */
    public IntIntVectorMapEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public IntIntVectorMapEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
          myArray = new IntIntVectorMapEntry[initialCapacity];
        mySize = 0;
    }

    /** Constructs an array with a given original array - copies the elements
     * from original array
     *
     * @param other Array.Vector */
    public IntIntVectorMapEntryVector(IntIntVectorMapEntryVector other) {
        this(other.myArray.length, other.myLoadFactor);
        this.mySize = other.mySize;
        // A shallow copy. Entries are shared with other, not cloned.
        System.arraycopy(other.myArray, 0, this.myArray, 0, other.mySize);
    }

    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /** Gets the index of the first element which matches a given query element using object comparison.
     * This is a potentially slow, inefficient (linear search) operation. If an equivalent element
     * exists, the search returns the index of the first such element in the vector.
     *
     * @param element com.norrolio.runtime.IntIntVectorMapEntry
     * @return int index of equivalent element, or -1 if no equivalent element is found */
    public  int indexOf(IntIntVectorMapEntry element) {
        int localSize = mySize;
          IntIntVectorMapEntry[] localArray = myArray;
        for (int i = 0; i < localSize; ++i) {
            // A null element matches null slots only. Otherwise the match uses equals.
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
                return i;
        }
        return -1;
    }

    /** Tells whether the array contains a particular element. Using object comparison.
     *
     * @param element com.norrolio.runtime.IntIntVectorMapEntry
     * @return Array.contains */
    public  boolean contains(IntIntVectorMapEntry element) {
        return indexOf(element) >= 0;
    }

    /** @return Returns true if empty. */
    public  boolean isEmpty() {
        return mySize == 0;
    }

    /** @return Array Size (that is, number of valid elements in the array). */
    public  int getSize() {
        return mySize;
    }

    /** Pushes a new element onto the end of the array.
     *
     * @param newElement IntIntVectorMapEntry
     * @return the index where the element was inserted. */
    public  int push(IntIntVectorMapEntry newElement) {
          assert !myIsIterating : "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }

    /** Removes the last element. The array must not be empty. Note that the storage for this position is
     * typically <b>not</b> deallocated and can be reused later without additional allocation.
     *
     * @return IntIntVectorMapEntry */
    public  IntIntVectorMapEntry pop() {
          assert !isEmpty() : "empty vector";
       assert !myIsIterating : "concurrent modification";
        IntIntVectorMapEntry result = myArray[mySize - 1];

        // The vacated slot is cleared so that the array does not keep a reference to the popped
        // entry.
        IntIntVectorMapEntry NULL_VALUE = null;
        set(mySize - 1, NULL_VALUE);

        --mySize;

        return result;
    }

    /** Get the value of the first element. The array must not be empty.
     *
     * @return IntIntVectorMapEntry */
    public  IntIntVectorMapEntry front() {
          assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /** Get the value of the last element. The Array must not be empty.
     *
     * @return IntIntVectorMapEntry */
    public  IntIntVectorMapEntry back() {
          assert !isEmpty() : "empty vector";
        return myArray[mySize-1];
    }

    /** Fetches the element at the given index.
     *
     * @param index int
     * @return IntIntVectorMapEntry */
    public  IntIntVectorMapEntry get(int index) {
          // Only the upper bound is asserted. A negative index fails with an array index error.
          assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /** Sets the element at the given index and returns the previous element at that index.
     *
     * @param index      int
     * @param element IntIntVectorMapEntry
     * @return IntIntVectorMapEntry */
    public  IntIntVectorMapEntry set(int index, IntIntVectorMapEntry element) {
          assert index < mySize : "index out of bounds";
          assert !myIsIterating : "concurrent modification";
          IntIntVectorMapEntry prev = myArray[index];
          myArray[index] = element;
          return prev;
    }

    /** Inserts an element into the array at the given index. This is logically equivalent to performing a
     * sequence of {@link #push} operations starting from the current end element, until the last
     * element has been copied to position index+1 and the new element is then inserted at index.
     *
     * @param index   int
     * @param element com.norrolio.runtime.IntIntVectorMapEntry */
    public  void insert(int index, IntIntVectorMapEntry element) {
          assert !myIsIterating : "concurrent modification";

          // An index past the end grows the size to index + 1. The slots between are left as they
          // were, normally null.
          int newSize = Math.max( mySize, index );

            ensureCapacity(newSize + 1);

          IntIntVectorMapEntry[] localArray = myArray;
        for (int i = mySize; i > index; --i) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;

          mySize = newSize + 1;
    }

    /** Replaces the first instance of the first given element with the second given element, using
     * object comparison. This is a potentially slow, inefficient (linear iteration) operation. Note
     * that Array simply calls java.lang.Object.equals() to check for equivalence of elements in the
     * array to elements given as arguments.
     *
     * @param existing com.norrolio.runtime.IntIntVectorMapEntry
     * @param replacement com.norrolio.runtime.IntIntVectorMapEntry
     * @return the element that was replaced, or null if the element to be replaced was not found. */
    public  IntIntVectorMapEntry replace(IntIntVectorMapEntry existing, IntIntVectorMapEntry replacement) {
        int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    /** Removes an element from the array and returns it. If the same element exists multiple times, this
     * removes only the first instance. This is a potentially slow, inefficient
     * (linear iteration) operation. The array is compacted by shifting down all
     * subsequent elements so there are no gaps in the array.
     *
     * @param element the element to be removed using object comparison (equals).
     * @return the instance of the element that was removed, or <b>null</b> if no element was removed. */
    public  IntIntVectorMapEntry remove(IntIntVectorMapEntry element) {
          IntIntVectorMapEntry entry = null;
    // A null argument never matches anything here, even though indexOf can find null slots.
    if (element != null) {
        int index = indexOf(element);
        if (index >= 0)
            entry = removeAt(index);
    }
       return entry;

    }

    /** Removes an element at the given index and returns it. The array is compacted by shifting down all
     * subsequent elements so there are no gaps in the array.
     *
     * @param index int
     * @return the instance of the element that was removed. */
    public  IntIntVectorMapEntry removeAt(int index) {
          assert index >= 0 && index < mySize : "index out of bounds";
          assert !myIsIterating : "concurrent modification";

          IntIntVectorMapEntry[] localArray = myArray;

          IntIntVectorMapEntry removedElement = localArray[index];
          for (int i = index+1; i < mySize; ++i) {
            localArray[i-1] = localArray[i];
          }
          --mySize;

           IntIntVectorMapEntry NULL_VALUE = null;
          localArray[mySize] = NULL_VALUE;

          return removedElement;
    }

    /** Clears the array so that it has no more elements in it. */
    public  void clear() {
        clear(null);
    }

    public  void clear(Deleter<IntIntVectorMapEntry> deleter) {
          assert !myIsIterating : "concurrent modification";

        int localSize = mySize; // we cache size because its faster
          IntIntVectorMapEntry[] localArray = myArray;
           IntIntVectorMapEntry NULL_VALUE = null;

        for (int i = 0; i < localSize; ++i) {
	    if (deleter != null) {
		deleter.delete(localArray[i]);
	    }
            // Only slots below mySize are cleared, and the capacity is kept.
            localArray[i] = NULL_VALUE; // set each element to null so it will get garbage collected
        }

        mySize = 0;
    }

     /** @return the shared, reset GenericIterator<IntIntVectorMapEntry> for iterating the elements of the array. */
    @Override
    public final GenericIterator<IntIntVectorMapEntry> iterator() {
          assert !myIsIterating : "already iterating";
          if (myIterator == null) {
            myIterator = new Itr();
          }

          myIterator.reset();
          myIsIterating = true;

          return myIterator;
     }

     /** Uses a different GenericIterator than {@link #iterator} to allow re-entrance when using nested loops.
      * @return GenericIterator<IntIntVectorMapEntry> for iterating the elements of the array in reverse order. */
      @Override
      public final GenericIterator<IntIntVectorMapEntry> reverseIterator() {
          assert !myIsIterating : "already iterating";
          if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
          }

          myReverseIterator.reset();
          myIsIterating = true;

          return myReverseIterator;
     }

     /**
      * Called by the iterators when they are exhausted. Iterators from other vectors are ignored.
      */
     public final void doneIterating(GenericIterator<IntIntVectorMapEntry> iterator) {
        if(iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
     }

    /** Ensures that the array has enough capacity to contain the given number of elements. */
    private final void ensureCapacity(int requiredElements) {

       // Capacity never shrinks, and the growth loop is skipped when the capacity is already
       // enough.
       if (requiredElements > myArray.length) {
        int newSize = myArray.length;
        while(newSize < requiredElements) {
                // For example, 32 grows to 48, then 72. A factor that leaves the size unchanged,
                // or a capacity of 0 or 1 at 150, jumps straight to the required size so the loop
                // cannot spin.
                int calcSize = (myLoadFactor * newSize) / 100;
                if (calcSize == newSize) {
                    newSize = requiredElements;
                    continue;
                }

                newSize = calcSize;
        }

           IntIntVectorMapEntry[] tempArray = new IntIntVectorMapEntry[newSize];
        System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
        MemorySupport.release(myArray);
        myArray = tempArray;
      }
    }

    @Override
    public  void resetToNew() {
        clear();
    }

    private final class Itr implements GenericIterator<IntIntVectorMapEntry> {
        private int index;

        public void reset() {
            this.index = 0;
        }

        @Override
        public boolean hasNext()
        {
            boolean result;
            if ( index < mySize ) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        @Override
        public IntIntVectorMapEntry next() {
            // next does no bounds check against mySize, so call hasNext first.
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    private final class RevItr implements GenericIterator<IntIntVectorMapEntry> {
        private int index;

        public void reset() {
            // Captures the size at reset, so pushes made during a reverse walk are not visited.
            this.index = mySize-1;
        }

        @Override
        public boolean hasNext() {
            boolean result;
            if ( index >= 0 ) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        @Override
        public IntIntVectorMapEntry next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

}
