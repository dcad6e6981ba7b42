/*
 * Base for messages that run an action on the receiving side through execute.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.SendableMessage;

public abstract class NetworkCommand extends SendableMessage
{
    public NetworkCommand(int msgId)
    {
        super(msgId, true);
    }
    
    public abstract void execute();
}
