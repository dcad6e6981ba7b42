package norrolio.common.mvc;

import norrolio.gameconsole.common.EventArgs;

/**
 * Source of events of type T that observers can subscribe to.
 */
public interface IObservable<T extends EventArgs> {

	/**
	 * 
	 * Public method from IObservable to register observer
	 * @param observer
	 */
	void registerObserver(IObserver<T> observer);

	/**
	 * 
	 * Public method from IObservable to unregister observer
	 * @param observer
	 */
	void unregisterObserver(IObserver<T> observer);

}
