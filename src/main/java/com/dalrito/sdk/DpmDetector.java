/*
 * Wraps a native box detector that is reached through a handle. The constructor reads each config
 * file for scale and maximum-dimension settings, then passes the paths and settings to init0.
 * detect runs detect0 on an image and writes the found boxes into a JSON object under the caller's
 * keys. release frees the handle once and sets it to 0, with finalize as a fallback.
 */
package com.dalrito.sdk;

import com.dalrito.oca.BoundingBox;
import com.dalrito.oca.NativeImage;
import com.dalrito.sdk.util.AttributeParser;
import com.dalrito.sdk.util.ChunkedTextMatcher;
import com.dalrito.sdk.util.TextCapture;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DpmDetector
{
	private long handle;
	private final String[] keys;
	/**
	 * The settings element may close itself or end with an explicit closing tag.
	 */
	private static final String[] END_TAGS = new String[] { "/>", "</ConfExt>" };
	/**
	 * US symbols keep a dot as the decimal separator in any locale, and scores keep up to three
	 * decimals, so 0.87654 prints as 0.877.
	 */
	private static final DecimalFormat decimalFormat = new DecimalFormat("#.###", new DecimalFormatSymbols(Locale.US));
	
	public DpmDetector(String[] configPaths, String[] keys)
	{
		this.keys = keys;
		
		// Handle extra config (scale) values
		
		float[] scales = new float[configPaths.length];
		int[] maxDims = new int[configPaths.length];
		
		parseConfigs(configPaths, scales, maxDims);
		handle = init0(configPaths, scales, maxDims);
	}
	
	public void detect (NativeImage image, JSONObject root, float scaleFactor, int maxDim)
	{
		final int maxBoxes = 100;
		// Results are capped at 100 boxes, with four ints per box; the value detect0 returns is
		// used as the box count.
		int[] boxes = new int[maxBoxes * 4];
		float[] scores = new float[maxBoxes];
		int[] boxTypes = new int[maxBoxes];
		
		int boxCount = detect0(handle, image.nativeHandle, scaleFactor, maxDim, maxBoxes, boxes, scores, boxTypes);
		
		try
		{
			// Each key first gets an empty array, so accumulate appends to it, and keys with no
			// boxes still appear, empty.
			for (String key : keys)
			{
				root.put(key, new JSONArray());
			}
			
			// j starts at -1 and is pre-incremented, so box i reads slots 4i to 4i+3 as left, top,
			// right, bottom.
			for (int i = 0, j = -1; i < boxCount; ++i)
			{
				int left = boxes[++j];
				int top = boxes[++j];
				int right = boxes[++j];
				int bottom = boxes[++j];
				
				try
				{
					StringBuilder boxBuf = new StringBuilder();
					boxBuf.append(new BoundingBox(left, top, right, bottom)).append(", ").append(decimalFormat.format(scores[i]));
					// boxTypes[i] selects the key, so it must be below keys.length. Each entry is
					// the box's string form, a comma and the score.
					root.accumulate(keys[boxTypes[i]], boxBuf.toString());
				}
				catch (JSONException ex)
				{
				}
			}
		}
		catch (JSONException ex)
		{
		}
	}
	
	public void release()
	{
		if (handle != 0)
		{
			destroy0(handle);
			handle = 0;
		}
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		release();
		super.finalize();
	}
	
	private void parseConfigs(String[] configPaths, float[] scales, int[] maxDims)
	{
		for (int configIndex = 0; configIndex < configPaths.length; ++configIndex)
		{
			// These defaults stay when the file can't be read, has no such element, or holds a
			// value that can't be parsed.
			float scale = 0.2f;
			int maxDim = 0;
			
			try
			{
				ChunkedTextMatcher matcher = new ChunkedTextMatcher();
				TextCapture capture = null;
				Reader fileReader = null;
				
				try
				{
					// Reads chunk after chunk until beginCapture returns a capture or readChunk
					// reports no more input.
					for (fileReader = new BufferedReader(new FileReader(configPaths[configIndex]));
						 capture == null && matcher.readChunk(fileReader);
						 capture = matcher.beginCapture("<ConfExt", END_TAGS));
					
					if (capture != null)
					{
						String defs = capture.getResult();
						// Keeps reading until the capture yields its text or the input ends.
						for (; defs == null && matcher.readChunk(fileReader); defs = capture.getResult());
						
						if (defs != null)
						{
							HashMap<String, String> attribs = AttributeParser.parse(defs);
							if (attribs.containsKey("sc"))
							{
								try
								{
									scale = Float.parseFloat(attribs.get("sc"));
								}
								catch (NumberFormatException ex2)
								{
								}
							}
							if (attribs.containsKey("si"))
							{
								try
								{
									maxDim = Integer.parseInt(attribs.get("si"));
								}
								catch (NumberFormatException ex2)
								{
								}
							}
						}
					}
				}
				finally
				{
					if (fileReader != null)
					{
						try
						{
							fileReader.close();
						}
						catch (IOException ex2)
						{
						}
					}
				}
			}
			catch (IOException ex)
			{
			}
			
			scales[configIndex] = scale;
			maxDims[configIndex] = maxDim;
		}
	}
	
	private static native long init0(String[] configPaths, float[] scales, int[] maxDims);
	
	private static native void destroy0(long handle);
	
	private static native int detect0(long handle, long image, float scaleFactor, int maxDim, int boxesLength,
									  int[] boxesOut, float[] scoresOut, int[] boxTypesOut);
}
