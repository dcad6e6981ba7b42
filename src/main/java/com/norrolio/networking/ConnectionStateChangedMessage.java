/*
 * Message announcing a new ConnectionState under the CONNECTION_STATE_CHANGED id. Two messages are
 * equal when they carry the same state, and hashCode follows the state, so equal messages hash
 * alike.
 */
package com.norrolio.networking;

public class ConnectionStateChangedMessage extends AbstractMessage {
    private ConnectionState mConenctionState;

    public ConnectionStateChangedMessage(ConnectionState connectionState) {
        super(MessageIds.CONNECTION_STATE_CHANGED);
        mConenctionState = connectionState;
    }

    public ConnectionState getConenctionState() {
        return mConenctionState;
    }

    @Override
    public String toString() {
        return "ConnectionStateChangedMessage(" + mConenctionState.toString() + ")";
    }

    @Override
    public boolean equals(Object obj) {
        // The state is dereferenced without a null check, so equals, hashCode and toString need a
        // non-null state.
        if (obj instanceof ConnectionStateChangedMessage) {
            ConnectionStateChangedMessage otherMessage = (ConnectionStateChangedMessage) obj;
            // ConnectionState keeps Object equality, so this matches only the identical constant.
            return mConenctionState.equals(otherMessage.mConenctionState);
        }

        return false;
    }

    @Override
    public int hashCode() {
        return mConenctionState.hashCode();
    }
}
