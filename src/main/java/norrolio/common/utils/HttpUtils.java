/*
 * Runs HTTP requests through Apache HttpClient and returns response bodies together with caching
 * metadata, plus helpers that append encoded query parameters to URLs. serverHasFreshData sends a
 * HEAD request and compares the Last-Modified header with a caller timestamp. downloadEntity
 * builds a GET or POST with headers, cookies and an optional If-None-Match, applies the timeout to
 * the client, runs the request, and wraps a 200 or 304 response in an HttpDownloadResult.
 * downloadDataAsString calls downloadEntity and turns the entity into text. For application/xml
 * responses it first unwraps a single base64Binary element. Debug output goes through L and is
 * built only when L.isEnabled() is true.
 */
package norrolio.common.utils;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import norrolio.common.logger.AndroidRemoteLogger;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.DateParseException;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

public class HttpUtils {
	private static final String TAG = "HttpUtils";

	/**
	 * Name of a custom response header whose value is parsed as a decimal long by downloadEntity;
	 * the result is 0 when the header is absent or not a number.
	 */
	public static final String SERVER_TIMESTAMP_HEADER_NAME = "X-GameConsoleServerTimestamp";

	/**
	 * Returns false only when timeout is non-positive, or when the status is 200 and Last-Modified
	 * parses to a time not after currentTimestamp. Every other path returns true, so callers treat
	 * doubt as fresh data: a missing status line, a non-200 status, a missing or unparsable
	 * header, or any IOException. Example: currentTimestamp 5000 and a Last-Modified of 5000 ms
	 * give false, while 5001 ms gives true.
	 */
	public static boolean serverHasFreshData(String url, long currentTimestamp, int timeout) {
		if (timeout <= 0) {
			return false;
		}

		// HEAD asks only for headers, so the freshness check does not transfer the body.
		HttpHead request = new HttpHead(url);
		try {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            
			// A new client is built for each call, so these timeouts (milliseconds) affect no
			// other client.
			HttpClient client = new DefaultHttpClient(httpParameters);

			HttpResponse response = client.execute(request);
			StatusLine statusLine = response.getStatusLine();
			if (statusLine == null)
				return true;
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				Header lastModifiedHeader = null;
				try
				{
					lastModifiedHeader = response.getFirstHeader("Last-Modified");
				}
				catch (UnsupportedOperationException ex)
				{
					Ln.d(ex);
					return true;
				}
				if (lastModifiedHeader == null) {
					if (L.isEnabled()) {
						L.d("Head Last-Modified is NULL!");
					}
					return true;
				}
				try {
					if (L.isEnabled()) {
						L.d("Head Last-Modified: %s", lastModifiedHeader.getValue());
					}
					// The strict greater-than treats an equal Last-Modified time as not fresh.
					return org.apache.http.impl.cookie.DateUtils.parseDate(lastModifiedHeader.getValue()).getTime() > currentTimestamp;
				} catch (DateParseException e) {
					Ln.d(e);
					return true;
				}
			}
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
			return true;
		}

