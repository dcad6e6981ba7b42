/*
 * Supplies the list of available servers and the local player's id.
 */
package com.norrolio.networking;

import com.norrolio.runtime.StringVector;

public interface GameNetworkConfiguration {
    StringVector getAvailableServers();

    String getPlayerId();
}
