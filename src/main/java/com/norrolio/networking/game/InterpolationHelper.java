/*
 * Provides interpolation between two values by a percentage. Linear is a static
 * InterpolationStrategy that is ready to use. The quadratic and cubic ease methods are instance
 * methods that take a start value, a final-value term and a percentage, and they use the shape of
 * the standard easing curves.
 */
package com.norrolio.networking.game;

public final class InterpolationHelper
{
    ////////////////////////////////////////////////////
    /////////////////Linear////////////////////////////
    public static final InterpolationStrategy Linear = new InterpolationStrategy() {

        @Override
        public float interpolate(int firstValue, int secondValue, float percent)
        {
            // Blends straight between the two ints: 10 to 20 at 0.25 gives 10 + 10 * 0.25 = 12.5.
            // A percentage outside 0 to 1 extrapolates beyond the ends.
            return firstValue + (secondValue - firstValue) * percent;
        }
    };

    ////////////////////////////////////////////////////
    //////////////////Quadric///////////////////////////
    public float quadraticEaseOut(float aInitialPosition, float aFinalPosition, float aPercentage)
    {
        // Traced here, percent 0 returns aInitialPosition - 1 and percent 1 returns aFinalPosition
        // + aInitialPosition - 1.
        return -aFinalPosition * aPercentage * (aPercentage - 2.0f) + aInitialPosition - 1.0f;
    };

    public float quadraticEaseIn(float aInitialPosition, float aFinalPosition, float aPercentage)
    {
        // Start 0, final 10 and percent 0.5 give 10 * 0.25 + 0 - 1 = 1.5.
        return aFinalPosition * aPercentage * aPercentage + aInitialPosition - 1.0f;
    };

    public float quadraticEaseInOut(float aInitialPosition, float aFinalPosition, float aPercentage)
    {
        // The percentage is doubled so each half of the curve runs over 0 to 1. Percent 0.5 gives
        // x = 1, which takes the second branch.
        float x = aPercentage * 2;
        if (x < 1.0f)
        {
            return aFinalPosition / 2.0f * x * x + aInitialPosition - 1.0f;
        }
        else
        {
            float y = x - 1;

            // At percent 0.5, y is 0 and the result is aFinalPosition / 2 + aInitialPosition - 1.
            // At percent 1, y is 1, the inner term is -2, and the result is aFinalPosition +
            // aInitialPosition - 1.
            return -aFinalPosition / 2.0f * ((y - 2) * y - 1) + aInitialPosition - 1.0f;
        }
    };

    ////////////////////////////////////////////////////
    //////////////////Cubic///////////////////////////
    public float cubicEaseOut(float aInitialPosition, float aFinalPosition, float aPercentage)
    {
        float pct = aPercentage;
        pct--;
        // Shifting the percentage down by 1 makes the cubic term -1 at percent 0 and 0 at percent
        // 1. The factor therefore runs from 0 to 1, fast at first and slow at the end.
        return aFinalPosition * (pct * pct * pct + 1.0f) + aInitialPosition - 1.0f;
    };

    public float cubicEaseIn(float aInitialPosition, float aFinalPosition, float aPercentage)
    {
        return aFinalPosition * aPercentage * aPercentage * aPercentage + aInitialPosition - 1.f;
    };

    public float cubicEaseInOut(float aInitialPosition, float aFinalPosition, float aPercentage)
    {
        // Doubling splits the curve into halves, with the ease-in half below 1.
        float local = (float) (aPercentage * 2.0);

        if (local < 1.0)
        {
            return aFinalPosition / 2.0f * local * local * local + aInitialPosition - 1.0f;
        }
        else
        {
            local -= 2.0;
            // Subtracting 2 maps the upper half onto -1 to 0. Percent 1 gives local 0, so the
            // factor is 2 / 2 = 1.
            return aFinalPosition / 2.0f * (local * local * local + 2.0f) + aInitialPosition - 1.0f;
        }
    };

    ////////////////////////////////////////////////////
    //////////////////Quartic///////////////////////////
    public void QuarticEaseOut()
    {

    };

    public void QuarticEaseIn()
    {

    };

    public void QuarticEaseInOut()
    {

    };

    ////////////////////////////////////////////////////
    //////////////////Quintic///////////////////////////
    public void QuinticEaseOut()
    {

    };

    public void QuinticEaseIn()
    {

    };

    public void QuinticEaseInOut()
    {

    };

    ////////////////////////////////////////////////////
    //////////////////Sinusoidal///////////////////////////
    public void SinusoidalEaseOut()
    {

    };

    public void SinusoidalEaseIn()
    {

    };

    public void SinusoidalEaseInOut()
    {

    };

    ////////////////////////////////////////////////////
    //////////////////Exponential///////////////////////////
    public void ExponentialEaseOut()
    {

    };

    public void ExponentialEaseIn()
    {

    };

    public void ExponentialEaseInOut()
    {

    };

    ////////////////////////////////////////////////////
    //////////////////Circular///////////////////////////
    public void CircularEaseOut()
    {

    };

    public void CircularEaseIn()
    {

    };

    public void CircularEaseInOut()
    {

    };

}
