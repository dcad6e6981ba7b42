/*
 * Holds the numeric codes for engine-level networking events and a shared empty argument map. All
 * ten codes share 0x0002 in the upper half and take consecutive values from 0 to 9 in the lower
 * half.
 */
package com.norrolio.networking.game;

import com.norrolio.runtime.StringStringMap;
import com.norrolio.support.MemorySupport;

public class EngineEvent
{
    /**
     * A single static map shared by every caller, so any change to it is seen everywhere it is
     * used.
     */
    public static final StringStringMap EMPTY_ARGS = new StringStringMap(MemorySupport.StringMemory);
    
    /* Success Events */
    public static final int CONNECTED          = 0x00020000;
    public static final int DISCONNECTED       = 0x00020001;
    public static final int JOINED_ROOM        = 0x00020002;
    public static final int LEFT_ROOM          = 0x00020003;
    
    /* Room Events */
    public static final int PLAYER_JOINED_ROOM = 0x00020004;
    public static final int PLAYER_LEFT_ROOM   = 0x00020005;
    
    /* Game Events */
    public static final int GAME_ABOUT_TO_START= 0x00020006;
    public static final int GAME_STARTED       = 0x00020007;
    
    /* Error Events */
    public static final int CONNECTION_FAILURE = 0x00020008;
    public static final int JOIN_FAILURE = 0x00020009;
}
