/*
 * Reads text and bytes from the app's bundled assets through the Context's AssetManager, and reads
 * and writes files under external storage. Every external path is resolved by getExternalFile,
 * which gives null when there is no SD card or no storage directory. The read path checks for that
 * null, and for a missing file, before opening; the write path turns it into an IOException and so
 * into a false result. Each stream is closed in a finally block, and a failed close is only
 * logged.
 */
package norrolio.gameconsole.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.L;
import norrolio.common.utils.Ln;
import norrolio.common.utils.StreamUtils;

public class ResourceHelper implements IResourceHelper {

	/**
	 * Supplies the AssetManager used by both asset readers.
	 */
	private Context mContext;

	@Inject
	public ResourceHelper(Context context) {
		mContext = context;
	}

	@Override
	public String readAsset(String assetName) throws FileNotFoundException {
		return readLocalAsset(assetName);
	}

	private String readLocalAsset(String assetName) throws FileNotFoundException {
		// Stays empty when an IOException other than FileNotFoundException occurs, since that case
		// is logged and swallowed.
		String result = "";
		InputStream is = null;
		try {
			is = mContext.getAssets().open(assetName);
			result = StreamUtils.readToEnd(is);
		} catch (FileNotFoundException e) {
			if (L.isEnabled()) {
				L.w("asset file: %s was not found", assetName);
			}
			// Rethrown so callers can tell a missing asset apart from an unreadable one, which
			// yields the empty result instead.
			throw e;
		} catch (IOException e) {
			Ln.e(e, "readLocalAsset() unable to open %s", assetName);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					if (Ln.isVerboseEnabled()) {Ln.v(e, "readLocalAsset() unable to close %s", assetName);};
				}
			}
		}

		return result;
	}

	@Override
	public byte[] readImageFromAssets(String fileName) {
		if (Ln.isDebugEnabled()) {Ln.d("Retrieving image from: %s", fileName);}
		InputStream is = null;
		// Stays null if the asset is missing or fails to read, because both catches only log.
		byte[] imageBytes = null;
		try {
			is = mContext.getAssets().open(fileName);
			imageBytes = StreamUtils.readAllBytes(is);
		} catch (FileNotFoundException e) {
			L.e(e, "readImageFromAssets() failed file not found: %s", fileName);
		} catch (IOException e) {
			L.e(e, "readImageFromAssets() failed reading %s", fileName);
		} finally {
			if (is != null)
				try {
					is.close();
				} catch (IOException e) {
					if (Ln.isVerboseEnabled()) {Ln.v(e, "readImageFromAssets() unable to close %s", fileName);};
				}
		}
		return imageBytes;
	}

	@Override
	public String readExternalFile(String relativeFilePath) {
		byte[] binaryData = readExternalFileBinary(relativeFilePath);
		// Decodes with the platform default charset; null passes through when the file could not
		// be read.
		return binaryData == null ? null : new String(binaryData);
	}

	@Override
	public byte[] readExternalFileBinary(String relativeFilePath) {
		byte[] data = null;
		File inputFile = getExternalFile(relativeFilePath, false);
		if (L.isEnabled()) {
			if (inputFile == null) {
				L.d("readExternalFileBinary() failed %s cannot be opened!", relativeFilePath);
			} else if (!inputFile.exists()) {
				L.d("readExternalFileBinary() failed %s does not exist!", relativeFilePath);
			}
		}
		// Returns null early so no stream is opened for an unavailable or absent file.
		if (inputFile == null || !inputFile.exists()) {
			return data;
		}

		FileInputStream fis = null;
		try {
			fis = openExternalFileInputStream(relativeFilePath);
			if (fis != null) {
				if (L.isEnabled()) {
					L.d("readExternalFileBinary() reading %s (size: %dbytes)", relativeFilePath, inputFile.length());
				}
				// Sized from the length found before opening, so a 2048-byte file gives a
				// 2048-element array filled by one read call.
				data = new byte[(int) inputFile.length()];
				fis.read(data, 0, data.length);
			} else {
				if (L.isEnabled()) {
					L.d("readExternalFileBinary() file input stream is null when reading %s", relativeFilePath);
				}
			}
		} catch (IOException e) {
			L.e(e, "readExternalFileBinary(%s) failed", relativeFilePath);
			// Drops any partly filled buffer so a failed read always reports null.
			data = null;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					if (Ln.isVerboseEnabled()) {Ln.v(e, "readExternalFileBinary(%s) unable to close.", relativeFilePath);};
				}
			}
		}

		return data;
	}

	@Override
	public boolean writeExternalFile(String relativeFilePath, String data) {
		// Encodes with the platform default charset before delegating to the binary writer.
		return writeExternalFileBinary(relativeFilePath, data.getBytes());
	}

	@Override
	public boolean writeExternalFileBinary(String relativeFilePath, byte[] data) {
		// Only an IOException flips this to false, and that includes the one thrown when external
		// storage is unavailable.
		boolean wasSuccessful = true;
		FileOutputStream fos = null;
		try {
			fos = openExternalFileOutputStream(relativeFilePath);
			if (fos != null) {
				fos.write(data);
			}
		} catch (IOException e) {
			Ln.e(e, "writeExternalFile(%s) failed", relativeFilePath);
			wasSuccessful = false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (Ln.isVerboseEnabled()) {Ln.v(e, "writeExternalFile(%s) unable to close.", relativeFilePath);};
				}
			}
		}
		return wasSuccessful;
	}

	private FileInputStream openExternalFileInputStream(String relativeFilePath) throws IOException, NullPointerException {
		if (relativeFilePath == null) {
			throw new NullPointerException("relativeFilePath must not be null!");
		}

		// The FileInputStream constructor below throws FileNotFoundException, an IOException, when
		// the file cannot be opened.
		File inputFile = getExternalFile(relativeFilePath, false);

		if (inputFile == null) {
			throw new IOException("External storage is unavailable, unable to read " + relativeFilePath);
		}

		return new FileInputStream(inputFile);
	}

	private FileOutputStream openExternalFileOutputStream(String relativeFilePath) throws IOException, NullPointerException {
		if (relativeFilePath == null) {
			throw new NullPointerException("relativeFilePath must not be null!");
		}

		// Passing true makes missing parent directories get created before the file is opened for
		// writing.
		File inputFile = getExternalFile(relativeFilePath, true);

		if (inputFile == null) {
			throw new IOException("External storage is unavailable, unable to get external File " + relativeFilePath);
		}

		return new FileOutputStream(inputFile);
	}

	/**
	 * Joins the storage root and the relative path, adding a separator only when the path lacks a
	 * leading one: with root R, both "saves/a.txt" and "/saves/a.txt" become "R/saves/a.txt".
	 */
	private File getExternalFile(String relativeFilePath, boolean createMissingSubDirs) {
		File file = null;
		if (AndroidUtils.hasSdCard()) {
			String DIR_SEPARATOR = System.getProperty("file.separator");

			File externalPathFile = Environment.getExternalStorageDirectory();

			if (externalPathFile != null) {
				String externalFileName;

				// A bare file name with no separator has no directories to create.
				if (createMissingSubDirs && relativeFilePath.indexOf(DIR_SEPARATOR) != -1) {
					// try to create missing sub directories
					String dirsOnly = externalPathFile.getAbsolutePath() + relativeFilePath.substring(0, relativeFilePath.lastIndexOf(DIR_SEPARATOR));

					if (!relativeFilePath.startsWith(DIR_SEPARATOR)) {
						dirsOnly = externalPathFile.getAbsolutePath() + DIR_SEPARATOR
								+ relativeFilePath.substring(0, relativeFilePath.lastIndexOf(DIR_SEPARATOR));
					}

					File dirsOnlyFile = new File(dirsOnly);
					// mkdirs also returns false when the directories already exist, so the
					// exists() check keeps that case out of the log.
					if (!dirsOnlyFile.mkdirs() && !dirsOnlyFile.exists() && Ln.isDebugEnabled()) {
						Ln.d("getExternalFile(%s) Failed to creates dirs %s", relativeFilePath, dirsOnly);
					}

					// Failure is only logged; the File is still returned, and the later open for
					// writing is what fails.
					if (!dirsOnlyFile.exists()) {
						Ln.e("getExternalFile(%s) Failed to creates dirs %s", relativeFilePath, dirsOnly);
					}
				}

				externalFileName = externalPathFile.getAbsolutePath() + relativeFilePath;

				if (!relativeFilePath.startsWith(DIR_SEPARATOR)) {
					externalFileName = externalPathFile.getAbsolutePath() + DIR_SEPARATOR + relativeFilePath;
				}

				file = new File(externalFileName);
			} else {
				Ln.e("getExternalFile() failure, Environment.getExternalStorageDirectory() returned null!");
			}
		}

		// Null means no SD card or no storage directory; callers map this to a null read or an
		// IOException.
		return file;
	}
}
