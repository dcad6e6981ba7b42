/*
 * Passes each message to every registered handler in registration order, then hands it back to
 * memory management. Sprite-state messages return to their pool, and all others are released.
 * Handlers therefore must not keep a message after handle returns.
 */
package com.norrolio.networking;

import com.norrolio.networking.game.Networking;
import com.norrolio.networking.game.SpriteStateMessage;
import com.norrolio.runtime.MessageHandlerVector;
import com.norrolio.support.MemorySupport;

public class MessageHub implements MessageHandler {
    private MessageHandlerVector mMessageHandlers = new MessageHandlerVector();

    @Override
    public void handle(AbstractMessage message) {

        for (int i = 0; i < mMessageHandlers.getSize(); ++i) {
            mMessageHandlers.get(i).handle(message);
        }

        // Runs only after every handler has finished, so recycling never happens in the middle of
        // dispatch.
        if (message.getId() == MessageIds.SPRITE_STATE)
            Networking.Pools.spriteStateMessagePool.recycle((SpriteStateMessage) message);
        else
            MemorySupport.release(message);
    }

    public void registerHandler(MessageHandler handler) {
        mMessageHandlers.push(handler);
    }

}
