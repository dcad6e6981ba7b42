/*
 * Shows the mission wall for a single game's page. onCreate reads a package name from the creation
 * bundle and resolves it to an Application through the app manager's local repository. When that
 * succeeds, it installs a filter predicate that keeps only missions whose game id equals that
 * app's external id. onResume and onOrientationChanged refetch missions asynchronously, and the
 * finish callback either shows a no-missions text naming the app or scrolls to the top.
 * setBundlePackageName is how callers write the package into the bundle that onCreate later reads.
 */
package norrolio.gameconsole.controllers.impl;

import android.content.Context;
import android.os.Bundle;

import java.io.IOException;

import norrolio.common.utils.CollectionUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.common.StringUtils;
import norrolio.gameconsole.controllers.AbstractMissionWallController;
import norrolio.gameconsole.core.models.Application;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.core.repositories.IMissionRepository;
import norrolio.gameconsole.services.IAnalyticsManager;
import norrolio.gameconsole.services.IAppManager;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.IMissionWallView;

public class GamePageMissionWallControllerImpl extends AbstractMissionWallController {

	/**
	 * The key is built from the class name, so it cannot collide with other controllers' bundle
	 * keys; setBundlePackageName and getBundlePackageName must share it.
	 */
	private static final String PACKAGE_NAME_KEY =
			GamePageMissionWallControllerImpl.class.getName() + ".PACKAGE_NAME";

	/**
	 * Stays null when the bundle has no package, the lookup throws, or no app matches; the filter
	 * predicate and the no-missions text both read it later.
	 */
	private Application mApp = null;

	@Inject
	public GamePageMissionWallControllerImpl(
			IAwardsManager awardManager,
			IAppManager appManager,
			IMissionRepository missionRepo,
			Context context,
			IAnalyticsManager analytics) {
		super(awardManager, appManager, missionRepo, context, analytics);
	}

	@Override
	public void onCreate(Bundle creationArgs) {
		super.onCreate(creationArgs);

		String packageName = getBundlePackageName(creationArgs);

		// With no package name, no filter predicate is installed here and only an error is logged.
		if (StringUtils.isNullOrEmpty(packageName)) {
			Ln.e("GamePageMissionWallControllerImpl - Package name is null or empty.");
		} else {
			try {
				mApp = mAppManager.getLocalRepository().getByPackage(packageName);
			} catch (IOException e) {
				Ln.e(e, "GamePageMissionWallControllerImpl - Cannot get app for package name: %s", packageName);
				// On a lookup failure mApp stays null and no filter is set, so the wall is left
				// unfiltered by game.
				return;
			}
			if (mApp == null) {
				Ln.e("GamePageMissionWallControllerImpl - Application for package name %s is null", packageName);
			} else {
				// The predicate is evaluated at filter time and compares each mission's game id
				// with the app's external id.
				setFilterPredicate(new CollectionUtils.Predicate<Mission>() {

					@Override
					public boolean accpet(Mission item) {

						return item.getGameId().equals(mApp.getExternalId());

					}
				});
			}
		}
	}

	@Override
	public void setView(IMissionWallView view) {
		super.setView(view);
		// The sort control is hidden because this wall lists a single game's missions;
		// onOrientationChanged hides it again.
		view.setShowMissionsSort(false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refetching on every resume lets the list pick up changes made while the screen was
		// paused; completion arrives in onFinishedFetchingMissionsFromLocalRepo.
		fetchMissionsFromLocalRepositoryAsync();
	}

	public static void setBundlePackageName(Bundle bundle, String packageName) {
		bundle.putString(PACKAGE_NAME_KEY, packageName);
	}

	private static String getBundlePackageName(Bundle bundle) {
		return bundle.getString(PACKAGE_NAME_KEY);
	}

	@Override
	protected IAnalyticsManager.MissionSelectionSource getSelectionSource() {
		return IAnalyticsManager.MissionSelectionSource.MISSIONS_PAGE;
	}

	@Override
	protected void onFinishedFetchingMissionsFromLocalRepo() {
		// With zero ready missions the view gets the app's name, or an empty string when no app
		// was resolved; otherwise the list is scrolled to the top.
		if (getReadyMissionsCount() == 0) {
			mView.showNoMissionsStatusText(mApp != null ? mApp.getName() : "");
		} else {
			mView.scrollToTop();
		}
	}

	@Override
	public void onOrientationChanged() {
		// Stats and missions are reloaded and the sort control is hidden again after an
		// orientation change, mirroring setView.
		updatePlayerProgressionStats();
		fetchMissionsFromLocalRepositoryAsync();
		mView.setShowMissionsSort(false);
	}
}
