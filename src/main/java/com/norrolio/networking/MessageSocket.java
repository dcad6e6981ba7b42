/*
 * Sends one sendable message and receives a batch of messages as an array.
 */
package com.norrolio.networking;

public interface MessageSocket {
    void send(SendableMessage message);

    AbstractMessage[] receive();
}
