package norrolio.common.mvc;

import norrolio.gameconsole.common.EventArgs;

/**
 * Receives the source together with the event arguments, so one observer can watch several
 * sources.
 */
public interface IObserver<T extends EventArgs> {

	/**
	 * Each time the observable changed, this method will be called.
	 */
	void onChanged(IObservable<T> observable, T eventArgs);

}
