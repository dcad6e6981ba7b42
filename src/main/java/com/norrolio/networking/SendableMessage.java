/*
 * Base for outgoing messages: adds reliability, priority and payload size to AbstractMessage and
 * lets subclasses borrow serialization buffers from a static pool shared by every instance.
 * NetworkManager reads these values when it hands each serialized message to the provider.
 */
package com.norrolio.networking;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * A message that can be sent via networking
 * 
 */
public abstract class SendableMessage extends AbstractMessage {
    
    public static final int BUFFER_SIZE_STEP_IN_BYTES = 512;
    public static final int MAX_ALLOCATED_BUFFERS = 64;

    private static final int DEFAULT_PRIORITY = 0;

    /**
     * One lazily allocated buffer per 512-byte size bucket; bucket i holds (i + 1) * 512 bytes.
     */
    private static ByteBuffer[] mMessageBuffers = new ByteBuffer[MAX_ALLOCATED_BUFFERS];

    private int mPriority;
    private boolean mReliable;
    private int mMessageSize = 0;

    public SendableMessage(int id) {
        super(id);
    }

    public SendableMessage(int msgId, boolean isReliable, int priority) {
        super(msgId);
        setArguments(isReliable, priority);
    }

    public SendableMessage(int msgId, boolean isReliable) {
        this(msgId, isReliable, DEFAULT_PRIORITY);
    }

    protected void setArguments(boolean isReliable) {
        setArguments(isReliable, DEFAULT_PRIORITY); 
    }

    protected void setArguments(boolean isReliable, int priority) {
        mReliable = isReliable;
        // Zero is accepted and only negative values throw, after the reliability flag has already
        // been set.
        if (priority < 0) {
            throw new IllegalArgumentException("priority should be greater than 0!");
        }
        mPriority = priority;
    }

    public boolean isReliable() {
        return mReliable;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getMessageSize() {
        return mMessageSize;
    }

    public void setMessageSize(int msgSize) {
        mMessageSize = msgSize;
    }

    protected ByteBuffer getByteBufferForSerialization(int requiredLength) {
        // Example: 700 bytes gives bucket 1 and a 1024-byte buffer, and exactly 512 also maps to
        // bucket 1; lengths of 32768 or more exceed the 64 buckets and throw.
        int bufferIndex = requiredLength / BUFFER_SIZE_STEP_IN_BYTES;
        if (bufferIndex >= MAX_ALLOCATED_BUFFERS) {
            throw new RuntimeException("Message is too large: " + requiredLength);
        }
        // A reused buffer is only rewound, so it still holds earlier bytes, and it is shared by
        // every message needing that bucket, so its contents hold only until the next call for the
        // same size range.
        if (mMessageBuffers[bufferIndex] == null) {
            mMessageBuffers[bufferIndex] = ByteBuffer.allocate(
                    (bufferIndex + 1) * BUFFER_SIZE_STEP_IN_BYTES);
        } else {
            ((Buffer) mMessageBuffers[bufferIndex]).rewind();
        }
        return mMessageBuffers[bufferIndex];
    }

    /**
     * Serializes the message into a byte array.
     */
    public abstract byte[] serialize();
}
