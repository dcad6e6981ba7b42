/*
 * Feeds each incoming sprite state message into the buffer as one batch under its timestamp. One
 * scratch vector is reused, so no vector is allocated per message.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.MessageHandler;
import com.norrolio.networking.MessageIds;
import com.norrolio.runtime.SpriteStateVector;

/**
 * Moves the states of each received sprite state message into the state buffer, keyed by the
 * message's network timestamp. The buffer takes over the cloned states.
 */
public class StateMessageHandler implements MessageHandler
{
    private final SpriteStateBuffer mStatesContainer;
    /**
     * Scratch vector reused for every message; the buffer copies the references out of it.
     */
    private final SpriteStateVector mStates = new SpriteStateVector();

    public StateMessageHandler(SpriteStateBuffer statesContainer)
    {
        mStatesContainer = statesContainer;
    }

    @Override
    public void handle(AbstractMessage message)
    {
        if (message.getId() == MessageIds.SPRITE_STATE)
        {
            // The cast relies on every message with the SPRITE_STATE id being a
            // SpriteStateMessage.
            SpriteStateMessage stateMessage = (SpriteStateMessage)message;
            stateMessage.getSpriteStates(mStates);
            mStatesContainer.addStates(stateMessage.getTimestamp(), mStates);
            // Cleared after the buffer has taken the states, so the next message starts from an
            // empty vector instead of appending to stale entries.
            mStates.clear();
        }
    }
}
