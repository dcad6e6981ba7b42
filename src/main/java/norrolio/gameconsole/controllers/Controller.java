package norrolio.gameconsole.controllers;

import android.os.Bundle;

import norrolio.gameconsole.activities.ActivityControlProvider;

/**
 * Lifecycle contract that activities forward to their controllers.
 */
public interface Controller {
    /**
     * Called when the controller is created. In here controller should init all data structures.
     */
    void onCreate(Bundle creationArgs);

    /**
     * Called when it is resumed.
     */
    void onResume();

    /**
     * Called when it is suspended.
     */
    void onPause();
    
    /**
     * Called when it is finished.
     */
    void onDestroy();

    /**
     * Called to notify of screen orientation changes.
     */
    void onOrientationChanged();

    /**
     * Gives the controller access to activity-level operations such as showing toasts.
     */
    void setActivityControlProvider(ActivityControlProvider activityControlProvider);
}
