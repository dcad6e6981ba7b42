/*
 * Decides whether this client acts as host of the room.
 */
package com.norrolio.networking;

public interface HostDesignator  {
    boolean amITheHost();
}
