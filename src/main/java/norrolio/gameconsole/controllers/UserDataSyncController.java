/*
 * Controller for user data sync, run against an owner Activity and triggered on demand.
 */
package norrolio.gameconsole.controllers;

import android.app.Activity;

import norrolio.gameconsole.views.IUserDataSyncView;

public interface UserDataSyncController extends IController<IUserDataSyncView> {
    void triggerSync();
    void setOwnerActivity(Activity a);
}
