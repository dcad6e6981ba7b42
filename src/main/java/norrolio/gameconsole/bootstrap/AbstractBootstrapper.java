/*
 * Tracks whether a one-time bootstrap step has run, using the subclass's UUID as a boolean key in
 * shared preferences. Subclasses do their work in bootstrap and then call markBootstrapped.
 */
package norrolio.gameconsole.bootstrap;

import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

import norrolio.common.utils.Countdown;
import norrolio.gameconsole.services.Bootstrapper;

public abstract class AbstractBootstrapper implements Bootstrapper {

    private final UUID uuid;

    protected AbstractBootstrapper(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    public abstract boolean bootstrap(SharedPreferences sharedPreferences, Countdown currentPackageUcr) throws IOException;

    @Override
    public boolean isBootstrapped(SharedPreferences sharedPreferences) {
        // A key that is absent reads as false, so a step counts as not done until it is marked.
        return sharedPreferences.getBoolean(
                uuid.toString(),
                false
                );
    }

    protected void markBootstrapped(SharedPreferences sharedPreferences) {
        // commit writes synchronously, so the mark is stored before this method returns.
        sharedPreferences.edit().putBoolean(uuid.toString(), true).commit();
    }

}
