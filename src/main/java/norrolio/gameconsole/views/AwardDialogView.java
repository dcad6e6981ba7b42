/*
 * Award dialog contract: a view that reports next, back and share actions to registered listeners.
 */
package norrolio.gameconsole.views;

import norrolio.common.mvc.IView;

public interface AwardDialogView extends IView
{
	public interface Listener {
		public void onNextClicked();
		public void onBackClicked();
		public void onShareClicked();
	}
	
	public void addListener(AwardDialogView.Listener listener);
	public void removeListener(AwardDialogView.Listener listener);
}
