/*
 * Carries a timestamped batch of sprite states as network message id 6 and owns private clones of
 * the states it is given. A sender fills it once with setStates. serialize writes a two-int header
 * followed by each non-empty state, and the nested deserializer reads that layout back into a
 * pooled message. resetToNew returns the clones to the state pool so the message can be filled
 * again.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.SendableMessage;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.SpriteStateVector;
import com.norrolio.support.IPoolable;

import java.nio.ByteBuffer;

/**
 * A sendable message that packs a sprite state. Serialization 
 * of the sprite state is exposed through
 * the SpriteStateSerializer object.
 * 
 */
public class SpriteStateMessage extends SendableMessage implements IPoolable
{
    /** Messages include the number of states + a timestamp. */
    public static final int MESSAGE_HEADER_SIZE = 8/4;
    /**
     * Shared result when no non-empty state remains to send, so no buffer is requested for an
     * empty message.
     */
    private static final byte[] EMPTY_BYTE_ARRAY = new byte[0];

    private int mTimestamp;
    private SpriteStateVector mStates;
    /**
     * Counts the non-empty states written by serialize; only resetToNew sets it back to zero.
     */
    private int mNumSentStates = 0;

    private boolean mRecycled;

    public SpriteStateMessage()
    {
        // Message id 6 pairs this type with StateMessageDeserializer, whose getId returns the same
        // value.
        super(6);
        mStates = new SpriteStateVector();
    }

    public void setStates(SpriteStateVector states)
    {
        setStates(Networking.getNetworkManager().getNetworkTime(), states);
    }

    /**
     * Called by external public API, performs a deep clone of the
     * array holding the state references.
     * 
     * @param states
     */
    public void setStates(int timestamp, SpriteStateVector states)
    {
    	super.setArguments(false);
    	
        // Rejecting null or empty input keeps every filled message holding at least one state.
        if (states == null || states.getSize() == 0) {
            throw new IllegalArgumentException("states should be non-null and have at least 1 element!");
        }

        // A non-empty vector means the message is already filled; resetToNew empties it for reuse.
        if (mStates.getSize() > 0) {
            throw new IllegalStateException("setStates() can only be called once.");
        }

        // Storing clones lets callers recycle their own state objects right after this call, as
        // the deserializer below does.
        cloneStates(states, mStates);
        
        mTimestamp = timestamp;
    }

    public SpriteStateVector getSpriteStates(SpriteStateVector outputStates)
    {
    	// The output receives fresh clones, so the caller owns them apart from this message's
    	// states.
    	outputStates.clear();
        cloneStates(mStates, outputStates);
        return outputStates;
    }

    private void cloneStates(SpriteStateVector src, SpriteStateVector dest)
    {
        GenericIterator<SpriteState> iter = src.iterator();
        while (iter.hasNext()) {
            SpriteState item = iter.next();
            dest.push(item.clone());
        }
    }

    public int getTimestamp()
    {
    	return mTimestamp;
    }
    
    @Override
    public byte[] serialize()
    {
        // calculate the required size for the entire buffer
        int size = 0;
    	
        // First iteration over the array - calculate the total size of states.
        GenericIterator<SpriteState> iter = mStates.iterator();
        while (iter.hasNext()) {
            SpriteState state = iter.next();
            // Empty states are skipped here and in the write loop alike, so the count in the
            // header matches the states that follow it.
            if (!state.isEmpty()) {
                size += SpriteStateSerializer.calculateSize(state);
                mNumSentStates++;
            }
        }

        final byte[] bytes;
        if (mNumSentStates == 0) {
            bytes = EMPTY_BYTE_ARRAY;
        } else {
            // Sizes are in 4-byte units: two states of size 5 each plus the two-int header give
            // (10 + 2) * 4 = 48 bytes.
            int totalMessageSizeRequired = (size + MESSAGE_HEADER_SIZE) * 4;
            ByteBuffer currentBuffer = getByteBufferForSerialization(totalMessageSizeRequired);

            // Write out our "package header".
            writeHeader(currentBuffer);

            // Second iteration over the states - serialize them into the buffer
            iter = mStates.iterator();
            while (iter.hasNext()) {
                SpriteState state = iter.next();
                if (!state.isEmpty()) {
                    SpriteStateSerializer.serialize(state, currentBuffer);
                }
            }

            setMessageSize(totalMessageSizeRequired);

            bytes = currentBuffer.array();
        }

        return bytes;
    }

    private void writeHeader(ByteBuffer buffer)
    {
        // Count first, then timestamp: the deserializer reads the two ints in this order.
        buffer.putInt(mNumSentStates);
        buffer.putInt(mTimestamp);
    }

    public static class StateMessageDeserializer implements MessageDeserializer
    {
    	SpriteStateVector mSpriteStateVector = new SpriteStateVector();
    	
        public StateMessageDeserializer() { }

        @Override
        public int getId()
        {
            return 6;
        }

        @Override
        public SendableMessage deserialize(byte[] data) throws CorruptedMessageException
        {
            // The header holds 2 int values - the number of states and the timestamp.
            ByteBuffer buffer = ByteBuffer.wrap(data);
            int numStates = buffer.getInt();
            int timestamp = buffer.getInt();

            // every serialized state occupies at least one byte of the remaining data
            if (numStates < 0 || numStates > buffer.remaining()) {
                throw new IllegalArgumentException("invalid number of states: " + numStates);
            }

            try {
                for (int i = 0; i < numStates; i++) {
                    SpriteState state = SpriteStateSerializer.deserialize(buffer);
                    mSpriteStateVector.push(state);
                    state.setTimestamp(timestamp);
                }
            } catch (RuntimeException e) {
                // On a failed read, the states read so far return to the pool and the scratch
                // vector is emptied before rethrowing.
                GenericIterator<SpriteState> iter = mSpriteStateVector.iterator();
                while (iter.hasNext()) {
                    Networking.Pools.spriteStatePool.recycle(iter.next());
                }
                mSpriteStateVector.clear();
                throw e;
            }

            SpriteStateMessage message = Networking.Pools.spriteStateMessagePool.get();
            message.setStates(timestamp, mSpriteStateVector);

            // setStates stored clones, so the freshly deserialized originals are no longer needed
            // and go back to the pool.
            for (int i = 0; i < numStates; i++) {
            	Networking.Pools.spriteStatePool.recycle(mSpriteStateVector.get(i));
            }
            mSpriteStateVector.clear();

            return message;
        }
    }

    @Override
    public void resetToNew()
    {
        // return all states to the pool
    	GenericIterator<SpriteState> iter = mStates.iterator();
    	while (iter.hasNext()) {
    		SpriteState state = iter.next();
    		Networking.Pools.spriteStatePool.recycle(state);
    	}
    	mStates.clear();
        mNumSentStates = 0;
        mTimestamp = 0;
    }
}
