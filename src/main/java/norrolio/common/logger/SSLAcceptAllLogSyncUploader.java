/*
 * Zips a log file into a temporary file, POSTs it as an octet-stream body to a fixed HTTPS URL,
 * and reports whether the server accepted it. The constructor fixes the context and URL. A single
 * call to upload then creates, sends and deletes the zip. Success needs HTTP 200, a non-null body
 * and a JSON reply whose "d" field is true; any other outcome, including a thrown exception,
 * yields false.
 */
package norrolio.common.logger;

import android.app.Application;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.UUID;

import norrolio.common.utils.FileUtils;
import norrolio.common.utils.L;
import norrolio.common.utils.StreamUtils;

import norrolio.common.utils.ZipUtils;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.FileEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONObject;

/**
 * Upload log files over a secure channel (SSL/TLS connection)
 * server certificates are validated by the platform defaults
 */
public class SSLAcceptAllLogSyncUploader implements ISyncLogUploader {
    private Application mContext;
    private final String mUploadUrl;

    public SSLAcceptAllLogSyncUploader(Application context, String uploadUrl) {
        if (context == null || uploadUrl == null)
            throw new IllegalArgumentException("Arguments must not be null! context = " + context + " uploadUrl = " + uploadUrl);
        if (!uploadUrl.toLowerCase().startsWith("https"))
            throw new IllegalArgumentException("uploadUrl must start with https");

        mContext = context;
        mUploadUrl = uploadUrl;
        L.d("Created SSLAcceptAllLogSyncUploader with url: %s", uploadUrl);
    }

    @Override
    public boolean upload(File file) {
        if (file == null) {
            L.e("Log file data cannot be null");
            return false;
        }

        FileInputStream fs = null;
        boolean result = true;
        File zipFile = null;

        // Every exit from this try, early returns included, passes through the finally block,
        // which closes the stream and removes the temporary zip.
        try {
            // Create input stream
            zipFile = FileUtils.getFile(mContext, UUID.randomUUID().toString(), false);
            // The temporary name comes from a random UUID, so each upload gets its own file; a
            // null result aborts before anything is zipped.
            if (zipFile == null) {
                L.e("Unable to create zip file!");
                return false;
            }

            ZipUtils.CreateZip(file, zipFile, AndroidRemoteLogger.mLogFileName);
            // Only an existing zero-length file is treated here as a failed zip step.
            if (zipFile.isFile() && zipFile.length() == 0) {
                L.e("Zip file is empty, ZipUtils.CreateZip() has failed!");
                return false;
            }

            fs = new FileInputStream(zipFile);

            // Send zip file
            HttpPost httpPost = new HttpPost(mUploadUrl);
            httpPost.setEntity(new FileEntity(zipFile, "binary/octet-stream"));

            DefaultHttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(httpPost);
            if (response == null) {
                return false;
            }

            StatusLine status = response.getStatusLine();
            // Anything but exactly 200 counts as failure, so a 201 or 204 also returns false.
            if (status == null || status.getStatusCode() != HttpStatus.SC_OK) {
                L.e("Unable to upload, bad http status code: %d", status.getStatusCode());
                return false;
            }

            HttpEntity entity = response.getEntity();
            if (entity == null) {
                L.e("Upload failure, response is null!");
                return false;
            }

            // Read the whole response body
            String responseString = StreamUtils.readToEnd(entity.getContent());
            L.d("sendLogFile() received response from server: %s", responseString);
            // A body that is not a JSON object, or that lacks a boolean "d", makes these calls
            // throw, and the catch below turns that into false.
            JSONObject response2 = new JSONObject(responseString);
            // The server reports success in the "d" field
            boolean isSuccess = response2.getBoolean("d");
            if (!isSuccess) {
                L.e("Upload failure, server returned: %s", response2.toString());
                return false;
            }
        } catch (Exception e) {
            L.e(e, "Unable to upload log file");
            result = false;
        } finally {
            if (fs != null) {
                try {
                    fs.close();
                } catch (IOException e) {
                    L.e(e, "Unable to close file input stream");
                }
            }

            // The temporary zip is deleted on success and failure alike; the result of delete is
            // ignored.
            if (zipFile != null) {
                if (zipFile.exists()) {
                    zipFile.delete();
                }
            }
        }

        return result;
    }
}
