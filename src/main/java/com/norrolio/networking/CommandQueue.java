/*
 * Collects Runnable commands from any thread and runs them later in one batch, front to back in
 * push order. push appends while holding a lock on the list. runAll takes the pending commands and
 * clears the list under the same lock, then runs them after releasing it, so a command that pushes
 * another command leaves it for the next runAll.
 */
package com.norrolio.networking;

import com.norrolio.runtime.RunnableList;

public class CommandQueue {
    private static final int INITIAL_SIZE = 10;
    private RunnableList mQueue = new RunnableList(INITIAL_SIZE);

    public void push(Runnable command) {
        synchronized (mQueue) {
            mQueue.pushBack(command);
        }
    }

    public void runAll() {
        RunnableList queueCopy = getQueueCopy();
        // A null result means nothing was pending, so no empty batch is run.
        if (queueCopy != null) {
            executeAllCommandsInQueue(queueCopy);
        }
    }

    private RunnableList getQueueCopy() {
        RunnableList queueCopy = null;
        synchronized (mQueue) {
            if (mQueue.getSize() != 0) {
                queueCopy = new RunnableList(mQueue);
                mQueue.clear();
            }
        }
        return queueCopy;
    }

    private void executeAllCommandsInQueue(RunnableList queueCopy) {
        while (queueCopy.getSize() > 0) {
            Runnable runnable = queueCopy.popFront();
            runnable.run();
        }
    }
}
