/*
 * Base for the per-tick logic that moves due states from the container to the applier; subclasses
 * supply update.
 */
package com.norrolio.networking.game;

/**
 * Drives the downstream handling of received sprite states: on each update it decides which
 * buffered states are due and hands them to the state applier.
 */
public abstract class StateUpdater
{
    protected SpriteStateApplier mStateApplier;
    protected SpriteStateContainer mStatesContainer;

    public StateUpdater(SpriteStateApplier stateApplier, SpriteStateContainer statesContainer)
    {
        // Both collaborators are checked once here, so update in subclasses can use the fields
        // without null tests.
        if (stateApplier == null) {
            throw new IllegalArgumentException("stateApplier cannot be null!");
        }
        if (statesContainer == null) {
            throw new IllegalArgumentException("statesContainer cannot be null!");
        }
        mStateApplier = stateApplier;
        mStatesContainer = statesContainer;
    }

    public abstract void update(long timeElapsed);
}
