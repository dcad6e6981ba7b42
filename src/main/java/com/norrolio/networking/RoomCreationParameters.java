/*
 * Value holder handed to createRoom and on to the provider: room name, player limit, visibility
 * and a map of integer room properties.
 */
package com.norrolio.networking;

import com.norrolio.runtime.StringIntMap;
import com.norrolio.support.MemorySupport;

/**
 * Class to be passed to
 * {@link com.norrolio.networking.NetworkManager#createRoom(RoomCreationParameters)} for creation of
 * a room on the server.
 * 
 */
public class RoomCreationParameters {
    private String mName;
    private int mMaximumPlayers;
    private boolean mVisible;
    private StringIntMap mProperties;
    
    public RoomCreationParameters(String name, int maximumPlayers, boolean visible) {
        // Without a map argument, a new StringIntMap is created for this instance alone.
        this(name, maximumPlayers, visible, new StringIntMap(MemorySupport.StringMemory));
    }
    
    public RoomCreationParameters(String name, int maximumPlayers, boolean visible,
            StringIntMap properties) {
        mName = MemorySupport.markInConstPool(name);
        mMaximumPlayers = maximumPlayers;
        mVisible = visible;
        // The map is kept by reference, so addProperty writes into the caller's map and later
        // changes made by the caller are seen here.
        mProperties = properties;
    }
    
    public String getName() {
        return mName;
    }
    
    public int getMaximumPlayers() {
        return mMaximumPlayers;
    }
    
    public boolean isVisible() {
        return mVisible;
    }
    
    public StringIntMap getProperties() {
        return mProperties;
    }
    
    public void addProperty(String name, int value) {
        mProperties.put(name, value);
    }
}
