/*
 * Holds one location fix: coordinates, a time value, and country and continent codes. It is
 * immutable once built and has only getters.
 */
package com.norrolio.location;

public class Location {
	
	private double mLongitude;
	private double mLatitude;
	private long mTime;
	private String mCountryCode;
	private String mContinentCode;
	
	/**
	 * The latitude comes before the longitude here, the reverse of the field order, so callers
	 * must pass the arguments in this order.
	 */
	public Location(double latitude, double longitude,long time,String countryCode, String continentCode) {
		mLongitude = longitude;
		mLatitude = latitude;
		mTime = time;
		mCountryCode = countryCode;
		mContinentCode = continentCode;
	}

	public String getmCountryCode() {
		return mCountryCode;
	}

	public double getmLongitude() {
		return mLongitude;
	}
	
	public double getmLatitude() {
		return mLatitude;
	}
	
	public long getmTime() {
		return mTime;
	}
	
	
	public String getmContinentCode() {
		return mContinentCode;
	}
}
