package norrolio.common.utils;

import android.Manifest;
import android.content.Context;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	
	
	public static File getFile(Context context, String filename, boolean internalMemoryOnly) {
		return getFile(context, "", filename, internalMemoryOnly);
	}
	
	public static File getFile(Context context, String dirs, String filename, boolean internalMemoryOnly) {
		
		File f = null;
		
		if (!internalMemoryOnly && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			try {
				
				if (!AndroidUtils.hasPermission(context, context.getPackageName(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					throw new SecurityException("You must have " + Manifest.permission.WRITE_EXTERNAL_STORAGE + " to use getFile() with external storage!");
				}
				
				File root = Environment.getExternalStorageDirectory();
				File dirObj = new File(root ,AndroidUtils.usFormat("Android/data/%s/files/" + dirs, context.getPackageName()));

				dirObj.mkdirs();
					
				f = new File(dirObj, filename);
				
			}
			catch (Throwable t) {
				if (L.isEnabled()) {
					L.e(t, "getFile() failed for external memory for file: %s", filename);
				}
			}
		}
		
		if (f == null) {
			try {
				f = context.getFileStreamPath(filename);
			}
			catch (Throwable t) {
				if (L.isEnabled()) {
					L.e(t, "getFile() failed for internal memory for file: %s", filename);
				}
			}
		}
		
		return f;
	}
	
	/**
	 * Writes a file to the applications external(or internal - see below) directory
	 * @param context
	 * @param filename file filename
	 * @param is input stream to copy from
	 * @param internalMemoryOnly if true file will be written only to internal memory, if false file will be written to external memory if available
	 * @return true if the write succeeded, false otherwise
	 */
	public static boolean writeFile(Context context, String filename, InputStream is, boolean internalMemoryOnly) {
		OutputStream fos = null;
		
		File outputFile = null;
		try {
			outputFile = FileUtils.getFile(context, filename, internalMemoryOnly);
			
			if (outputFile == null) {
				if (L.isEnabled())
					L.e("Cannot get access to file %s", filename);
				return false;
			}
			if (outputFile.exists()) {
				outputFile.delete();
			}
			
			if (!outputFile.exists() && !outputFile.createNewFile()) {
				if (L.isEnabled())
					L.es("The file '%s' cannot be created.", filename);
				
				return false;
			}
			try {
				fos = new BufferedOutputStream(new FileOutputStream(outputFile));
			} catch (IOException e) {
				if (L.isEnabled())
					L.e(e, "The file '%s' cannot be created.", filename);
				return false;
			}
			byte[] buf = new byte[32*1024]; // 32Kb buffer, tune this according to your needs if you need to 
			int len;
			while ((len = is.read(buf)) > 0) {
				fos.write(buf, 0, len);
			}
			fos.flush();
			
			if (L.isEnabled())
				L.d("The file '%s' has been succesfully written to: %s ", filename, outputFile.getAbsolutePath());
			
			return true;
		}
		catch (Exception e) {
			if (outputFile != null) {
				boolean fileDeleted = outputFile.delete();
				if (L.isEnabled())
					L.e(e, "File '%s' write failed, file " + (fileDeleted ? "was deleted." : "was not deleted."), filename);
			}
			else {
				if (L.isEnabled())
					L.e(e, "File '%s' write failed, outFile is null!", filename);
			}
			return false;
		}
		finally {
			
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					if (L.isEnabled())
						L.e("Could not close output stream when attempted to write file '%s'", filename);
				}
			}
		}
	}
	
	public static InputStream readFile(Context context, String filename, boolean internalMemoryOnly) {
		File f = FileUtils.getFile(context, filename, internalMemoryOnly);
		FileInputStream fis = null;
		if (f == null || !f.exists()) {
			if (L.isEnabled())
				L.e("The file '%s' does not exist or cannot be opened.", filename);
		}
		else {
			try {
				fis = new FileInputStream(f);
			} catch (FileNotFoundException e) {
				if (L.isEnabled())
					L.e(e, "Cannot create FileInputStream for file '%s'.", filename);
			}
		}
		return fis;
	}
	/**
	 * 
	 * @param context
	 * @param filename
	 * @return file size in bytes if file has been found, -1 otherwise
	 */
	public static long getFileSize(Context context, String filename) {
		File f = FileUtils.getFile(context, filename, false);
		return f == null ? -1 : f.length();
	}
	
	public static boolean deleteFile(Context context, String filename) {
		File f = FileUtils.getFile(context, filename, false);
		return f != null ? f.delete() : false;
	}
}
