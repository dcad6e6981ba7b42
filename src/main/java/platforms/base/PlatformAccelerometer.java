package platforms.base;

import LorlaTro.tools.Defines;
import LorlaTro.tools.SuperMath;

public abstract class PlatformAccelerometer
{
	/**
	 * Calibrate the Y angle with the vertical parallel to the floor<br>
	 * Note that you must keep the phone steady to ensure good calibration.
	 * The calibration is the tilt angle - if the user tilts the phone 45 degrees to the right<br>
	 * the tilt should be 45 degrees. If tilt value is not precise enough check if you vertically leveled
	 * the phone prior to pressing calibrate! Ensuring that the Y accelerator readings are around zero will at least
	 * get you the first axis right.<br>
	 */
	public final static int CALIBRATION_UPFRONT = 0;
	/**
	 * Calibrate the Y angle with the vertical at an angle 45 degrees to the right relative to the floor<br>
	 * Note that you must keep the phone steady to ensure good calibration.
	 * Calibrating at 45 allows you to recognize tilt to the right and to the left in confusing cases.
	 */
	public final static int CALIBRATION_45_DEGREES = 1;
	/**
	 * Calibrate the Y tilt angle as parallel to the floor. That is - same tilt is 45 degrees to the right
	 * of this angle, 45 degrees to the left and 90 degrees "up"
	 */
	public final static int CALIBRATION_PARALLEL = 2;
	
	/**
	 * Calibrate the Y tilt angle relative to the current tilt of the device.
	 */
	public final static int CALIBRATION_CUSTOM = 3;
	
	/**
	 * Check if the accelerometer functionality is availabe over all. If the device does not
	 * all the other methods will invalidate.
	 */
	public abstract boolean isAvailable();
	
	/**
	 * Start listening to accelerometer data events
	 * @param context object specifying the context from
	 * which to obtain access to the phones sensors
	 */
	public void start(Object context)
	{
		// Reset runs before the platform gets its context, so a fresh start always begins from the
		// default vector, calibration and sensitivities.
		if (sResetRequested)
		{
			resetState();
			sResetRequested = false;
		}
		
		phantomSetContext(context);
		if (isAvailable())
		{
			boolean res = phantomStart();
			if (res)
			{
				// The 0xdeadbeef sentinel marks a cached value as stale, so the first getTiltX,
				// getTiltY or norm call after start recomputes it.
				sLastVectorNorm = INVALID_VALUE;
				sLastTiltY = INVALID_VALUE; 
				sLastTiltX = INVALID_VALUE;
				sRunning = true;
			}
		}
	}

	/**
	 * Stop listening to the accelerometer
	 */
	public void stop()
	{
		if (sRunning)
		{
			phantomStop();
			sRunning = false;
		}
	}

	/**
	 * Each time this method is called the PlatformAcclerometer instance updates
	 * its acceleration vector as well as all the derived values.
	 * You should call this once every frame unless you want to be careful about the
	 * real precise values being computed between frames. Note that there is no guarantee
	 * that all of the sensor data reading methods will compute the same value back to back. 
	 * Thus if one is called in the callback and the other during update - you will find you get
	 * different values...
	 */
	public void updateAcceleration()
	{
		if (sRunning)
		{
			try
			{
				phantomCurrentAcceleration(sLastSample);
				// Smooths the new sample into sAccelerationVector; tilts come from the filtered
				// vector, while getDeviceForce* return the unfiltered sample.
				SuperMath.lowpassFilter(sLastSample, sAccelerationVector, LPF_SMOOTH);
				sLastRotation = phantomGetCurrentRotation();
				
				// A new sample invalidates every cached derived value, so each tilt is computed at
				// most once per update.
				sLastTiltX = INVALID_VALUE;
				sLastTiltY = INVALID_VALUE;
				sLastVectorNorm = INVALID_VALUE;
			}
			catch (Throwable t)
			{
				
			}
			
		}
	}

