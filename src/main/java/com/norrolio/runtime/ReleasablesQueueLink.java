/*
 * Node of a ReleasablesQueue: next and prev link neighbours while it is on the list, next alone
 * chains the free list, and owner is the queue that created it.
 */
package com.norrolio.runtime;

import com.norrolio.concurrent.Releasable;
import com.norrolio.support.IPoolable;

public class ReleasablesQueueLink implements IPoolable {
    public ReleasablesQueueLink next;
    public Releasable object;
    public ReleasablesQueue owner;
    public ReleasablesQueueLink prev;

    @Override // com.norrolio.support.IPoolable
    public void resetToNew() {
        this.owner = null;
        this.next = null;
        this.prev = null;
        this.object = null;
    }
}
