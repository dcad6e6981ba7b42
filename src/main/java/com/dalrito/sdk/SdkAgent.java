/*
 * Public entry points that check their arguments and pass them to SdkBootReceiver: starting with
 * an API key, stopping, and recording a named event with an int value. A null context or event
 * name throws NullPointerException, and a null or empty key throws IllegalArgumentException.
 */
package com.dalrito.sdk;

import android.content.Context;

public class SdkAgent
{
	public static boolean appStarted (Context context, String apiKey)
	{
		if (context == null) {
			throw new NullPointerException("Null context given");
		}
		
		if (apiKey == null || apiKey.length() == 0) {
			throw new IllegalArgumentException("Application key necessary to start the SDK service");
		}
		
		return SdkBootReceiver.start(context, apiKey, false, null, null);
	}
	
	public static void appClosed (Context context)
	{
		if (context == null) {
			throw new NullPointerException("Null context given");
		}
		
		SdkBootReceiver.stop(context);
	}
	
	public static void event (Context context, String eventName, int eventValue)
	{
		if (context == null) {
			throw new NullPointerException("Null context given");
		}
		
		if (eventName == null) {
			throw new NullPointerException("Null event type");
		}
		
		SdkBootReceiver.recordEvent(context, eventName, eventValue);
	}
}
