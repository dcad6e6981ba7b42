/*
 * Registry that maps message ids to deserializers and builds messages from received bytes. Each id
 * may be registered only once. createMessage looks up the deserializer for the id and lets it
 * decode the data, so an id with no registration fails instead of producing a message.
 */
package com.norrolio.networking;

import com.norrolio.runtime.IntMessageDeserializerMap;
import com.norrolio.support.MemorySupport;

public class MessageFactory {
    private IntMessageDeserializerMap mDeserializers = new IntMessageDeserializerMap(MemorySupport.IntMemory);

    public class UnsupportedMessageException extends Exception {
        private static final long serialVersionUID = 8779589404196883115L;
    }

    public AbstractMessage createMessage(int msgId, byte[] data) throws UnsupportedMessageException,
            MessageDeserializer.CorruptedMessageException {
        // Checked first so that an unknown id raises UnsupportedMessageException.
        if (!mDeserializers.containsKey(msgId)) {
            throw new UnsupportedMessageException();
        }

        return mDeserializers.get(msgId).deserialize(data);
    }

    public void registerDeserializer(MessageDeserializer deserializer) {
        int id = deserializer.getId();
        // A second deserializer for the same id is rejected instead of replacing the first one.
        if (mDeserializers.containsKey(id)) {
            throw new IllegalArgumentException("Deserializer map already contains id: " + id);
        }

        mDeserializers.put(id, deserializer);
    }

    public int getRegisteredDeserializers() {
        return mDeserializers.size();
    }

}
