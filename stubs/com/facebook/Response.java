/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook;

import com.facebook.model.GraphObject;

public class Response {
	private final GraphObject mGraphObject;
	private final FacebookRequestError mError;

	Response(GraphObject graphObject, FacebookRequestError error) {
		mGraphObject = graphObject;
		mError = error;
	}

	public FacebookRequestError getError() {
		return mError;
	}

	public GraphObject getGraphObject() {
		return mGraphObject;
	}
}
