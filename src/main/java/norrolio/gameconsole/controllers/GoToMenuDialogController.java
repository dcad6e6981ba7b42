/*
 * Controller for the go-to-menu dialog that also handles its view's events, then reports the
 * user's choice as a Result to the close listener.
 */
package norrolio.gameconsole.controllers;

import norrolio.gameconsole.views.GoToMenuDialogView;

public interface GoToMenuDialogController extends IController<GoToMenuDialogView>, GoToMenuDialogView.Listener {
    void setOnCloseListener(OnCloseListener onClosedListener);

    public enum Result
    {
        None,
        MoreMissions,
        MoreMissionsInOtherGames,
        ReturnToGame,
        MoreGames,
    }

    interface OnCloseListener
    {
        void onClose(Result result);
    }
}