		return true;
	}

	/**
	 * Same as the nine-argument overload with catchExceptions true, but any exception that still
	 * escapes turns into null. An example is the IllegalArgumentException for an unsupported
	 * request type. A null result always means no usable response.
	 */
	public static HttpDownloadResult<HttpEntity> downloadEntity(String uri, HttpClient httpClient, HttpRequestType requestType, String eTag, Map<String, ?> httpHeaders, Map<String, ?> cookies, String data, int timeout) {
		try {
			return downloadEntity(uri, httpClient, requestType, eTag, httpHeaders, cookies, data, timeout, true);
		} catch (Exception e) {
		}

		return null;
	}
	
	/**
	 * A non-positive timeout returns null before any request is built. With catchExceptions false,
	 * failures of execute are rethrown and a status other than 200 or 304 raises
	 * HttpResponseException. With true, both cases return null. A null response from execute
	 * returns null in either mode.
	 */
	public static HttpDownloadResult<HttpEntity> downloadEntity(String uri, HttpClient httpClient, HttpRequestType requestType, String eTag, Map<String, ?> httpHeaders, Map<String, ?> cookies, String data, int timeout, boolean catchExceptions) throws Exception {
		if (timeout <= 0) {
			return null;
		}

		if (L.isEnabled()) {
			L.d("Downloading entity from: %s", uri);
		}
		HttpUriRequest request;
		switch (requestType) {
			case GET:
				request = new HttpGet(uri);
				break;

			case POST:
				request = new HttpPost(uri);
				// The body is attached only when data is non-null and is sent as UTF-8 JSON. If
				// the encoding is rejected, the POST goes out with no body and no Content-Type.
				if (data != null) {
					try {
						((HttpPost)request).setEntity(new StringEntity(data, "utf-8"));
						request.setHeader("Content-Type", "application/json; charset=utf-8");
					} catch (UnsupportedEncodingException e) {
						Ln.e(e);
					}
				}
				break;

			default:
				throw new IllegalArgumentException("Unknown HTTP request type: " + requestType);
		}
		
		if (httpHeaders != null) {
			for (Entry<String, ?> item : httpHeaders.entrySet()) {
				// setHeader replaces any header of the same name, so a caller-supplied
				// Content-Type overrides the JSON one set above. Each value must be non-null
				// because toString is called on it.
				request.setHeader(item.getKey(), item.getValue().toString());
			}
		}

		if (cookies != null) {
			StringBuilder cookiesSB = new StringBuilder();
			int count = 0;
			// Joins the pairs into one Cookie header, for example {a=1, b=2} becomes "a=1; b=2".
			// The count against size leaves the separator off the last pair. An empty map still
			// sets an empty Cookie header. Because it is set after httpHeaders, it replaces any
			// Cookie given there.
			for (Entry<String, ?> item : cookies.entrySet()) {
				cookiesSB.append(item.getKey());
				cookiesSB.append("=");
				cookiesSB.append(item.getValue());
				count++;
				if (count < cookies.size()) {
					cookiesSB.append("; ");
				}
			}
			if (L.isEnabled()) {
				L.d("cookies: " + cookiesSB.toString());
			}
			request.setHeader("Cookie", cookiesSB.toString());
		}

		// A caller's client has its own params changed in place. The new timeout therefore stays
		// on that client for later requests made through it.
		if (httpClient == null) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(httpParameters, timeout);
            HttpConnectionParams.setSoTimeout(httpParameters, timeout);
            httpClient = new DefaultHttpClient(httpParameters);
		} else {
			HttpParams params = httpClient.getParams();
			if (HttpConnectionParams.getConnectionTimeout(params) != timeout || HttpConnectionParams.getSoTimeout(params) != timeout) {
	            HttpConnectionParams.setConnectionTimeout(params, timeout);
	            HttpConnectionParams.setSoTimeout(params, timeout);
	        }
		}
		if (eTag != null) {
			// Makes the request conditional, so the server may answer 304 instead of resending the
			// body.
			request.addHeader("If-None-Match", eTag);
		}
		HttpResponse response = null;
		try {
			response = httpClient.execute(request);
			if (response == null)
				return null;
		} catch (Exception e) {
			if (L.isEnabled()) {
				L.w(e, "client.execute() failed for uri: " + uri);
			}
			if (!catchExceptions) {
				throw e;
			} else {
				return null;
			}
		}

		HttpEntity entity = response.getEntity();
		StatusLine status = response.getStatusLine();
		// Both 200 and 304 count as success. For a 304 the entity may be absent, so the result's
		// entity can be null.
		if (status != null && (status.getStatusCode() == 200 || status.getStatusCode() == 304)) {
			// The page exists, now can we extract the information?

			Header lastModifiedHeader = response.getFirstHeader("Last-Modified");
			Header eTagHeader = response.getFirstHeader("Etag");
            Header serverCurrentTimestampHeader = response.getFirstHeader(SERVER_TIMESTAMP_HEADER_NAME);
			// Defaults to the local fetch time when Last-Modified is missing or fails to parse.
			long timestamp = System.currentTimeMillis();
			if (lastModifiedHeader != null && lastModifiedHeader.getValue() != null) {
				try {
					timestamp = org.apache.http.impl.cookie.DateUtils.parseDate(lastModifiedHeader.getValue()).getTime();
				} catch (DateParseException e) {
					if (L.isEnabled()) {
						L.w(e, "Failed parsing timestamp for uri " + uri);
					}
				}
			}
			long serverCurrentTimestamp = 0;
            if(serverCurrentTimestampHeader != null && serverCurrentTimestampHeader.getValue() != null) {
                try {
                    serverCurrentTimestamp = Long.parseLong(serverCurrentTimestampHeader.getValue().trim());
                } catch (NumberFormatException e) {
                    if (L.isEnabled()) {
                        L.w(e, "Failed parsing server current timestamp for uri " + uri);
                    }
                }
            }

			// isModified is false only for 304, telling callers to keep their cached copy.
			boolean isModified = status.getStatusCode() != 304;
			// Keeps the caller's eTag when the server sends none. This way a 304 without an ETag
			// still carries the known tag forward.
			String resultEtag = eTagHeader != null && eTagHeader.getValue() != null ? eTagHeader.getValue() : eTag;
			return new HttpDownloadResult<HttpEntity>(entity, timestamp, resultEtag, isModified, serverCurrentTimestamp);
		}

		if (L.isEnabled()) {
			L.w("Download failed from: " + uri + " , status is : " + (status != null ? status.getStatusCode() : "null"));
		}
		if (!catchExceptions) {
			throw new HttpResponseException(status.getStatusCode(), "error");
		} else {
			return null;
		}
	}

	public static HttpDownloadResult<String> downloadDataAsString(String uri, HttpClient httpClient, HttpRequestType requestType, String eTag, Map<String, ?> httpHeaders, Map<String, ?> cookies, String postData, int timeout) {
		try {
			return downloadDataAsString(uri, httpClient, requestType, eTag, httpHeaders, cookies, postData, timeout, true);
		} catch (Exception e) {
		}
		
		return null;
	}

	/**
	 * A null from downloadEntity passes straight through. A response without a Content-Type
	 * header, or without an entity, yields empty-string data rather than null.
	 */
	public static HttpDownloadResult<String> downloadDataAsString(String uri, HttpClient httpClient, HttpRequestType requestType, String eTag, Map<String, ?> httpHeaders, Map<String, ?> cookies, String postData, int timeout, boolean catchExceptions) throws Exception {
		HttpDownloadResult<HttpEntity> httpResultEntity = downloadEntity(uri, httpClient, requestType, eTag, httpHeaders, cookies, postData, timeout, catchExceptions);
		if (httpResultEntity != null) {
			HttpEntity entity = httpResultEntity.getResult();

			String data = null;

			if (entity != null) {
				Header contentType = entity.getContentType();
				if (contentType != null) {
					// A substring match, so a value such as "application/xml; charset=utf-8" also
					// takes the XML path.
					if (contentType.getValue().contains("application/xml")) {
						if (L.isEnabled()) {
							L.d("Downloaded data is xml, parsing...");
						}
						InputStream is = null;
		                try {
		                    is = new BufferedInputStream(entity.getContent());
		                    DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
		                    if (docBuilderFactory == null) {
		                    	throw new Exception("Can't get an instance of DocumentBuilderFactory");
		                    }
		                    try {
		                    	// Reject DOCTYPE declarations so no external entities get resolved
		                    	docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		                    } catch (ParserConfigurationException ignore) {
		                    	// The parser does not support this feature
		                    }
		                    DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();
		                    if (docBuilder == null) {
		                    	throw new Exception("Can't get an instance of DocumentBuilderFactory");
		                    }
		                    Document doc = docBuilder.parse(is);
		                    NodeList b64NodeList = doc.getElementsByTagName("base64Binary");
		                    // Requires exactly one base64Binary element with exactly one child
		                    // node. Anything else throws, and the catch below returns null for the
		                    // whole download.
		                    if (b64NodeList.getLength() == 1 &&
		                    		b64NodeList.item(0).getChildNodes().getLength() == 1) {
		                    	String b64xml = b64NodeList.item(0).getChildNodes().item(0).getNodeValue();
		                    	if (L.isEnabled()) {
		                    		L.d("XML Contents: %s", b64xml);
		                    	}
		                    	// Xml data is treated as Utf-8
		                    	data = new String(Base64.decode(b64xml), "utf-8");
		                    } else {
		                    	throw new Exception("Cannot find base64Binary element!");
		                    }
		                } catch (Exception e) {
		                    // Every failure on the XML path is sent to the remote logger at INFO
		                    // level and returns null rather than empty data.
		                    AndroidRemoteLogger.getInstance().log(Log.INFO, TAG, AndroidUtils.usFormat("***DownloadDataAsString Failed parsing xml from uri: %s, exception: %s", uri, AndroidUtils.exceptionToString(e)), true);
		                    return null;
		                } finally {
		                    // Runs on both success and failure, so the entity stream is always
		                    // closed once it was opened.
		                    if (is != null) {
		                        try {
		                            is.close();
		                        } catch (IOException ignore) {
		                        }
		                    }
		                }
					} else {
						try {
							// The charset comes from the entity when it declares one, otherwise
							// from the HttpCore default. A read failure returns null for the whole
							// download.
							data = EntityUtils.toString(entity);
						} catch (Exception e) {
							if (L.isEnabled()) {
								L.w(e, "Failed reading content for uri: " + uri);
							}
							return null;
						}
					}
					if (L.isEnabled()) {
						L.d("Got data (timestamp: %d, data: %s)", httpResultEntity.getTimestamp(), data);
					}
				}
			}

			// Normalises to "", so a successful result never carries null data, for example on a
			// 304 with no body.
			if (data == null) {
				data = "";
			}

			return new HttpDownloadResult<String>(data, httpResultEntity.getTimestamp(), httpResultEntity.getEtag(), httpResultEntity.isModified(), httpResultEntity.getServerCurrentTimestamp());
		}

		return null;
	}

	public static String addQueryParam(String url, String name, String value) {
		HashMap<String, String> paramsMap = new HashMap<String, String>();
		paramsMap.put(name, value);
		return addQueryParams(url, paramsMap);
	}

	public static String addQueryParams(String url, Map<String, String> params) {
		Uri uri = Uri.parse(url);
		StringBuilder paramsSB = new StringBuilder();
		if (uri.getQuery() == null) {
			paramsSB.append("?");
		} else {
			// Means there already are some params.
			paramsSB.append("&");
		}
		int keyValuePairsCount = 0;
		for (Entry<String, String> entry : params.entrySet()) {
			paramsSB.append(Uri.encode(entry.getKey()));
			paramsSB.append("=");
			paramsSB.append(Uri.encode(entry.getValue()));
			// Puts "&" between pairs but not after the last one.
			if (keyValuePairsCount < (params.size() - 1)) {
				paramsSB.append("&");
			}
			keyValuePairsCount++;
		}

		return AndroidUtils.usFormat("%s%s", url, paramsSB.toString());
	}

	public static String dontCacheUrl(String url) {
		// Adds "_" set to the current time in milliseconds, so each call yields a different URL
		// that no cache has seen.
		return addQueryParam(url, "_", Long.toString(System.currentTimeMillis()));
	}

	/**
	 * Immutable result holder. The timestamp is Last-Modified or the fetch time, isModified is
	 * false on a 304, and the server timestamp is 0 when not reported.
	 */
	public static final class HttpDownloadResult<TResult> {
		private final TResult mResult;
		private final long mTimestamp;
		private final String mEtag;
		private final boolean mIsModified;
        private final long mServerCurrentTimestamp;

		public HttpDownloadResult(TResult result, long timestamp, String eTag, boolean isModified, long serverCurrentTimestamp) {
			mResult = result;
			mTimestamp = timestamp;
			mEtag = eTag;
			mIsModified = isModified;
            mServerCurrentTimestamp = serverCurrentTimestamp;
		}

		public final TResult getResult() {
			return mResult;
		}

		public final String getEtag() {
			return mEtag;
		}

		public final boolean isModified() {
			return mIsModified;
		}

		public final long getTimestamp() {
			return mTimestamp;
		}

        public final long getServerCurrentTimestamp() {
            return mServerCurrentTimestamp;
        }
	}

    public static enum HttpRequestType {
        GET,
        POST
    }
}
