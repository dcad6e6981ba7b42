/*
 * Interface with no methods, passed to FriendFinder as the receiver of results.
 */
package com.norrolio.networking;

public interface FriendFinderListener {
}
