/*
 * Progress view contract for user data sync: shown over a parent activity, closed on demand, with
 * a done callback.
 */
package norrolio.gameconsole.views;

import android.app.Activity;

import norrolio.common.mvc.IView;

public interface IUserDataSyncView extends IView
{
	public interface Listener
	{
		public void onSyncDone();
	}
	
	public void displayProgress(Activity parent);
	public void closeProgress();
	
	public void addListener(Listener listener);
	public void removeListener(Listener listener);
}
