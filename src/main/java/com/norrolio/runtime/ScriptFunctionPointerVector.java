/*
 * A growable array of script function pointers with stack-style push and pop, insert and removal
 * by position, and search by equality. Elements live in myArray at indices below mySize. Every
 * slot at or past mySize is kept null by pop, removeAt and clear, which insert relies on when it
 * extends the size past a gap. Growth goes through ensureCapacity, which scales the array by
 * myLoadFactor percent. One forward and one reverse iterator are cached and reused; handing either
 * out sets myIsIterating, which the mutators assert against until hasNext runs out or
 * doneIterating is called, so only one iteration can be open at a time.
 */
package com.norrolio.runtime;

import com.norrolio.scripting.ScriptFunctionPointerAbstract;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

@SuppressWarnings("ForLoopWithMissingComponent")
public class ScriptFunctionPointerVector implements GenericIterable<ScriptFunctionPointerAbstract>, IPoolable {
    /**
     * Default initial slot count, used by the no-argument constructor.
     */
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * Growth percentage: 150 multiplies the capacity by 1.5 on each step of ensureCapacity.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /**
     * Count of live elements; the slots from here to the end of myArray hold null.
     */
    int mySize;
    protected int myLoadFactor;
    ScriptFunctionPointerAbstract[] myArray;
    /**
     * Set by the iterator factories; only ever set back to false here, by doneIterating.
     */
    protected boolean myIsIterating = false;

    protected Itr myIterator;

    protected RevItr myReverseIterator;

    private boolean mRecycled;

    public ScriptFunctionPointerVector() {
        this(DEFAULT_CAPACITY);
    }

