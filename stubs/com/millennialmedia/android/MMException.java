/*
 * Stand-in for the Millennial Media SDK (com.millennialmedia.android): a failure with its code.
 */
package com.millennialmedia.android;

public class MMException extends Exception {
    private final int code;

    public MMException(int code) {
        super("Millennial Media error " + code);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
