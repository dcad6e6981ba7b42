/*
 * Constant clock that returns zero on every call.
 */
package com.norrolio.networking;

public class DummyClock implements Clock {
    @Override
    public int getTime() {
        return 0;
    }

}
