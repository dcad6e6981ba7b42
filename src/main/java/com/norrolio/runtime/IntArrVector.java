package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of int[] references. The layout and iterator rules are the same as
 * ImageDownloaderTaskVector: live elements in 0..mySize-1, null slots from mySize up, and one
 * reused iterator of each direction.
 */
public class IntArrVector implements GenericIterable<int[]>, IPoolable {

    /**
     * The default initial capacity.
     */
    public static final int DEFAULT_CAPACITY = 32;

    /**
     * Not read or written anywhere in this class.
     */
    private boolean mRecycled;

    /**
     * The default load factor (%). When the vector grows, the new capacity is
     * old_capacity * loadFactor / 100, or the required size if that does not grow it.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;
    /**
     * Asserted by every mutating method. Cleared through doneIterating.
     */
    protected boolean myIsIterating = false;
    int[][] myArray;
    int mySize;
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected int myLoadFactor;

    public IntArrVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Creates an empty vector so the clients can add elements in the pool.
     *
     * @param initialCapacity the initial capacity (number of elements) of the
     *                        vector.
     */
    public IntArrVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Leaves the vector without a backing array; meant for unit tests only.
     */
    protected IntArrVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Creates an empty vector so the clients can add elements in the pool.
     *
     * @param initialCapacity the initial capacity (number of elements) of the
     *                        vector.
     * @param loadFactor      the growth factor (%) of the underlying array, default is
     *                        150.
     */
    public IntArrVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new int[initialCapacity][];
        mySize = 0;
    }

    public IntArrVector(IntArrVector other) {
        // Only the int[] references are copied into the new vector. The vectors share the same
        // inner arrays.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Releases the backing array and both cached iterators. The vector cannot be used afterwards.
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
     * int[].equals is identity in Java, so this finds the same array object, not an array with
     * equal contents.
     */
    public int indexOf(int[] element) {
        int localSize = mySize;
        int[][] localArray = myArray;
        for (int i = 0; i < localSize; i++)
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
                return i;

        return -1;
    }

    public boolean contains(int[] element) {
        return indexOf(element) >= 0;
    }

    /**
     * Returns true if this vector contains no elements.
     *
     * @return true if this vector contains no elements
     */
    public boolean isEmpty() {
        return mySize == 0;
    }

    /**
     * Returns the size of the array (i.e. the number of elements array
     * contains) **NOTE** This is NOT necessarily the REAL size of the underlying array
     * which is myArray.length
     *
     * @return the number of elements in this vector (i.e its size).
     */
    public int getSize() {
        return mySize;
    }

    public int push(int[] newElement) {
        assert !myIsIterating : "concurrent modification";

        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        // Returns the slot index the array was stored at.
        return mySize++;
    }

    public int[] pop() {
        assert !isEmpty(): "empty vector";
        assert !myIsIterating: "concurrent modification";

        int[] NULL_VALUE = null;
        // Null the slot through set() while mySize still covers it, then shrink.
        int[] result = set(mySize - 1, NULL_VALUE);
        mySize--;
        return result;
    }

    /**
     * Return the first element of the vector
     *
     * @return the element at position 0
     */
    public int[] front() {
        assert !isEmpty(): "empty vector";

        return myArray[0];
    }

    /**
     * Return the last element of the vector
     *
     * @return the element at position mySize -1
     */
    public int[] back() {
        assert !isEmpty(): "empty vector";

        return myArray[mySize - 1];
    }

    /**
     * Returns the element at the specified position in this vector.
     *
     * @param index index of the element to return
     * @return the element at the specified position in this vector
     */
    public int[] get(int index) {
        // Only the upper bound is asserted. A negative index fails in the array access.
        assert index < mySize: "index out of bounds";

        return myArray[index];
    }

    /**
     * Replaces the element at the specified position in this vector with the
     * specified element.
     *
     * @param index   index of the element to replace
     * @param element element to be stored at the specified position
     * @return the element previously at the specified position
     */
    public int[] set(int index, int[] element) {
        assert index < mySize: "index out of bounds";
        assert !myIsIterating: "concurrent modification";

        int[] prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Inserts the specified element at the specified position in this vector.
     * Shifts the element currently at that position (if any) and any subsequent
     * elements to the right (adds one to their indices).
     *
     * @param index   index at which the specified element is to be inserted
     * @param element element to be inserted
     */
    public void insert(int index, int[] element) {
        assert !myIsIterating: "concurrent modification";

        // An index beyond the size leaves null gaps. For example, inserting at 4 into a vector of
        // size 1 gives size 5, with slots 1 to 3 null.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        int[][] localArray = myArray;
        for (int i = mySize; i > index; i--)
            localArray[i] = localArray[i - 1];

        localArray[index] = element;
        mySize = newSize + 1;
    }

    public int[] replace(int[] existing, int[] replacement) {
        // Matching is by reference. Returns null both when nothing matched and when the matched
        // slot held null.
        int index = indexOf(existing);

        return index < 0 ? null : set(index, replacement);
    }

    /**
     * A null argument is ignored, and only the first identical reference is removed.
     */
    public int[] remove(int[] element) {
        int[] removed = null;
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0)
                removed = removeAt(index);
        }

        return removed;
    }

    public int[] removeAt(int index) {
        assert index >= 0 && index < mySize: "index out of bounds";
        assert !myIsIterating: "concurrent modification";

        int[][] localArray = myArray;
        int[] removedElement = localArray[index];
        for (int i = index + 1; i < mySize; i++)
            localArray[i - 1] = localArray[i];

        mySize--;
        int[] NULL_VALUE = null;
        // Keeps the slots from mySize up null after the shift.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }


    public void clear() {
        clear(null);
    }

    /**
     * The deleter sees each live element in order before its slot is cleared. Capacity is kept.
     */
    public void clear(Deleter<int[]> deleter) {
        assert !myIsIterating: "concurrent modification";

        int localSize = mySize;
        int[][] localArray = myArray;
        int[] NULL_VALUE = null;

        for (int i = 0; i < localSize; i++) {
            if (deleter != null)
                deleter.delete(localArray[i]);

            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    /**
     * Single cached iterator that is rewound on each call. Loops cannot be nested.
     */
    @Override
    public final GenericIterator<int[]> iterator() {
        assert !myIsIterating: "already iterating";

        if (myIterator == null)
            myIterator = new Itr();

        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    @Override
    public final GenericIterator<int[]> reverseIterator() {
        assert !myIsIterating: "already iterating";

        if (myReverseIterator == null)
            myReverseIterator = new RevItr();

        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    public final void doneIterating(GenericIterator<int[]> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator)
            myIsIterating = false;
    }

    /**
     * Example: 32 slots needing 33 gives 48. If scaling does not change the size, as with a
     * capacity of 0 or 1, the new capacity is set straight to the requested count.
     */
    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                int calcSize = (myLoadFactor * newSize) / 100;
                if (calcSize == newSize)
                    newSize = requiredElements;
                else
                    newSize = calcSize;
            }

            int[][] tempArray = new int[newSize][];
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    /*
     * IPoolable stuff
     */
    @Override
    public void resetToNew() {
        // Pool reuse only empties the vector. The backing array keeps its length.
        clear();
    }

    /**
     * A very fast implementation of an iterator for this vector.
     * <p/>
     * There are a couple of restrictions
     * <p/>
     * - no concurrent modifications
     * - just one instance max i.e cannot nested loop
     */
    private final class Itr implements GenericIterator<int[]> {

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
                doneIterating(this);
                result = false;
            }

            return result;
        }

        @Override
        public int[] next() {
            // Unchecked. Only valid after hasNext() returned true.
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false: "not implemented";
        }
    }

    private final class RevItr implements GenericIterator<int[]> {

        private int index;

        public void reset() {
            // Gives -1 when empty, so no element is returned.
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
        public int[] next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false: "not implemented";
        }
    }
}
