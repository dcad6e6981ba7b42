/*
 * Holds Font references in a growable array, with list-like indexed access, stack-like push and
 * pop, and removal that shifts later elements down. The array grows by a percentage factor, and
 * slots at or past the size are kept null. One forward and one reverse iterator are reused across
 * walks. A flag set when either is handed out lets assertions reject a second walk or any
 * modification until the walk runs out or doneIterating is called.
 */
package com.norrolio.runtime;

import com.norrolio.render.Font;
import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class FontVector implements GenericIterable<Font>, IPoolable {

    public static final int DEFAULT_CAPACITY = 32;

    /**
     * Growth factor as a percentage: 150 grows a full array of 32 to 48.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;

    /**
     * Set by iterator() and reverseIterator() and cleared by doneIterating. Mutators check it only
     * through assertions, which run only when assertions are enabled.
     */
    protected boolean myIsIterating = false;

    protected int myLoadFactor;

    protected Itr myIterator;

    protected RevItr myReverseIterator;

    Font[] myArray;

    int mySize;

    public FontVector() {
        this(DEFAULT_CAPACITY);
    }

    protected FontVector(boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity) {
    }

    public FontVector(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    /**
     * The load factor is not validated here; ensureCapacity copes with values that do not enlarge
     * the array.
     */
    public FontVector(int initialCapacity, int loadFactor) {
        myLoadFactor = loadFactor;
        myArray = new Font[initialCapacity];
        mySize = 0;
    }

    /**
     * Copies the element references, not the Font objects, into an array of the same capacity.
     */
    public FontVector(FontVector other) {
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

    /**
     * A null argument matches a null slot; otherwise each non-null stored element's equals
     * decides.
     */
    public int indexOf(Font element) {
        int i = -1;
        int localSize = mySize;
        Font[] localArray = myArray;
        for (i = 0 ; i < localSize ; i++) {
            if (element == null ? localArray[i] == null : (localArray[i] != null && localArray[i].equals(element))) {
                return i;
            }
        }
        return -1;
    }

    public boolean contains(Font element) {
        return indexOf(element) >= 0;
    }

    public boolean isEmpty() {
        return mySize == 0;
    }

    public int getSize() {
        return mySize;
    }

    /**
     * Returns the index the element was stored at, which is the size before the push.
     */
    public int push(Font newElement) {
        assert !myIsIterating: "concurrent modification";
        ensureCapacity(mySize + 1);
        myArray[mySize] = newElement;
        return mySize++;
    }

    /**
     * Goes through set, so the vacated slot is nulled and the iteration assertion applies.
     */
    public Font pop() {
        assert !isEmpty(): "empty vector";
        assert !myIsIterating: "concurrent modification";
        final Font NULL_VALUE = null;
        Font result = set(mySize -1, NULL_VALUE);
        mySize--;
        return result;
    }

    public Font front() {
        assert !isEmpty(): "empty vector";
        return myArray[0];
    }

    public Font back() {
        assert !isEmpty(): "empty vector";
        return myArray[mySize - 1];
    }

    public Font get(int index) {
        assert index < mySize: "index out of bounds";
        return myArray[index];
    }

    public Font set(int index, Font element) {
        assert index < mySize: "index out of bounds";
        assert !myIsIterating: "concurrent modification";
        Font prev = myArray[index];
        myArray[index] = element;
        return prev;
    }

    /**
     * An index past the end pads the gap with nulls: size 2 with an insert at 5 gives size 6, with
     * slots 2 to 4 null. Otherwise, elements from index onward shift up by one.
     */
    public void insert(int index, Font element) {
        assert !myIsIterating: "concurrent modification";

        int newSize = Math.max(mySize, index);
        ensureCapacity(newSize + 1);

        Font[] localArray = myArray;

        for (int i = mySize; i > index; i--) {
            localArray[i] = localArray[i - 1];
        }
        localArray[index] = element;
        mySize = newSize + 1;
    }

    /**
     * replaces the first occurrence of the given entry with the replacement object
     * @return the previous instance of the object the replacement has replaced, or
     * null if the existing object is not in the vector.
     */
    public Font replace(Font existing, Font replacement) {
        int index = indexOf(existing);
        return index < 0 ? null : set(index, replacement);
    }

    /**
     * A null argument returns null without searching, even if the vector holds nulls; use indexOf
     * with removeAt for that case.
     */
    public Font remove(Font element) {
        Font font = null;
        if (element != null) {
            int index = indexOf(element);
            if (index >= 0) {
                font = removeAt(index);
            }
        }
        return font;
    }

    /**
     * Shifts later elements down and nulls the old last slot, which keeps every slot past the size
     * null.
     */
    public Font removeAt(int index) {
        assert index >= 0 && index < mySize: "index out of bounds";
        assert !myIsIterating: "concurrent modification";
        Font[] localArray = myArray;
        Font removedElement = localArray[index];
        for (int i = index + 1; i < mySize; i++) {
            localArray[i - 1] = localArray[i];
        }
        mySize--;
        final Font NULL_VALUE = null;
        localArray[mySize] = NULL_VALUE;

        return removedElement;
    }

    public void clear() {
        clear(null);
    }

    /**
     * Every slot below the size is passed to the deleter, when given, and then nulled. Capacity is
     * kept.
     */
    public void clear(Deleter<Font> deleter) {
        assert !myIsIterating: "concurrent modification";
        int localSize = mySize;
        Font[] localArray = myArray;
        final Font NULL_VALUE = null;
        for (int i = 0; i < localSize; i++) {
            if (deleter != null) {
                deleter.delete(localArray[i]);
            }
            localArray[i] = NULL_VALUE;
        }
        mySize = 0;
    }

    /**
     * Returns the same iterator instance each time, rewound to index 0. The walk ends only when
     * hasNext returns false or doneIterating is called; breaking out early without doneIterating
     * leaves the flag set.
     */
    public final GenericIterator<Font> iterator() {
        assert !myIsIterating: "already iterating";
        if (myIterator == null) {
            myIterator = new Itr();
        }
        myIterator.reset();
        myIsIterating = true;
        return myIterator;
    }

    public final GenericIterator<Font> reverseIterator() {
        assert !myIsIterating: "already iterating";
        if (myReverseIterator == null) {
            myReverseIterator = new RevItr();
        }
        myReverseIterator.reset();
        myIsIterating = true;
        return myReverseIterator;
    }

    /**
     * Only the vector's own iterators clear the flag; any other object passed in is ignored.
     */
    public final void doneIterating(GenericIterator<Font> iterator) {
        if (iterator == myIterator || iterator == myReverseIterator) {
            myIsIterating = false;
        }
    }

    /**
     * Multiplies the length by the load factor until it covers the requirement. When a step would
     * not change the size, as with length 1 at 150 or length 0, the size jumps straight to
     * requiredElements.
     */
    private final void ensureCapacity(int requiredElements) {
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

            Font[] tempArray = new Font[newSize];
            System.arraycopy(myArray, 0, tempArray, 0, myArray.length);
            MemorySupport.release(myArray);
            myArray = tempArray;
        }
    }


    /**
     * Clears without a deleter when the vector goes back to a pool, keeping the allocated array.
     */
    public void resetToNew() {
        clear();        
    }


    private final class Itr implements GenericIterator<Font> {

        private int index;

        public void reset() {
            index = 0;
        }

        /**
         * Returning false also ends the walk by clearing the vector's iterating flag.
         */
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

        public Font next() {
            return myArray[index++];
        }

        public void remove() {
            assert false: "not implemented";
        }
    }

    private final class RevItr implements GenericIterator<Font> {

        private int index;

        /**
         * Starts at the last element; on an empty vector the index is -1, so hasNext returns false
         * at once.
         */
        public void reset() {
            index = mySize - 1;
        }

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

        public Font next() {
            return myArray[index--];
        }

        public void remove() {
            assert false: "not implemented";
        }
    }

}
