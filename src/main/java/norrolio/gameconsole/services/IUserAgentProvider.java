/*
 * A single accessor returning the user agent text.
 */
package norrolio.gameconsole.services;

/**
 * Gives the user agent string sent with HTTP requests.
 */
public interface IUserAgentProvider {
	String getUserAgent();
}
