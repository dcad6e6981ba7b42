package com.norrolio.runtime;

import LorlaTro.events.ApproachEventHandler;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Reusable vector of LorlaTro.events.ApproachEventHandler.TestEntry objects
 * Uses an array of T objects under the hood, with the mySize member
 * defining the number of used elements in the array.
 */
public class TestEntryVector implements GenericIterable<ApproachEventHandler.TestEntry>, IPoolable
{
    
    /**
     * Set nowhere in the shown code; kept as a field alongside the IPoolable contract.
     */
    private boolean mRecycled;
    
    public final static int DEFAULT_CAPACITY = 32;
    /**
     * Growth factor in percent: 150 means each growth step multiplies capacity by 1.5, so 32
     * becomes 48, then 72.
     */
    public final static int DEFAULT_LOAD_FACTOR = 150;

    /**
     * Only slots below mySize hold live elements; slots from mySize up are kept null by pop,
     * removeAt and clear.
     */
    ApproachEventHandler.TestEntry[] myArray;
    int mySize;

    protected Itr myIterator;
    protected RevItr myReverseIterator;
    /**
     * Guards mutation while an iterator is open; cleared only when an iterator's hasNext returns
     * false, so a loop left early keeps it set.
     */
    protected boolean myIsIterating = false;

    /**
     * Percent multiplier used by ensureCapacity; a value of 100 or less makes the loop jump
     * straight to the required size.
     */
    protected int myLoadFactor;

    public TestEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Leaves myArray null and myLoadFactor zero, so any push, insert or indexOf on such an
     * instance fails until fields are set.
     */
    protected TestEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
    {
    }

