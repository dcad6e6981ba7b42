/*
 * Personal bar view contract showing experience level name, value, rank, progress percentage and
 * coin balance, and passing touch-down events to listeners that return a boolean.
 */
package norrolio.gameconsole.views;

import norrolio.common.mvc.IView;

public interface IPersonalBarView extends IView
{
	public interface Listener
	{
		public boolean onTouchDownAction();
	}
	
	public void setExperienceLevelName(String experienceLevelName);
	public void setCurrentExperienceLevelValue(int currentExperienceLevelValue);
	public void setExperienceLevelRank(int experienceLevelTitle);
	public void setProgressPercentage(int percentage);
	public void setCurrentCoinBalance(int coins);
	
	public void addListener(Listener listener);
	public void removeListener(Listener listener);
}
