package com.norrolio.runtime;

import LorlaTro.events.TimerEventHandler;

import com.norrolio.support.IPoolable;

/*
 * This class implements the iterator described by the GenericIterator interface.
 * Implemented using doubly linked TaskDescList, with an indirection to an TaskDescLink object
 * which is used to store object, previous and next references.
 */
public class TaskDescLinkIterator implements GenericIterator<TimerEventHandler.TaskDesc>, IPoolable
{
    public TaskDescList list;
    public TaskDescListBase listener;

    public TaskDescLink current;
    public TaskDescLink next;
    public boolean forward; // direction of iteration

    public TaskDescLinkIterator()
    {
    }

    /**
     * The listener is declared as the base type, so any list base can be notified when iteration
     * ends.
     */
    public TaskDescLinkIterator set(TaskDescList list, TaskDescList listener, TaskDescLink start, boolean forward)
    {
        this.list = list;
        this.listener = listener;
        this.forward = forward;
        current = start;
        // Before the first next(), current and next both point at the start node. A null start
        // gives an empty iteration.
        next = current;
        return this;
    }

    @Override
    public boolean hasNext()
    {
        final boolean result;

        if (next == null)
        {
            if (listener != null)
            {
                // The listener is told that iteration is done once, at the point hasNext finds no
                // next node.
                listener.doneIterating(this);
            }
            result = false;
        }
        else
        {
            result = true;
        }

        return result;
    }

    @Override
    public TimerEventHandler.TaskDesc next()
    {
        current = next;
        // The successor is read before returning, so the caller may unlink current without
        // breaking the walk.
        next = (forward) ? current.next : current.prev;
        return current.object;
    }

    @Override
    public void remove()
    {
        // The successor is taken before unlinking, since unlink may change current's links.
        // Afterwards current points at the next node, not at the removed one.
        next = (forward) ? current.next : current.prev;
        list.unlink(current);
        current = next;
    }

    /**
     * Resets all fields to their default values so the object can be recycled.
     */
    @Override
    public void resetToNew()
    {
        // The forward field is left unchanged, since set() always overwrites it.
        current = null;
        next = null;
        list = null;
        listener = null;
    }
}
