/* Stand-in for the Facebook Android SDK 3.x (com.facebook), which is not served on Maven Central.
 * Plain sign-in stand-in: no Facebook service is reachable, so logins fail and requests answer an error. */
package com.facebook;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Request {

	public interface Callback {
		void onCompleted(Response response);
	}

	private final Session mSession;
	private final String mGraphPath;
	private final Callback mCallback;

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod) {
		this(session, graphPath, parameters, httpMethod, null);
	}

	/**
	 * The parameters and httpMethod arguments are dropped here, while the SDK sends them with the
	 * graph call.
	 */
	public Request(Session session, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
		mSession = session;
		mGraphPath = graphPath;
		mCallback = callback;
	}

	/**
	 * Runs the requests. No graph service is reachable: each answers an error (and no graph
	 * object), which is also handed to its callback.
	 */
	public static List<Response> executeBatchAndWait(Request... requests) {
		List<Response> responses = new ArrayList<Response>();
		for (Request request : requests) {
			String reason = (request.mSession == null || !request.mSession.isOpened())
					? "No open session" : "Graph service not available";
			Response response = new Response(null, new FacebookRequestError(reason + " for " + request.mGraphPath));
			responses.add(response);
			if (request.mCallback != null) {
				request.mCallback.onCompleted(response);
			}
		}
		return responses;
	}
}