    public TestEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public TestEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new ApproachEventHandler.TestEntry[initialCapacity];
        mySize = 0;
    }

    /**
     * Copies references only: both vectors then share the same element objects, with the same
     * capacity and load factor.
     */
    public TestEntryVector(TestEntryVector other) {
        this(other.myArray.length, other.myLoadFactor);

        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Releases the backing array and both cached iterators; the vector is unusable afterwards.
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
     * Returns the index of the first occurrence of found element
     * in array, or -1 if not found.
     * #param element the element to search for
     * @return index of the first occurrence of the specified element
     * in this list, or -1 if this list does not contain the element.
     */
    public int indexOf(ApproachEventHandler.TestEntry element) {
        int i;
        int localSize = mySize;
        ApproachEventHandler.TestEntry[] localArray = myArray;

        // Null matches only a null slot; otherwise equals is called on the stored element, not on
        // the argument.
        for (i = 0; i < localSize; i++) {
            if (element == null
                ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element))) {
                break;
            }
        }
        return i < localSize ? i : -1;
    }
    
    /**
     * Returns true if found element is in the array
     * #param element the element to search for
     * @return true if element is in this list
     */
    public boolean contains(ApproachEventHandler.TestEntry element) {
        return indexOf(element) >= 0;
    }

    /**
     * #return true if array is empty
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * #return number of elements in array
     */
    public int getSize() {
        return mySize;
    }

    /**
     * appends newElement to the end of array
     * #param newElement Is the element to be added to the end of the list
     * @return index of the appended element
     */
    public int push(ApproachEventHandler.TestEntry newElement) {
        // Grows before writing so myArray[mySize] is in bounds; returns the old size, which is the
        // new element's index.
        assert (!myIsIterating) : "concurrent modification";

        ensureCapacity(mySize + 1);

        myArray[mySize] = newElement;

        return mySize++;
    }

    /**
     * Eliminates the last element of the collection and returns it. Should
     * only be called with a non-empty container.
     * #return popped element
     */
    public ApproachEventHandler.TestEntry pop() {
        assert (!isEmpty()) : "empty vector";
        assert (!myIsIterating) : "concurrent modification";
        ApproachEventHandler.TestEntry NULL_VALUE = null;
        // Going through set nulls the vacated slot so the array holds no reference past mySize.
        ApproachEventHandler.TestEntry result = set(mySize - 1, NULL_VALUE);
        mySize--;

        return result;
    }
    
    /**
     * Returns the element at the front of the collection. Should
     * only be called with a non-empty container.
     * #return the first element
     */
    public ApproachEventHandler.TestEntry front() {
        assert (!isEmpty()) : "empty vector";

        return myArray[0];
    }

    /**
     * Returns the element at the back of the collection. Should
     * only be called with a non-empty container.
     * #return the last element
     */
    public ApproachEventHandler.TestEntry back() {
        assert (!isEmpty()) : "empty vector";

        return myArray[mySize - 1];
    }
    
    /**
     * Returns the element at the specified position in this list.
     *
     * #param index index of element to return.
     * @return element at the given position in collection
     */
    public ApproachEventHandler.TestEntry get(int index) {
        // Only the upper bound is asserted; a negative index falls through to the array's own
        // bounds check.
        assert (index < mySize) : "index out of bounds";

        return myArray[index];
    }

    /**
     * Replaces the element at the specified position in this list with
     * the specified element.
     *
     * #param index index of element to replace.
     * #param element element to be stored at the specified position.
     * @return the element previously at the specified position in this list
     */
    public ApproachEventHandler.TestEntry set(int index, ApproachEventHandler.TestEntry element) {
        assert (index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";

        ApproachEventHandler.TestEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts the specified element at the specified position in this list.
     * Shifts the element currently at that position and any subsequent
     * elements to the right (adds one to their indexes)
     * If array is smaller than specified position, fills up with nulls up to
     * the position. DON'T ever use large numbers with this
     *
     * #param index index at which the specified element is to be inserted.
     * #param element element to be inserted.
     */
    public void insert(int index, ApproachEventHandler.TestEntry element) {
        assert (!myIsIterating) : "concurrent modification";

        // set mySize to be mySize or index, whichever is larger
        int newSize = Math.max(mySize, index);

        // grow as needed
        ensureCapacity(newSize + 1);

        ApproachEventHandler.TestEntry[] localArray = myArray;

        // shift all elements after the index by one element
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i-1];
        }

        // insert new value at specified index
        localArray[index] = element;

        // increase mySize
        mySize = newSize + 1;
    }

    /**
     * Searches vector for existing object and replaces it with a new
     * one, returning the old one (NULL if not found)
     * #param existing the value to search and replace
     * #param replacement the value to replace *existing
     */
    public ApproachEventHandler.TestEntry replace(ApproachEventHandler.TestEntry existing, ApproachEventHandler.TestEntry replacement) {
        int index = indexOf(existing);
        // A null result is ambiguous: either not found, or the replaced slot held null.
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * Searches vector for value and removes its first occurrence,
     * shuffling the remaining values down to close the gap. The last
     * position is then set to null. The comparison of values
     * in the vector and the element is done with equals().
     * #param element the value to search for and remove
     * #return ApproachEventHandler.TestEntry the element that was in the array
     */
    public ApproachEventHandler.TestEntry remove(ApproachEventHandler.TestEntry element) {
        ApproachEventHandler.TestEntry entry = null;
        // A null argument is never searched, so stored nulls cannot be removed through this
        // method; use removeAt.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                entry = removeAt(index);
            }
        }
        return entry;
    }

    /**
     * Removes an element at given index and returns it's value.
     * Used internally by remove(...)
     */
    public ApproachEventHandler.TestEntry removeAt(int index) {
        assert (index >= 0 && index < mySize) : "index out of bounds";
        assert (!myIsIterating) : "concurrent modification";

        ApproachEventHandler.TestEntry[] localArray = myArray;
        ApproachEventHandler.TestEntry removedElement = localArray[index];

        // shift the remainder of the array up one.
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }

        // decrement size to remove the extra object
        mySize--;
        ApproachEventHandler.TestEntry NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /**
     * Removes all elements from the collection.
     */
    public void clear() {
        clear(null);
    }

    /**
     * When a deleter is given, each live element, including nulls, is passed to it before its slot
     * is cleared.
     */
    public void clear(Deleter<ApproachEventHandler.TestEntry> deleter) {
        assert (!myIsIterating) : "concurrent modification";
        int localSize = mySize;
        ApproachEventHandler.TestEntry[] localArray = myArray;
        ApproachEventHandler.TestEntry NULL_VALUE = null;
        for (int i = 0; i < localSize; i++) {
            if(deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    /**
     * Returns an iterator over the elements in this collection in
     * proper sequence.
     */
    @Override
    public final GenericIterator<ApproachEventHandler.TestEntry> iterator() {
        // Only one forward and one reverse iterator exist per vector; a second call returns the
        // same object, reset.
        assert (!myIsIterating) : "already iterating";

        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;

        return myIterator;
    }

    @Override
    public final GenericIterator<ApproachEventHandler.TestEntry> reverseIterator() {
        assert (!myIsIterating) : "already iterating";

        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;

        return myReverseIterator;
    }

    /**
     * Called by the iterators once they run out of elements
     * allows iteration on other vectors being done in nested iteration loops
     * ex. for/for using same vector, or iterating on 2 vectors
     */
    public final void doneIterating(GenericIterator<ApproachEventHandler.TestEntry> iterator) {
        // Ignores iterators belonging to other vectors, so nested loops over different vectors
        // don't clear this flag.
        if(iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }
    
    /**
     * grows the myArray as needed
     * NOTE: it's kinda expensive!
     */
    private final void ensureCapacity(int requiredElements) {
        // Example with factor 150 and length 32 needing 100: 32 to 48 to 72 to 108.
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;

            // (careful about int growth - if the factor no longer changes the size, jump straight to the required size)
            while (newSize < requiredElements ) {
                int calcSize = (myLoadFactor * newSize) / 100;
                // Integer truncation can stall growth, e.g. length 1 at 150 gives 1; then jump
                // directly to the required size, which also covers length 0.
                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }

            ApproachEventHandler.TestEntry[] tempArray = new ApproachEventHandler.TestEntry[newSize];

            // copy the old values to the new array.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    /**
     * Forward iterator over the vector's elements.
     */
    private final class Itr implements GenericIterator<ApproachEventHandler.TestEntry> {
        private int index;

        public void reset() {
            index = 0;
        }

        /**
         * #return true if more object in list.
         */
        @Override
        public boolean hasNext() {
            boolean result = index < mySize;
            if (!result) {
                doneIterating(this);
            }
            return result;
        }

        /**
         * #return the next object.
         */
        @Override
        public ApproachEventHandler.TestEntry next() {
            // Reads myArray directly, so changes made during iteration are seen immediately.
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }



    /**
     * Reverse iterator over the vector's elements.
     */
    private final class RevItr implements GenericIterator<ApproachEventHandler.TestEntry> {
        private int index;

        public void reset() {
            // Starts at the last live element; on an empty vector this is -1 and hasNext is false
            // at once.
            index = mySize - 1;
        }

        /**
         * returns true if more object in list.
         */
        @Override
        public boolean hasNext() {
            boolean result = index >= 0;
            if (!result) {
                doneIterating(this);
            }
            return result;
        }

        /**
         * returns the next object.
         */
        @Override
        public ApproachEventHandler.TestEntry next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    @Override
    public void resetToNew() {
        // Pooling reset only empties the vector; capacity and load factor are kept.
        clear();
    }

}
