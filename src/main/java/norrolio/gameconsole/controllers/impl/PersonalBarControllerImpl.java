/*
 * Keeps a personal bar view showing the player's rank, level name, coin balance, XP and progress
 * toward the next level. updatePlayerStats reads all of these from the awards manager and pushes
 * them to the view. It runs on orientation change and when a user-data sync finishes, and does
 * nothing when no view is set, including after onDestroy clears it. The create, resume and pause
 * callbacks do no work.
 */
package norrolio.gameconsole.controllers.impl;

import android.os.Bundle;

import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.IController;
import norrolio.gameconsole.core.models.ExperienceLevel;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.IPersonalBarView;
import norrolio.gameconsole.views.IUserDataSyncView;

public class PersonalBarControllerImpl
		implements IController<IPersonalBarView>, IUserDataSyncView.Listener {

	public static final int MIN_PERCENTAGE = 0;
	/**
	 * The progress bar is scaled so that reaching the next level's threshold would show 90 rather
	 * than 100.
	 */
	public static final int MAX_PERCENTAGE = 90;

	private ActivityControlProvider mActivityControlProvider;
	private IPersonalBarView mView;
	private IAwardsManager mAwardManager;

	@Inject
	public PersonalBarControllerImpl(IAwardsManager awardManager) {
		mAwardManager = awardManager;
	}

	public void updatePlayerStats() {
		if (mView != null) {
			ExperienceLevel currentLevel = mAwardManager.getCurrentExperienceLevel();
			ExperienceLevel nextLevel = mAwardManager.getNextExperienceLevel();
			int currentPoints = mAwardManager.getExperiencePoints();

			mView.setExperienceLevelRank(currentLevel.getRank());
			mView.setExperienceLevelName(currentLevel.getName());
			mView.setCurrentCoinBalance(mAwardManager.getCoinBalance("dalrodex_coins"));
			mView.setCurrentExperienceLevelValue(currentPoints);

			// requiredXp stays 0 when there is no next level, and the bar then shows 0 instead of
			// dividing by a zero-based span.
			int requiredXp = 0;
			if (nextLevel != null)
				requiredXp = nextLevel.getRequiredExperience();

			if (requiredXp == 0) {
				mView.setProgressPercentage(0);
			} else {
				// Multiplication happens before the integer division to keep precision. For
				// example, with the current level at 1000 XP, the next at 2000 and the player at
				// 1500, (1500 − 1000) × 90 / (2000 − 1000) = 45.
				int percentage = (currentPoints - currentLevel.getRequiredExperience()) * MAX_PERCENTAGE / (requiredXp - currentLevel.getRequiredExperience());
				mView.setProgressPercentage(percentage);
			}
		}
	}

	@Override
	public void setView(IPersonalBarView view) {
		mView = view;
	}

	@Override
	public void onCreate(Bundle creationArgs) {
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onOrientationChanged() {
		updatePlayerStats();
	}

	@Override
	public void onDestroy() {
		// Clearing the view makes later sync callbacks skip the update instead of touching a
		// destroyed view.
		mView = null;
		mActivityControlProvider = null;
	}

	@Override
	public void setActivityControlProvider(ActivityControlProvider provider) {
		mActivityControlProvider = provider;
	}

	@Override
	public void onSyncDone() {
		// The debug check skips building the log call when debug logging is off.
		if (Ln.isDebugEnabled()) {
			Ln.d("Updating progression stats due to user data sync.");
		}

		// A sync may have changed XP or coins, so the whole bar is recomputed.
		updatePlayerStats();
	}
}
