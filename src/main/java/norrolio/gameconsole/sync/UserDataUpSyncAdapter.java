/*
 * Up-only user data sync: passes every dependency to the base and switches the mode to ReadOnly. A
 * sync therefore posts local coin and XP differences and queued missions but never applies the
 * server's values, and the baseline moves to the local values sent.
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

public class UserDataUpSyncAdapter extends UserDataSyncAdapterBase {

	@Inject
    public UserDataUpSyncAdapter(Context context,
	            IConnectivityMonitor connMon,
	            IAwardsManager awardsManager,
	            IMissionRepository missionRepo,
	            IHttpClientFactory httpFactory,
	            IAppManager appManager, 
	            TutorialStateRepo gtStateRepo, 
	            BootstrapService bootstrapService) {

        super(context, connMon, awardsManager, missionRepo, httpFactory, appManager, gtStateRepo, bootstrapService);

        if (Ln.isVerboseEnabled())
            Ln.v("UserDataUpSyncAdapter created");
        
        // Set after super returns; the base's mission observer is already registered and keeps
        // queuing completions in this mode.
        mAdapterType = SyncAdapterType.ReadOnly;
    }

	@Override
	public String getAdapterName() {
		return "userDataUp";
	}

}
