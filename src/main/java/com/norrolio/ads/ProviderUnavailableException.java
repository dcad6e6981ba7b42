/*
 * Checked exception whose message says an ad provider is unavailable.
 */
package com.norrolio.ads;

public class ProviderUnavailableException extends Exception {

    private static final long serialVersionUID = -1685115784355697207L;

    public ProviderUnavailableException(String message) {
        super(message);
    }

}
