/*
 * Host stand-in for the device's geocoding service behind android.location.Geocoder (Robolectric's
 * own Geocoder answers no address). A reverse lookup answers the country of the point from a small
 * table of areas (latitude and longitude boxes); a point outside them has no address, as at sea.
 * The game takes the continent from the country code.
 */
package host.robolectric;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowAreaGeocoder {
	/** South, north, west, east; country code and name. Smaller areas come first. */
	private static final Object[][] AREAS = {
			{ 29.5, 33.3, 34.2, 35.9, "IL", "Israel" },
			{ 49.9, 58.7, -8.2, 1.8, "GB", "United Kingdom" },
			{ 42.3, 51.1, -4.8, 8.2, "FR", "France" },
			{ 47.3, 55.1, 5.9, 15.0, "DE", "Germany" },
			{ 24.5, 49.4, -124.8, -66.9, "US", "United States" },
			{ 49.4, 70.0, -141.0, -52.6, "CA", "Canada" },
			{ -33.8, 5.3, -73.9, -34.8, "BR", "Brazil" },
			{ 30.9, 45.6, 129.4, 145.8, "JP", "Japan" },
			{ 6.7, 35.5, 68.1, 97.4, "IN", "India" },
			{ -43.7, -10.7, 113.2, 153.6, "AU", "Australia" },
			{ -34.8, -22.1, 16.5, 32.9, "ZA", "South Africa" },
	};

	@Implementation
	protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
		if (latitude < -90 || latitude > 90 || longitude < -180 || longitude > 180) {
			throw new IllegalArgumentException("latitude " + latitude + ", longitude " + longitude);
		}
		List<Address> addresses = new ArrayList<>();
		// At most one address is given, whatever maxResults is above zero, and only the point,
		// country code and country name are filled. The platform's geocoder can return up to
		// maxResults addresses, with locality and address lines set.
		for (Object[] area : AREAS) {
			if (maxResults > 0 && latitude >= (Double) area[0] && latitude <= (Double) area[1]
					&& longitude >= (Double) area[2] && longitude <= (Double) area[3]) {
				Address address = new Address(Locale.getDefault());
				address.setLatitude(latitude);
				address.setLongitude(longitude);
				address.setCountryCode((String) area[4]);
				address.setCountryName((String) area[5]);
				addresses.add(address);
				break;
			}
		}
		return addresses;
	}
}
