/*
 * The list operations runnable iterators rely on, including the callback when an iterator
 * finishes.
 */
package com.norrolio.runtime;

public interface RunnableListBase extends GenericIterable<Runnable> {
    RunnableLink pushBack(Runnable val);

    void unlink(RunnableLink link);

    int getSize();

    void doneIterating (RunnableLinkIterator iter);
    RunnableLinkIterator linkIterator();
    RunnableLinkIterator reverseLinkIterator();
}
