/*
 * Adapts an org.json JSONArray to the platform array interface. It uses the opt accessors, so a
 * missing or mismatched element yields a default instead of an exception.
 */
package platforms.Android;

import org.json.JSONArray;

import platforms.base.PlatformJSONArray;
import platforms.base.PlatformJSONObject;

public class AndroidJSONArray implements PlatformJSONArray{

    public AndroidJSONArray(JSONArray jsonArray) {
        myJSONArray = jsonArray;
    }
    
    JSONArray myJSONArray;
    @Override
    public int getLength() {
        return myJSONArray.length();
    }

    @Override
    public String getString(int i) {
        // An absent index yields null here, false from getBool and 0 from getInt.
        return myJSONArray.optString(i, null);
    }

    @Override
    public boolean getBool(int i) {
        return myJSONArray.optBoolean(i, false);
    }

    @Override
    public int getInt(int i) {
        return myJSONArray.optInt(i, 0);
    }

    @Override
    public PlatformJSONObject getObject(int i) {
        // Always returns a wrapper; when the element is missing or is not an object, the wrapper
        // holds null.
        return new AndroidJSONObject(myJSONArray.optJSONObject(i));
    }
}
