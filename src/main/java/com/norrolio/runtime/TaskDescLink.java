package com.norrolio.runtime;

import LorlaTro.events.TimerEventHandler;

import com.norrolio.support.IPoolable;

/**
 * Doubly linked list node holding a TaskDesc, recyclable through resetToNew.
 */
public class TaskDescLink implements IPoolable
{
    /**
     * The list that holds this node, or null when the node is detached.
     */
    public TaskDescList owner;

    public TaskDescLink next;
    public TaskDescLink prev;
    public TimerEventHandler.TaskDesc object;

    /**
     * Resets all fields to their default values so the object can be recycled.
     */
    @Override
    public void resetToNew()
    {
        owner = null;

        next = null;
        prev = null;
        object = null;
    }
}
