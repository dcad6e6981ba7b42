/*
 * Pools CanvasManager objects in a bounded array used as a stack, with lastElementIndex marking
 * the top and -1 meaning empty. get pops a cached object or builds and resets a fresh one. recycle
 * resets a returned object and pushes it while there is room, and sends it to
 * MemorySupport.release once the array is full. delete forwards to recycle, so the pool can act as
 * the Deleter that a vector's clear feeds.
 */
package com.norrolio.runtime;

import LorlaTro.tools.CanvasManager;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class CanvasManagerPool implements Deleter<CanvasManager>
    {
    private CanvasManager[] cache;
    private int lastElementIndex = -1;
    
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    
    public CanvasManagerPool()
        {
        this(DEFAULT_MAX_POOL_SIZE);
        }

    public CanvasManagerPool(int maxPoolSize)
        {
        // Starts with a quarter of the maximum ready: 100 gives 25 and 3 gives 0.
        this(maxPoolSize / 4, maxPoolSize);
        }
    
    public CanvasManagerPool(int initialPoolSize, int maxPoolSize)
        {
        // One slot more than asked for, so a maximum of 100 holds up to 101 objects and
        // getMaxPoolSize returns 101.
        this.cache = new CanvasManager[maxPoolSize + 1];
        for (int i = 0; i < initialPoolSize; i++)
            cache[++lastElementIndex] = newObject();
        }

    @SuppressWarnings("unused")
    private void destructor() 
        {
        // Releases from the top down; post-decrement leaves the index at -1 when done.
        while (lastElementIndex >= 0)
            MemorySupport.release(cache[lastElementIndex--]);
        MemorySupport.release(cache);
        cache = null;
        }
    
    public CanvasManager get()
        {
        CanvasManager temp;
        if (lastElementIndex >= 0)
            {
            temp = cache[lastElementIndex--];
            }
        else
            {
            temp = newObject();
            }
        return temp;
        }
    
    public void recycle(CanvasManager object)
        {
        if (object != null)
            {
            // Full when the top index is the last slot: with length 101, index 100 means the
            // object is released instead of kept.
            if (lastElementIndex < (cache.length - 1))
                {
                // Resetting here means get can return cached objects without a reset of its own.
                object.resetToNew();
                cache[++lastElementIndex] = object;
                }
            else
                MemorySupport.release(object);
            }
        }
    
    public final int getMaxPoolSize()
        {
        return cache.length;
        }
    
    public final int getCurrentPoolSize()
        {
        return lastElementIndex + 1;
        }
    
    private CanvasManager newObject()
        {
        CanvasManager temp;
        temp = new CanvasManager();
        temp.resetToNew();
        return temp;
        }

    public void delete(CanvasManager obj)
        {
        recycle(obj);
        }
    }
