/*
 * Android accelerometer for the platform layer. phantomSetContext must come first, because
 * isAvailable and phantomStart both look up the sensor service through the stored context.
 * phantomStart picks a rotation helper by SDK level and registers one static listener at game
 * rate. The listener writes scaled, negated axis values into a static array under that array's
 * lock, and phantomCurrentAcceleration copies them out under the same lock. All fields are static,
 * so every instance shares them, and phantomStop unregisters the listener and clears the context
 * and rotation helper.
 */
package com.norrolio.platform;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import platforms.base.PlatformAccelerometer;

/**
 * Accelerometer specialization for Android.<br>
 */
public class AndroidAccelerometer extends PlatformAccelerometer {
	
	private static SensorManager sSensorManager = null;
	private static Sensor sSensor = null;
	private static Context sContext = null;
	/**
	 * Also serves as the lock shared by the sensor thread and readers, and holds 1, 1, 1 until the
	 * first sensor event arrives.
	 */
	private static int[] sCurrentVector = new int[] { 1, 1, 1 };

	private static boolean sAvailable = false;
	
	private static DeviceRotation sDeviceRotation = null;
	
	/**
	 * Looks up the manager and sensor again on every call, and returns false when no context has
	 * been set.
	 */
	@Override
	public final boolean isAvailable() {
		// Creates the sensor manager
		if (sContext == null)
			return false;
		sSensorManager = (SensorManager)sContext.getSystemService(Context.SENSOR_SERVICE);
		if (sSensorManager == null)
			return false;
		sSensor = sSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		return sSensor != null;
	}
	
	@Override
	protected final void phantomSetContext(Object context) {
		sContext = (Context)context;
	}
	
	/**
	 * Below FROYO the display has no rotation API, so the rotation is guessed from screen width
	 * and height; from FROYO onward Display.getRotation is used.
	 */
	@Override
	protected final boolean phantomStart() {
		// check device rotation interface
		if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.FROYO)
			sDeviceRotation = new CupcakeDeviceRotation();
		else
			sDeviceRotation = new FroyoDeviceRotation();
				
		// Creates the sensor manager
		sSensorManager = (SensorManager)sContext.getSystemService(Context.SENSOR_SERVICE);
		if (sSensorManager == null)
			return false;
		sSensor = sSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (sSensor == null)
			return false;
		// Registering listener
		sSensorManager.registerListener(mSensorEventListener, sSensor, SensorManager.SENSOR_DELAY_GAME);
		return true;		
	}
	
	/**
	 * Stops device acclerometer rotation detection
	 */
	@Override
	protected void phantomStop() {
		// Removing listeners
		sSensorManager.unregisterListener(mSensorEventListener);
		// After this call, phantomGetCurrentRotation and phantomStart need phantomSetContext and
		// phantomStart to run again.
		sDeviceRotation = null;
		// Clearing the appContext
		sContext = null;
	}
	
	@Override
	protected void phantomCurrentAcceleration(int[] vector) {
		// Copy it to the given vector.
		synchronized (sCurrentVector) {
			// Copies as many elements as sCurrentVector holds, three, so the caller's array must
			// hold at least three.
			System.arraycopy(sCurrentVector, 0, vector, 0, sCurrentVector.length);
		}
	}
	
	@Override
	protected int phantomGetCurrentRotation() {
		// Depends on phantomStart having created the rotation helper.
		return sDeviceRotation.getCurrentRotation(sContext);
	}
	
	/**
	 * Accelerometer interface definition for Android.
	 */
	private static final SensorEventListener mSensorEventListener = new SensorEventListener() {
		// Each axis is scaled by 2880, truncated to int and negated; for example 9.81 gives
		// -(int)28252.8, which is -28252.
		public void onSensorChanged(SensorEvent event) {
			// Copy new sensor values to the current vector
			synchronized (sCurrentVector) {
				// invert all axes
				sCurrentVector[0] = -(int)(event.values[0] * 2880.0F);
				sCurrentVector[1] = -(int)(event.values[1] * 2880.0F);
				sCurrentVector[2] = -(int)(event.values[2] * 2880.0F);
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {}
	};
	
	// --------------------------------------------
	// routines used to get the rotation from 
	// screen and compensate for it
	// --------------------------------------------
	
	private static interface DeviceRotation {
		public int getCurrentRotation(Context context);
	}
	/**
	 * Looks up the default display again only when a different Context object is passed in,
	 * compared by reference.
	 */
	private static final class FroyoDeviceRotation implements DeviceRotation {
		private Context mContext = null;
		private Display mDisplay;

		@TargetApi(8)
		public final int getCurrentRotation(Context context) {
			if (mContext != context) {
				mContext = context;
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				mDisplay = wm.getDefaultDisplay();
			}

			// Turns the Surface quarter-turn constants into 0 to 3 counted the other way round:
			// ROTATION_90 gives 3 and ROTATION_270 gives 1.
			switch (mDisplay.getRotation()) {
			case Surface.ROTATION_0:
				return 0;
			case Surface.ROTATION_90:
				return 3;
			case Surface.ROTATION_180:
				return 2;
			case Surface.ROTATION_270:
				return 1;
			default:
				throw new IllegalArgumentException();
			}
		}
	}

	/**
	 * Caches the display per Context like the FROYO helper; a square screen counts as portrait
	 * because of the >= test, so 480 by 480 gives 0.
	 */
	private static final class CupcakeDeviceRotation implements DeviceRotation {
		private Context mContext = null;
		private Display mDisplay;
		public int getCurrentRotation(Context context) {
			if (mContext != context) {
				mContext = context;
				WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
				mDisplay = wm.getDefaultDisplay();
			}

            // no rotation API here: a landscape screen is reported as rotation 1
            return mDisplay.getHeight() >= mDisplay.getWidth() ? 0 : 1;
		}
	}
}
