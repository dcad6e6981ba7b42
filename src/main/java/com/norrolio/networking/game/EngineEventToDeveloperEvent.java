/*
 * Passes every engine event message to the developer event listener, using the engine event code
 * as the developer event type.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.EngineEventMessage;
import com.norrolio.networking.MessageHandler;

public class EngineEventToDeveloperEvent implements MessageHandler
{
    private DeveloperEventListener myDeveloperEventListener;
    
    public EngineEventToDeveloperEvent(DeveloperEventListener developerEventListener)
    {
        myDeveloperEventListener = developerEventListener;
    }
    
    @Override
    public void handle(AbstractMessage message)
    {
        // Unlike the left-room cleaner, this forwards every engine event, and it relies on id 9
        // always carrying an EngineEventMessage for the cast.
        if (message.getId() == 9)
        {
            EngineEventMessage engineEventMessage = (EngineEventMessage)message;
            myDeveloperEventListener.queueDeveloperEvent(engineEventMessage.getEngineEvent(), engineEventMessage.getArgs());
        }
    }

}
