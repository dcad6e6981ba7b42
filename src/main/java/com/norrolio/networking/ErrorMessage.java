/*
 * Message wrapping an integer error code under the ERROR_MESSAGE id.
 */
package com.norrolio.networking;

public class ErrorMessage extends AbstractMessage {
    private int mErrorCode;

    public ErrorMessage(int errorCode) {
        super(MessageIds.ERROR_MESSAGE);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
