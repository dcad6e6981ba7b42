package com.norrolio.runtime;

/**
 * Callbacks an element receives when added, copied or removed, each with a context object.
 */
interface CopyOnWriteListener<E, C>
    {
        void onAdd(GenericLink<E> link, C context);
        void onCopy(GenericLink<E> link, C context);
        void onRemove(C context);
    }
