/*
 * Holds a location code, OS and media type together as one value, used as the lookup key into the
 * configuration map, so equals and hashCode decide which configured entry a lookup finds.
 */
package com.norrolio.ads;

public class AdConfigurationParameters {

	private String mOperatingSystem;
	private String mMediaType;
	private String mLocationCode;

	public AdConfigurationParameters(String locationCode, String os, String mediaType) {
		mLocationCode = locationCode;
		mOperatingSystem = os;
		mMediaType = mediaType;
	}

	public String getOperatingSystem() {
		return mOperatingSystem;
	}

	public String getMediaType() {
		return mMediaType;
	}

	public String getLocationCode() {
		return mLocationCode;
	}

	@Override
	public boolean equals(Object rhs) {
		boolean ret = false;
		if (rhs != null) {
			if (rhs == this) {
				ret = true;
			} else if (rhs instanceof AdConfigurationParameters) {
				AdConfigurationParameters adConfigParams = (AdConfigurationParameters) rhs;
				// True only when location, media type and OS all match by String.equals.
				ret = !(!mLocationCode.equals(adConfigParams.mLocationCode)
						|| !mMediaType.equals(adConfigParams.mMediaType)
						|| !mOperatingSystem.equals(adConfigParams.mOperatingSystem));
			}
		}
		return ret;
	}

	@Override
	public int hashCode() {
		// XORs the hashes of the non-null fields, so objects that are equal under equals share a
		// hash; a null field adds nothing to the result.
		int ret = 0;

		if (mOperatingSystem != null) {
			ret ^= mOperatingSystem.hashCode();
		}
		if (mMediaType != null) {
			ret ^= mMediaType.hashCode();
		}
		if (mLocationCode != null) {
			ret ^= mLocationCode.hashCode();
		}
		return ret;
	}
}
