/*
 * Static helpers that move bytes and text between streams, files and strings. Most failures are
 * logged or printed and reported as a false or null result or as partial text instead of being
 * thrown. readAllBytes is the only method that declares IOException.
 */
package norrolio.common.utils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class StreamUtils
{


    /**
     * Reads until read returns zero or -1. It does not close the stream, so the caller keeps
     * ownership of it.
     */
    public static byte[] readAllBytes(InputStream is) throws IOException
    {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];

        int readBytes = is.read(buffer);
        while(readBytes > 0)
        {
            output.write(buffer, 0, readBytes);

            readBytes = is.read(buffer);
        }

        return output.toByteArray();
    }

    /**
     * Copies is into outputFile, creating or truncating the file. Returns false if opening, any
     * read or any write throws IOException. The input stream is left open; the output stream is
     * always closed.
     */
    public static boolean writeToFile(InputStream is, File outputFile)
    {
        FileOutputStream outputFileStream = null;
        boolean ret = true;

        try
        {
            outputFileStream = new FileOutputStream(outputFile);
            int buffer_size = 1024;
            byte[] bytes = new byte[buffer_size];

            for (;;)
            {
                int count = is.read(bytes);
                if (count <= 0)
                {
                    break;
                }

                outputFileStream.write(bytes, 0, count);
            }
        }
        catch (IOException e)
        {
            ret = false;
            L.e(e,"Failed writing file: %s", (outputFile != null) ? outputFile.getAbsoluteFile() : "");
        }
        finally
        {
            if (outputFileStream != null)
            {
                try
                {
                    outputFileStream.close();
                }
                catch (IOException e)
                {
                    if (L.isEnabled() && outputFile != null)
                    {
                        L.e("Error closing output stream for file: %s", outputFile.getAbsoluteFile());
                    }
                }
            }
        }

        return ret;
    }

    public static String readToEnd(InputStream inputStream)
    {
        return readToEnd(inputStream, "utf-8");
    }

    /**
     * Decodes the stream line by line and rebuilds the text with "\n" after every line, so
     * "a\r\nb" becomes "a\nb\n". The input stream is always closed. An IOException during reading
     * returns the text gathered so far.
     */
    public static String readToEnd(InputStream inputStream, String encoding)
    {
        // An unknown encoding name throws from Charset.forName before the try, so in that case the
        // stream is not closed.
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName(encoding)), 8192);
        StringBuilder sb = new StringBuilder();

        try
        {
            String line;
            while ((line = buffreader.readLine()) != null)
            {
                sb.append(line + "\n");
            }

        } catch (IOException e)
        {
            e.printStackTrace();

        } finally
        {
            try
            {
                inputStream.close();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Returns null, after printing the stack trace, when the encoding is not supported.
     */
    public static InputStream createInputStream(String str, String encoding)
    {
        InputStream inputStream = null;

        try
        {
            inputStream = new ByteArrayInputStream(str.getBytes(encoding));

        } catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return inputStream;
    }

    public static InputStream createInputStream(String str)
    {
        return createInputStream(str, "UTF-8");
    }
}
