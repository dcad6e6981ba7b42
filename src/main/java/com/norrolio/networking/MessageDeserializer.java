/*
 * Decodes raw bytes into a SendableMessage for one message id, throwing CorruptedMessageException
 * on bad data.
 */
package com.norrolio.networking;

public interface MessageDeserializer {
    int getId();

    SendableMessage deserialize(byte[] data) throws CorruptedMessageException;

    static class CorruptedMessageException extends Exception {
        private static final long serialVersionUID = 3050764440953273108L;
    }
}
