/*
 * Reports connection state changes and error messages to the platform analytics service as page
 * views. Each path is built from "Networking/", then the active flow's name and a slash if a flow
 * is active, then the event details. Other message types are ignored.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.ConnectionStateChangedMessage;
import com.norrolio.networking.ErrorMessage;
import com.norrolio.networking.MessageHandler;
import com.norrolio.platform.Platform;

public class MessageAnalyticsReporter implements MessageHandler
{
    private static final String FAILURE = "Failure";
    private static final String TAG = "NetworkingMessageAnalyticsReporter";

    @Override
    public void handle(AbstractMessage message)
    {
        // Connection state changes are checked first, and each branch returns, so a message is
        // reported at most once.
        if (message instanceof ConnectionStateChangedMessage)
        {
            ConnectionStateChangedMessage connectionStateChangedMessage = (ConnectionStateChangedMessage)message;
            reportConnectionStateChanged(connectionStateChangedMessage);
            return;
        }
        
        if (message instanceof ErrorMessage)
        {
            ErrorMessage errorMessage = (ErrorMessage)message;
            reportError(errorMessage);
            return;
        }
    }
    
    private void reportConnectionStateChanged(ConnectionStateChangedMessage message)
    {
        // Without an active flow the segment is left empty, giving paths like
        // "Networking/ConnectionStateChanged/<state>".
        String flowName = "";
        if (Networking.getActiveFlow() != null)
            flowName = Networking.getActiveFlow().getFlowName() + "/";
        Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/" + flowName + "ConnectionStateChanged/" + message.getConenctionState());
    }
    
    private void reportError(ErrorMessage message)
    {
        String flowName = "";
        if (Networking.getActiveFlow() != null)
            flowName = Networking.getActiveFlow().getFlowName() + "/";
        // With no active flow and error code 5, the path is "Networking/Failure/ErrorCode:5".
        Platform.getFactory().getAnalytics().reportGameAnalyticsPageView("Networking/" + flowName + FAILURE + "/ErrorCode:" + message.getErrorCode());
    }

}
