/*
 * Contract for fetching a welcome message and remembering which version was last shown, so it can
 * tell whether a newer one is waiting. The check comes in a blocking form and a listener-based
 * form.
 */
package norrolio.gameconsole.services;

import norrolio.gameconsole.common.IProcessListener;
import norrolio.gameconsole.common.ProgressEventArgs;

/**
 * Keeps the versioned welcome message shown in the catalog.
 */
public interface IWelcomeNotificationManager {

	/**
	 * Downloads the message and returns whether a newer one than the last shown is available.
	 */
	boolean checkForNewNotification();

	/**
	 * Same check in the background, reported to the listener.
	 */
	void checkForNewNotification(IProcessListener<ProgressEventArgs> listener);

	/**
	 * Marks the current message as shown.
	 */
	void deprecateMessage();

	String getMessage();

	boolean isNewNotificationAvailable();
}
