/*
 * Sliding drawer around the mission wall: the view itself receives drawer open and close events
 * plus activity control, personal bar and mission wall callbacks, and tells its own listeners when
 * the drawer opens or closes.
 */
package norrolio.gameconsole.views;

import android.widget.SlidingDrawer;

import norrolio.common.mvc.IView;
import norrolio.gameconsole.activities.ActivityControlProvider;

public interface IMissionWallDrawerView extends IView, SlidingDrawer.OnDrawerOpenListener,
												 SlidingDrawer.OnDrawerCloseListener,
												 ActivityControlProvider.Listener,
												 IPersonalBarView.Listener,
												 IMissionWallView.Listener
{
	public interface Listener
	{
		public void OnDrawerOpened();
		public void OnDrawerClosed();		
	}
	
	public void addListener(Listener listener);
	public void removeListener(Listener listener);
	public void openDrawer();
	public void openDrawerDelayed();
}
