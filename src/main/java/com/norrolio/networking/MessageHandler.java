/*
 * Receiver of messages; MessageHub implements it and also fans messages out to other registered
 * handlers.
 */
package com.norrolio.networking;

public interface MessageHandler {

    void handle(AbstractMessage message);
}
