/*
 * Provides device location through a Play Services LocationClient. onStart and onStop connect and
 * disconnect the client, and its connection callbacks are passed on to the
 * LocationServicesListener. retrieveLocation takes the last known fix and reverse-geocodes it in a
 * background AsyncTask into a location with country and continent codes, which is then handed to
 * the caller's listener. A location can also be written to platform storage under the Location key
 * as a compact binary record and read back from it.
 */
package platforms.Android.apis;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationClient;
import com.norrolio.location.Continents;
import com.norrolio.location.LocationListener;
import com.norrolio.location.LocationServicesListener;
import com.norrolio.platform.Platform;
import com.norrolio.platform.PlatformLocation;
import com.norrolio.support.MemorySupport;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;

public class AndroidLocation implements PlatformLocation,
		GoogleApiClient.OnConnectionFailedListener,
		GooglePlayServicesClient.ConnectionCallbacks
{
	private Context mContext;
	private LocationClient mLocationClient;
	private Geocoder mGeocoder;
	private LocationServicesListener mListener;

	public AndroidLocation(Context context, LocationServicesListener callbacks)
	{
		if (context == null)
		{
			throw new IllegalArgumentException("context cannot be null!");
		}

		mContext = context;

		// This instance serves as both the connection callback and the failure callback, so client
		// events reach onConnected, onDisconnected and onConnectionFailed below.
		mLocationClient = new LocationClient(mContext, this, this);
		mGeocoder = new Geocoder(mContext);

		if (callbacks == null)
		{
			throw new IllegalArgumentException("callback cannot be null!");
		}
		mListener = callbacks;
	}

	public void onStart()
	{
		mLocationClient.connect();
	}

	public void onStop()
	{
		mLocationClient.disconnect();
	}

	@Override
	public void retrieveLocation(LocationListener listener)
	{
		// When no last fix is available, the listener is called at once on this thread with null
		// instead of through the background task.
		Location loc = mLocationClient.getLastLocation();
		if (loc != null)
		{
			new GetAddressTask(mContext, listener).execute(loc);
		} else
		{
			listener.onLocationAvailable(null);
		}
	}

	@Override
	public boolean isLocationSupported()
	{
		int resultCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(mContext);
		// Location counts as supported only when Play Services reports SUCCESS. Any other status
		// code means unsupported.
		return (resultCode == ConnectionResult.SUCCESS);
	}

	@Override
	public void onConnected(Bundle dataBundle)
	{
		mListener.onLocationConnected();
	}

	@Override
	public void onDisconnected()
	{
		mListener.onLocationDisconnected();
	}

	@Override
	public void onConnectionFailed(ConnectionResult result)
	{
		mListener.onLocationConnectionFailed();
	}

	@Override
	public com.norrolio.location.Location loadLocationFromPersistentStorage()
	{
		com.norrolio.location.Location ret = null;
		if (Platform.getFactory().getStorage().propertyExists("Location"))
		{
			byte[] data = Platform.getFactory().getStorage()
					.getProperty("Location");
			// Reads the fields in the order saveLocationToPersistentStorage writes them: latitude,
			// longitude, then the length-prefixed country and continent bytes, in ByteBuffer's
			// default big-endian order.
			ByteBuffer buffer = ByteBuffer.wrap(data);
			double lat = buffer.getDouble();
			double lon = buffer.getDouble();
			String country = null;
			int countryStrLen = buffer.getInt();
			byte[] countryStrData = new byte[countryStrLen];
			// A zero length leaves the code null, so a null code saved as an empty string reads
			// back as null.
			if (countryStrLen > 0)
			{
				buffer.get(countryStrData);
				country = new String(countryStrData);
			}

			String continent = null;
			int continentStrLen = buffer.getInt();
			countryStrData = new byte[continentStrLen];
			if (continentStrLen > 0)
			{
				buffer.get(countryStrData);
				continent = new String(countryStrData);
			}

			MemorySupport.release(buffer);

			// The stored record carries no time, so the restored location gets 0 where a fresh fix
			// passes its own time.
			ret = new com.norrolio.location.Location(lat, lon, 0, country, continent);
		}

		return ret;
	}

	@Override
	public void saveLocationToPersistentStorage(com.norrolio.location.Location location)
	{
		try
		{
			// Null codes are written as empty strings with a 0 length prefix.
			String country = location.getmCountryCode() == null ? "" : location.getmCountryCode();
			String continent = location.getmContinentCode() == null ? "" : location.getmContinentCode();
			// The size counts two 8-byte doubles, two 4-byte length prefixes, the two code
			// lengths, and 4 more bytes. For country "US" and continent "NA" that is 32 bytes: 28
			// are written, the last 4 stay zero, and buffer.array() stores all 32.
			int bufferLength = 8 + 8 + 4 + country.length()
					+ 4 + continent.length() + 4;
			ByteBuffer buffer = ByteBuffer.allocate(bufferLength);

			buffer.putDouble(location.getmLatitude());
			buffer.putDouble(location.getmLongitude());
			buffer.putInt(country.length());
			buffer.put(country.getBytes("UTF-8"));
			buffer.putInt(continent.length());
			buffer.put(continent.getBytes("UTF-8"));

			Platform.getFactory().getStorage()
					.setProperty("Location", buffer.array());

		} catch (IOException e)
		{

		}
	}

	// An AsyncTask class for accessing the GeoCoding Web Service
	private class GetAddressTask extends AsyncTask<Location, Void, com.norrolio.location.Location>
	{
		Context mContext;
		LocationListener mListener;

		public GetAddressTask(Context context, LocationListener listener)
		{
			super();
			mContext = context;
			mListener = listener;
		}

		/**
		 * Reverse-geocodes the first given location and builds a location
		 * carrying its country and continent codes.
		 *
		 * @param params One or more Location objects
		 * @return The resolved location, or null if no address can be found
		 *         or the lookup fails
		 */
		@Override
		protected com.norrolio.location.Location doInBackground(Location... params)
		{
			Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
			// Get the current location from the input parameter list
			Location loc = params[0];
			// Create a list to contain the result address
			List<Address> addresses = null;
			com.norrolio.location.Location location = null;
			try
			{

				// Asks for at most one address. An I/O failure or a rejected coordinate ends the
				// task with null.
				addresses = geocoder.getFromLocation(loc.getLatitude(),
						loc.getLongitude(), 1);
			} catch (IOException e)
			{
				return location;
			} catch (IllegalArgumentException e)
			{
				return location;
			}

			// If the reverse geocode returned an address
			if (addresses != null && addresses.size() > 0)
			{
				// Get the first address
				Address address = addresses.get(0);

				// The continent is derived from the address's country code, and the time comes
				// from the original fix.
				location = new com.norrolio.location.Location(loc.getLatitude(), loc.getLongitude(),
						loc.getTime(), address.getCountryCode(),
						Continents.fromLocation(address.getCountryCode()));
			}
			return location;
		}

		/**
		 * Passes the result of doInBackground() to the listener.
		 *
		 * @param location The resolved location, or null
		 */
		@Override
		protected void onPostExecute(com.norrolio.location.Location location)
		{

			// AsyncTask delivers this result on the UI thread, so the listener is called there
			// with the resolved location or null.
			mListener.onLocationAvailable(location);
		}
	}
}
