/*
 * A growable array list of CanvasManager references with a stack-style push and pop, index access,
 * insertion and search. Live elements occupy myArray[0..mySize), and ensureCapacity grows the
 * array by the load-factor percentage whenever push or insert needs room. One lazily created
 * forward iterator and one reverse iterator are reused. The myIsIterating flag blocks mutation,
 * through assertions, until the active iterator's hasNext returns false or doneIterating is
 * called. resetToNew clears the contents so the vector can be reused through IPoolable.
 */
package com.norrolio.runtime;

import LorlaTro.tools.CanvasManager;

import com.norrolio.support.Deleter;
import com.norrolio.support.IPoolable;
import com.norrolio.support.MemorySupport;

public class CanvasManagerVector implements GenericIterable<CanvasManager>, IPoolable
    {
    
    public static final int DEFAULT_CAPACITY = 32;
    /**
     * Growth percentage: 150 turns a full array of 32 into 48.
     */
    public static final int DEFAULT_LOAD_FACTOR = 150;
    
    /**
     * Slots at mySize and above are nulled by pop, removeAt and clear.
     */
    CanvasManager[] myArray;
    protected boolean myIsIterating = false;
    /**
     * Created on the first call to iterator and reused afterward, so only one forward traversal
     * can be live.
     */
    protected Itr myIterator;
    protected RevItr myReverseIterator;
    protected int myLoadFactor;
    int mySize;
    
    private boolean mRecycled;
    
    public CanvasManagerVector()
        {
        this(DEFAULT_CAPACITY);
        }
    
    /**
     * Sets no field, so myArray stays null and the capacity is not used.
     */
    protected CanvasManagerVector( boolean isTestOnlyAndShouldOnlyBeUsedByUnitTests, int capacity)
        {
        }
    
    public CanvasManagerVector(int initialCapacity)
        {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
        }
    
    public CanvasManagerVector(int initialCapacity, int loadFactor)
        {
        myLoadFactor = loadFactor;
        myArray = new CanvasManager[initialCapacity];
        mySize = 0;
        }

    public CanvasManagerVector(CanvasManagerVector other)
        {
        // Copies the source's capacity and load factor, then its live references. The element
        // objects themselves are shared, not duplicated.
        this(other.myArray.length, other.myLoadFactor);
        mySize = other.mySize;
        System.arraycopy(other.myArray, 0, myArray, 0, other.mySize);
        }
    
    @SuppressWarnings("unused")
    private void destructor()
        {
        MemorySupport.release(myArray);
        myArray = null;
        
        MemorySupport.release(myIterator);
        myIterator = null;
        
        MemorySupport.release(myReverseIterator);
        myReverseIterator = null;
        }

    public int indexOf(CanvasManager element)
        {
        final int localSize = mySize;
        final CanvasManager[] localArray = myArray;     
        for (int i = 0; i < localSize; i++)
            { 
            // Null searches for a null slot. A non-null element is compared with equals only
            // against non-null slots.
            if (((element == null) ? (localArray[i] == null) 
                    : ((localArray[i] != null) && localArray[i].equals(element))))
                return i;
            }
        return -1;
        }
    
    public boolean contains(CanvasManager element)
        {
        return indexOf(element) >= 0;
        }
    
    public boolean isEmpty()
        {
        return mySize == 0;
        }
    
    public int getSize()
        {
        return mySize;
        }

    /**
     * Returns the element's new index, which equals the size before the push.
     */
    public int push(final CanvasManager newElement)
        {
        assert !this.myIsIterating : "concurrent modification";

        ensureCapacity(this.mySize + 1);
        this.myArray[this.mySize] = newElement;
        return this.mySize++;
        }
    
    public CanvasManager pop()
        {
        assert !this.isEmpty() : "empty vector";
        assert !this.myIsIterating : "concurrent modification";

        // use set() instead of writing this.myArray[mySize - 1] directly so the overridable call is used
        @SuppressWarnings("cast")
        final CanvasManager NULL_VALUE = (CanvasManager)null;
        final CanvasManager result = this.set(this.mySize - 1, NULL_VALUE);
        this.mySize--;
        return result;
        }

    public CanvasManager front()
        {
        assert !this.isEmpty() : "empty vector";
        return this.myArray[0];
        }
    
    public CanvasManager back()
        {
        assert !this.isEmpty() : "empty vector";
        return this.myArray[this.mySize - 1];
        }
    
    public CanvasManager get(int index)
        {
        // Bounds are checked only by assertion and only from above; a negative index is left to
        // the array access.
        assert (index < this.mySize) : "index out of bounds";
        return this.myArray[index];
        }
    
    public CanvasManager set(int index, CanvasManager element)
        {
        assert (index < this.mySize) : "index out of bounds";
        assert !this.myIsIterating : "concurrent modification";
        
        final CanvasManager prev = this.myArray[index];
        // also handles the case where prev = null (nothing is stored in the array[index])
        this.myArray[index] = element;
        return prev;
        }
    
    public void insert(int index, CanvasManager element)
        {
        assert !this.myIsIterating : "concurrent modification";
        // An index beyond the size grows the vector to index + 1: with size 2, insert(4, x) sets
        // slot 4 and size 5 and shifts nothing. With size 3, insert(0, x) moves all three up by
        // one.
        int newSize = Math.max(this.mySize, index);
        ensureCapacity(newSize + 1);

        final CanvasManager[] localArray = this.myArray;
        
        for (int i = this.mySize; i > index; i--)
            localArray[i] = localArray[i-1];
        
        localArray[ index] = element;
        this.mySize = newSize +1;
        }

    public CanvasManager replace(CanvasManager existing, CanvasManager replacement)
        {
        int index = indexOf(existing);
        // Returns null both when existing is absent and when the matched slot held null.
        return (index < 0) ? null : set(index, replacement);
        }
    
    public CanvasManager remove(CanvasManager element)
        {
        CanvasManager sprite = null;
        // A null argument is never searched for and returns null.
        if (element != null)
            {
            int index = indexOf(element);
            if (index >= 0)
                sprite = removeAt(index);
            }
        return (sprite);
        }
    
    public CanvasManager removeAt(int index)
        {
        assert ((index >= 0) && (index < this.mySize)) : "index out of bounds";
        assert !this.myIsIterating : "concurrent modification";

        final CanvasManager[] localArray = this.myArray;
        
        final CanvasManager removedElement = localArray[index];

        // also handles the case where localArray[index] = null (nothing is stored in the array[index])
        for (int i = index + 1; i < this.mySize; i++) // shift remaining elements
            {
            localArray[i-1] = localArray[i];
            }
        
        this.mySize--;
        @SuppressWarnings("cast")
        final CanvasManager NULL_VALUE = (CanvasManager)null;
        localArray[this.mySize] = NULL_VALUE;     

        return removedElement;
        }
    
    public void clear()
        {
        this.clear(null);
        }

    public void clear(final Deleter<CanvasManager> deleter)
        {
        assert !this.myIsIterating : "concurrent modification";
        
        final int localSize = this.mySize;
        final CanvasManager[] localArray = this.myArray;
        @SuppressWarnings("cast")
        final CanvasManager NULL_VALUE = (CanvasManager)null;
        
        // Each live slot, including nulls, goes to the deleter before being nulled. A pool's
        // delete returns the object to that pool.
        for (int i = 0; i < localSize; i++)
            {
            if (deleter != null)
                deleter.delete(localArray[i]);
            localArray[i] = NULL_VALUE;
            }
        this.mySize = 0;
        }
    
    public final GenericIterator<CanvasManager> iterator()
        {
        // Assertions enforce a single active iterator. The flag stays set until the iterator is
        // exhausted or doneIterating is called, so abandoning a loop early blocks later mutation.
        assert !this.myIsIterating : "already iterating";
        if (this.myIterator == null)
            this.myIterator = new Itr();
        this.myIterator.reset();
        myIsIterating = true;
        return this.myIterator;
        }
    
    public final GenericIterator<CanvasManager> reverseIterator()
        {
        assert !this.myIsIterating : "already iterating";
        if (this.myReverseIterator == null)
            this.myReverseIterator = new RevItr();
        this.myReverseIterator.reset();
        myIsIterating = true;
        return this.myReverseIterator;
        }
    
    public final void doneIterating(GenericIterator<CanvasManager> iterator)
        {
        // Only this vector's own iterator instances clear the flag.
        if ((iterator == this.myIterator) || (iterator == this.myReverseIterator))
            this.myIsIterating = false;
        }

    private final void ensureCapacity(final int requiredElements)
        {
        // Example: length 32, need 33 gives 150 * 32 / 100 = 48. When the product equals the
        // current length, as with length 0 or 1, the loop sets the size straight to the required
        // count so it cannot spin.
        if (requiredElements > this.myArray.length)
            {
            int newSize = this.myArray.length;
            while (newSize < requiredElements)
                {
                int calcSize = (this.myLoadFactor * newSize / 100);
                newSize = (calcSize != newSize) ? calcSize : requiredElements;
                }
            
            final CanvasManager[] tempArray = new CanvasManager[newSize];
            // The old contents are copied into the bigger array before the old one is released.
            System.arraycopy(this.myArray, 0, tempArray, 0, this.myArray.length);
            MemorySupport.release(this.myArray);
            this.myArray = tempArray;
            }
        }
    
    private final class Itr implements GenericIterator<CanvasManager>
        {
        private int index;
        
        public void reset()
            {
            this.index = 0;
            }
        
        public boolean hasNext()
            {
            // Clears the owner's iterating flag as soon as the end is seen.
            boolean more = (this.index < CanvasManagerVector.this.mySize);
            if (!more)
                CanvasManagerVector.this.doneIterating(this);
            return more;
            }
       
        public CanvasManager next()
            {
            // Unchecked read; hasNext must have returned true first.
            return CanvasManagerVector.this.myArray[this.index++];
            }
        
        public void remove()
            {
            assert (false) : "not implemented";
            }
        }
    
    private final class RevItr implements GenericIterator<CanvasManager>
        {
        private int index;
        
        public void reset()
            {
            // Last live index, or -1 for an empty vector.
            this.index = CanvasManagerVector.this.mySize - 1;
            }

        public boolean hasNext()
            {
            boolean more = (this.index >= 0);
            if (!more)
                CanvasManagerVector.this.doneIterating(this);
            return more;
            }

        public CanvasManager next()
            {
            return CanvasManagerVector.this.myArray[this.index--];
            }

        public void remove()
            {
            assert (false) : "not implemented";
            }
        }

    /**
     * Empties the vector through clear() with no deleter.
     */
    public void resetToNew()
        {
        clear();
        }
    }
