/*
 * Network message that asks peers to create a controller of a given sprite type. It is sent as
 * four big-endian ints: object type, network id, owner id and type. The nested Deserializer checks
 * the exact length and rebuilds the message with its owner id.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.SendableMessage;

import java.nio.ByteBuffer;

public class CreateControllerMessage extends CreateObjectMessage
{
    /**
     * Four ints of 4 bytes each make 16 bytes.
     */
    private static int MESSAGE_SIZE = 16;
    
    private int spriteType;

    public CreateControllerMessage(int networkObjectType,int networkId,int type)
    {
        // Id 5 ties this class to its Deserializer, whose getId returns the same value.
        super(5, networkObjectType, networkId);
        this.spriteType = type;

        setMessageSize(MESSAGE_SIZE);
    }
    
    public int getType()
    {
        return spriteType;
    }
    
    @Override
    public byte[] serialize()
    {
        ByteBuffer buffer = getByteBufferForSerialization(MESSAGE_SIZE);
        buffer.putInt(mNetworkObjectType);
        buffer.putInt(mNetworkId);
        buffer.putInt(mOwnerId);        
        buffer.putInt(spriteType);
        return buffer.array();
    }

    public static class Deserializer implements MessageDeserializer
    {
        @Override
        public int getId()
        {
            return 5;
        }

        @Override
        public SendableMessage deserialize(byte[] bytes) throws CorruptedMessageException
        {
            // Anything shorter or longer than 16 bytes is treated as corrupt.
            if (bytes.length != MESSAGE_SIZE)
                throw new CorruptedMessageException();

            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            
            int objectType = buffer.getInt();
            int id = buffer.getInt();
            int ownerId = buffer.getInt();
            int type = buffer.getInt();
            
            CreateControllerMessage msg = new CreateControllerMessage(objectType, id, type);
            msg.setOwnerId(ownerId);
            return msg;
        }
        
    }
}
