/*
 * A single yes/no hook consulted before each state send.
 */
package com.norrolio.networking.game;

/**
 * Decides, on each send attempt of {@link SpriteStateSender}, whether the local states go out.
 */
public interface StateSendPolicy
{
    boolean canSendState();
}
