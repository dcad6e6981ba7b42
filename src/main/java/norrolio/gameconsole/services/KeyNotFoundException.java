/*
 * Checked, so callers that read cloud variables must handle a missing key explicitly.
 */
package norrolio.gameconsole.services;

/**
 * A cloud variable asked for does not exist.
 */
public class KeyNotFoundException extends Exception {

	private static final long serialVersionUID = 1L;

	public KeyNotFoundException(String message) {
		super(message);
	}
}
