/*
 * Declares the queue contract that link iterators hold as their listener, so an exhausted iterator
 * can be handed back to its queue.
 */
package com.norrolio.runtime;

import com.norrolio.networking.AbstractMessage;

public interface AbstractMessageQueueBase  extends GenericIterable<AbstractMessage>
{

	public AbstractMessageQueueLink pushBack(AbstractMessage message);
	public void unlink(AbstractMessageQueueLink link);
	/**
	 * Called by an iterator's hasNext once no link remains; the queue returns pooled iterators to
	 * its pool or frees its single quick iterator.
	 */
	public void doneIterating(AbstractMessageQueueLinkIterator iter);
	int getSize();
	AbstractMessageQueueLinkIterator linkIterator();
	AbstractMessageQueueLinkIterator reverseLinkIterator();

}
