/*
 * Maps two int endpoints and a percentage to an in-between float.
 */
package com.norrolio.networking.game;

public interface InterpolationStrategy
{
    float interpolate(int aInitialPosition, int aFinalPosition, float aPercentage);
}
