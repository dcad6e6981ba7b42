/*
 * Sends HTTP requests to paths under a fixed base URL and returns the responses as strings, JSON
 * objects or saved files. initClient must run before any request, because the request methods use
 * the client field directly; after close, a later initClient builds a new client. postJson,
 * postJsonGzip and getJson go through execute, which builds the URL, retries transport failures
 * with growing delays and throws HttpStatusException for any status other than 200 or 201.
 * download follows a single 302 redirect and can hash the saved file with the shared digest.
 */
package com.dalrito.net;

import android.content.ContentResolver;
import android.net.http.AndroidHttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.util.Random;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class RestClient
{
	private final String baseUrl;
	private final MessageDigest digest;
	private final RetryListener retryListener;
	/**
	 * Read by execute on each call: the count provider must return an Integer and the delay
	 * provider a Long of milliseconds, or the casts there fail.
	 */
	private final ValueProvider retryCountProvider, retryDelayProvider;
	/**
	 * client gets the https scheme registered in initClient; download creates redirectClient
	 * lazily for redirects that leave the base URL, and that client has no such registration.
	 */
	private AndroidHttpClient client, redirectClient;
	
	public RestClient (String baseUrl, MessageDigest digest, RetryListener retryListener, ValueProvider retryCountProvider, ValueProvider retryDelayProvider)
	{
		this.baseUrl = baseUrl;
		this.digest = digest;
		this.retryListener = retryListener;
		this.retryCountProvider = retryCountProvider;
		this.retryDelayProvider = retryDelayProvider;
	}
	
	private static boolean sslReady = false;
	private static SslFactoryHolder sslFactory = null;
	
	public void initClient()
	{
		if (client != null)
			return;
		
		client = AndroidHttpClient.newInstance("Default");
		
		if (baseUrl.startsWith("https://"))
		{
			if (!sslReady)
			{
				// The flag is set before the holder is built, so a build that throws is not tried
				// again; sslFactory then stays null and later clients skip the scheme
				// registration.
				sslReady = true;
				sslFactory = new SslFactoryHolder();
			}
			
			if (sslFactory != null)
			{
				// Registers the holder's factory for https on port 443 in this client's own scheme
				// registry.
				Scheme https = new Scheme("https", sslFactory.getSocketFactory(), 443);
				client.getConnectionManager().getSchemeRegistry().register(https);
			}
		}
	}
	
	public void close()
	{
		if (redirectClient != null)
		{
			redirectClient.close();
			redirectClient = null;
		}
		if (client != null)
		{
			client.close();
			client = null;
		}
	}
	
	public String postJson (String path, ContentResolver contentResolver, JSONObject json) throws IOException, HttpStatusException
	{
		return postJsonGzip(path, contentResolver, json, true);
	}
	
	public String postJsonGzip (String path, ContentResolver contentResolver, JSONObject json, boolean gzip) throws IOException, HttpStatusException
	{
		String jsonStr = json.toString();
		byte[] matMin = jsonStr.getBytes("UTF8");
		
		HttpPost req = new HttpPost();
		req.setHeader("Content-Type", "application/json");
		
		// Compresses only when gzip is requested and the JSON text is longer than the platform's
		// minimum gzip size; otherwise the raw UTF-8 bytes are sent. The same flag also makes
		// execute ask for a gzipped response.
		if (gzip && jsonStr.length() > AndroidHttpClient.getMinGzipSize(contentResolver))
		{
			req.setHeader("Content-Encoding", "gzip");
			req.setEntity(AndroidHttpClient.getCompressedEntity(matMin, contentResolver));
		}
		else
		{
			req.setEntity(new ByteArrayEntity(matMin));
		}
		
		return execute(path, req, gzip);
	}
	
	public JSONObject getJson (String path) throws IOException, HttpStatusException, JSONException
	{
		String json = execute(path, new HttpGet(), true);
		return new JSONObject(json);
	}
	
	public String download (String path, File outFile) throws IOException, HttpStatusException, URISyntaxException
	{
		String url = baseUrl;
		if (path.charAt(0) != '/')
		{
			url += '/';
		}
		
		HttpGet req = new HttpGet();
		req.setURI(new URI(url + path));
		AndroidHttpClient.modifyRequestToAcceptGzipResponse(req);
		
		HttpResponse resp = client.execute(req);
		// Only one 302 hop is followed; a second redirect status reaches isErrorStatus and is
		// thrown.
		if (resp.getStatusLine().getStatusCode() == 302) {
			Header[] locations = resp.getHeaders("Location");
			if (locations == null || locations.length == 0) {
				resp.getEntity().consumeContent();
				throw new HttpStatusException(302, "No redirect location");
			}
			// Uses the last Location header. Absolute URLs under the base reuse client, and so do
			// root-relative ones after baseUrl is prefixed; any other location goes to
			// redirectClient.
			String location = locations[locations.length - 1].getValue();
			
			resp.getEntity().consumeContent();
			
			if (location.startsWith(baseUrl)) {
				req.setURI(new URI(location));
				resp = client.execute(req);
			} else if (location.startsWith("/")) {
				req.setURI(new URI(baseUrl + location));
				resp = client.execute(req);
			} else {
				req.setURI(new URI(location));
				if (redirectClient == null)
					redirectClient = AndroidHttpClient.newInstance("Default");
				resp = redirectClient.execute(req);
			}
		}
		
		if (isErrorStatus(resp.getStatusLine().getStatusCode()))
		{
			resp.getEntity().consumeContent();
			throw new HttpStatusException(resp.getStatusLine());
		}
		
		InputStream inputStream = null;
		OutputStream outputStream = null;
		
		try
		{
			inputStream = AndroidHttpClient.getUngzippedContent(resp.getEntity());
			
			// Hash the data while it is written to disk
			outputStream = new FileOutputStream(outFile);
			
			if (digest != null) {
				outputStream = new DigestOutputStream(outputStream, digest);
			}
			
			if (inputStream != null) {
				byte[] buf = new byte[0x10000];
				for (int bytesRead = inputStream.read(buf); bytesRead > 0; bytesRead = inputStream.read(buf))
					outputStream.write(buf, 0, bytesRead);
			}
			
			// digest() finishes the hash over every byte written to the file; with no digest the
			// method saves the file and returns null.
			return (digest != null) ? HexUtil.toHex(digest.digest()) : null;
		}
		finally
		{
			if (outputStream != null)
			{
				outputStream.flush();
				outputStream.close();
			}
			if (inputStream != null)
				inputStream.close();
			
			resp.getEntity().consumeContent();
			// Resetting here as well leaves the shared digest empty for the next download, even
			// when copying failed partway through.
			if (digest != null)
				digest.reset();
		}
	}
	
	private String execute (String path, HttpRequestBase req, boolean gzip) throws IOException, HttpStatusException
	{
		String url = baseUrl;
		// A slash is added only when the path lacks one: base "B" with "p" or "/p" gives "B/p",
		// and an empty path gives "B/".
		if (path.length() == 0 || path.charAt(0) != '/')
		{
			url += '/';
		}
		
		url += path;
		
		try
		{
			req.setURI(new URI(url));
		}
		catch (URISyntaxException ex)
		{
			throw new IllegalArgumentException(ex);
		}
		
		if (gzip)
			AndroidHttpClient.modifyRequestToAcceptGzipResponse(req);
		
		Random random = new Random();
		
		// retryCnt counts failed attempts. Only IOExceptions from execute are retried, up to
		// retryMax times; error statuses are thrown at once.
		for (int retryCnt = 0,
				 retryMax = (retryCountProvider != null) ? ((Integer) retryCountProvider.get()) : 0,
				 delay = (retryCountProvider != null) ? ((Long) retryDelayProvider.get()).intValue() : 0;
			 true;
			 retryCnt++
		) {
			HttpResponse resp;
			try
			{
				resp = client.execute(req);
			}
			catch (IOException ex)
			{
				if (retryCnt >= retryMax) {
					throw ex;
				}
				
				// Wait a while before next attempt
				try
				{
					Thread.sleep(delay);
				}
				catch (InterruptedException ex2)
				{
				}
				
				// Doubles the delay and adds jitter below the old delay, so 1000 ms becomes
				// somewhere from 2000 to 2999 ms.
				delay = delay * 2 + random.nextInt(delay);
				continue;
			}
			
			// Reported once per call, after a request finally gets a response, with the number of
			// attempts that failed before it.
			if (retryCnt > 0 && retryListener != null) {
				retryListener.onRetry(retryCnt);
			}
			
			if (isErrorStatus(resp.getStatusLine().getStatusCode()))
			{
				resp.getEntity().consumeContent();
				throw new HttpStatusException(resp.getStatusLine());
			}
			
			StringBuilder resultBuf = new StringBuilder();
			InputStream inputStream = null;
			
			try
			{
				inputStream = AndroidHttpClient.getUngzippedContent(resp.getEntity());
				
				if (inputStream != null) {
					Reader reader = new InputStreamReader(inputStream, "UTF-8");
					char[] buf = new char[0x10000];
					for (int charsRead = reader.read(buf); charsRead > 0; charsRead = reader.read(buf)) {
						// The reader decodes UTF-8 across reads, so a multibyte character
						// split between chunks stays intact.
						resultBuf.append(buf, 0, charsRead);
					}
				}
			}
			finally
			{
				if (inputStream != null)
					inputStream.close();
				
				// Consuming the entity here runs even when reading threw.
				resp.getEntity().consumeContent();
			}
			
			return resultBuf.toString();
		}
	}
	
	/**
	 * 201 / 2 is 100, so it passes, while 204 gives 102 and 302 gives 151, so both count as
	 * errors.
	 */
	private boolean isErrorStatus (int statusCode)
	{
		// Only 200 and 201 count as success
		return ((statusCode / 2) != 100);
	}
}
