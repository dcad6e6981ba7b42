/*
 * Starts the game in two steps. handle records the start time, configures the shared clock and
 * seed, and arms a flag. update, called repeatedly by its owner, then queues GAME_STARTED once the
 * network clock catches up. The flag makes GAME_STARTED fire at most once per start message.
 */
package com.norrolio.networking.game;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.MessageHandler;
import com.norrolio.networking.NetworkManager;

/**
 * On a start game message (sent or handled locally) the network clock is started at the agreed
 * network time and the network random source is seeded, and GAME_ABOUT_TO_START is queued.
 * GAME_STARTED is queued by update() once the network time reaches the start time.
 */
public class StartGameMessageHandler implements MessageHandler
{
    private NetworkManager mNetworkManager;
    private DeveloperEventListener mDeveloperEventListener;
    private boolean mWaitingForStart = false;
    private int mStartTime;

    public StartGameMessageHandler(NetworkManager networkManager, DeveloperEventListener developerEventListener)
    {
        mNetworkManager = networkManager;
        mDeveloperEventListener = developerEventListener;
    }

    @Override
    public void handle(AbstractMessage message)
    {
        if (message instanceof StartGameMessage)
        {
            StartGameMessage startGameMessage = (StartGameMessage)message;
            mStartTime = startGameMessage.getStartTime();
            Networking.setNetworkTimeOfGameStart(mStartTime);
            Networking.setNetworkRandomSeed(startGameMessage.getSeed());
            mWaitingForStart = true;
            mDeveloperEventListener.queueDeveloperEvent(EngineEvent.GAME_ABOUT_TO_START, EngineEvent.EMPTY_ARGS);
        }
    }

    public void update()
    {
        // The comparison is >=, so with a start time of 5000 the first tick at network time 5000
        // or later fires. A new start message arriving before that overwrites mStartTime and
        // re-arms the flag.
        if (mWaitingForStart && mNetworkManager.getNetworkTime() >= mStartTime)
        {
            mWaitingForStart = false;
            mDeveloperEventListener.queueDeveloperEvent(EngineEvent.GAME_STARTED, EngineEvent.EMPTY_ARGS);
        }
    }
}
