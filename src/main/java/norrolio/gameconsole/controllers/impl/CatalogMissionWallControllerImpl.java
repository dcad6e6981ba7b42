/*
 * Mission wall controller shown in a drawer. Opening the drawer scrolls to the top, refreshes
 * player stats, subscribes to mission and app repository updates and logs a view event; closing
 * the drawer unsubscribes. Missions are fetched from the local repository on the first open and
 * when a refresh has been requested, with lazyRefresh fetching at once if the drawer is showing
 * and otherwise deferring the fetch to the next open.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;

import norrolio.common.utils.Inject;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.AbstractMissionWallController;
import norrolio.gameconsole.controllers.CatalogController;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.IMissionWallDrawerView;

public class CatalogMissionWallControllerImpl extends AbstractMissionWallController implements IMissionWallDrawerView.Listener {

    /**
     * Forces a fetch on the first open, then is cleared.
     */
    private boolean mIsShowingFirstTime = true;
    private boolean mIsShowing = false;
    private ActivityControlProvider mActivityControlProvider;


    @Inject
    public CatalogMissionWallControllerImpl(
            IAwardsManager awardsManager,
            IAppManager appManager,
            IMissionRepository missionRepository,
            Context applicationContext,
            IAnalyticsManager amng,
            CatalogController catalogController) {

        super(awardsManager, appManager, missionRepository, applicationContext, amng);
    }

    @Override
    public void OnDrawerClosed() {
        mIsShowing = false;
        unregisterFromMissionRepositoryUpdates();
        unregisterFromAppRepositoryUpdates();
    }

    @Override
    public void OnDrawerOpened() {
        mView.scrollToTop();
        // Called before mIsShowing becomes true, because the override below skips stat updates
        // while the drawer is showing.
        updatePlayerProgressionStats();
        mIsShowing = true;
        registerForMissionRepositoryUpdates();
        registerForAppRepositoryUpdates();
        mAnalyticsManager.MissionWallView();

        // mShouldRefresh is set by lazyRefresh while the drawer is hidden. Both flags are cleared
        // so that reopening without new changes does not fetch again.
        if (mIsShowingFirstTime || mShouldRefresh) {
            fetchMissionsFromLocalRepositoryAsync();
            mIsShowingFirstTime = false;
            mShouldRefresh = false;
        }
    }

    @Override
    public void updatePlayerProgressionStats() {
        // Stats refresh only while the drawer is hidden. Opening the drawer refreshes them once,
        // just before it is marked as showing.
        if (mIsShowing == false) {
            super.updatePlayerProgressionStats();
        }
    }

    /**
     * Fetches immediately while the drawer is visible; otherwise mShouldRefresh defers the fetch
     * to the next OnDrawerOpened.
     */
    public void lazyRefresh() {
        if (mIsShowing) {
            fetchMissionsFromLocalRepositoryAsync();
        } else {
            mShouldRefresh = true;
        }
    }

    @Override
    protected IAnalyticsManager.MissionSelectionSource getSelectionSource() {
        return IAnalyticsManager.MissionSelectionSource.MISSION_WALL;
    }

    @Override
    protected void onFinishedFetchingMissionsFromLocalRepo() {
    }

    @Override
    public void onOrientationChanged() {
        // Calls the base version directly so the stats refresh even while showing
        super.updatePlayerProgressionStats();
        // Uses the same fetch-now-or-defer rule as any other refresh request.
        lazyRefresh();
    }
}
