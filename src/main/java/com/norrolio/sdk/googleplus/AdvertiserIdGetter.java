/*
 * Returns the device's advertising id from Google Play services, or the placeholder "N/A" when the
 * lookup throws one of the four caught exceptions, each of which is logged.
 */
package com.norrolio.sdk.googleplus;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import norrolio.common.utils.L;

public class AdvertiserIdGetter {

	public static String getAdvertiserId(Context context){		
		String adId = "N/A";
		try {
			// This call blocks, and it throws IllegalStateException on the main thread, which ends
			// in the "N/A" path.
			AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
			adId = info.getId();
		
			return adId;
		} catch (IOException e) {
			L.e(e,"getAdvertiserId error");
		} catch (GooglePlayServicesNotAvailableException e) {
			L.e(e,"getAdvertiserId error");
		} catch (IllegalStateException e) {
			L.e(e,"getAdvertiserId error");
		} catch (GooglePlayServicesRepairableException e) {
			L.e(e,"getAdvertiserId error");
		}
		return adId;
	}
}
