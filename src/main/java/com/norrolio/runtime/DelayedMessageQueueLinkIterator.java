/*
 * Cursor over a DelayedMessageQueue that follows next links when forward is true and prev links
 * otherwise; next holds the link to return next and current the one returned last. Once hasNext
 * finds no next link it hands the iterator back through listener.doneIterating, so the object may
 * be reused and should not be touched after the loop ends.
 */
package com.norrolio.runtime;

import com.norrolio.networking.DelayingMessageHub.DelayedMessage;
import com.norrolio.support.IPoolable;

public class DelayedMessageQueueLinkIterator
    implements
    GenericIterator<DelayedMessage>,
    IPoolable
    {
        public DelayedMessageQueue list;
        public DelayedMessageQueueBase listener;
        
        public boolean forward;
        
        public DelayedMessageQueueLink current;
        public DelayedMessageQueueLink next;
        
        public DelayedMessageQueueLinkIterator set(
            DelayedMessageQueue list,
            DelayedMessageQueue listener,
            DelayedMessageQueueLink start,
            boolean forward)
        {        
             this.list = list;
             this.listener = listener;
             this.forward = forward;        
             current = start;
             // The first call to next() returns start; a null start gives an empty pass.
             next = current;
             return this;
        }
     
        public boolean hasNext()
        {
            boolean hasMore;
            if (next == null) {
                if (listener != null) {
                    listener.doneIterating(this);
                }
                hasMore = false;
            }
            else {
                hasMore = true;
            }
            return hasMore;
        }
        
        public DelayedMessage next()
        {
            current = next;
            next = forward ? current.next : current.prev;
            return current.object;
        }
        
        public void remove()
        {
            // The neighbour is read before unlinking because unlink overwrites current's next for
            // the free list; afterwards current is that neighbour, not the removed link.
            next = forward ? current.next : current.prev;
            list.unlink(current);
            current = next;
        }

        public void resetToNew()
        {
            current = null;
            next = null;
            list = null;
            listener = null;
        }
    }
