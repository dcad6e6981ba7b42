/*
 * Converts between JSON text and engine types: parses text into an object, or serializes a string
 * map.
 */
package com.norrolio.platform;

import com.norrolio.runtime.StringStringMap;

import platforms.base.PlatformJSONObject;

public interface PlatformJSON {
	public PlatformJSONObject parseJson(String string) throws PlatformJsonParseException;

	public String mapToJsonObjectString(StringStringMap mapToSave);
}
