/*
 * Carries the agreed game start time and random seed between peers. The sender builds it and
 * serialize writes the two ints into an 8-byte buffer. The nested Deserializer, keyed by the same
 * START_GAME id, rebuilds the message from exactly those bytes. Read order must match write order:
 * start time first, then seed.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.MessageIds;
import com.norrolio.networking.SendableMessage;

import java.nio.ByteBuffer;

/**
 * Announces the network time at which the game starts and the seed of the shared network random
 * source. Wire layout is two big-endian ints: the start time, then the seed.
 */
public class StartGameMessage extends SendableMessage
{
    /**
     * 8 bytes is 2 ints of 4 bytes each.
     */
    private static final int MESSAGE_SIZE = 8;

    private int mStartTime;
    private int mSeed;

    public StartGameMessage(int startTime, int seed)
    {
        super(MessageIds.START_GAME, true);
        mStartTime = startTime;
        mSeed = seed;

        setMessageSize(MESSAGE_SIZE);
    }

    public int getStartTime()
    {
        return mStartTime;
    }

    public int getSeed()
    {
        return mSeed;
    }

    @Override
    public byte[] serialize()
    {
        ByteBuffer buffer = getByteBufferForSerialization(MESSAGE_SIZE);
        buffer.putInt(mStartTime);
        buffer.putInt(mSeed);
        return buffer.array();
    }

    public static class Deserializer implements MessageDeserializer
    {
        @Override
        public int getId()
        {
            return MessageIds.START_GAME;
        }

        @Override
        public SendableMessage deserialize(byte[] bytes) throws CorruptedMessageException
        {
            // Any payload that is not exactly 8 bytes is rejected, so a truncated or padded
            // message never yields a half-read start time or seed.
            if (bytes.length != MESSAGE_SIZE)
                throw new CorruptedMessageException();

            // ByteBuffer.wrap defaults to big-endian, which matches the wire layout; the two
            // getInt calls read bytes 0 to 3 and then 4 to 7.
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            int startTime = buffer.getInt();
            int seed = buffer.getInt();
            return new StartGameMessage(startTime, seed);
        }
    }
}
