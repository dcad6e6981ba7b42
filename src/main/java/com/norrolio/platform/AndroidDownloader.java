/*
 * Downloads a URL as text on one background worker thread. It reports on that worker thread
 * through the callback, with downloadCompleted getting the body, or downloadFailed getting an HTTP
 * status, or 0 when there is none.
 */
package com.norrolio.platform;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import norrolio.common.utils.HttpUtils;
import norrolio.common.utils.L;

import org.apache.http.client.HttpResponseException;

public class AndroidDownloader implements PlatformDownloader {

    /**
     * With a single thread, downloads run one at a time in the order they were submitted.
     */
    private static final int POOL_SIZE = 1;
    
    private final Executor mDownloadExecutor = Executors.newFixedThreadPool(POOL_SIZE);

    /* (non-Javadoc)
     * @see com.norrolio.platform.PlatformDownloader#asyncDownloadFileAsString(java.lang.String, int, com.norrolio.platform.PlatformDownloaderCallback)
     */
    @Override
    public void asyncDownloadFileAsString(final String downloadUrl, final int timeout, final PlatformDownloaderCallback callback) {
        // A null URL is rejected at once on the caller's thread rather than failing on the worker.
        if (downloadUrl == null) {
            throw new IllegalStateException("Download URL must not be null!");
        }

        mDownloadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (L.isEnabled()) {
                    L.d("Starting the download of: " + downloadUrl + " , Timeout: " + timeout + " ms");
                }
                HttpUtils.HttpDownloadResult<String> result = null;
                // Stays 0 unless the server answered with an HTTP error status; any other
                // exception is swallowed and also leaves result null.
                int statusCode = 0;
                try {
                    result = HttpUtils.downloadDataAsString(downloadUrl /*URL*/,
                                                            null /*Cookies*/,
                                                            HttpUtils.HttpRequestType.GET /*Request method*/,
                                                            null /*POST DATA*/,
                                                            null /*User-agent*/,
                                                            null /*Content-type*/,
                                                            null /*Headers*/,
                                                            timeout /*Timeout*/,
                                                            false /*Check for exec perms*/);
                } catch (HttpResponseException e) {
                    statusCode = e.getStatusCode();
                } catch (Exception e) {}
                
                // A null result, from any failure above, goes to downloadFailed with the status
                // captured, for example 404 for a missing page or 0 for a timeout.
                if (result == null) {
                    if (L.isEnabled()) {
                        L.e("Download failed, see errors above.");
                    }
                    callback.downloadFailed(statusCode);
                } else {
                    callback.downloadCompleted(result.getResult());
                }
            }
        });

    }

}
