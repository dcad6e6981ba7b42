package com.norrolio.networking.photon;

import com.norrolio.runtime.StringIntMap;
import com.norrolio.support.MemorySupport;

public class PhotonPlayer {

	/** The important bit -- the player's id */
	private String mPlayerId;
	
	/** Photon player properties, as name-value pairs. */
	private StringIntMap mPlayerProperties;
	
	/**
	 * The id is stored without being copied, unlike the strings in PhotonConfiguration.
	 */
	public PhotonPlayer(String playerId) {
		mPlayerId = playerId;
		// Starts out empty, and nothing shown adds to it, so getProperty only ever sees an empty
		// map.
		mPlayerProperties = new StringIntMap(MemorySupport.StringMemory);
	}
	
	public String getId() {
		return mPlayerId;
	}
	
	public int getProperty(String propertyName) {
		return mPlayerProperties.get(propertyName);
	}

}
