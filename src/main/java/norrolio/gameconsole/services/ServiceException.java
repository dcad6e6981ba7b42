/*
 * Checked exception that carries only a message; no cause can be attached.
 */
package norrolio.gameconsole.services;

/**
 * A call to the console's social service failed.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;

	public ServiceException(String message) {
		super(message);
	}
}
