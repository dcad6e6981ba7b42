/*
 * Game detail page view contract: shows a game's bitmap, name, description and action button
 * state, and reports action, more-games and logo clicks to listeners.
 */
package norrolio.gameconsole.views;

import android.graphics.Bitmap;

import norrolio.common.mvc.IView;
import norrolio.gameconsole.views.impl.GamePageViewImpl;

public interface IGamePageView extends IView
{
	public interface Listener
	{
		public void onActionButtonClicked();
		public void onMoreGamesClicked();
		public void onLogoClicked();
	}
	
	/**
	 * The state type comes from the implementation class GamePageViewImpl.
	 */
	public void setActionButtonState(GamePageViewImpl.ActionButtonState actionButtonState);
	public void setGameBitmap(Bitmap bitmap);
	public void setGameName(String gameName);
	public void setGameDescription(String gameDescription);
	public void addListener(Listener listener);
	public void removeListener(Listener listener);
}