    public ScriptFunctionPointerVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public ScriptFunctionPointerVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        // A capacity of zero is accepted; ensureCapacity then jumps straight to the required size
        // on the first push.
        myArray = new ScriptFunctionPointerAbstract[initialCapacity];
        mySize = 0;
    }

    public ScriptFunctionPointerVector(ScriptFunctionPointerVector other) {
        // Takes the other vector's capacity and growth percentage as well as its elements; only
        // its first mySize slots are copied, so the rest stay null.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
    }

    /**
     * Ignores both arguments and sets nothing, so myArray stays null and mySize stays zero.
     */
    protected ScriptFunctionPointerVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    private void destructor() {
        // Releases the backing array and both cached iterators through MemorySupport and drops the
        // references, so the vector cannot be used afterwards.
        MemorySupport.release(myArray);
        myArray = null;
        MemorySupport.release(myIterator);
        myIterator = null;
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
    }

    /**
     * Linear scan of the live slots using equals; a null argument matches the first null slot.
     * Returns the first matching index, or -1.
     */
    public int indexOf(ScriptFunctionPointerAbstract element) {
        int index;
        int localSize = mySize;
        ScriptFunctionPointerAbstract[] localArray = myArray;
        for (index = 0; index < localSize; ++index) {
            if (element == null ? localArray[index] == null : localArray[index] != null && localArray[index].equals(element)) {
                return index;
            }
        }

        return -1;
    }

    public boolean contains(ScriptFunctionPointerAbstract element) {
        return indexOf(element) >= 0;
    }

    public boolean isEmpty() {
        return mySize == 0;
    }

    public int getSize() {
        return mySize;
    }

    /**
     * Appends at mySize, growing first if the array is full, and returns the index the element was
     * stored at, which is the size before the call.
     */
    public int push(ScriptFunctionPointerAbstract newElement) {
        assert !myIsIterating: "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }

    public ScriptFunctionPointerAbstract pop() {
        assert !isEmpty() : "empty vector";
        assert !myIsIterating: "concurrent modification";
        ScriptFunctionPointerAbstract NULL_VALUE = null;
        // Goes through set, so its bounds and iteration assertions apply; the vacated slot is
        // nulled to keep the slots past mySize empty.
        ScriptFunctionPointerAbstract result = set(mySize - 1, NULL_VALUE);
        --mySize;
        return result;
    }

    public ScriptFunctionPointerAbstract front() {
        assert !isEmpty() : "empty vector";
        return myArray[0];
    }

    public ScriptFunctionPointerAbstract back() {
        assert !isEmpty() : "empty vector";
        return myArray[mySize - 1];
    }

    /**
     * Only the upper bound is asserted, and only when assertions are enabled; a negative index
     * fails in the array access itself.
     */
    public ScriptFunctionPointerAbstract get(int index) {
        assert index < mySize: "index out of bounds";
        return myArray[index];
    }

    public ScriptFunctionPointerAbstract set(int index, ScriptFunctionPointerAbstract element) {
        assert index < mySize: "index out of bounds";
        assert !myIsIterating: "concurrent modification";
        ScriptFunctionPointerAbstract prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * An index past mySize is allowed: the shift loop does nothing, the element lands at index and
     * the size becomes index + 1, leaving null slots between. For example, with size 2, insert(5,
     * e) gives size 6 with slots 2 to 4 null. Within range, the elements from index upward shift
     * right by one.
     */
    public void insert(int index, ScriptFunctionPointerAbstract element) {
        assert !myIsIterating: "concurrent modification";
        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);
        ScriptFunctionPointerAbstract[] localArray = myArray;
        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * Returns the replaced element, or null when existing is absent, so a null return can also
     * mean the matched slot held null.
     */
    public ScriptFunctionPointerAbstract replace(ScriptFunctionPointerAbstract existing, ScriptFunctionPointerAbstract replacement) {
        int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    public ScriptFunctionPointerAbstract remove(ScriptFunctionPointerAbstract element) {
        ScriptFunctionPointerAbstract sfpa = null;
        // A null argument returns null without searching, unlike indexOf and contains, which do
        // find null slots.
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                sfpa = removeAt(index);
            }
        }
        return sfpa;
    }

    public ScriptFunctionPointerAbstract removeAt(int index) {
        assert index >= 0 && index < mySize : "index out of bounds";
        assert !myIsIterating : "concurrent modification";
        ScriptFunctionPointerAbstract[] localArray = myArray;
        ScriptFunctionPointerAbstract removedElement = localArray[index];
        // Shifts the later elements left over the removed slot, then the freed last slot is
        // nulled.
        for (int i = index + 1; i < mySize; ++i) {
            localArray[i - 1] = localArray[i];
        }
        --mySize;
        ScriptFunctionPointerAbstract NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;
        return removedElement;
    }

    public void clear() {
        clear(null);
    }

    /**
     * The deleter, when given, is called on every live slot, null ones included, before that slot
     * is cleared; the capacity is kept.
     */
    public void clear(Deleter<ScriptFunctionPointerAbstract> deleter) {
        assert !myIsIterating : "concurrent modification";
        int localSize = mySize;
        ScriptFunctionPointerAbstract [] localArray = myArray;
        ScriptFunctionPointerAbstract NULL_VALUE = null;
        for (int i = 0; i < localSize; ++i) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    @Override
    public final GenericIterator<ScriptFunctionPointerAbstract> iterator() {
        // Both iterator factories share myIsIterating, so only one forward or reverse iteration
        // may be open at once.
        assert !myIsIterating: "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        // The cached iterator is reused, so any iterator returned earlier restarts from the
        // beginning here.
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    @Override
    public final GenericIterator<ScriptFunctionPointerAbstract> reverseIterator() {
        assert !myIsIterating: "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * Iterators other than the two cached ones are ignored. Callers that stop before hasNext
     * returns false must call this, or later mutations trip the concurrent modification
     * assertions.
     */
    public final void doneIterating(GenericIterator<ScriptFunctionPointerAbstract> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    private final void ensureCapacity(int requiredElements) {
        // Grows only when needed. Each step multiplies by myLoadFactor/100 with integer division;
        // when that makes no progress, as for length 0 or 1 at 150 where 150*1/100 is 1, the
        // required count is taken directly. Example: length 32 needing 33 becomes 48; length 1
        // needing 2 becomes 2.
        if (requiredElements > myArray.length) {
            int newSize = myArray.length;
            while (newSize < requiredElements) {
                int calcSize = (myLoadFactor * newSize) / 100;
                if (calcSize == newSize) {
                    newSize = requiredElements;
                } else {
                    newSize = calcSize;
                }
            }
            ScriptFunctionPointerAbstract[] tempArray = new ScriptFunctionPointerAbstract[newSize];
            // Copies the whole old array, including the null slots past mySize.
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }

    private final class RevItr implements GenericIterator<ScriptFunctionPointerAbstract> {
        private int index;

        public void reset() {
            // Starts at the last live element; for an empty vector index is -1 and the first
            // hasNext ends the iteration.
            index = mySize - 1;
        }

        @Override
        public boolean hasNext() {
            boolean result;
            if (index >= 0) {
                result = true;
            } else {
                // Running out clears the iterating flag, so a fully consumed loop needs no
                // explicit doneIterating call.
                doneIterating(this);
                result = false;
            }
            return result;
        }

        @Override
        public ScriptFunctionPointerAbstract next() {
            // No bounds check here; hasNext must confirm an element first.
            return myArray[index--];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    private final class Itr implements GenericIterator<ScriptFunctionPointerAbstract> {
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
        public ScriptFunctionPointerAbstract next() {
            return myArray[index++];
        }

        @Override
        public void remove() {
            assert false : "not implemented";
        }
    }

    @Override
    public void resetToNew() {
        // Resetting for pool reuse empties the vector without a deleter and keeps its capacity.
        clear();
    }
}
