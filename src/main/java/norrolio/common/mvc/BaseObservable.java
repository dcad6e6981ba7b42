package norrolio.common.mvc;

import java.util.ArrayList;
import java.util.List;

import norrolio.gameconsole.common.EventArgs;

/**
 * Keeps observers in registration order and reports either itself or a wrapping owner as the event
 * source.
 */
public class BaseObservable<T extends EventArgs> implements IObservable<T> {

	private List<IObserver<T>> mObservable;
	private IObservable<T> m_observable;
	
	public BaseObservable(){
		// m_observable itself is the observable
		mObservable = new ArrayList<IObserver<T>>();
		m_observable = this;
	}
	
	/**
	 * Lets a class that wraps this one appear as the source in onChanged, so observers see the
	 * wrapper.
	 */
	public BaseObservable(IObservable<T> observable){
		// m_observable is not the observable but someone else
		mObservable = new ArrayList<IObserver<T>>();
		m_observable = observable;
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.mvc.IObservable#registerObserver(norrolio.common.mvc.IObserver)
	 */
	@Override
	public void registerObserver(IObserver<T> observer){
		// Duplicate registrations are ignored, so each observer is notified once per event.
		if (!mObservable.contains(observer))
			mObservable.add(observer);
	}
	
	/* (non-Javadoc)
	 * @see norrolio.common.mvc.IObservable#unregisterObserver(norrolio.common.mvc.IObserver)
	 */
	@Override
	public void unregisterObserver(IObserver<T> observer){
		mObservable.remove(observer);
	}
	
	/**
	 * Notifies all current observers with current observable object.
	 */
	public void notifyObservers(T eventArgs){
		// Indexed loop reads size each pass, so an observer added during notification is also
		// called; removing one during the loop can skip the next observer.
		for (int i=0; i< mObservable.size(); i++){
			mObservable.get(i).onChanged(m_observable, eventArgs);
		}
	}
	
	
}
