package com.norrolio.runtime;

import com.norrolio.sdk.social.SocialUpdaterAbstract;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

/**
 * Growable array of download tasks that keeps its elements in slots 0..mySize-1 and leaves every
 * slot from mySize up null. It hands out a single reused forward iterator and a single reused
 * reverse iterator.
 */
public class ImageDownloaderTaskVector implements GenericIterable<SocialUpdaterAbstract.ImageDownloaderTaskAbstract>, IPoolable {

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
     * Mutating methods and iterator() assert on this flag. It is cleared by doneIterating once an
     * iterator's hasNext returns false.
     */
    protected boolean myIsIterating = false;
    /**
     * Backing store. Its length is the capacity, and only the first mySize slots hold elements.
     */
    SocialUpdaterAbstract.ImageDownloaderTaskAbstract[] myArray;
    int mySize;
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected int myLoadFactor;

    public ImageDownloaderTaskVector() {
        this(DEFAULT_CAPACITY);
    }

    /**
     * Creates an empty vector so the clients can add elements in the pool.
     *
     * @param initialCapacity the initial capacity (number of elements) of the
     *                        vector.
     */
    public ImageDownloaderTaskVector(int initialCapacity) {
        // Example: new ImageDownloaderTaskVector(10) starts with 10 slots and grows by 150%, so 10
        // becomes 15, then 22, then 33.
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * Leaves the vector without a backing array; meant for unit tests only.
     */
    protected ImageDownloaderTaskVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    /**
     * Creates an empty vector so the clients can add elements in the pool.
     *
     * @param initialCapacity the initial capacity (number of elements) of the
     *                        vector.
     * @param loadFactor      the growth factor (%) of the underlying array, default is
     *                        150.
     */
    public ImageDownloaderTaskVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        // A zero capacity is allowed, because ensureCapacity jumps straight to the required size
        // when scaling zero gives zero.
        myArray = new SocialUpdaterAbstract.ImageDownloaderTaskAbstract[initialCapacity];
        mySize = 0;
    }

