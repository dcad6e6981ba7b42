/*
 * Base class giving each message a non-negative type id that is fixed at construction.
 */
package com.norrolio.networking;

public abstract class AbstractMessage {
    private int mId;

    public AbstractMessage(int id) {
        // Zero passes; only negative ids throw.
        if (id < 0) {
            throw new IllegalArgumentException("id should be greater than 0!");
        }

        this.mId = id;
    }

    public int getId() {
        return this.mId;
    }
}
