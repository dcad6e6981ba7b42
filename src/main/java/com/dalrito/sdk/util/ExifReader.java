/*
 * Reads EXIF metadata and pixels for one image file, working each out lazily and caching it.
 * getOrientation() parses the orientation tag once. getJson() copies selected tags into a
 * JSONObject under the coded keys from the lookup tables, reusing the cached orientation.
 * getBitmap() loads the image and applies that orientation through ImageOps transforms. The
 * decoded image is a NativeImage that release() closes, while the JSON and orientation stay cached
 * for the reader's life.
 */
package com.dalrito.sdk.util;

import android.annotation.SuppressLint;
import android.media.ExifInterface;
import android.os.Build;

import com.dalrito.oca.ImageLoader;
import com.dalrito.oca.ImageOps;
import com.dalrito.oca.NativeImage;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ExifReader {

	private final String path;
	/**
	 * Null until getBitmap() runs, and again after release().
	 */
	private NativeImage bitmap = null;
	private JSONObject json = null;
	/**
	 * Null means not yet read; once read it is never null again, falling back to
	 * ORIENTATION_UNDEFINED.
	 */
	private Integer orientation = null;

	// Lookup table to translate EXIF items from their
	// standard names into the output codes
	private final static String[][] primaryTags = {
	{ ExifInterface.TAG_DATETIME, "[157]" },
	{ ExifInterface.TAG_FLASH, "[158]" },
	{ ExifInterface.TAG_FOCAL_LENGTH, "[159]" },
	{ ExifInterface.TAG_GPS_DATESTAMP, "[160]" },
	{ ExifInterface.TAG_GPS_LATITUDE, "[161]" },
	{ ExifInterface.TAG_GPS_LATITUDE_REF, "[162]" },
	{ ExifInterface.TAG_GPS_LONGITUDE, "[163]" },
	{ ExifInterface.TAG_GPS_LONGITUDE_REF, "[164]" },
	{ ExifInterface.TAG_GPS_PROCESSING_METHOD, "[165]" },
	{ ExifInterface.TAG_GPS_TIMESTAMP, "[166]" },
	{ ExifInterface.TAG_IMAGE_LENGTH, "[167]" },
	{ ExifInterface.TAG_IMAGE_WIDTH, "[168]" },
	{ ExifInterface.TAG_MAKE, "[169]" },
	{ ExifInterface.TAG_MODEL, "[170]" },
	};

	/**
	 * These tag constants come from newer API levels, and the annotation silences lint's warning
	 * about inlining them. buildJson() reads gpsTags only on SDK 9 or above and exposureTags only
	 * on SDK 11 or above.
	 */
	@SuppressLint("InlinedApi")
	private final static String[][] gpsTags = {
		{ ExifInterface.TAG_GPS_ALTITUDE, "[171]" },
		{ ExifInterface.TAG_GPS_ALTITUDE_REF, "[172]" }
	};

	@SuppressLint("InlinedApi")
	private final static String[][] exposureTags = {
		{ ExifInterface.TAG_F_NUMBER, "[173]" },
		{ ExifInterface.TAG_EXPOSURE_TIME, "[174]" },
		{ ExifInterface.TAG_ISO, "[175]" }
	};

	public ExifReader(String path) {
		this.path = path;
	}

	public void release() {
		if (bitmap != null) {
			bitmap.close();
			
			bitmap = null;
		}
	}

	public String getPath() {
		return path;
	}

	public JSONObject getJson() throws IOException, JSONException {
		if (json == null) {
			buildJson();
		}

		return json;
	}

	/**
	 * An IOException from opening the file is treated as no orientation rather than failing the
	 * call.
	 */
	public int getOrientation() {
		if (orientation == null) {
			try {
				readOrientation(new ExifInterface(path));
			}
			catch (IOException e) {
				orientation = ExifInterface.ORIENTATION_UNDEFINED;
			}
		}

		return orientation;
	}

	public NativeImage getBitmap() {
		if (bitmap == null) {
			// Ensures orientation is set before it goes to decodeBitmap, whose switch unboxes it
			// and would fail on null.
			getOrientation();

			bitmap = decodeBitmap(path, orientation);
		}

		// An empty load is still cached, so later calls return null without reloading until
		// release().
		return bitmap.size() == 0 ? null : bitmap;
	}

	private void readOrientation(ExifInterface exifInterface) {
		String orientationString = exifInterface.getAttribute(ExifInterface.TAG_ORIENTATION);

		if (orientationString != null) {
			// The tag text is parsed as a decimal number; for example "6" becomes 6, which is
			// ORIENTATION_ROTATE_90.
			orientation = Integer.valueOf(orientationString);
		}
		else {
			orientation = ExifInterface.ORIENTATION_UNDEFINED;
		}
	}

	private void buildJson()
			throws IOException, JSONException {
		// Open up the file using Android's built-in EXIF reader...
		json = new JSONObject();

		// One ExifInterface serves every tag read in this pass, including orientation when it is
		// not yet cached.
		ExifInterface exifInterface = new ExifInterface(path);

		copyTags(exifInterface, primaryTags);

		// Pick out some optional EXIF values that may not exist...
		// Check for Gingerbread or better:
		if (Build.VERSION.SDK_INT >= 9) {
			// On older platforms these tags are skipped, so the JSON simply has no keys for them.
			copyTags(exifInterface, gpsTags);
		}

		// Honeycomb or better:
		if (Build.VERSION.SDK_INT >= 11) {
			copyTags(exifInterface, exposureTags);
		}

		// Copy in the orientation code...
		if (orientation == null) {
			readOrientation(exifInterface);
		}

		if (orientation != null) {
			String orientationCode;
			
			switch (orientation) {
				case ExifInterface.ORIENTATION_NORMAL:
					orientationCode = "[178]";
					break;
					
				case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
					orientationCode = "[176]";
					break;
					
				case ExifInterface.ORIENTATION_ROTATE_180:
					orientationCode = "[179]";
					break;
					
				case ExifInterface.ORIENTATION_FLIP_VERTICAL:
					orientationCode = "[177]";
					break;
					
				case ExifInterface.ORIENTATION_TRANSPOSE:
					orientationCode = "[182]";
					break;
					
				case ExifInterface.ORIENTATION_ROTATE_90:
					orientationCode = "[181]";
					break;
					
				case ExifInterface.ORIENTATION_TRANSVERSE:
					orientationCode = "[183]";
					break;
					
				case ExifInterface.ORIENTATION_ROTATE_270:
					orientationCode = "[180]";
					break;
					
				// Any value outside the eight standard orientations, including
				// ORIENTATION_UNDEFINED from a missing tag or failed read, gets this code.
				default:
					orientationCode = "[184]";
					break;
			}
	
			json.put("[185]", orientationCode);
		}

		// WhiteBalance is either auto or manual; anything that isn't auto
		// is considered Manual in this case.
		String whiteBalance = exifInterface.getAttribute(ExifInterface.TAG_WHITE_BALANCE);

		if (whiteBalance != null) {
			// For example, "0" equals WHITEBALANCE_AUTO and gives the first code; any other number
			// gives the second.
			whiteBalance = (Integer.parseInt(whiteBalance) == ExifInterface.WHITEBALANCE_AUTO) ? "[186]" : "[187]";

			json.put("[188]", whiteBalance);
		}
	}

	private void copyTags(ExifInterface exifInterface, String[][] tagNamesTable)
			throws JSONException {
		String value;

		for (String[] namePair : tagNamesTable) {
			value = exifInterface.getAttribute(namePair[0]);
			
			if (value != null) {
				// Missing tags add no key, and present values are trimmed.
				json.put(namePair[1], value.trim());
			}
		}
	}

	/**
	 * An empty load (size 0) is returned untouched. Otherwise the orientation selects one or two
	 * ImageOps.transform passes, each writing into a fresh NativeImage and closing its source, so
	 * only the returned image stays open.
	 */
	private static final NativeImage decodeBitmap(String path, Integer orientation) {
		NativeImage temp1 = null;
		NativeImage temp2 = null;
		NativeImage ret = ImageLoader.load(path);

		if (ret.size() != 0) {
			try {
				temp1 = ret;
		
				// Pure flips and ROTATE_180 take one pass with codes 1, 0 and -1. The transposed
				// cases first run the two-argument transform into temp2, then reuse those codes.
				switch (orientation) {
					case ExifInterface.ORIENTATION_FLIP_HORIZONTAL: // mirrored across Y axis
						ret = new NativeImage();
						ImageOps.transform(temp1, ret, 1);
						temp1.close();
						break;
		
					case ExifInterface.ORIENTATION_ROTATE_180:
						ret = new NativeImage();
						ImageOps.transform(temp1, ret, -1);
						temp1.close();
						break;
		
					case ExifInterface.ORIENTATION_FLIP_VERTICAL: // mirrored across X axis
						ret = new NativeImage();
						ImageOps.transform(temp1, ret, 0);
						temp1.close();
						break;
		
					case ExifInterface.ORIENTATION_TRANSPOSE:
						ret = new NativeImage();
						ImageOps.transform(temp1, ret);
						temp1.close();
						break;
		
					case ExifInterface.ORIENTATION_ROTATE_90: // transpose, then flip
						temp2 = new NativeImage();
						ImageOps.transform(temp1, temp2);
						temp1.close();
						
						ret = new NativeImage();
						ImageOps.transform(temp2, ret, 1);
						temp2.close();
						break;
		
					case ExifInterface.ORIENTATION_TRANSVERSE: // transpose, then flip
						temp2 = new NativeImage();
						ImageOps.transform(temp1, temp2);
						temp1.close();
						
						ret = new NativeImage();
						ImageOps.transform(temp2, ret, -1);
						temp2.close();
						break;
		
					case ExifInterface.ORIENTATION_ROTATE_270: // transpose, then flip
						temp2 = new NativeImage();
						ImageOps.transform(temp1, temp2);
						temp1.close();
						
						ret = new NativeImage();
						ImageOps.transform(temp2, ret, 0);
						temp2.close();
						break;
		
					default:
						// The loaded image is used as it is
						ret = temp1;
						
						// Cleared so the finally block does not close the image being returned.
						temp1 = null;
						break;
				}	
			}
			finally {
				// If a transform throws, these release whichever intermediate images were created.
				if (temp2 != null) temp2.close();
				if (temp1 != null) temp1.close();
			}
		}

		return ret;
	}
}
