/*
 * Holds IntTestEntryArrMapEntry references in a growable array, where only the first mySize slots
 * count as contents. Elements are pushed and popped at the back, inserted or removed at a position
 * by shifting later elements, and found with an equals-based search. Growth goes through
 * ensureCapacity, which multiplies the array length by the load-factor percentage until the
 * request fits. Iteration hands out one reused forward or reverse iterator and sets myIsIterating,
 * and the asserting mutators refuse changes while that flag is set. The flag is cleared only when
 * that iterator's hasNext returns false, and clear and resetToNew empty the vector in place so it
 * can be reused.
 */
package com.norrolio.runtime;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class IntTestEntryArrMapEntryVector implements GenericIterable<IntTestEntryArrMapEntry>, IPoolable {

    protected IntTestEntryArrMapEntryVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {

    }

    /**
     * Walks from the last element down to index 0. reset must run first, which reverseIterator
     * does, and reaching index -1 reports the end to the vector through doneIterating.
     */
    private final class RevItr implements GenericIterator<IntTestEntryArrMapEntry> {
        private int index;

        public void reset() {
            index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            final boolean result;
            if (index >= 0) {
                result = true;
            } else {
                // This clears the vector's iterating flag as a side effect, so a loop that stops
                // early without exhausting the iterator leaves the vector refusing asserting
                // mutators and new iterators.
                doneIterating(this);
                result = false;
            }
            return result;
        }

        @Override
        public IntTestEntryArrMapEntry next() {
            // Post-decrement returns the current element and steps toward the front: with size 3
            // the calls read slots 2, 1 and 0, then hasNext sees -1.
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    /**
     * Forward counterpart of RevItr: it reads slots 0 up to mySize - 1 and reports completion once
     * index reaches mySize.
     */
    private final class Itr implements GenericIterator<IntTestEntryArrMapEntry> {
        private int index;

        public void reset() {
            index = 0;
        }

        @Override
        public boolean hasNext() {
            final boolean result;
            if (index < mySize) {
                result = true;
            } else {
                doneIterating(this);
                result = false;
            }
            return result;
        }

        @Override
        public IntTestEntryArrMapEntry next() {
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    private boolean mRecycled;
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected boolean myIsIterating = false;
    /**
     * Growth factor as a percentage: 150 makes each growth step 1.5 times the previous length.
     */
    protected int myLoadFactor;
    /**
     * Package-visible backing array. Slots at mySize and beyond are not contents, and pop,
     * removeAt and clear null them.
     */
    IntTestEntryArrMapEntry[] myArray;
    int mySize;
    public static final int DEFAULT_CAPACITY = 32;
    public static final int DEFAULT_LOAD_FACTOR = 150;

    public IntTestEntryArrMapEntryVector() {
        this(DEFAULT_CAPACITY);
    }

    public IntTestEntryArrMapEntryVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public IntTestEntryArrMapEntryVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new IntTestEntryArrMapEntry[initialCapacity];
        mySize = 0;
    }

    /**
     * Copies the other vector's capacity, load factor and first mySize references, so both vectors
     * refer to the same element objects.
     */
    public IntTestEntryArrMapEntryVector(IntTestEntryArrMapEntryVector other) {
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Releases the array and both cached iterators through MemorySupport and drops the references,
     * after which the vector has no storage.
     */
    @SuppressWarnings({"UnusedDeclaration", "RedundantIfStatement"})
    private void destructor() {
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Linear scan of the live slots: a null argument matches the first null slot, otherwise the
     * first slot whose equals returns true; -1 when nothing matches.
     */
    public int indexOf(IntTestEntryArrMapEntry element) {
        final int localSize = mySize;
        final IntTestEntryArrMapEntry[] localArray = myArray;
        int i = 0;
        for (; i < localSize; i++) {
            if (element == null ? localArray[i] == null : localArray[i] != null && localArray[i].equals(element)) {
                return i;
            }
        }
        i = -1;
        return i;
    }

    public boolean contains(IntTestEntryArrMapEntry element) {
        return indexOf(element) >= 0;
    }

    public boolean isEmpty() {
        return mySize == 0;
    }

    public int getSize() {
        return mySize;
    }

    /**
     * Returns the index the element landed at, which is the size before the push, so pushing onto
     * an empty vector returns 0.
     */
    public int push(IntTestEntryArrMapEntry newElement) {
        assert !myIsIterating : "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++; // +1
    }

    public IntTestEntryArrMapEntry pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating : "concurrent modification";
        // Going through set nulls the vacated slot and applies set's bounds and iteration
        // assertions.
        final IntTestEntryArrMapEntry result = set(mySize - 1, null);
        mySize--;
        return result;
    }

    public IntTestEntryArrMapEntry front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    public IntTestEntryArrMapEntry back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Only the upper bound is asserted; a negative index fails in the array access itself.
     */
    public IntTestEntryArrMapEntry get(int index) {
        assert index < mySize : "index out of bounds";
        return myArray[index];
    }

    public IntTestEntryArrMapEntry set(int index, IntTestEntryArrMapEntry element) {
        assert index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        final IntTestEntryArrMapEntry prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * Shifts slots index..mySize-1 up by one. An index past the end is allowed: with size 3 and
     * index 5, capacity 6 is ensured, nothing shifts, slot 5 gets the element, size becomes 6, and
     * slots 3 and 4 keep whatever they held.
     */
    public void insert(int index, IntTestEntryArrMapEntry element) {
        assert !myIsIterating : "concurrent modification";
        final int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1); // the capacity ensured is the greatest between index+1 and size+1
        final IntTestEntryArrMapEntry[] localArray = myArray;
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1; // + 1 for the element added
    }

    /**
     * Returns the displaced element, or null when existing is not found; a found slot that held
     * null is also reported as null.
     */
    public IntTestEntryArrMapEntry replace(IntTestEntryArrMapEntry existing, IntTestEntryArrMapEntry replacement) {
        final int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * A null argument returns null without searching, even though indexOf could locate a null
     * slot.
     */
    public IntTestEntryArrMapEntry remove(IntTestEntryArrMapEntry element) {
        IntTestEntryArrMapEntry entry = null;
        if (element != null) {
            final int index = indexOf(element);
            if (index >= 0) {
                entry = removeAt(index);
            }
        }
        return entry;
    }

    public IntTestEntryArrMapEntry removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        final IntTestEntryArrMapEntry[] localArray = myArray;
        final IntTestEntryArrMapEntry removedElement = localArray[index];
        // Closes the gap: removing index 1 of [a, b, c] copies c into slot 1, then the old last
        // slot is nulled and size drops to 2.
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        mySize--;
        localArray[mySize] = null; // prevent memory leak
        return removedElement;
    }

    public void clear() {
        clear(null);
    }

    /**
     * With a null deleter, which clear() passes, the slots are only nulled.
     */
    public void clear(Deleter<IntTestEntryArrMapEntry> deleter) {
        assert !myIsIterating : "concurrent modification";
        final int localSize = mySize;
        final IntTestEntryArrMapEntry[] localArray = myArray;
        for (int i = 0; i < localSize; i++) {
            // each slot is cleared individually so the deleter can recycle every element
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = null;
        }
        mySize = 0;
    }

    @Override
    public final GenericIterator<IntTestEntryArrMapEntry> iterator() {
        assert !myIsIterating : "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    @Override
    public final GenericIterator<IntTestEntryArrMapEntry> reverseIterator() {
        assert !myIsIterating : "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * Only the vector's own two iterators, compared by identity, clear the flag; any other
     * iterator is ignored.
     */
    public final void doneIterating(GenericIterator<IntTestEntryArrMapEntry> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    /**
     * Grows geometrically: length 32 with factor 150 becomes 48 for a request of 33. When integer
     * division leaves the length unchanged, as for length 0 or 1, the new length jumps straight to
     * the request. The whole old array is copied, not just the first mySize slots.
     */
    private final void ensureCapacity(int requiredElements) {
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                final int calcSize = newSize * myLoadFactor / 100;
                if (calcSize == newSize) {
                    // defensive - prevent infinite loop
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }
            final IntTestEntryArrMapEntry[] tempArray = new IntTestEntryArrMapEntry[newSize];
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    @Override
    public void resetToNew() {
        clear();
    }
}
