/*
 * Looks up friends by id and reports to the given listener.
 */
package com.norrolio.networking;

public interface FriendFinder {
    void findFriends(String[] friendIds, FriendFinderListener listener);
}
