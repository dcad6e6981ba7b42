/*
 * Checks that platform storage reads a whole asset given a path with a leading slash. The result
 * is compared with the same asset read straight from the AssetManager without the slash. It also
 * checks that a missing asset throws IOException.
 */
package platforms.Android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformStorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidStorageTest
{
	@Test
	public void readFileBytesReadsTheWholeAsset() throws IOException
	{
		byte[] expected = readAll(RuntimeEnvironment.getApplication().getAssets().open("data/levels.bin"));
		// A non-empty asset keeps the comparison from passing on two empty arrays.
		assertTrue(expected.length > 0);

		byte[] actual = Platform.getFactory().getStorage().readFileBytes("/data/levels.bin");

		assertArrayEquals(expected, actual);
	}

	@Test(expected = IOException.class)
	public void readFileBytesOfAMissingAssetThrows() throws IOException
	{
		Platform.getFactory().getStorage().readFileBytes("/data/no-such-file.bin");
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// Copies the stream in 4096-byte chunks until read signals the end of the stream with -1.
		for (int n = in.read(buf); n > 0; n = in.read(buf))
		{
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
