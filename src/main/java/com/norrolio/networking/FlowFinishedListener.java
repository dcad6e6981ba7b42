/*
 * Callback invoked when a flow finishes.
 */
package com.norrolio.networking;

public interface FlowFinishedListener {
    void onFinishedFlow();
}
