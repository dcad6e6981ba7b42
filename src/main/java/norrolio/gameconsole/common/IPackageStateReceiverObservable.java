/*
 * Observable contract for package state events, narrowing the generic observable to
 * PackageStateEventArgs.
 */
package norrolio.gameconsole.common;

import norrolio.common.mvc.IObservable;

public interface IPackageStateReceiverObservable extends IObservable<PackageStateEventArgs> {

}
