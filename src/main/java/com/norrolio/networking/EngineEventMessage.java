/*
 * Message carrying an integer engine event code and its string-to-string argument map under the
 * ENGINE_EVENT id. DelayingMessageHub never drops these messages or holds them back.
 */
package com.norrolio.networking;

import com.norrolio.runtime.StringStringMap;

public class EngineEventMessage extends AbstractMessage {
    private int myEngineEvent;
    private StringStringMap myArgs;

    public EngineEventMessage(int engineEvent, StringStringMap args) {
        super(MessageIds.ENGINE_EVENT);
        myEngineEvent = engineEvent;
        myArgs = args;
    }

    public int getEngineEvent() {
        return myEngineEvent;
    }

    public StringStringMap getArgs() {
        return myArgs;
    }
}
