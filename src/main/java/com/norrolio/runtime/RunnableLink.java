/*
 * One node of a runnable list, holding neighbours, the runnable and the owning list.
 */
package com.norrolio.runtime;

import com.norrolio.support.IPoolable;

public class RunnableLink implements IPoolable
{
    public RunnableLink next;    
    public RunnableLink prev;
    public Runnable object;
    public RunnableList owner;
    
    @Override
    public void resetToNew()
    {
        owner = null;
        next = null;    
        prev = null;
        object = null;           
    }
    
}
