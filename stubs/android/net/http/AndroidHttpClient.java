/*
 * Stand-in for android.net.http.AndroidHttpClient, which android-all 15 no longer holds. It hands
 * on to the Apache HttpClient 4.0.1 on the classpath (DefaultHttpClient with the given user
 * agent), and does the gzip work of the Android class: bodies of at least getMinGzipSize bytes are
 * sent compressed, and a gzip-encoded response is read uncompressed.
 */
package android.net.http;

import android.content.ContentResolver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.AbstractHttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpProtocolParams;

public final class AndroidHttpClient {
    /** Bodies shorter than this are sent as they are. */
    private static final long MIN_GZIP_SIZE = 256;

    private final DefaultHttpClient delegate;

    private AndroidHttpClient(String userAgent) {
        // Unlike Android's newInstance, no 60-second timeouts, no redirect setting and no
        // thread-safe connection manager are set. No interceptor refuses requests made on the main
        // thread either; only the user agent changes DefaultHttpClient's defaults.
        delegate = new DefaultHttpClient();
        HttpProtocolParams.setUserAgent(delegate.getParams(), userAgent);
    }

    public static AndroidHttpClient newInstance(String userAgent) {
        return new AndroidHttpClient(userAgent);
    }

    public ClientConnectionManager getConnectionManager() {
        return delegate.getConnectionManager();
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        return delegate.execute(request);
    }

    public void close() {
        delegate.getConnectionManager().shutdown();
    }

    public static long getMinGzipSize(ContentResolver resolver) {
        return MIN_GZIP_SIZE;
    }

    public static AbstractHttpEntity getCompressedEntity(byte[] data, ContentResolver resolver) throws IOException {
        if (data.length < getMinGzipSize(resolver)) {
            return new ByteArrayEntity(data);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream zipper = new GZIPOutputStream(out);
        zipper.write(data);
        zipper.close();
        ByteArrayEntity entity = new ByteArrayEntity(out.toByteArray());
        entity.setContentEncoding("gzip");
        return entity;
    }

    public static void modifyRequestToAcceptGzipResponse(HttpRequest request) {
        request.addHeader("Accept-Encoding", "gzip");
    }

    public static InputStream getUngzippedContent(HttpEntity entity) throws IOException {
        InputStream in = entity.getContent();
        if (in == null) {
            return null;
        }
        Header encoding = entity.getContentEncoding();
        if (encoding != null && encoding.getValue() != null && encoding.getValue().toLowerCase().contains("gzip")) {
            return new GZIPInputStream(in);
        }
        return in;
    }
}
