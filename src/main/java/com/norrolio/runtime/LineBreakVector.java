package com.norrolio.runtime;

import LorlaTro.tools.TextUtils;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
*   Container class that stores objects in a contiguous array.<br>
*   The vector has no synchronization mechanism. The order of
*   the iterator is according to insertion order.<br/>
*   <br/>
*   <b>Note:</b> removing an element copies any trailing elements one position down.
**/
public class LineBreakVector
     implements
        GenericIterable<TextUtils.LineBreak>

     , IPoolable
{

    // --- DATAMEMBERS ---

    TextUtils.LineBreak[] myArray;
    int mySize;

    public final static int DEFAULT_LOAD_FACTOR = 150;

    public static final int DEFAULT_CAPACITY = 32;

    private boolean mRecycled;

    protected Itr myIterator;
    protected RevItr myReverseIterator;

    protected boolean myIsIterating = false;

    protected int myLoadFactor;

    // --- CONSTRUCTORS ---

    // Basic constructor
    public LineBreakVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * This method should only be used by unit tests. It lets the client specify the size of the
     * initial backing array so that the size required for capacity increase can be tested
     */
    protected LineBreakVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {

    }

    // initial size
    public LineBreakVector(int initialCapacity) {
        this(initialCapacity,LineBreakVector.DEFAULT_LOAD_FACTOR);
    }

    /**
     * @param loadFactor is used to determine when to increase the array
     *                    (new size is (loadFactor * old size) / 100)
     */
    public LineBreakVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new TextUtils.LineBreak[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy ctor
     * NOTE: the contents of rhs are copied by reference (shallow copy).
     *       cloning objects to be added to vector (deep copy) should be done by client code.
     */
    public LineBreakVector(LineBreakVector rhs) {
        // Keeps the source's capacity and load factor, so the copy grows the same way; elements
        // are shared, not cloned.
        this(rhs.myArray.length, rhs.myLoadFactor);
        mySize = rhs.mySize;
        java.lang.System.arraycopy(rhs.myArray,0,myArray,0,rhs.mySize);
    }

    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * A null argument matches the first null slot; otherwise elements are compared with equals.
     */
    public int indexOf(TextUtils.LineBreak element) {
      TextUtils.LineBreak [] localArray = myArray;
      int localSize = mySize;
      for (int i=0; i<localSize; i++) {
        if (element != null) {
          if (localArray[i] != null) {
            if (localArray[i].equals(element)) {
              return i;
            }
          }
        }
        else {
          if (localArray[i] == null) {
            return i;
          }
        }
      }
      return -1;
    }

    public boolean contains(TextUtils.LineBreak element) {
      return (indexOf(element) >= 0);
    }

    public boolean isEmpty() {
      return mySize == 0;
    }

    public int getSize() {
      return mySize;
    }

    public int push(TextUtils.LineBreak newElement) {
      // Iterators read myArray and mySize directly, so changing the vector mid-iteration would
      // skip or repeat elements.
      assert !myIsIterating : "concurrent modification";

      ensureCapacity(mySize + 1);
      myArray[mySize] = newElement;
      return mySize++;
    }

    public TextUtils.LineBreak pop() {
      assert !isEmpty() : "empty vector";
      assert !myIsIterating : "concurrent modification";
      final TextUtils.LineBreak NULL_VALUE = null;
      // Nulls the vacated slot through set() so the vector keeps no reference to the popped
      // element.
      TextUtils.LineBreak result = set(mySize-1, NULL_VALUE);
      mySize--;
      return result;
    }

    public TextUtils.LineBreak front() {
      assert !isEmpty() : "empty vector";
      return myArray[0];
    }

    public TextUtils.LineBreak back() {
      assert !isEmpty() : "empty vector";
      return myArray[mySize - 1];
    }

    public TextUtils.LineBreak get(int index) {
      // Only the upper bound is checked; a negative index fails on the array access instead.
      assert index < mySize : "index out of bounds";
      return myArray[index];
    }

    public TextUtils.LineBreak set(int index, TextUtils.LineBreak element) {
      assert index < mySize : "index out of bounds";
      assert !myIsIterating : "concurrent modification";

      TextUtils.LineBreak prev = myArray[index];
      myArray[index] = element;
      return prev;
    }

    public void insert(int index, TextUtils.LineBreak element) {
      assert !myIsIterating : "concurrent modification";

      // get the needed size of the array - note that this may be greater than mySize if index > mySize
      int newSize = Math.max(mySize, index);

      //shift elements up
      ensureCapacity(newSize + 1);

      TextUtils.LineBreak[] localArray = myArray;  // for faster access

      // Shifts from the top down so each element is copied before its slot is overwritten; when
      // index > mySize this loop does not run.
      for(int i=mySize; i>index; i--) {
        localArray[i] = localArray[i-1];
      }

      localArray[index] = element;
      mySize = newSize + 1;
    }

    public TextUtils.LineBreak replace(TextUtils.LineBreak existing, TextUtils.LineBreak replacement) {
      int index = indexOf(existing);
      return (index < 0) ? (null) : set(index, replacement);
    }

    /**
     * A null argument is never searched for, so a stored null cannot be removed by value, only by
     * removeAt().
     */
    public TextUtils.LineBreak remove(TextUtils.LineBreak element) {
      TextUtils.LineBreak lb = null;
      if (element != null) {
          int index = indexOf(element);
          if (index >= 0) {
              lb = removeAt(index);
          }
        }
      return lb;
    }

    public TextUtils.LineBreak removeAt(int index) {
      assert index >= 0 && index < mySize : "index out of bounds";
      assert !myIsIterating : "concurrent modification";

      TextUtils.LineBreak[] localArray = myArray;  // for faster access

      TextUtils.LineBreak removedElement = localArray[index];

      for(int i=index+1; i<mySize; i++) {
        localArray[i-1] = localArray[i];
      }

      mySize--;

      final TextUtils.LineBreak NULL_VALUE = null;
      // Clears the old last slot so the shifted-out duplicate reference does not linger past
      // mySize.
      localArray[mySize] = NULL_VALUE;
      return removedElement;
    }

    public void clear() {
        clear(null);
    }

    /**
     * Clear all elements in the vector and appropriately delete all
     * the elements inside the vector, using the deleter provided
     */
    public void clear(Deleter<TextUtils.LineBreak> deleter) {
      assert !myIsIterating : "concurrent modification";

      final int localSize = mySize;
      final TextUtils.LineBreak[] localArray = myArray;
      final TextUtils.LineBreak NULL_VALUE = null;
      // The deleter, if given, is called on every slot, including null elements.
      for (int i=0; i<localSize; i++) {
        if (deleter != null) {
            deleter.delete(localArray[i]);
        }
        localArray[i] = NULL_VALUE;
      }
      mySize = 0;
    }


    //-----------------------------------------------------------------------------------------
    //
    //  Iteration -----------------------------------------------------------------------------
    //
    //-----------------------------------------------------------------------------------------

    private final class Itr
        implements
        GenericIterator<TextUtils.LineBreak>

     {
        private int index;

        public void reset() {
            index = 0;
        }

        /**
         * Reaching the end clears the iterating flag through doneIterating(); stopping early
         * leaves it as it was.
         */
        public boolean hasNext() {
          if (index >= mySize) {
            doneIterating(this);
            return false;
          }
          return true;
        }

        public TextUtils.LineBreak next() {
          return myArray[index++];
        }

        public void remove() {
          assert false : "not implemented";
        }
    }

    private final class RevItr
        implements
        GenericIterator<TextUtils.LineBreak>

     {
        private int index;

        public void reset() {
            index = mySize - 1;
        }

        public boolean hasNext() {
          if (index >= 0) {
            return true;
          }
          doneIterating(this);
          return false;
        }

        public TextUtils.LineBreak next() {
          return myArray[index--];
        }

        public void remove() {
          assert false : "not implemented";
        }
    }


    /**
     * One Itr is shared and reset each time, so two forward iterations cannot run at once.
     */
    public final GenericIterator<TextUtils.LineBreak> iterator() {
      assert !myIsIterating : "already iterating";

        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
      return myIterator;
    }

    public final GenericIterator<TextUtils.LineBreak> reverseIterator() {
      assert !myIsIterating : "already iterating";

      if (myReverseIterator == null) {
          myReverseIterator = new RevItr();
      }
      myReverseIterator.reset();
      myIsIterating = true;
      return myReverseIterator;
    }


    public final void doneIterating(GenericIterator<TextUtils.LineBreak> iterator) {
      // Only this vector's own iterators clear the flag; any other iterator is ignored.
      if (iterator == myIterator || iterator == myReverseIterator) {
        myIsIterating = false;
      }
    }


    // --- private method ---- //
    // grows the backing array by the load factor until it can hold requiredElements
    private final void ensureCapacity(int requiredElements) {
      if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // With the default 150, 32 grows to 48, then 72 and so on.
                int calcSize = (myLoadFactor * newSize) / 100;
                // Guards against sizes where the factor makes no progress, e.g. 0 * 150 / 100
                // stays 0, or a factor of 100; it jumps straight to the required size so the loop
                // ends.
                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }
            TextUtils.LineBreak[] tempArray = new TextUtils.LineBreak[newSize];
            java.lang.System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
      // Clears without a deleter, so pooled vectors drop their elements without releasing them.
      clear();
    }
}
