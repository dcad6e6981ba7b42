/*
 * Wraps one of four int connection-state codes and names it through toString.
 */
package com.norrolio.connectivity;

public class DeviceConnectionState {
	public static final int OFFLINE = 0;
    public static final int WIFI = 1;
    public static final int ROAMING = 2;
    public static final int MOBILE = 3;

    /**
     * Indexed by the constants above, so ROAMING (2) prints "Roaming"; the order must match their
     * values.
     */
    private static final String[] STATES_STRINGS = {
    	"Offline",
    	"Wifi",
    	"Roaming",
    	"Mobile"
    };
    
    private int mConnectionState;

    public DeviceConnectionState(int connectionState) {
    	mConnectionState = connectionState;
    }
    
    public int getConnectionState() {
        return mConnectionState;
    }
    
    @Override
	public String toString() {
		// The constructor accepts any int, so this lookup needs a state from 0 to 3 or it throws
		// ArrayIndexOutOfBoundsException.
		return STATES_STRINGS[mConnectionState];
	}
}
