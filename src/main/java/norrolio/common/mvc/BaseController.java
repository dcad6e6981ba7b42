/*
 * Base class for controllers that holds the navigation manager given at construction. It forwards
 * observer registration and notification to a BaseObservable, so subclasses can publish EventArgs
 * and open the award and personal bar views by name.
 */
package norrolio.common.mvc;

import norrolio.gameconsole.common.EventArgs;

public class BaseController implements IObservable<EventArgs>{

	private INavigationManager mNavMgr;
	private BaseObservable<EventArgs> mObservable = new BaseObservable<EventArgs>();
	
	public BaseController(INavigationManager navMgr){
		mNavMgr = navMgr;
		// Passing this makes observers receive the controller, not the helper, as the source in
		// onChanged.
		mObservable = new BaseObservable<EventArgs>(this);
	}
	
	protected INavigationManager getNavigation(){
		return mNavMgr;
	}

	@Override
	public void registerObserver(IObserver<EventArgs> observer) {
		mObservable.registerObserver(observer);
	}

	@Override
	public void unregisterObserver(IObserver<EventArgs> observer) {
		mObservable.unregisterObserver(observer);
	}
	
	protected void notifyObservers(EventArgs args){
		mObservable.notifyObservers(args);
	}

	public void displayAwardDialog(){
		mNavMgr.showView(0, "AwardDialog");
	}
	
	public void displayPersonalBarDialog() {
		mNavMgr.showView(0, "PersonalBar");
		
	}
}
