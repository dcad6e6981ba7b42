package com.norrolio.runtime;

/**
 * 
 * The code of this class was generated automatically.
 * To get update use the code generation.
 * 
 * Class wrapping a pool of objects. The initial and maximal sizes of the pool can be configured.
 * The size of the pool corresponds to the number of available objects, in other words
 * it's how many "calls to release an object" can be handled before we stop storing the objects
 * in the pool and let them be collected by the garbage collector
 * 
 */
public class IntSocialUserDataEntryPool implements com.norrolio.support.Deleter<IntSocialUserDataEntry>
{
    private static final int DEFAULT_MAX_POOL_SIZE = 100;

    /**
     * This array will hold our list of available objects (items between [0...lastElementIndex]).
     */
    private IntSocialUserDataEntry[] cache;

    /**
     * Index in array of the last used element.
     */
    private int lastElementIndex = -1;

    /**
     * Releases the cached objects and the cache itself.
     */
    @SuppressWarnings("unused")
    private void destructor()
    {
        // Cached objects occupy indices 0..lastElementIndex, so counting down releases every
        // stored object and leaves the index at -1.
        while (lastElementIndex >= 0)
        {
            com.norrolio.support.MemorySupport.release(cache[lastElementIndex--]);
        }
        com.norrolio.support.MemorySupport.release(cache);
        cache = null;
    }

    /**
     * Constructor
     */
    public IntSocialUserDataEntryPool() {
        this(DEFAULT_MAX_POOL_SIZE);
    }

    /**
     * Contstuctor - specify the size of the pool.
     * @param maxPoolSize the maximal number of objects in the cache
     */
    public IntSocialUserDataEntryPool(final int maxPoolSize){
        // The default initial fill is a quarter of the maximum, so 100 gives 25 prebuilt objects
        // and 10 gives 2.
        this(maxPoolSize/4, maxPoolSize);
    }
    
    /**
     * Constructor - specify initial pool size and max size.
     * @param initialPoolSize the number of initial objects in the cache 
     * @param maxPoolSize the maximal number of objects in the cache
     */
    public IntSocialUserDataEntryPool(final int initialPoolSize, int maxPoolSize) {
        
        //Cache has 1 superfluous element to hold object while its being released. This saves from swapping if size == max.
        cache = new IntSocialUserDataEntry[maxPoolSize+1]; 
        // initialPoolSize must not exceed maxPoolSize+1, or the array index overflows; a negative
        // or zero value leaves the pool empty.
        for (int i = 0; i<initialPoolSize; i++) {
            cache[++lastElementIndex] = newObject();
        }
    }

    /**
     * Get object. if the pool is empty, will provide a new dedicated object
     * @return the actual object
     */
    public IntSocialUserDataEntry get() {
        IntSocialUserDataEntry temp;
        if (lastElementIndex >= 0) { //We have objects
            // Hands out the most recently stored object, so the pool works as a stack.
            temp = cache[lastElementIndex--];
        } else {
            //No more newObjects left. Create a new one
            temp = newObject();
        }
        return temp;
    }

    /**
     * Return an object to the pool
     * @param object 
     */
    public void recycle(IntSocialUserDataEntry object) {
        if (object == null) {
            return;
        }
        //Since we actually allow getting more objects than the size of our pool,
        //we can't let this grow to backing array memory leak.
        if ((lastElementIndex < cache.length-1)) {
            //This does not fire if the pool used is currently over it's maximum size
            object.resetToNew();
            cache[++lastElementIndex] = object;
        } else {
            //Pool full. Just let the Garbage collector collect this.
            com.norrolio.support.MemorySupport.release(object);
        }
    }

    /**
     * Get the maximal size of the pool. Note that we can still get more objects than this
     * number but they will be released to the GC instead of up being recycled.
     * @return the maximal number of objects in the pool
     */
    public final int getMaxPoolSize() {
        // This is the array length, which is one more than the maxPoolSize passed in.
        return cache.length;
    }
    
    /**
     * Get the index of the last available object in the pool.
     * @return the index of the last cached object, or -1 if the pool is empty
     */
    public final int getCurrentPoolSize() {
        // This is an index, so the count of stored objects is this value plus one.
        return lastElementIndex;
    }

    /**
     * Creates a new instance of the object.
     */
    private IntSocialUserDataEntry newObject(){
        IntSocialUserDataEntry temp = new IntSocialUserDataEntry();
        temp.resetToNew();
        return temp;
    }

    @Override
    public void delete(IntSocialUserDataEntry obj) {
        recycle(obj);
    }

}
