/*
 * Background loop that calls update() on each registered NetworkWorker about every mDeltaTime
 * milliseconds, sleeping whatever remains of the period after the updates, and calls finish() on
 * each worker once requestStop() ends the loop. The worker list and the update rate are guarded by
 * this thread's monitor, so addWorker, removeWorker and setUpdateRate block while an update pass
 * is in progress.
 */
package com.norrolio.networking;

import com.norrolio.runtime.NetworkWorkerVector;

/**
 * Updates registered {@link NetworkWorker} instances in a separate thread.
 * 
 * TODO: setPriority
 * TODO: detect lag and sync if necessary 
 */
public class NetworkUpdateThread extends Thread {
    
    private static final float DEFAULT_UPDATE_RATE = /* seconds*/ 1 / 30f;

    private int mDeltaTime; 
    
    private NetworkWorkerVector mWorkers = new NetworkWorkerVector();
    private boolean mRunning = true;
    
    public NetworkUpdateThread() {
        this(DEFAULT_UPDATE_RATE);
    }
    
    public NetworkUpdateThread(float updateRate) {
        super("NetworkUpdates");
        setUpdateRate(updateRate);
    }

    public synchronized void setUpdateRate(float updateRate) {
        // Converts seconds to whole milliseconds, truncating: the default 1/30 s becomes 33 ms.
        mDeltaTime = (int) (1000 * updateRate);
    }


    /**
     * Note: Thread safe
     * @param worker
     */
    public synchronized void addWorker(NetworkWorker worker) {
        mWorkers.push(worker);
    }
    
    /**
     * Note: Thread safe
     * @param worker
     */
    public synchronized void removeWorker(NetworkWorker worker) {
        mWorkers.remove(worker);
    }
    
    public boolean getRunningState() {
        return mRunning;
    }
    
    public void requestStop() {
        mRunning = false; 
    }
    
    
    @Override
    public void run() {
        // The flag is reset on start, so a requestStop() made before start() does not keep the
        // loop from running.
        mRunning = true;
        while (mRunning) {
            final long start = System.currentTimeMillis();
            
            synchronized (this) {
                for (int i = 0; i < mWorkers.getSize(); i++) {
                    mWorkers.get(i).update();
                }
            }
            final long currentIterationTime = System.currentTimeMillis() - start;

            try {
                final int deltaTime;
                synchronized (this) {
                    deltaTime = mDeltaTime;
                }

                // Example: with 33 ms per period and updates taking 10 ms it sleeps 23 ms; if they
                // take 40 ms it does not sleep at all.
                final long waitTime = deltaTime - currentIterationTime;
                if (waitTime > 0) {
                    Thread.sleep(waitTime);
                } 
            } catch (InterruptedException e) {
            }
        }
        
        synchronized (this) {
            for (int i = 0; i < mWorkers.getSize(); i++) {
                mWorkers.get(i).finish();
            }
        }
    }
}
