/*
 * Exposes the values a networked sprite state carries (kinematics, size, rotation, visibility and
 * identifiers) as read-only getters. Extending IPoolable lets implementing objects be handed back
 * to pools for reuse.
 */
package com.norrolio.networking.game;

import com.norrolio.support.IPoolable;

/**
 * Plain interface for objects that are likely to hold state values of
 * network sprites.
 */
public interface SpriteStateBase extends IPoolable
{
    public abstract boolean isVisible();

    public abstract int getPositionZ();

    public abstract int getAccelerationY();

    public abstract int getAccelerationX();

    public abstract int getPositionY();

    public abstract int getPositionX();
    
    public abstract int getVelocityX();
    
    public abstract int getVelocityY();

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getRotation();
    
    public abstract int getNetworkId();
    
    public abstract int getAnimationId();
}
