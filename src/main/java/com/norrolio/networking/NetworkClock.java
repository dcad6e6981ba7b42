/*
 * Clock that measures network time elapsed since a given starting time, and only while joined to a
 * room.
 */
package com.norrolio.networking;

public class NetworkClock implements Clock {
    private GameNetworkClient mClient;
    private NetworkDiagnostics mDiagnostics;
    private int mStartingTime;

    public NetworkClock(GameNetworkClient client, NetworkDiagnostics diagnostics, int startingTime) {
        mClient = client;
        mDiagnostics = diagnostics;
        mStartingTime = startingTime;
    }

    @Override
    public int getTime() {
        int time = 0;
        // Outside a joined room, the time is 0.
        if (mClient.getConnectionState() == ConnectionState.JOINED) {
            int timeSinceStarting = mDiagnostics.getNetworkTime() - mStartingTime;
            // Clamped at 0: network time 900 with a start of 1000 gives 0 rather than -100.
            time = Math.max(0, timeSinceStarting);
        }
        return time;
    }
}