    /**
     * Copy constructor. It copies the same capacity and load factor but only the live elements,
     * and it copies element references, not the tasks themselves.
     */
    public ImageDownloaderTaskVector(ImageDownloaderTaskVector other) {
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Hands the backing array and both cached iterators to MemorySupport and then drops them. The
     * vector cannot be used afterwards.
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
     * Linear search by equals() that returns the first match. A null argument matches the first
     * null slot, and -1 means not found.
     */
    public int indexOf(SocialUpdaterAbstract.ImageDownloaderTaskAbstract element) {
        int localSize = mySize;
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract[] localArray = myArray;
        for (int i = 0; i < localSize; i++)
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element)))
                return i;

        return -1;
    }

    public boolean contains(SocialUpdaterAbstract.ImageDownloaderTaskAbstract element) {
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

    /**
     * Appends the element and returns the index it was stored at, which is the size before the
     * push. Null elements are accepted.
     */
    public int push(SocialUpdaterAbstract.ImageDownloaderTaskAbstract newElement) {
        assert !myIsIterating : "concurrent modification";

        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }

    /**
     * Clears the last slot before shrinking so the array keeps no reference to the popped task.
     */
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract pop() {
        assert !isEmpty(): "empty vector";
        assert !myIsIterating: "concurrent modification";

        // set() is called while mySize still covers the last slot, so its bounds assert passes.
        // Decrement only after it.
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract NULL_VALUE = null;
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract result = set(mySize - 1, NULL_VALUE);
        mySize--;
        return result;
    }

    /**
     * Return the first element of the vector
     *
     * @return the element at position 0
     */
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract front() {
        assert !isEmpty(): "empty vector";

        return myArray[0];
    }

    /**
     * Return the last element of the vector
     *
     * @return the element at position mySize -1
     */
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract back() {
        assert !isEmpty(): "empty vector";

        return myArray[mySize - 1];
    }

    /**
     * Returns the element at the specified position in this vector.
     *
     * @param index index of the element to return
     * @return the element at the specified position in this vector
     */
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract get(int index) {
        // Only the upper bound is asserted. A negative index fails in the array access itself.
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
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract set(int index, SocialUpdaterAbstract.ImageDownloaderTaskAbstract element) {
        assert index < mySize: "index out of bounds";
        assert !myIsIterating: "concurrent modification";

        SocialUpdaterAbstract.ImageDownloaderTaskAbstract prev = myArray[index];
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
    public void insert(int index, SocialUpdaterAbstract.ImageDownloaderTaskAbstract element) {
        // An index past the end is allowed. The size becomes index + 1 and the slots in between
        // stay null. For example, inserting at 5 into a vector of size 2 gives size 6, with slots
        // 2 to 4 null.
        assert !myIsIterating: "concurrent modification";

        // The shift loop below starts at the old mySize, so it moves nothing when index >= mySize.
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract[] localArray = myArray;
        for (int i = mySize; i > index; i--)
            localArray[i] = localArray[i - 1];

        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Swaps out the first element equal to existing. Returns the replaced element, or null if none
     * matched. A null result is therefore ambiguous when the stored element was itself null.
     */
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract replace(SocialUpdaterAbstract.ImageDownloaderTaskAbstract existing, SocialUpdaterAbstract.ImageDownloaderTaskAbstract replacement) {
        int index = indexOf(existing);

        return index < 0 ? null : set(index, replacement);
    }

    /**
     * Removes only the first match. A null argument is ignored and null is returned, even if the
     * vector holds null slots.
     */
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract remove(SocialUpdaterAbstract.ImageDownloaderTaskAbstract element) {
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract removed = null;
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0)
                removed = removeAt(index);
        }

        return removed;
    }

    /**
     * Shifts the later elements left by one, so removal costs O(size - index) and keeps the order
     * of the remaining elements.
     */
    public SocialUpdaterAbstract.ImageDownloaderTaskAbstract removeAt(int index) {
        assert index >= 0 && index < mySize: "index out of bounds";
        assert !myIsIterating: "concurrent modification";

        SocialUpdaterAbstract.ImageDownloaderTaskAbstract[] localArray = myArray;
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract removedElement = localArray[index];
        for (int i = index + 1; i < mySize; i++)
            localArray[i - 1] = localArray[i];

        mySize--;
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract NULL_VALUE = null;
        // Nulls the vacated last slot to keep every slot at mySize and above empty.
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }


    public void clear() {
        clear(null);
    }

    /**
     * If a deleter is given, each live element is passed to it in index order before its slot is
     * nulled. Capacity is kept for reuse.
     */
    public void clear(Deleter<SocialUpdaterAbstract.ImageDownloaderTaskAbstract> deleter) {
        assert !myIsIterating: "concurrent modification";

        int localSize = mySize;
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract[] localArray = myArray;
        SocialUpdaterAbstract.ImageDownloaderTaskAbstract NULL_VALUE = null;

        for (int i = 0; i < localSize; i++) {
            if (deleter != null)
                deleter.delete(localArray[i]);

            localArray[i] = NULL_VALUE;
        }

        mySize = 0;
    }

    /**
     * Returns the same cached iterator every time, rewound to the start. Two loops over one vector
     * cannot overlap.
     */
    @Override
    public final GenericIterator<SocialUpdaterAbstract.ImageDownloaderTaskAbstract> iterator() {
        assert !myIsIterating: "already iterating";

        if (myIterator == null)
            myIterator = new Itr();

        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    @Override
    public final GenericIterator<SocialUpdaterAbstract.ImageDownloaderTaskAbstract> reverseIterator() {
        assert !myIsIterating: "already iterating";

        if (myReverseIterator == null)
            myReverseIterator = new RevItr();

        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * Only this vector's own iterators clear the flag. Any other iterator is ignored.
     */
    public final void doneIterating(GenericIterator<SocialUpdaterAbstract.ImageDownloaderTaskAbstract> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator)
            myIsIterating = false;
    }

    /**
     * Grows by the load factor until the capacity reaches requiredElements. Example: 32 slots
     * needing 33 gives 32*150/100 = 48. When scaling does not change the size, as with 0 or 1
     * slots at 150%, the new capacity is set straight to requiredElements.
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

            SocialUpdaterAbstract.ImageDownloaderTaskAbstract[] tempArray = new SocialUpdaterAbstract.ImageDownloaderTaskAbstract[newSize];
            // The whole old array is copied, including the null tail, and the old array is then
            // released.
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
        // Used when the vector is reused from a pool. It empties the vector but keeps its capacity
        // and iterators.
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
    private final class Itr implements GenericIterator<SocialUpdaterAbstract.ImageDownloaderTaskAbstract> {

        /**
         * Position of the next element to return. It is set to 0 by reset().
         */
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
                // Reaching the end is what marks the iteration as finished. A loop that breaks
                // early never calls this.
                doneIterating(this);
                result = false;
            }

            return result;
        }

        @Override
        public SocialUpdaterAbstract.ImageDownloaderTaskAbstract next() {
            // No bounds check. Callers must have seen hasNext() return true.
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false: "not implemented";
        }
    }

    /**
     * Walks from the last element down to index 0. It has the same single-instance and
     * no-modification limits as Itr.
     */
    private final class RevItr implements GenericIterator<SocialUpdaterAbstract.ImageDownloaderTaskAbstract> {

        private int index;

        public void reset() {
            // Gives -1 on an empty vector, so hasNext() is false at once.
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
        public SocialUpdaterAbstract.ImageDownloaderTaskAbstract next() {
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false: "not implemented";
        }
    }
}
