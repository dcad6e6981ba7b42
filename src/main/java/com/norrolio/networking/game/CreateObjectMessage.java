/*
 * Shared base for the create messages, holding the network id, object type and owner id that each
 * subclass writes first.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.SendableMessage;

public abstract class CreateObjectMessage extends SendableMessage 
{
    /**
     * Stays 0 until setOwnerId is called, and the constructor never sets it.
     */
    protected int mOwnerId;
    protected int mNetworkId;//int ID to determine object
    protected int mNetworkObjectType;
    
    public CreateObjectMessage(int messageId, int objectType, int networkId)
    {
        super(messageId, true);
        this.mNetworkId = networkId;
        this.mNetworkObjectType = objectType;
    }
    
    public void setOwnerId(int ownerId)
    {
        mOwnerId = ownerId;
    }
    
    public int getNetworkId()
    {
        return mNetworkId;
    }
    
    public int getOwnerId()
    {
        return mOwnerId;
    }
    
    public int getNetworkObjectType()
    {
        return mNetworkObjectType;
    }
}
