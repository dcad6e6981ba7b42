/*
 * Stand-in for the Chartboost SDK (com.chartboost.sdk), not served on Maven Central: the errors
 * reported to the delegate.
 */
package com.chartboost.sdk.Model;

public final class CBError {
    private CBError() {
    }

    public enum CBImpressionError {
        NO_AD_FOUND,
        INTERNET_UNAVAILABLE
    }

    /**
     * This enum is empty here, so no click error can be reported, while the SDK's enum has
     * constants.
     */
    public enum CBClickError {
    }
}
