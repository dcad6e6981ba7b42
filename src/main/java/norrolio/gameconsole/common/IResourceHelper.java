/*
 * Reads text or bytes from assets and external files, and writes text or bytes to external files.
 * Text reads report a missing file by throwing, writes report success as a boolean, and the
 * argument order differs between the text and binary writers.
 */
package norrolio.gameconsole.common;

import java.io.FileNotFoundException;

public interface IResourceHelper {
    String readAsset(String path) throws FileNotFoundException;

    String readExternalFile(String fileName) throws FileNotFoundException;

    boolean writeExternalFile(String str, String fileName);

    byte[] readExternalFileBinary(String fileName);

    boolean writeExternalFileBinary(String fileName, byte[] byteData);

    byte[] readImageFromAssets(String path);
}