	/**
	 * Get the tilt angle of the device
	 * @return the tilt angle
	 */
	public int getTiltX()
	{
		if (sRunning)
		{
			if (sLastTiltX != INVALID_VALUE)
			{
				return sLastTiltX;
			}
			int axis = 0;
			// Maps the device X tilt to screen space; an unknown rotation leaves axis 0, giving a
			// tilt of 0.
			switch (sLastRotation)
			{
			case ROTATION_NATIVE:
				axis = -sAccelerationVector[LOCAL_X];
				break;
			case ROTATION_90:
				axis = -sAccelerationVector[LOCAL_Y];
				break;
			case ROTATION_180:
				axis = sAccelerationVector[LOCAL_X];
				break;
			case ROTATION_270:
				axis = sAccelerationVector[LOCAL_Y];
				break;
			}
			sLastTiltX = xAxisToTilt(axis);
			// 518400 is the default sensitivity, so scaling is skipped. For example, sensitivity
			// 259200 gives factor 746496000 / 129600 = 5760, which doubles the tilt before
			// clamping to ±259200. A sensitivity of 0 or 1 divides by zero.
			if (sSensitivityX != 518400)
			{
				int factor = (int)(746496000L / (sSensitivityX / 2));
				sLastTiltX = Math.max(Math.min(Defines.unPrecise(sLastTiltX * (long)factor), 259200), -259200);
			}
			return sLastTiltX;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Get the tilt angle of the device around the axis corresponding to the Y axis in screen
	 * orientation Portrait (0). This method validates on the fly according to device orientation
	 * and the CALIBRATION state. 
	 * @return the tilt angle
	 */
	public int getTiltY()
	{
		if (sRunning)
		{
			if (sLastTiltY != INVALID_VALUE)
			{
				return sLastTiltY;
			}
			// Each row of sYOrientationMatrix gives, per rotation, the two vector components used
			// and the sign applied to the second.
			int xAxis = sAccelerationVector[sYOrientationMatrix[sLastRotation][0]];
			int yAxis = sAccelerationVector[sYOrientationMatrix[sLastRotation][1]] * sYOrientationMatrix[sLastRotation][2]; 
	
			// Calibration stays unset after reset until the first getTiltY, which then defaults it
			// to 45 degrees.
			if (sCalibrationAngle == INVALID_VALUE)
			{
				setYCalibration(CALIBRATION_45_DEGREES);
			}
			sLastTiltY = yAxisToTilt(xAxis, yAxis, sCalibrationAngle);
			if (sSensitivityY != 518400)
			{
				int factor = (int)(746496000L / (sSensitivityY / 2));
				sLastTiltY = Math.max(Math.min(Defines.unPrecise(sLastTiltY * (long)factor), 259200), -259200);
			}
			return sLastTiltY;
		}
		else
		{
			return 0;
		}
	}

	/**
	 * Get raw X axis reading of the accelerometer sensor
	 * @return raw acceleration reading, in orientation 0.
	 */
	public int getDeviceForceX()
	{
		return sLastSample[LOCAL_X];
	}

	/**
	 * Get raw Y axis reading of the accelerometer sensor
	 * @return raw acceleration reading, in orientation 0.
	 */
	public int getDeviceForceY()
	{
		return sLastSample[LOCAL_Y];
	}
	
	/**
	 * Get raw Z axis reading of the accelerometer sensor
	 * @return raw acceleration reading, in orientation 0.
	 */
	public int getDeviceForceZ()
	{
		return sLastSample[LOCAL_Z];
	}

	/**
	 * Get the orientation of the phone in space, this is the same as the local orientation
	 * only in angle units. Note that the first frame (after calling 
	 * start()) will return 0. 
	 */
	public int getDeviceOrientation()
	{
		int res = 0;
		switch (sLastRotation)
		{
		case ROTATION_NATIVE:
			res = 0;
			break;
		case ROTATION_90:
			// Angles use 2880 units per degree, so 259200 is 90, 518400 is 180 and 777600 is 270
			// degrees.
			res = 259200;
			break;
		case ROTATION_180:
			res = 518400;
			break;
		case ROTATION_270:
			res = 777600;
			break;
		default:
			res = 0;
		}
		return res;
	}

	/**
	 * Set the calibration angle for the Y axis reading. There is no callback when calibration
	 * is complete so wait a while to ensure you are getting good values...
	 * @param mode Calibration method
	 */
	public void setYCalibration(int mode)
	{
		if (mode == CALIBRATION_CUSTOM)
		{
			// With no tilt read since the last update, custom calibration falls back to upfront
			// and keeps mode UPFRONT.
			if (sLastTiltY == INVALID_VALUE)
			{
				sCalibrationAngle = sYCalibrations[0];
				sYCalibration = CALIBRATION_UPFRONT;
				return;
			}
			else
			{
				if (sYCalibration == CALIBRATION_CUSTOM)
				{
					// Repeated custom calibrations accumulate on top of the previous custom angle
					// rather than on a preset.
					sCalibrationAngle += toFullAngle(sLastTiltY, sLastRotatedXSample,  sLastRotatedYSample);
				}
				else
				{
					sCalibrationAngle = sYCalibrations[sYCalibration] + toFullAngle(sLastTiltY, sLastRotatedXSample,  sLastRotatedYSample);
				}
			}
		}
		else
		{
			sCalibrationAngle = sYCalibrations[mode];
		}
		sYCalibration = mode;
	}

	/**
	 * Set the tilt required for getTiltX() to return its maximal value for 
	 * X axis. <br>
	 * @param sensitivity - tilt angle. The default value is 518400.
	 */
	public void setSensitivityX(int sensitivity)
	{
		sSensitivityX = sensitivity;
	}

	public int getSensitivityX()
	{
		return sSensitivityX;
	}
	
	/**
	 * Set the tilt required for getTiltY() to return its maximal value for 
	 * Y axis. <br>
	 * @param sensitivity - tilt angle. The default value is 518400.
	 */
	public void setSensitivityY(int sensitivity)
	{
		sSensitivityY = sensitivity;
	}

	public int getSensitivityY()
	{
		return sSensitivityY;
	}

	protected abstract void phantomCurrentAcceleration(int[] data);

	protected abstract boolean phantomStart();

	protected abstract void phantomStop();

	protected abstract void phantomSetContext(Object context);
	
	protected abstract int phantomGetCurrentRotation();
	
	/**
	 * Computes the vector length once per sample, using long products to avoid int overflow.
	 */
	private int validateNorm()
	{
		if (sLastVectorNorm == INVALID_VALUE)
		{
			sLastVectorNorm = (int)SuperMath.lsqrt(sAccelerationVector[LOCAL_X] * (long)sAccelerationVector[LOCAL_X] +
					sAccelerationVector[LOCAL_Y] * (long)sAccelerationVector[LOCAL_Y] +
					sAccelerationVector[LOCAL_Z] * (long)sAccelerationVector[LOCAL_Z]);
		}
		return sLastVectorNorm;
	}

	private final int xAxisToTilt(int axis)
	{
		validateNorm();
		// A zero-length vector would divide by zero, so the tilt is reported as 0.
		if (sLastVectorNorm == 0) return 0;
		// Scales the cosine to ±2880. The arccos result in thousandths is converted to angle
		// units, then shifted so that upright reads 0 and the range is ±259200.
		final int angleCos = (int)(axis * 2880 / sLastVectorNorm);
		return (int)(SuperMath.getArccosTimesThousand(angleCos) * 2880L / 1000L) - 259200;
	}

	private int yAxisToTilt(int xAxis, int yAxis, int zeroTilt)
	{
		validateNorm();
		final int newVectorLength = (int)SuperMath.lsqrt(xAxis * (long)xAxis + yAxis * (long)yAxis);
		if (newVectorLength == 0) return 0;
		// Normalizes the two chosen components to length 2880 before rotating them by the
		// calibration angle.
		final int xn = xAxis * 2880 / newVectorLength; 
		final int yn = yAxis * 2880 / newVectorLength;
		
		// rotate the normalized vector by the calibration angle
		sLastRotatedXSample = (int)(xn * SuperMath.cosTimesThousand(zeroTilt) / 1000L) + (int)(yn  * -SuperMath.sinTimesThousand(zeroTilt) / 1000L);
		// Clamping keeps the arccos input within ±2880 despite rounding in the integer rotation.
		sLastRotatedXSample = (int)SuperMath.max(-2880L, SuperMath.min(sLastRotatedXSample, 2880L));
		sLastRotatedYSample = (int)(xn * SuperMath.sinTimesThousand(zeroTilt) / 1000L) + (int)(yn  * SuperMath.cosTimesThousand(zeroTilt) / 1000L);
		sLastRotatedYSample = (int)SuperMath.max(-2880L, SuperMath.min(sLastRotatedYSample, 2880L));
		
		return (int)(SuperMath.getArccosTimesThousand(sLastRotatedXSample) * 2880L / 1000L) - 259200;
	}

	/**
	 * Turns a ±90-degree tilt into a full-circle angle in 0..1036800 (360 degrees), using the
	 * signs of the rotated sample to pick the quadrant.
	 */
	private int toFullAngle(int angle, int x, int y)
	{
		int finalAngle = 0;
		if (x <= 0 && y <= 0) finalAngle = angle;
		else if (x <= 0 && y >= 0) finalAngle = 518400 - angle;
		else if (x >= 0 && y >= 0) finalAngle = 518400 - angle;
		else finalAngle = 1036800 + angle;
		return finalAngle % 1036800;
	}

	/**
	 * Calling this method causes reinitialization of all internal state on the next start() call. This forces
	 * a complete refresh of the listener and internal state which may prevent JNI crashes when context
	 * closes etc.
	 */
	public void requestReset()
	{
		sResetRequested = true;
	}

	private void resetState()
	{
		// The resting vector points down Y with magnitude G_MAGNITUDE, so the tilt starts near
		// level before any sample.
		sAccelerationVector = new int[]{0,-G_MAGNITUDE,0};
		sLastSample = new int[]{0,-G_MAGNITUDE,0};
		
		sLastVectorNorm = INVALID_VALUE;
		
		sLastTiltX = INVALID_VALUE;
		sLastTiltY = INVALID_VALUE;
		
		sLastRotatedXSample = 0;
		sLastRotatedYSample = 0;
		sLastRotation = 0;
		
		sYCalibration = CALIBRATION_UPFRONT;
		sCalibrationAngle = INVALID_VALUE;
		
		sSensitivityX = 518400;
		sSensitivityY = 518400;
		
		sYOrientationMatrix = new int[][]{
			{LOCAL_Z,LOCAL_Y,1},
			{LOCAL_Z, LOCAL_X,-1},
			{LOCAL_Z, LOCAL_Y,-1},
			{LOCAL_Z, LOCAL_X,1}
		};

		// Presets indexed by calibration mode: 0, 45 and 90 degrees in 2880-per-degree units.
		sYCalibrations = new int[]{0,129600,259200};
	}

	public static final int LOCAL_X = 0;
	public static final int LOCAL_Y = 1;
	public static final int LOCAL_Z = 2;
	
	private static final int LPF_SMOOTH = 720;
	
	/**
	 * All state is static, so every instance shares one sensor state.
	 */
	private static int sLastTiltX;
	private static int sLastTiltY;
	private static int sLastVectorNorm;
	private static int sLastRotatedXSample;
	private static int sLastRotatedYSample;
	private static int[] sAccelerationVector;

	/**
	 * Starts true so the first start() initializes the state arrays.
	 */
	private static boolean sResetRequested = true;
	
	private static int[] sLastSample;
	private static int sLastRotation;
	private static int sYCalibration;
	 
	private static int sCalibrationAngle;
	private static int sSensitivityX; 
	private static int sSensitivityY; 
	
	private static int[][] sYOrientationMatrix; 
	private static int[] sYCalibrations;
	
	protected static final int ROTATION_NATIVE = 0;
	protected static final int ROTATION_90 = 1;
	protected static final int ROTATION_180 = 2;
	protected static final int ROTATION_270 = 3;
	
	private static boolean sRunning = false;

	private static final int G_MAGNITUDE = 28253;
	private static final int INVALID_VALUE = (int)0xdeadbeef;
}
