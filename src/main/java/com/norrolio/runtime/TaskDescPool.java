/*
 * Keeps spare TaskDesc objects on an array stack so they can be reused instead of created anew.
 * lastElementIndex is the top slot and is -1 when the stack is empty. get pops an object or builds
 * a fresh reset one, and recycle resets a returned object and pushes it, or releases it when the
 * array is full. As a Deleter, it lets a container's clear hand each element back here.
 */
package com.norrolio.runtime;

import LorlaTro.events.TimerEventHandler;

import com.norrolio.support.Deleter;
import com.norrolio.support.MemorySupport;

public class TaskDescPool implements Deleter<TimerEventHandler.TaskDesc>
{
    private static final int DEFAULT_MAX_POOL_SIZE = 100;
    private int lastElementIndex = -1;
    private TimerEventHandler.TaskDesc[] cache;
    
    public TaskDescPool()
    {
        this(DEFAULT_MAX_POOL_SIZE);
    }
    
    public TaskDescPool(int maxPoolSize)
    {
        // Example: a maxPoolSize of 100 starts with 25 prebuilt objects.
        this(maxPoolSize / 4, maxPoolSize);
    }
    
    public TaskDescPool(int initialPoolSize, int maxPoolSize)
    {
        // One slot more than maxPoolSize, so the stack holds up to maxPoolSize + 1 objects; with
        // 100 the array length is 101.
        cache = new TimerEventHandler.TaskDesc [maxPoolSize + 1];

        for (int i = 0; i < initialPoolSize; ++i)
        {
            cache[++lastElementIndex] = newObject();
        }
    }
    
    private void destructor()
    {
        // Releases each cached object from the top down, then the array itself.
        while (lastElementIndex >= 0)
        {
            MemorySupport.release(cache[lastElementIndex--]);
        }
        MemorySupport.release(cache);
        cache = null;
    }
    
    public TimerEventHandler.TaskDesc get()
    {
        TimerEventHandler.TaskDesc temp;

        if (lastElementIndex >= 0)
        {
            temp = cache[lastElementIndex--];
        }
        else
        {
            temp =  newObject();
        }

        return temp;
    }
    
    public void recycle(TimerEventHandler.TaskDesc object)
    {
        if (object == null)
        {
            return;
        }

        // Room remains while the top index is below the last slot; a full pool releases the object
        // instead of keeping it.
        if (lastElementIndex < cache.length - 1)
        {
            object.resetToNew();
            cache[++lastElementIndex] = object;
        }
        else
        {
            MemorySupport.release(object);
        }
    }
    
    public final int getMaxPoolSize()
    {
        // Reports the array length, which is one more than the maxPoolSize given to the
        // constructor.
        return cache.length;
    }
    
    public final int getCurrentPoolSize()
    {
        return lastElementIndex + 1;
    }
    
    private TimerEventHandler.TaskDesc newObject()
    {	        	
        TimerEventHandler.TaskDesc temp = new TimerEventHandler.TaskDesc();
        temp.resetToNew();

        return temp;
    }
    
    @Override
    public void delete(TimerEventHandler.TaskDesc obj)
    {
        recycle(obj);
    }
}
