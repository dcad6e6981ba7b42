/*
 * Checks whether a file is an APK by opening it as a zip archive and looking for an
 * AndroidManifest.xml entry.
 */
package norrolio.common.utils;

import android.net.Uri;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ApkUtils {

	private final static String ANDROID_MANIFEST_XML_ENTRY = "AndroidManifest.xml";

	public boolean isValidApk(Uri filename) {

		Ln.v("validating file = %s", filename);
		boolean isValidApk = false;
		File downloadedAPKFile;
		try {
			// The Uri must be an absolute file URI for File(URI) to accept it; zip and I/O errors
			// and bad URI syntax are logged and give false.
			downloadedAPKFile = new File(new URI(filename.toString()));
			ZipFile zipFile = new ZipFile(downloadedAPKFile);
			ZipEntry entry = zipFile.getEntry(ANDROID_MANIFEST_XML_ENTRY);
			if (entry != null) {
				isValidApk = true;
			}
		} catch (ZipException e) {
			Ln.e(e, "zip exception caught while parsing downloaded apk");
		} catch (IOException e) {
			Ln.e(e, "IO caught while parsing downloaded apk");
		} catch (URISyntaxException e) {
			Ln.e(e, "invalid uri format received");
		}

		return isValidApk;
	}

}
