package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * A class of vector objects
 */
public class StringPriceEntryVector implements GenericIterable<StringPriceEntry>, IPoolable {
    public static final int DEFAULT_CAPACITY = 32;
    public static final int DEFAULT_LOAD_FACTOR = 150;

    int mySize;
    StringPriceEntry[] myArray;

    protected boolean myIsIterating;
    protected int myLoadFactor;

    protected Itr myIterator;

    protected RevItr myReverseIterator;

    /**
     * Constructs an empty vector with the default capacity and load factor.
     */
    public StringPriceEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Leaves the array null and the load factor zero, so any add on this instance fails.
     */
    protected StringPriceEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests,
                              int capacity) {
    }

    /**
     * Constructs an empty vector with the specified initial capacity and the
     * default load factor, which is <tt>150%</tt>.
     *
     * @param   initialCapacity   the initial capacity of the vector.
     */
    public StringPriceEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Constructs an empty vector with the specified initial capacity and
     * load factor.
     *
     * load factor: The percentages by what we grow when the array is full.
     * For example, a load factor of <tt>200</tt> specifies that the size of the vector will double when
     * the current elements capacity is reached.
     *
     * The default load factor is <tt>150</tt>, or <tt>150%</tt>.
     *
     * @param   initialCapacity   the initial capacity of the vector
     * @param   loadFactor      	the load factor of the vector, in percents
     */
    public StringPriceEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new StringPriceEntry[initialCapacity];
        mySize = 0;
    }

		/**
		 * Copy constructor
		 *
		 * @param other the source vector
		 */
		public StringPriceEntryVector(StringPriceEntryVector other) {
				this(other.myArray.length, other.myLoadFactor);
				mySize = other.mySize;
				// Only the reference array is copied; both vectors then share the same entry
				// objects.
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

    /**
     * Returns the index of the specified element in this vector, or -1 if the
     * element is not in the vector.
     *
     * @param element the element to look for
     * @return the index of the element in this vector,
     * or -1 if the element is not in the vector.
     */
    public int indexOf(StringPriceEntry element) {
        int localSize = mySize;
        StringPriceEntry[] localArray = myArray;

        for (int i = 0; i < localSize; i++) {
            // Matches by equals, and a null element matches the first null slot.
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns true if the specified element is in this vector.
     * @param element the element to look for
     * @return true if the vector contains the specified element, otherwise false
     */
    public boolean contains(StringPriceEntry element) {
        return indexOf(element) >= 0;
    }

    /**
     * Returns true if this vector has no elements.
     *
     * @return whether or not this vector has no elements.
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * Returns the number of elements currently in this vector.
     *
     * @return the number of elements currently in this vector.
     */
    public int getSize() {
        return mySize;
    }

    /**
     * Adds an element to the end of this vector, increasing the size of the
     * vector by one.
     *
     * @param newElement the new element
     */
    public int push(StringPriceEntry newElement) {
        assert !myIsIterating : "concurrent modification";

        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;

        // Returns the index the element was stored at, taken before the size is incremented.
        return mySize++;
    }

    /**
     * Removes the last element from this vector.
     *
     * @return the last element in the vector
     */
    public StringPriceEntry pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";

        int i = mySize - 1;
        StringPriceEntry NULL_VALUE = null;
        // Clears the vacated slot so the array does not keep the popped entry.
        StringPriceEntry result = set(i, NULL_VALUE);
        mySize--;

        return result;
    }

    /**
     * Returns the first element in this vector.
     *
     * @return the first element in this vector
     */
    public StringPriceEntry front() {
        assert !isEmpty() : "empty vector";

        return myArray[0];
    }

    /**
     * Returns the last element in this vector.
     *
     * @return the last element in this vector
     */
    public StringPriceEntry back() {
        assert !isEmpty() : "empty vector";

        return myArray[mySize - 1];
    }

    /**
     * Returns the element at the specified <code>index</code> in this vector.
     *
     * @param index the index of the element to get
     * @return the element at the index in this vector.
     */
    public StringPriceEntry get(int index) {
        assert index < mySize : "index out of bounds";

        return myArray[index];
    }

    /**
     * Sets the element at the specified index of this vector to the specified
     * element.
     *
     * @param index the index of the element to replace
     * @param element the element to be stored at the specified position
     * @return the previous element of the index element
     */
    public StringPriceEntry set(int index, StringPriceEntry element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        StringPriceEntry prev = myArray[index];

        myArray[index] = element;

        return prev;
    }

    /**
     * Inserts the specified element at the specified index in this vector.
     *
     * @param index the index of the inserted element. If <code>e</code>
     * 	      is the specified element (or <code>null</code>),
     *            then <code>e.index = index</code> on return.
     * @param element the element to insert
     */
    public void insert(int index, StringPriceEntry element) {

        assert !myIsIterating : "concurrent modification";

        // Inserting past the end extends the size up to the index; the gap stays null.
        int newSize = Math.max(mySize, index);

        ensureCapacity(newSize + 1);

        StringPriceEntry[] localArray = myArray;

        // Shifts elements right from the end so none are overwritten before they move.
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }

        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Replaces the specified existing element with the new element in this vector.
     *
     * @param existing the existing element to replace with the new element.
     * @param replacement the new element
     * @return the replaced element if the existing element is found, otherwise
     * <code>null</code>.
     */
    public StringPriceEntry replace(StringPriceEntry existing, StringPriceEntry replacement) {
        int index = indexOf(existing);

        if (index >= 0) {
            return set(index, replacement);
        }

        return null;
    }

    /**
     * Removes the specified element from this vector.
     *
     * @param element the element to remove
     * @return the removed element
     */
    public StringPriceEntry remove(StringPriceEntry element) {
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                return removeAt(index);
            }
        }
        return null;
    }

    /**
     * Removes the element at the specified index from this vector.
     *
     * @param index the index of the element to remove
     * @return the removed element
     */
    public StringPriceEntry removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";

        StringPriceEntry[] localArray = myArray;
        StringPriceEntry removedElement = localArray[index];

        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }

        mySize--;

        StringPriceEntry NULL_VALUE = null;
        // Clears the slot left behind by the shift.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    /**
     * Removes all elements from this vector. the operation is equivalent to clear(null)
     */
    public void clear() {
        clear(null);
    }

    /**
     * Removes all elements from this vector and deletes all the values with deleter if it's not null.
     */
    public void clear(Deleter<StringPriceEntry> deleter) {
        assert !myIsIterating : "concurrent modification";

        int localSize = mySize;
        StringPriceEntry[] localArray = myArray;
        StringPriceEntry NULL_VALUE = null;
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    /**
     * Return an iterator to go through this vector. The iterator calls
     * doneIterating once it runs out of elements.
     *
     * @return the iterator that will return the elements of this vector.
     */
    @Override
    public final GenericIterator<StringPriceEntry> iterator() {
        assert !myIsIterating : "already iterating";

        if (myIterator == null) {
            myIterator = new Itr();
        }

        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

		  @Override
		  public final GenericIterator<StringPriceEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";

        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }

        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;

    }

    /**
     * Reset the iterating state.
     * @param iterator called by the user from his iterator object
     */
    public final void doneIterating(GenericIterator<StringPriceEntry> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    /**
     * Increases the array size, if necessary, to ensure
     * that it can hold at least the number of elements specified by
     * the minimum capacity argument.
     *
     * @param   requiredElements   the desired minimum capacity.
     */
    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                // Grows by the load factor percentage; with 150 a length of 32 goes to 48. If that
                // yields no growth, as for length 0 or 1, it jumps straight to the required size.
                int calcSize = newSize * myLoadFactor / 100;
                newSize = (calcSize == newSize) ? requiredElements : calcSize;
            }

            StringPriceEntry[] tempArray = new StringPriceEntry[newSize];
            // Copies the whole old length, including any null tail.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
        clear();
    }

    /* Iterator variables */
    private final class Itr implements GenericIterator<StringPriceEntry> {
        private int index;

        public void reset() {
            index = 0;
        }

        @Override
        public boolean hasNext() {
            boolean result = true;
            if (index >= mySize) {
                result = false;
                // Running out of elements ends the iteration state automatically.
                doneIterating(this);
            }

            return result;
        }

        @Override
        public StringPriceEntry next() {
            // No bounds check; call hasNext first.
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    /* Reverse Iterator variables */
    private final class RevItr implements GenericIterator<StringPriceEntry> {
        private int index;

        public void reset() {
            // Starts at the last element; an empty vector gives -1, so hasNext is false
            // immediately.
            index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            boolean result = true;
            if (index < 0) {
                result = false;
                doneIterating(this);
            }

            return result;
        }

        @Override
        public StringPriceEntry next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }
}
