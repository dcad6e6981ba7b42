/*
 * Stand-in for Google Play services' com.google.android.gms.ads.identifier.AdvertisingIdClient
 * (the advertising-id service; not available off a Play device). Plain: the device has no Play
 * services, so asking for the id says so.
 */
package com.google.android.gms.ads.identifier;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class AdvertisingIdClient
{
	public static Info getAdvertisingIdInfo(Context context)
			throws IOException, GooglePlayServicesNotAvailableException, GooglePlayServicesRepairableException
	{
		throw new GooglePlayServicesNotAvailableException(1);
	}

	public static final class Info
	{
		private final String mId;

		public Info(String id)
		{
			mId = id;
		}

		public String getId()
		{
			return mId;
		}
	}
}
