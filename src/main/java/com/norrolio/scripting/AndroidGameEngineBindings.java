/*
 * Does the Android bitmap work behind the game engine script bindings: stretching an image,
 * clipping it to a circle, and decoding one from a file found from the stored context and a
 * relative path. Each result is wrapped in the private AndroidBitmapPointerWrapper; the methods
 * here cast back to that wrapper to reach the Bitmap. setContext must run before
 * readBitmapFromRelativePath, because the file lookup needs the context.
 */
package com.norrolio.scripting;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.norrolio.platform.Platform;
import com.norrolio.runtime.ScriptFunctionPointerVector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import norrolio.common.utils.FileUtils;

public class AndroidGameEngineBindings extends GameEngineBindingsAbstract
{
	private Context mContext;
	
	public AndroidGameEngineBindings(LuaAbstract lua)
	{
		super(lua);
	}
	
	
	public void setContext(Context context)
	{
		// Keeps the application context rather than the one passed in, so an activity handed in
		// here is not held for the life of the bindings.
		mContext = context.getApplicationContext();
	}
	
	/**
	 * streches image to be width x height
	 */
	@Override
	protected BitmapPointerWrapper getStretchedImage(BitmapPointerWrapper imageUncropped, int width, int height)
	{
		// The final false turns off bilinear filtering. The input must be an
		// AndroidBitmapPointerWrapper or the cast fails.
		Bitmap strectchedBitmap = Bitmap.createScaledBitmap((Bitmap)((AndroidBitmapPointerWrapper)imageUncropped).mBitmap, width, height, false);
		return new AndroidBitmapPointerWrapper(strectchedBitmap);
	}

	@Override
	protected BitmapPointerWrapper getBitmapClippedCircle(BitmapPointerWrapper bitmapPointerWrapper, float radius)
	{
		Bitmap bitmap = (Bitmap)((AndroidBitmapPointerWrapper)bitmapPointerWrapper).mBitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
	
		Bitmap output = Bitmap.createBitmap(width , height, Bitmap.Config.ARGB_8888);
		final Paint paint = new Paint();
		
		Path path = new Path();
		// The centre uses integer division: a 101 by 60 image gives a centre of 50,30. A radius
		// above half the smaller side lets the edges cut the circle.
		path.addCircle(width / 2, height / 2, radius, Path.Direction.CCW);
 
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
 
		Canvas canvas = new Canvas(output);
		canvas.drawColor(0);

		// The clip is set before drawing, so only source pixels inside the circle reach the ARGB
		// output and the rest stay transparent.
		canvas.clipPath(path);
 
		canvas.drawBitmap(bitmap, 0, 0, paint);


		return new AndroidBitmapPointerWrapper(output);
		
	}

	@Override
	protected BitmapPointerWrapper readBitmapFromRelativePath(String relativePath)
	{
		File file = FileUtils.getFile(mContext, relativePath, false);
		
		
		FileInputStream in = null;
		
		try
		{
			in = new FileInputStream(file);
		    Bitmap b = BitmapFactory.decodeStream(in);
		    return new AndroidBitmapPointerWrapper(b);
		}
		catch (FileNotFoundException e)
		{
			// A missing file yields null instead of a wrapper. The finally block still closes any
			// stream that was opened.
			return null;
		}
		finally
		{
			if (in != null)
			{
				try
				{
					in.close();
				}
				catch (IOException e)
				{
				}
			}
		}
		
	}

	@Override
	protected ScriptFunctionPointerVector getScriptFunctionsList()
	{
		AndroidScriptIgnition scriptIgnition = (AndroidScriptIgnition)Platform.getFactory().getScriptIgnition();
		return scriptIgnition.getScriptUtils().getScriptFunctionsList(this);
	}
	
	private class AndroidBitmapPointerWrapper extends BitmapPointerWrapper
	{
		/**
		 * The same Bitmap is also stored in the inherited mBitmap, which the casts above read.
		 * This typed copy serves width, height and recycle on release.
		 */
		private Bitmap mAndroidBitmap;
		
		public AndroidBitmapPointerWrapper(Bitmap bitmap)
		{
			mBitmap = bitmap;
			mAndroidBitmap = bitmap;
		}

		@Override
		public int getWidth()
		{
			return mAndroidBitmap.getWidth();
		}

		@Override
		public int getHeight()
		{
			return mAndroidBitmap.getHeight();
		}

		@Override
		public void release()
		{
			mAndroidBitmap.recycle();
		}
		
		
		
	}
}
