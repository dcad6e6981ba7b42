/*
 * Wraps org.json for the platform layer. It parses text into an AndroidJSONObject, and it writes a
 * StringStringMap out as one flat JSON object string.
 */
package com.norrolio.platform;

import com.norrolio.runtime.GenericIterator;
import com.norrolio.runtime.StringStringEntry;
import com.norrolio.runtime.StringStringMap;

import org.json.JSONException;
import org.json.JSONObject;

import platforms.Android.AndroidJSONObject;
import platforms.base.PlatformJSONObject;

/**
 * Android implementation of the platform JSON parser.
 *
 */
public class AndroidJSON implements PlatformJSON {

	@Override
	public PlatformJSONObject parseJson(String value) throws PlatformJsonParseException {
		// A JSONException is rethrown as PlatformJsonParseException carrying its message and
		// cause.
		try {
			return new AndroidJSONObject(new JSONObject(value));
		} catch (JSONException e) {
			throw new PlatformJsonParseException(e.getMessage(), e);
		}
	}

    @Override
    public String mapToJsonObjectString(StringStringMap map) {
        JSONObject o = new JSONObject();
        for (GenericIterator<StringStringEntry> iter = map.entries(); iter.hasNext(); ) {
            StringStringEntry mapEntry = iter.next();
            // An entry that org.json rejects is skipped, and for a repeated key the later put
            // replaces the earlier value.
            try {
                o.put(mapEntry.key, mapEntry.value);
            } catch (JSONException e) {
            }
        }
        return o.toString();
    }

}
