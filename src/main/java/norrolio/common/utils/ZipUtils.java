/*
 * Compresses one file into a new zip archive at destination, as a single entry under the given
 * name, and overwrites any existing file there. An IOException propagates to the caller after the
 * finally block closes the streams.
 */
package norrolio.common.utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils
{
    public static void CreateZip(final File toCompress, File destination, final String entryName) throws IOException
    {
        ZipOutputStream zos;
        zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destination)));

        InputStream is = null;

        try
        {
            ZipEntry entry = new ZipEntry(entryName);
            zos.putNextEntry(entry);

            // Copies the file in 8 KB chunks until read returns -1.
            byte[] bytes = new byte[8 * 1024];
            int readbytes;

            is = new FileInputStream(toCompress);
            readbytes = is.read(bytes, 0, bytes.length);
            while(readbytes != -1)
            {
                zos.write(bytes, 0, readbytes);
                readbytes = is.read(bytes, 0, bytes.length);
            }

            zos.closeEntry();
        }
        finally
        {
            zos.close();
            if (is != null)
            {
                is.close();
            }
        }
    }
}
