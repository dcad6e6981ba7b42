/*
 * Sets up the "userDataDown" adapter on the shared user-data base class, passing every injected
 * dependency straight to it. The constructor marks the adapter as `ReadWrite` through the
 * inherited `mAdapterType` field. `MissionsSyncAdapter` gets this class from the injector to read
 * and clear unlocks recorded for missions that had not arrived locally yet.
 */
package norrolio.gameconsole.sync;

import android.content.Context;

import norrolio.common.utils.IHttpClientFactory;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.core.repositories.TutorialStateRepo;
import norrolio.gameconsole.services.BootstrapService;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.services.IConnectivityMonitor;

/**
 * User data sync adapter registered as "userDataDown".
 */
public class UserDataDownSyncAdapter extends UserDataSyncAdapterBase {

    @Inject
    public UserDataDownSyncAdapter(Context context, IConnectivityMonitor connMon, IAwardsManager awardsManager, IMissionRepository missionRepository, IHttpClientFactory httpClientFactory,
                               IAppManager appManager, TutorialStateRepo tutorialStateRepo, BootstrapService bootstrapService) {
        super(context, connMon, awardsManager, missionRepository, httpClientFactory, appManager, tutorialStateRepo, bootstrapService);

        if (Ln.isVerboseEnabled())
            Ln.v("UserDataDownSyncAdapter created");

        // Set after the base constructor runs, so it replaces any type the base assigned.
        mAdapterType = SyncAdapterType.ReadWrite;

    }

    @Override
    public String getAdapterName() {
        // The name this adapter is registered and identified by.
        return "userDataDown";
    }
}
