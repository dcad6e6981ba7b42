/*
 * Holds an error message from a social call; toString returns that message unchanged.
 */
package com.norrolio.sdk.social;

public class SocialNetworkError {
    public SocialNetworkError(String m) {
        mMsg = m;
    }
    public String getMessage() {return mMsg;}
    public String toString() {
        return mMsg;
    }
    private String mMsg;

}
