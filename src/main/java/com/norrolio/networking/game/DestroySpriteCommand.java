/*
 * Network command that destroys the sprite with a given network id. Only the id is sent, as one
 * int. When a peer executes the command, it looks up the sprite among its shadow network objects
 * and destroys its drawing.
 */
package com.norrolio.networking.game;

import LorlaTro.events.GameManager;
import LorlaTro.tools.Actions;
import LorlaTro.tools.BasicSprite;

import com.norrolio.networking.MessageDeserializer;
import com.norrolio.networking.SendableMessage;

import java.nio.ByteBuffer;

public class DestroySpriteCommand extends NetworkCommand
{
    /**
     * A single 4-byte network id.
     */
    private static int MESSAGE_SIZE = 4;
    
    private int mNetworkId;
    
    public DestroySpriteCommand(int networkId)
    {
        super(7);
        mNetworkId = networkId;
        
        setMessageSize(MESSAGE_SIZE);
    }
    
    @Override
    public byte[] serialize()
    {
        ByteBuffer buffer = getByteBufferForSerialization(MESSAGE_SIZE);
        buffer.putInt(mNetworkId);
        return buffer.array();
    }

    public static class Deserializer implements MessageDeserializer
    {
        @Override
        public int getId()
        {
            return 7;
        }

        @Override
        public SendableMessage deserialize(byte[] bytes) throws CorruptedMessageException
        {
            // Any payload that is not exactly 4 bytes is treated as corrupt.
            if (bytes.length != MESSAGE_SIZE)
                throw new CorruptedMessageException();

            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            
            int networkId = buffer.getInt();
            
            return new DestroySpriteCommand(networkId);
        }

    }

    @Override
    public void execute()
    {
        // The lookup covers only myShadowNetworkObjectsVector; an id not found there leaves the
        // sprite alone and does not fail.
        BasicSprite sprite = NetworkSpritesManager.getInstance().findNetworkSprite(mNetworkId, NetworkSpritesManager.getInstance().myShadowNetworkObjectsVector);
        if(sprite != null)
            Actions.destroySpriteDrawing(GameManager.getInstance(), sprite, true);
    }
}
