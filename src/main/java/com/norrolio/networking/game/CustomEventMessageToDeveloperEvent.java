/*
 * Forwards every received custom event message to the developer event listener as its event type
 * and arguments.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.MessageHandler;

public class CustomEventMessageToDeveloperEvent implements MessageHandler
{
    private DeveloperEventListener mDeveloperEventListener;
    
    public CustomEventMessageToDeveloperEvent(DeveloperEventListener developerEventListener)
    {
        mDeveloperEventListener = developerEventListener;
    }
    
    @Override
    public void handle(AbstractMessage message)
    {
        // Matches by type rather than by message id, so subclasses of CustomEventMessage are
        // forwarded too.
        if (message instanceof CustomEventMessage)
        {
            CustomEventMessage customEventMessage = (CustomEventMessage)message;
            mDeveloperEventListener.queueDeveloperEvent(customEventMessage.getEventType(), customEventMessage.getArgs());
        }
    }
}
