/*
 * Carries a numeric custom event type with string key/value arguments. serialize first computes
 * the exact byte count, then writes the event type, the entry count and each key and value as a
 * length followed by 2-byte chars. The Deserializer reverses this and turns any read failure into
 * CorruptedMessageException.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.SendableMessage;
import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringStringEntry;
import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public class CustomEventMessage extends SendableMessage
{
    private int mEventType;
    private StringStringMap mArgs;
    
    public CustomEventMessage(int eventType, StringStringMap args)
    {
        super(2, true);
        mEventType = eventType; 
        mArgs = args;
    }
    
    public int getEventType()
    {
        return mEventType;
    }
    
    public StringStringMap getArgs()
    {
        return new StringStringMap(mArgs);
    }
    
    @Override
    public byte[] serialize()
    {
        // The size is computed before any writing so the buffer can be requested at the right
        // length; the message size is recorded only after the bytes are written.
        final int messageSize = calculateSerialzedSize();
        ByteBuffer buffer = getByteBufferForSerialization(messageSize);
        buffer.putInt(mEventType);
        serializeStringStringMap(buffer, mArgs);
        setMessageSize(messageSize);
        return buffer.array();
    }

    /**
     * Must match what serializeStringStringMap writes byte for byte. One entry "ab" to "c" gives 4
     * + 4 + (4 + 4) + (4 + 2) = 22 bytes.
     */
    private int calculateSerialzedSize()
    {
        int numBytes = 0;
        numBytes += 4; // EventType int
        numBytes += 4; // size of the hash map
        GenericIterator<StringStringEntry> entries = mArgs.entries();
        while (entries.hasNext())
        {
            StringStringEntry entry = entries.next();
            numBytes += 4; // int - key string length
            numBytes += entry.key.length() * 2; // key string data
            numBytes += 4; // int - value string length
            numBytes += entry.value.length() * 2; // value string data
        }
        return numBytes;
    }

    private static void serializeStringStringMap(ByteBuffer buffer, StringStringMap map)
    {
        buffer.putInt(map.size());
        GenericIterator<StringStringEntry> entries = map.entries();
        while (entries.hasNext())
        {
            StringStringEntry entry = entries.next();
            serializeString(buffer, entry.key);
            serializeString(buffer, entry.value);
        }
    }
    
    private static StringStringMap deserializeStringStringMap(ByteBuffer buffer)
    {
        int size = buffer.getInt();
        // every entry holds at least a key length and a value length
        if (size < 0 || size > buffer.remaining() / 8)
            throw new BufferUnderflowException();
        // Capacity of twice the entry count plus one, so a zero-entry map still gets capacity 1.
        StringStringMap map = new StringStringMap(size * 2 + 1, MemorySupport.StringMemory);
        for (int i = 0; i < size; ++i)
        {
            String key = deserializeString(buffer);
            String value = deserializeString(buffer);
            map.put(key, value);
        }
        return map;
    }
    
    private static void serializeString(ByteBuffer buffer, String string)
    {
        buffer.putInt(string.length());
        for (int i = 0; i < string.length(); ++i)
        {
            // putChar writes each UTF-16 code unit as 2 bytes, which is why lengths count chars,
            // not bytes.
            buffer.putChar(string.charAt(i));
        }
    }

    private static String deserializeString(ByteBuffer buffer)
    {
        int size = buffer.getInt();
        // A length that is negative, or that needs more chars than the remaining bytes can hold,
        // is rejected before the StringBuilder is sized.
        if (size < 0 || size > buffer.remaining() / 2)
            throw new BufferUnderflowException();
        StringBuilder sb = new StringBuilder(size);
        for (int i = 0; i < size; ++i)
        {
            sb.append(buffer.getChar());
        }
        return sb.toString();
    }
    
    public static class Deserializer implements MessageDeserializer
    {
        @Override
        public int getId()
        {
            return 2;
        }

        @Override
        public SendableMessage deserialize(byte[] bytes) throws CorruptedMessageException
        {
            // The length is variable, so there is no fixed-size check; unlike the fixed-layout
            // messages, any bytes left after the map are ignored.
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            
            int eventType;
            StringStringMap args;
            try
            {
                eventType = buffer.getInt();
                args = deserializeStringStringMap(buffer);
            }
            catch (RuntimeException ex)
            {
                throw new CorruptedMessageException();
            }
            
            return new CustomEventMessage(eventType, args);
        }
        
    }
}
