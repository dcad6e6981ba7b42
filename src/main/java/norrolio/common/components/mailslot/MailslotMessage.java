/*
 * Gives mailslot messages a byte form and back. serialize writes the subclass's fields as JSON
 * through Gson, adds a "__type" property holding getType(), and encodes the text as UTF-8.
 * deserialize reads "__type" back, looks up the class a subclass registered for that UUID, and
 * lets Gson rebuild an instance of it. A type must be registered before its bytes can be
 * deserialized.
 */
package norrolio.common.components.mailslot;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import norrolio.common.utils.Ln;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MailslotMessage {
    private static final String ENCODING = "UTF-8";

    private static final String TYPE_PROP_NAME = "__type";
    /**
     * Static registry shared by all subclasses. Registering the same UUID again replaces the
     * earlier class.
     */
    private static final Map<UUID, Class<?>> MESSAGE_TYPES = new HashMap<UUID, Class<?>>();

    protected static final void registerMessageType(UUID uuid, Class<?> clazz){
        MESSAGE_TYPES.put(uuid, clazz);
    }

    public abstract UUID getCategory();
    public abstract UUID getType();

    public byte[] serialize(){
        Gson gson = new Gson();
        byte[] bs = null;
        try {
            JsonObject json = gson.toJsonTree(this).getAsJsonObject();
            json.addProperty(TYPE_PROP_NAME, getType().toString());
            bs = json.toString().getBytes(ENCODING);
        } catch (UnsupportedEncodingException e) {
        }
        return bs;
    }

    /**
     * Returns null when the bytes are not valid JSON, carry no parsable UUID under "__type", or
     * name a type nobody registered.
     */
    public static MailslotMessage deserialize(byte [] message){
        MailslotMessage message1 = null;
        String json;
        try {
            json = new String(message, ENCODING);
        } catch (UnsupportedEncodingException e) {
            Ln.w("Invalid message serialization");
            return message1;
        }
        Gson gson = new Gson();
        JSONObject object;
        try {
            // The org.json parse serves only to read the type property; Gson then parses the same
            // full text into the registered class.
            object = new JSONObject(json);
        } catch (JSONException e) {
            Ln.w("Invalid JSON: %s", e);
            e.printStackTrace();
            return message1;
        }
        final UUID msgType;
        try {
            msgType = UUID.fromString(object.getString(TYPE_PROP_NAME));
        } catch (Exception e){
            Ln.w("Cannot retrieve message type: %s", e);
            e.printStackTrace();
            return message1;
        }
        if(!MESSAGE_TYPES.containsKey(msgType)){
            Ln.w("Unknown message type: %s", msgType.toString());
        } else {
            message1 =  (MailslotMessage) gson.fromJson(json, MESSAGE_TYPES.get(msgType));
        }
        return message1;
    }
}
