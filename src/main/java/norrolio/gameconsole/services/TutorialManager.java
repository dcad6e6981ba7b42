/*
 * Contract for a tutorial shown over a caller's root view. Callers read its stored state and
 * whether it is showing, reattach it on orientation changes, and register completion or cancel
 * actions.
 */
package norrolio.gameconsole.services;

import android.view.ViewGroup;

import norrolio.gameconsole.core.models.TutorialState;

public interface TutorialManager {
    public enum LaunchEvent {
        AwardDialog,
        ExitGame,
        Desktop
    }

      TutorialState getState();

      boolean isShowing();

      /**
      * @return true if success, false is tutorial already displayed
      */
     boolean showTutorial(ViewGroup groupRootView, LaunchEvent launchEvent);

     void onOrientationChanged(ViewGroup groupRootView);

     void setOnCompletedAction(Runnable callback);

     void setOnCanceledAction(Runnable callback);

}
