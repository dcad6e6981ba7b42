package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Implementation of a vector. 
 */

public class IntGLAnimationDescriptorEntryVector
    implements GenericIterable<IntGLAnimationDescriptorEntry>, IPoolable {
    private boolean mRecycled;

    public static final int DEFAULT_CAPACITY = 32;

    public static final int DEFAULT_LOAD_FACTOR = 150;

    protected boolean myIsIterating;
    protected int myLoadFactor;
    IntGLAnimationDescriptorEntry myArray[];
    int mySize;
    // iterators are created on demand and reused
    protected Itr myIterator;
    protected RevItr myReverseIterator;

    /** Test constructor not needing to create the main array. */
    protected IntGLAnimationDescriptorEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
        // Leaves myArray null and myLoadFactor zero, so any method that touches the array fails
        // until a subclass sets it.
        myIsIterating = false;
    }

    public IntGLAnimationDescriptorEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    public IntGLAnimationDescriptorEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public IntGLAnimationDescriptorEntryVector(int initialCapacity, int loadFactor) {
        myIsIterating = false;
        myLoadFactor = loadFactor;
        myArray = new IntGLAnimationDescriptorEntry[initialCapacity];
        mySize = 0;
    }

    public IntGLAnimationDescriptorEntryVector(IntGLAnimationDescriptorEntryVector other) {
        // The copy keeps the source's capacity and growth factor, not just its size.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        // Only the first mySize slots are copied; the rest stay null.
        java.lang.System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * After this runs the vector cannot be used, because myArray and both iterators are null.
     */
    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Returns the index of the first occurrence of specified element in vector, 
     * or -1 if this vector does not contain the element. 
     * Note that equality is tested with .equals method.
     */
    public int indexOf(IntGLAnimationDescriptorEntry element) {
        int i = 0;
        int localSize = mySize;
        IntGLAnimationDescriptorEntry[] localArray = myArray;
        while (i < localSize) {
            // A null element matches only null slots; otherwise equals is called on the stored
            // element, so null slots are skipped and never receive the call.
            if (element == null ? localArray[i] == null : (localArray[i] == null ? false : localArray[i].equals(element))) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    /**
     * Returns true if this vector contains the specified element. 
     */
    public boolean contains(IntGLAnimationDescriptorEntry element) {
        return indexOf(element) >= 0;
    }

    public boolean isEmpty() {
        return mySize == 0;
    }

    public int getSize() {
        return mySize;
    }

    /**
     * Pushes specified element to the end of the vector. 
     */
    public int push(IntGLAnimationDescriptorEntry newElement) {
        assert !myIsIterating : "concurrent modification";
        // Grows before writing, so mySize always stays within myArray.length.
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        // Returns the index the element was stored at, which is the size before the push.
        return mySize++;
    }

    /**
     * Returns the tail element of the vector and removes it from the vector. 
     * This throws exception if vector is empty. 
     */
    public IntGLAnimationDescriptorEntry pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";
        final IntGLAnimationDescriptorEntry NULL_VALUE = null;
        // Nulls the tail slot through set so the vector no longer holds a reference to the popped
        // element.
        final IntGLAnimationDescriptorEntry result = set(mySize - 1, NULL_VALUE);
        --mySize;
        return result;
    }

    /**
     * Returns the head element of the vector. This throws exception if vector is empty .
     */
    public IntGLAnimationDescriptorEntry front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    /**
     * Returns the tail element of the vector. This throws exception if vector is empty .
     */
    public IntGLAnimationDescriptorEntry back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Returns the element at specified index.
     */
    public IntGLAnimationDescriptorEntry get(int index) {
        // Only the upper bound is asserted; a negative index reaches the array access and throws
        // there.
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    /**
     * Replaces the element at specified position and returns old element.
     * This throws exception if index is out bounds of current vector.
     */
    public IntGLAnimationDescriptorEntry set(int index, IntGLAnimationDescriptorEntry element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        final IntGLAnimationDescriptorEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts the specified element at the specified position of this vector. 
     */
    public void insert(int index, IntGLAnimationDescriptorEntry element) {
        assert !myIsIterating : "concurrent modification";
        // An index past the end makes the vector grow to index + 1, leaving the slots between the
        // old end and index null.
        final int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        final IntGLAnimationDescriptorEntry[] localArray = myArray;
        int i = mySize;
        // Shifts from the tail down so no element is overwritten before it has been moved.
        while (i > index) {
            localArray[i] = localArray[i - 1];
            --i;
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replaces first occurrence of specified element in vector with another object.
     * Returns the replaced value, 
     * or null if this Vector didn't contain the original object.
     */
    public IntGLAnimationDescriptorEntry replace(IntGLAnimationDescriptorEntry existing, IntGLAnimationDescriptorEntry replacement) {
        final int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * Removes the first occurrence of specified item form vector, 
     * if it is present.
     */
    public IntGLAnimationDescriptorEntry remove(IntGLAnimationDescriptorEntry element) {
        IntGLAnimationDescriptorEntry entry = null;
        // A null argument never removes anything, even though indexOf can find null slots.
        if (element != null) {
            final int index = indexOf(element);
            if (index >= 0) {
                entry = removeAt(index);
            }
        }
        return entry;
    }

    /**
     * Removes the element at specified position in this vector. 
     * This throws the {@link java.lang.ArrayIndexOutOfBoundsException} 
     * if elements outside this Vector's current size. 
     */
    public IntGLAnimationDescriptorEntry removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        final IntGLAnimationDescriptorEntry[] localArray = myArray;
        final IntGLAnimationDescriptorEntry removedElement = localArray[index];
        // Shifts the tail left by one; the now-duplicated last slot is nulled after the size
        // drops.
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        --mySize;
        final IntGLAnimationDescriptorEntry NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;
        return removedElement;
    }

    /**
     * Clears the Vector. This sets the size of the Vector to zero 
     * and assigns null to the former elements. 
     * No actual deallocation of the memory occurs. 
     */
    public void clear() {
        clear(null);
    }

    /**
     * Empty the Vector and delete objects using given Deleter. 
     */
    public void clear(Deleter<IntGLAnimationDescriptorEntry> deleter) {
        assert !myIsIterating : "concurrent modification";
        final int localSize = mySize;
        final IntGLAnimationDescriptorEntry localNull = null;
        final IntGLAnimationDescriptorEntry[] localArray = myArray;
        // Every live slot is nulled even without a deleter, so the array holds no references, but
        // its capacity is kept.
        for (int i = 0; i < localSize; ++i) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = localNull;
        }
        mySize = 0;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public final GenericIterator<IntGLAnimationDescriptorEntry> iterator() {
        // The iterator is shared and reused, so only one forward iteration can be active at a
        // time.
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    /**
     * {@inheritDoc} 
     */
    @Override
    public final GenericIterator<IntGLAnimationDescriptorEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;

        return myReverseIterator;
    }

    /**
     * Ends the iteration if the given iterator is one of the instances 
     * returned by the iterator() or reverseIterator() method. 
     */
    public final void doneIterating(GenericIterator<IntGLAnimationDescriptorEntry> iterator) {
        // Only the vector's own cached iterators end the iteration; any other iterator is ignored.
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    /**
     * Grows by myLoadFactor percent per step. With the default of 150, capacity 32 becomes 48,
     * then 72. If the factor no longer grows the size, for example capacity 1 at 150 percent stays
     * 1, the size jumps straight to requiredElements so the loop cannot spin forever.
     */
    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                final int calcSize = myLoadFactor * newSize / 100;
                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }
            final IntGLAnimationDescriptorEntry[] tempArray = new IntGLAnimationDescriptorEntry[newSize];
            // Copies the whole old array rather than only mySize slots, which also keeps the null
            // tail.
            java.lang.System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    private final class Itr implements GenericIterator<IntGLAnimationDescriptorEntry> {
        private int index;

        public void reset() {
            index = 0;
        }

        @Override
        public boolean hasNext() {
            final boolean result;
            // Running off the end ends the iteration state, so a loop that stops early must call
            // doneIterating itself.
            if (index < mySize) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        @Override
        public IntGLAnimationDescriptorEntry next() {
            // Does not check bounds; callers must call hasNext first.
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    private final class RevItr implements GenericIterator<IntGLAnimationDescriptorEntry> {
        private int index;

        public void reset() {
            // Starts at the last live element; on an empty vector this is -1, so hasNext is false
            // at once.
            index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            final boolean result;
            if (index >= 0) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        @Override
        public IntGLAnimationDescriptorEntry next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    /**
     * Resets the poolable object to an uninitialized state so that it can be reused by a pool 
     */
    @Override
    public void resetToNew() {
        clear();
    }
}
