/*
 * Network message that asks peers to create a canvas item. It has the same layout as the
 * animatable create message but without an initial animation, so it is nine big-endian ints. The
 * nested Deserializer rebuilds it and restores the owner id afterwards.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.SendableMessage;

import java.nio.ByteBuffer;

public class CreateCanvasItemsMessage extends CreateObjectMessage
{
    /**
     * Nine 4-byte ints, covering the three base ids, sprite type, three coordinates and two flags.
     */
    private static int MESSAGE_SIZE = 36;
    
    private int spriteType;
    private int positionX;
    private int positionY;
    private int positionZ;
    private boolean isStatic;
    private boolean addInitActions; 

    public CreateCanvasItemsMessage(int objectType, int networkId,int type, int positionX, int positionY, int positionZ, boolean isStatic, boolean addInitActions)
    {
        // Message id 4 has to match Deserializer.getId for this type to be decoded correctly.
        super(4, objectType, networkId);
        this.spriteType = type;
        this.positionX = positionX;
        this.positionY = positionY;
        this.positionZ = positionZ;
        this.isStatic = isStatic;
        this.addInitActions = addInitActions;

        setMessageSize(MESSAGE_SIZE);
    }
    
    public int getType()
    {
        return spriteType;
    }
    public int getPositionX()
    {
        return positionX;
    }
    public int getPositionY()
    {
        return positionY;
    }
    public int getPositionZ()
    {
        return positionZ;
    }
    public boolean isStatic()
    {
        return isStatic;
    }
    
    public boolean addInitActions()
    {
        return addInitActions;
    }
    
    @Override
    public byte[] serialize()
    {
        ByteBuffer buffer = getByteBufferForSerialization(MESSAGE_SIZE);
        buffer.putInt(mNetworkObjectType);
        buffer.putInt(mNetworkId);
        buffer.putInt(mOwnerId);        
        buffer.putInt(spriteType);
        buffer.putInt(positionX);
        buffer.putInt(positionY);
        buffer.putInt(positionZ);
        buffer.putInt(isStatic ? 1 : 0);
        // Flags go out as 1 or 0; on read, only 1 becomes true.
        buffer.putInt(addInitActions ? 1 : 0);
        return buffer.array();
    }

    public static class Deserializer implements MessageDeserializer
    {
        @Override
        public int getId()
        {
            return 4;
        }

        @Override
        public SendableMessage deserialize(byte[] bytes) throws CorruptedMessageException
        {
            // Rejects any payload that is not exactly 36 bytes, since every field has a fixed
            // position.
            if (bytes.length != MESSAGE_SIZE)
                throw new CorruptedMessageException();

            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            
            int objectType = buffer.getInt();
            int id = buffer.getInt();
            int ownerId = buffer.getInt();
            int type = buffer.getInt();
            int x = buffer.getInt();
            int y = buffer.getInt();
            int z = buffer.getInt();
            boolean isStatic = buffer.getInt() == 1;
            boolean addInitActions = buffer.getInt() == 1;
            
            // The owner id is not a constructor parameter, so it is applied afterwards to keep the
            // sender's value.
            CreateCanvasItemsMessage msg = new CreateCanvasItemsMessage(objectType, id, type, x, y, z, isStatic, addInitActions);
            msg.setOwnerId(ownerId);
            return msg;
        }
        
    }
}
