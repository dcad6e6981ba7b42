package com.norrolio.platform;

import com.norrolio.location.Location;
import com.norrolio.location.LocationListener;

public interface PlatformLocation {
	
	/**
	 * Key under which the location is saved in persistent storage.
	 */
	public static final String LOCATION_STORAGE_KEY = "Location";
	
	/**
	 * Should be checked before retrieveLocation is called.
	 */
	public abstract boolean isLocationSupported();
	
	/**
	 * Make an asynchronous request for the current location.
	 * @param listener receives the retrieved location
	 */
	public abstract void retrieveLocation(LocationListener listener);
	
	/**
	 * Returns the location stored in persistent storage.
	 * @return the persisted location
	 */
	public abstract Location loadLocationFromPersistentStorage();
	
	/**
	 * Persist a location.
	 * @param location the location to persist
	 */
	public abstract void saveLocationToPersistentStorage(Location location);
}
