/*
 * Turns package broadcasts into observer notifications: each received intent becomes a
 * PackageStateEventArgs sent to every registered observer.
 */
package norrolio.gameconsole.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import norrolio.common.mvc.BaseObservable;
import norrolio.common.mvc.IObserver;
import norrolio.common.utils.Ln;

public class PackageStateReceiverObservable extends BroadcastReceiver implements IPackageStateReceiverObservable {

    /**
     * The observable is static, so observers registered through any instance are notified by
     * whatever receiver instance gets the broadcast.
     */
    private static BaseObservable<PackageStateEventArgs> mObservable = new BaseObservable<>();

    @Override
    public void onReceive(Context context, final Intent intent) {
        // Only ACTION_PACKAGE_REMOVED maps to REMOVED; every other action is reported as ADDED.
        PackageStateEventArgs.PackageState packageState = PackageStateEventArgs.PackageState.ADDED;
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED))
            packageState = PackageStateEventArgs.PackageState.REMOVED;
        // The package name is the data URI's scheme-specific part; for example,
        // "package:com.example.game" yields "com.example.game". Observers are notified before the
        // log line is written.
        PackageStateEventArgs eventArgs = new PackageStateEventArgs(intent.getData().getSchemeSpecificPart(), packageState);
        mObservable.notifyObservers(eventArgs);
        Ln.d("Received intent: %s package: %s", intent.getAction(), eventArgs.getPackageName());
    }

    @Override
    public void registerObserver(IObserver<PackageStateEventArgs> observer) {
        Ln.d("Registered: %s", observer.getClass().toString());
        mObservable.registerObserver(observer);
    }

    @Override
    public void unregisterObserver(IObserver<PackageStateEventArgs> observer) {
        Ln.d("Unregistered: %s", observer.getClass().toString());
        mObservable.unregisterObserver(observer);
    }

}
