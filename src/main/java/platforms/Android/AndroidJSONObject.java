/*
 * Adapts an org.json JSONObject to the platform object type. The getters use opt lookups, so a
 * missing key gives null, false or 0, and nested arrays and objects are wrapped in the Android
 * adapters.
 */
package platforms.Android;

import com.norrolio.runtime.StringVector;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import platforms.base.PlatformJSONArray;
import platforms.base.PlatformJSONObject;

public class AndroidJSONObject extends PlatformJSONObject{

    public AndroidJSONObject(JSONObject jsonObj){
        myJSONObject = jsonObj;
    }
    
    JSONObject myJSONObject;


    @Override
    protected String platformToString() {
        // Delegates to JSONObject.toString, which serializes the wrapped object as JSON text.
        return myJSONObject.toString();
    }

    @Override
    public PlatformJSONArray getArray(String name) {
        JSONArray array = myJSONObject.optJSONArray(name);
        // Returns null, not an empty wrapper, when the key is missing or is not an array;
        // getObject below follows the same rule.
        return array == null ? null : new AndroidJSONArray(array);
    }

    @Override
    public PlatformJSONObject getObject(String name) {
        JSONObject jsonObject = myJSONObject.optJSONObject(name);
        return jsonObject == null ? null : new AndroidJSONObject(jsonObject);
    }

    @Override
    public String getString(String name) {
        // A missing key gives null here, false from getBoolean and 0 from getInt.
        return myJSONObject.optString(name, null);
    }

    @Override
    public boolean getBoolean(String name) {
        return myJSONObject.optBoolean(name, false);
    }

    @Override
    public int getInt(String name) {
        return myJSONObject.optInt(name, 0);
    }

    @Override
    public StringVector keys() {
        // Copies each key name into a new StringVector, in the order JSONObject.keys() returns
        // them.
        StringVector vector = new StringVector();
        Iterator iter = myJSONObject.keys();
        while(iter.hasNext()){
            vector.push(iter.next().toString());
        }
        return vector;
    }
}
