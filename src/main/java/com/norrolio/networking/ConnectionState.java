/*
 * Enumeration of connection and room-membership states, written as a class with a private
 * constructor so the seven public constants are the only instances. Because equals is not
 * overridden, these instances compare by identity. Each constant carries a display name, returned
 * by toString, and a numeric id.
 */
package com.norrolio.networking;

public final class ConnectionState {
    public static final ConnectionState DISCONNECTED = new ConnectionState("DISCONNECTED", 0x00010000);
    public static final ConnectionState DISCONNECTING = new ConnectionState("DISCONNECTING", 0x00010001);
    public static final ConnectionState CONNECTED = new ConnectionState("CONNECTED", 0x00010002);
    public static final ConnectionState CONNECTING = new ConnectionState("CONNECTING", 0x00010003);
    public static final ConnectionState JOINED = new ConnectionState("JOINED", 0x00010004);
    public static final ConnectionState JOINING = new ConnectionState("JOINING", 0x00010005);
    public static final ConnectionState LEAVING = new ConnectionState("LEAVING", 0x00010006);

    private String mName;
    /**
     * Ids run upward from 0x00010000 in declaration order, which is not the order of the
     * connection lifecycle.
     */
    private int mStateId;

    private ConnectionState(String name, int stateId) {
        this.mName = name;
        this.mStateId = stateId;
    }

    public int getStateId() {
        return mStateId;
    }

    @Override
    public String toString() {
        return mName;
    }
}
