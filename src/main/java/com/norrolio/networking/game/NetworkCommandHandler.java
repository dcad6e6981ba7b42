/*
 * Runs execute on each received message that is a NetworkCommand and ignores all others.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.MessageHandler;

public class NetworkCommandHandler implements MessageHandler
{
    @Override
    public void handle(AbstractMessage message)
    {
        if (message instanceof NetworkCommand)
        {
            NetworkCommand networkCommand = (NetworkCommand)message;
            handleCommand(networkCommand);
        }
    }
    
    private void handleCommand(NetworkCommand networkCommand)
    {
        // execute runs on whatever thread delivers the message, and any exception it throws goes
        // back to the caller.
        networkCommand.execute();
    }
}
