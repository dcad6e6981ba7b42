package com.norrolio.networking;

/**
 * Interface for a network worker. Used with {@link NetworkUpdateThread}
 * 
 */
public interface NetworkWorker {
    
    /**
     * Called repeatedly on the update thread, once per step.
     */
    public void update();
    
    /**
     * Called once on the update thread after its loop stops.
     */
    public void finish();
}
