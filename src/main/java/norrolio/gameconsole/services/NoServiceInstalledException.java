/*
 * Checked exception that SocialService2 throws when no content provider answers, and when a
 * provider call fails remotely.
 */
package norrolio.gameconsole.services;

/**
 * The standalone console application, whose providers hold the old data, is not installed.
 */
public class NoServiceInstalledException extends Exception {

	private static final long serialVersionUID = 1L;

	public NoServiceInstalledException(String message) {
		super(message);
	}
}
