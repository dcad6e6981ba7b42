/*
 * Uploads the given file and returns whether it succeeded; the logger passes its shippable log.
 */
package norrolio.common.logger;

import java.io.File;

public interface ISyncLogUploader {
    public boolean upload(File file);
}
