package norrolio.common.utils;

/**
 * The interface contract that the HttpClientFactory needs to expose.
 */

public interface IHttpClientFactory {

	/**
	 * Creates an HttpClient
	 */
	IHttpClient create(int timeout);

}
