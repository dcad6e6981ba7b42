/*
 * Value holder for a friend's name, online flag and current room, with no setters. equals and
 * hashCode are value-based, so instances can be compared or used as hash keys.
 */
package com.norrolio.networking;

public class FriendInfo {
    private String mName;
    private boolean mIsOnline;
    private String mRoom;

    public FriendInfo(String name, boolean isOnline, String room) {
        this.mName = name;
        this.mIsOnline = isOnline;
        this.mRoom = room;
    }

    public String getName() {
        return mName;
    }

    public boolean isOnline() {
        return mIsOnline;
    }

    public String getRoom() {
        return mRoom;
    }

    /**
     * An empty room string means the friend is not in a room; a null room throws here.
     */
    public boolean isInRoom() {
        return mRoom.length() > 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof FriendInfo) {
            FriendInfo otherInfo = (FriendInfo) obj;
            // All three fields must match. Name and room are dereferenced, so both must be
            // non-null.
            return mName.equals(otherInfo.mName) &&
                   mIsOnline == otherInfo.mIsOnline &&
                   mRoom.equals(otherInfo.mRoom);
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Online adds 1234 and offline adds 4321, so infos that differ only in the online flag
        // hash differently. Equal infos always hash alike, because each term depends on a compared
        // field.
        return mName.hashCode() +
               (mIsOnline ? 1234 : 4321) +
               mRoom.hashCode();
    }

    @Override
    public String toString() {
        return new StringBuilder()
            .append("FriendInfo{")
            .append(mName)
            .append(" ")
            .append(mIsOnline ? "online" : "offline")
            .append(" room=")
            .append(mRoom)
            .append("}")
            .toString();
    }
}
