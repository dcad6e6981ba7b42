/*
 * Wraps an Apache DefaultHttpClient so that each execute overload first runs
 * failIfRoamingOrTimeout and then delegates to the wrapped client. The constructor fixes the
 * connection and socket timeouts and the user agent. The guard throws RoamingException while
 * IConnectivityMonitor reports roaming, and a plain IOException when the timeout is zero or
 * negative. Overloads that return HttpResponse also pass the result through verifyResponse, which
 * logs a 404 but returns the response unchanged; ResponseHandler overloads skip that step.
 */
package norrolio.common.utils;

import java.io.IOException;

import norrolio.gameconsole.services.IConnectivityMonitor;
import norrolio.gameconsole.services.IUserAgentProvider;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HttpContext;

public class SafeHttpClient implements IHttpClient {

    private final DefaultHttpClient mClient;
    private final IConnectivityMonitor mMon;
    private int mTimeout;
	private final IUserAgentProvider mUserAgentProvider;
	
    public SafeHttpClient(IConnectivityMonitor conMon, IUserAgentProvider userAgentProvider, int timeout) {

        mTimeout = timeout;
        mMon = conMon;
        mUserAgentProvider = userAgentProvider;
        
        // The user agent is read once here, so later changes in the provider do not reach this
        // client.
        String configuredUserAgent = mUserAgentProvider.getUserAgent();
		Ln.v("Got user agent from device: %s", configuredUserAgent);
        
        // Create an HTTP client with the given connection and socket timeouts.
        HttpParams httpParameters = new BasicHttpParams();
        // HttpConnectionParams takes milliseconds, and 0 there means no timeout;
        // failIfRoamingOrTimeout refuses such a client before any request goes out.
        HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
        HttpConnectionParams.setSoTimeout(httpParameters, timeout);

        mClient = new DefaultHttpClient(httpParameters);
        mClient.getParams().setParameter( CoreProtocolPNames.USER_AGENT, configuredUserAgent);
    }

	@Override
    public HttpResponse execute(HttpUriRequest request) throws IOException {
    	failIfRoamingOrTimeout();
    	
    	HttpResponse response = mClient.execute(request);
    	
    	// Passes the full request URI, so a 404 log line names the exact address.
    	return verifyResponse(response, request.getURI().toString());
    }

    public HttpResponse execute(HttpUriRequest request, HttpContext context) throws IOException, ClientProtocolException {
    	failIfRoamingOrTimeout();
		return verifyResponse(mClient.execute(request, context), request.getURI().toString());
    }

    @Override
    public HttpResponse execute(HttpHost target, HttpRequest request) throws IOException, ClientProtocolException {
    	failIfRoamingOrTimeout();
    	// HttpHost overloads log request.toString() rather than a URI built from the target host.
    	return verifyResponse(mClient.execute(target, request), request.toString());
    }

    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
    	failIfRoamingOrTimeout();
		// The handler consumes the response inside the wrapped client, so no 404 logging happens
		// on this path.
		return mClient.execute(request, responseHandler);
    }

    public HttpResponse execute(HttpHost target, HttpRequest request, HttpContext context) throws IOException, ClientProtocolException {
    	failIfRoamingOrTimeout();
    	return verifyResponse(mClient.execute(target, request, context), request.toString());
    }

    public <T> T execute(HttpUriRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
    	failIfRoamingOrTimeout();
    	return mClient.execute(request, responseHandler, context);
    }

    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler) throws IOException, ClientProtocolException {
    	failIfRoamingOrTimeout();
    	return mClient.execute(target, request, responseHandler);
    }

    public <T> T execute(HttpHost target, HttpRequest request, ResponseHandler<? extends T> responseHandler, HttpContext context) throws IOException, ClientProtocolException {
    	failIfRoamingOrTimeout();
    	return mClient.execute(target, request, responseHandler, context);
    }

    @Override
    public ClientConnectionManager getConnectionManager() {
        return mClient.getConnectionManager();
    }

    @Override
    public HttpParams getParams() {
        // Returns the wrapped client's live parameters, so edits made through it, including to the
        // user agent, affect every later request.
        return mClient.getParams();
    }
    
    /**
     * Roaming is checked first, so a roaming client with timeout 0 reports RoamingException rather
     * than the timeout error.
     */
    private void failIfRoamingOrTimeout() throws IOException {
    	if (mMon.isRoaming()) {
    		throw new RoamingException("Cannot execute request while in roaming mode");
    	}
    	
    	if (mTimeout <= 0) {
    		throw new IOException("Executing a request with timeout = 0 always times out");
    	}
    }

	@Override
	public CookieStore getCookieStore() {
		return mClient.getCookieStore();
	}

	@Override
	public void setCookieStore(CookieStore store) {
		mClient.setCookieStore(store);
	}

	/**
	 * A null response passes straight through, and only an exact 404 is logged; other error codes
	 * are returned silently.
	 */
	private HttpResponse verifyResponse(HttpResponse response, String uri) {
		if(response != null) {
			if (response.getStatusLine().getStatusCode() == 404) {
				Ln.e("Page not found (404) for url %s", uri);
			}
		}
		
		return response;
	}
}
