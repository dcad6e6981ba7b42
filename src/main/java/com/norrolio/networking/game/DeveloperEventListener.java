/*
 * Receives queued events as an event code plus string arguments.
 */
package com.norrolio.networking.game;

import com.norrolio.runtime.StringStringMap;

public interface DeveloperEventListener
{
    void queueDeveloperEvent(int developerEvent, StringStringMap args);
}
