/*
 * Exposes latency, jitter and network time, plus a call that updates that time.
 */
package com.norrolio.networking;

public interface NetworkDiagnostics {
    int getLatency();

    int getJitter();

    void updateNetworkTime();
    
    int getNetworkTime();

}
