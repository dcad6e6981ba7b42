/*
 * Network message that asks peers to create an animatable sprite at a position. It writes ten
 * big-endian ints in a fixed order, and the nested Deserializer reads them back in that same
 * order. Owner id is not a constructor argument, so both sender and Deserializer set it separately
 * through setOwnerId.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.SendableMessage;

import java.nio.ByteBuffer;

public class CreateAnimatableMessage extends CreateObjectMessage
{
    /**
     * Ten 4-byte ints: object type, network id, owner id, sprite type, x, y, z, static flag,
     * initial animation and init-actions flag.
     */
    private static int MESSAGE_SIZE = 40;
    
    private int spriteType;
    private int positionX;
    private int positionY;
    private int positionZ;
    private boolean isStatic;
    private int initialAnimation;
    private boolean addInitActions; 

    public CreateAnimatableMessage(int objectType,int networkId,int type, int positionX, int positionY, int positionZ, boolean isStatic, int initialAnimation, boolean addInitActions)
    {
        // Message id 3 must equal the id returned by Deserializer.getId, or received bytes go to
        // the wrong decoder.
        super(3, objectType, networkId);
        this.spriteType = type;
        this.positionX = positionX;
        this.positionY = positionY;
        this.positionZ = positionZ;
        this.isStatic = isStatic;
        this.initialAnimation = initialAnimation;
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
    
    public int initialAnimation()
    {
        return initialAnimation;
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
        // Booleans are sent as whole ints; the reader counts only 1 as true and treats any other
        // value as false.
        buffer.putInt(isStatic ? 1 : 0);
        buffer.putInt(initialAnimation);
        buffer.putInt(addInitActions ? 1 : 0);
        return buffer.array();
    }

    public static class Deserializer implements MessageDeserializer
    {
        @Override
        public int getId()
        {
            return 3;
        }

        @Override
        public SendableMessage deserialize(byte[] bytes) throws CorruptedMessageException
        {
            // The layout is fixed, so any length other than exactly 40 bytes is rejected before
            // anything is read.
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
            int initialAnimation = buffer.getInt();
            boolean addInitActions = buffer.getInt() == 1;
            
            // Fields are read in the same order serialize writes them; reordering either side
            // would silently swap values such as x and y.
            CreateAnimatableMessage msg = new CreateAnimatableMessage(objectType, id, type, x, y, z, isStatic, initialAnimation, addInitActions);
            msg.setOwnerId(ownerId);
            return msg;
        }
        
    }
}
