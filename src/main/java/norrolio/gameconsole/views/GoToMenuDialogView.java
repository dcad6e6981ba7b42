/*
 * Menu dialog view contract whose listeners hear back, return-to-game, and more games or missions
 * choices; notifyBackKey forwards the back key.
 */
package norrolio.gameconsole.views;

import norrolio.common.mvc.IView;

public interface GoToMenuDialogView extends IView {
	public interface Listener 
	{
		public void onBackPressed();
		public void onBackToGame();
		public void onMoreGames();
		public void onMoreMissions();
		public void onMoreMissionsInOtherGames();
	}
	
	public void addListener(Listener listener);
	public void removeListener(Listener listener);	
	public void notifyBackKey();
}
