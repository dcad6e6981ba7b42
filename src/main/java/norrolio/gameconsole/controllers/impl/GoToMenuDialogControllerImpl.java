/*
 * Drives a "go to" menu dialog in which each user choice is reported as an analytics page view.
 * The chosen Result is then handed to the close listener, and a back press maps to Result.None.
 * The controller registers itself with the view only between onResume and onPause. The reported
 * string combines the event name with the player's current XP and coin balance from the awards
 * manager.
 */
package norrolio.gameconsole.controllers.impl;

import android.os.Bundle;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.GoToMenuDialogController;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.GoToMenuDialogView;

public class GoToMenuDialogControllerImpl implements GoToMenuDialogController {

	/**
	 * A public bundle key for callers; nothing in this class reads it.
	 */
	public static final String PACKAGE_NAME =
		"norrolio.gameconsole.controllers.impl.GoToMenuControllerImpl.PACKAGE_NANE";
	
	/**
	 * May be null; every choice handler checks it first, so without a listener a choice only
	 * reports analytics.
	 */
	private GoToMenuDialogController.OnCloseListener mOnCloseListener;
	private GoToMenuDialogView mView;
	
	private final IAwardsManager mAwardsManager;
	
	@Inject
	GoToMenuDialogControllerImpl(IAwardsManager awardsManager){
		mAwardsManager = awardsManager;
	}
	
	@Override
	public void setView(GoToMenuDialogView view) {
		mView = view;		
	}

	@Override
	public void onCreate(Bundle creationArgs) {
		// One Display event is reported for each onCreate.
		reportAnalytics("Display");
	}

	@Override
	public void onResume() {
		mView.addListener(this);
	}

	@Override
	public void onPause() {
		mView.removeListener(this);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void setActivityControlProvider(ActivityControlProvider provider) {

	} 
	
	@Override
	public void onMoreMissions() {
		reportAnalytics("More_missions");
		if (mOnCloseListener != null)
			mOnCloseListener.onClose(Result.MoreMissions);
	}

	@Override
	public void onMoreGames() {
		reportAnalytics("More_games");
		if (mOnCloseListener != null)
			mOnCloseListener.onClose(Result.MoreGames);
	}

	@Override
	public void onMoreMissionsInOtherGames() {
		reportAnalytics("More_missions_other_games");
		if (mOnCloseListener != null)
			mOnCloseListener.onClose(Result.MoreMissionsInOtherGames);		
	}

	@Override
	public void onBackToGame() {
		reportAnalytics("Back_to_game");
		if (mOnCloseListener != null)
			mOnCloseListener.onClose(Result.ReturnToGame);
	}
	
	private void reportAnalytics(String event) {
		// For example, event "Close" with 1200 XP and 35 coins produces
		// "dialog:GoTo/event:Close/xp:1200/coins:35".
		int coins = mAwardsManager.getCoinBalance("dalrodex_coins");
		int xp = mAwardsManager.getExperiencePoints();
		
		String data = AndroidUtils.usFormat("dialog:GoTo/event:%s/xp:%d/coins:%d", event, xp, coins);
		
		GoogleAnalytics.reportDalrodexAnalyticsPageView(data);
	}

	@Override
	public void onBackPressed() {
		// A back press is reported as "Close" and closes with Result.None rather than any
		// navigation choice.
		reportAnalytics("Close");
		if (mOnCloseListener != null)
			mOnCloseListener.onClose(Result.None);
	}

	@Override
	public void onOrientationChanged() {

	}

	@Override
	public void setOnCloseListener(OnCloseListener listener) {
		mOnCloseListener = listener;
	}
}
