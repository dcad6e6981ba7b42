/*
 * Shows a progress indicator over the owner activity and asks DalrodexSdk for a user sync of
 * notification data, adding promotions when the app is not standalone. The indicator closes when
 * the sync succeeds, fails or times out, and each outcome is reported as an analytics page view
 * tagged with the connection type. setView and setOwnerActivity must run before triggerSync, since
 * it dereferences both fields. The lifecycle hooks do nothing.
 */
package norrolio.gameconsole.controllers.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.Arrays;

import norrolio.common.DalrodexSdk;
import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.services.sync.SyncAdapterProvider;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.UserDataSyncController;
import norrolio.gameconsole.views.IUserDataSyncView;

public class UserDataSyncControllerImpl implements UserDataSyncController {
    private final Context mContext;
    /**
     * Set by setView. triggerSync and all three of its callbacks dereference it, so it must be
     * non-null before a sync starts.
     */
    private IUserDataSyncView mView;
    /**
     * Passed to displayProgress so the progress UI has an activity to attach to.
     */
    private Activity mParentActivity;

    @Override
    public void setActivityControlProvider(ActivityControlProvider controlProvider) {}

    @Override
    public void setView(IUserDataSyncView view) {
        mView = view;
    }

    @Inject
    public UserDataSyncControllerImpl(Context context) {
        mContext = context;
    }

    @Override
    public void onCreate(Bundle extras) {}

    @Override
    public void onResume() {}

    @Override
    public void onPause() {}

    @Override
    public void onOrientationChanged() {}

    @Override
    public void onDestroy() {}

    @Override
    public void setOwnerActivity(Activity activity) {
        mParentActivity = activity;
    }

    /**
     * Each callback closes the progress shown below and puts its outcome in the page path. For
     * example, a failure reports "Sync/Resume/Failure/conn=" followed by whatever
     * getConnectionType returns.
     */
    @Override
    public void triggerSync() {

        Runnable onSuccess = new Runnable() {
            @Override
            public void run() {
                mView.closeProgress();
                GoogleAnalytics.reportDalrodexAnalyticsPageView("Sync/Resume/Success/conn=" + AndroidUtils.getConnectionType(mContext));
            }
        };

        Runnable onFailure = new Runnable() {
            @Override
            public void run() {
                mView.closeProgress();
                GoogleAnalytics.reportDalrodexAnalyticsPageView("Sync/Resume/Failure/conn=" + AndroidUtils.getConnectionType(mContext));
            }
        };

        Runnable onTimeout = new Runnable() {
            @Override
            public void run() {
                mView.closeProgress();
                GoogleAnalytics.reportDalrodexAnalyticsPageView("Sync/Resume/Timeout/conn=" + AndroidUtils.getConnectionType(mContext));
            }
        };

        // Progress is shown before the request is made, so any callback that fires has an
        // indicator to close.
        mView.displayProgress(mParentActivity);

        // The guard skips the log call, and the boxing of its argument, when debug logging is off.
        if (Ln.isDebugEnabled()) {
            Ln.d("Syncing upon resume...timeout set to: %d sec", DalrodexSdk.DEFAULT_SYNC_INIT_TIMEOUT_SECONDS);
        }
        // Standalone mode syncs only notifications, and otherwise promotions are synced too. The
        // timeout is converted from seconds to milliseconds, so a default of N seconds is passed
        // as N*1000.
        if (DalrodexSdk.isStandalone(mContext)) {
            DalrodexSdk.requestUserSync(false, Arrays.asList(SyncAdapterProvider.SyncAdapterCategory.Notifications), onSuccess, onFailure, onTimeout, DalrodexSdk.DEFAULT_SYNC_INIT_TIMEOUT_SECONDS * 1000);
        } else {
            DalrodexSdk.requestUserSync(false, Arrays.asList(SyncAdapterProvider.SyncAdapterCategory.Notifications, SyncAdapterProvider.SyncAdapterCategory.Promotions), onSuccess, onFailure, onTimeout, DalrodexSdk.DEFAULT_SYNC_INIT_TIMEOUT_SECONDS * 1000);
        }
    }
}
