package norrolio.common.utils;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;

/**
 * The interface contract exposed by the HTTP client.
 */

public interface IHttpClient extends HttpClient {

	/**
	 * Sets the store of cookies.
	 */
	void setCookieStore(CookieStore cookieStore);

	/**
	 * Returns the store used for this client's cookies.
	 */
	CookieStore getCookieStore();
}
