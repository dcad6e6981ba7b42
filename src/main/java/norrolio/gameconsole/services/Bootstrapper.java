/*
 * Contract for a single bootstrap step: bootstrap receives SharedPreferences and a Countdown and
 * returns a success flag, and isBootstrapped checks completion through the same SharedPreferences.
 */
package norrolio.gameconsole.services;

import android.content.SharedPreferences;

import java.io.IOException;

import norrolio.common.utils.Countdown;

public interface Bootstrapper {
	boolean bootstrap(SharedPreferences sp, Countdown countdown) throws IOException;
	
	boolean isBootstrapped(SharedPreferences sp);
}
