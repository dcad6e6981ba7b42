/*
 * Mission wall view contract: a list of mission entries with stats, sort and loading indicators.
 * The view handles list item clicks and touches itself and reports mission selection, sort bar
 * swipes, sort order choices and stats bar clicks to its listeners. A controller feeds it
 * missions, coin bonus, experience values and an icon provider factory.
 */
package norrolio.gameconsole.views;

import android.view.View;
import android.widget.AdapterView;

import java.util.Collection;

import norrolio.common.mvc.IView;
import norrolio.gameconsole.activities.ActivityControlProvider;
import norrolio.gameconsole.controllers.AbstractMissionWallController;
import norrolio.gameconsole.services.IAwardsManager;
import norrolio.gameconsole.views.impl.MissionWallAdapter;

public interface IMissionWallView extends IView,
								     AdapterView.OnItemClickListener,
								     View.OnTouchListener,
								     ActivityControlProvider.Listener
{
	interface Listener
	{
		public void onMissionSelected(AbstractMissionWallController.MissionWallEntry mission);
		/**
		 * Unlike the other callbacks this returns a boolean to the view.
		 */
		public boolean onMissionsSortBarSwiped();
		public void onSortOrderSelect(IAwardsManager.MissionsSortOrder missionsSortOrder);
		public void onMissionsStatsBarClicked();
	}
	public void addListener(Listener listener);
	public void removeListener(Listener listener);
	public void setCoinsBonus(int displayedCoinsBonus);
	/**
	 * Mission icons come through a factory type from MissionWallAdapter, set by the caller.
	 */
	public void setIconProviderFactory(MissionWallAdapter.MissionIconProviderFactory missionIconProviderFactory);
	public void setMissions(Collection<AbstractMissionWallController.MissionWallEntry> missions);
	public void setNextExperienceLevelRank(int nextExperienceLevelRank);
	public void setRemainingExperienceValue(int remainingExperienceValue);
	public void setShowStats(boolean show);
	public void setShowMissionsLoading(boolean show);
	public void setShowMissionsSort(boolean show);
	public void showNoMissionsStatusText(String statusText);
	/**
	 * Provider for the sort bar's context menu; registerSortBarContextMenuProvider is the separate
	 * registering step.
	 */
	public void setSortBarContextMenuProvider(ActivityControlProvider contextMenuProvider);
	public void registerSortBarContextMenuProvider();
	public void scrollToTop();
}
