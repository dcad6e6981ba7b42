/*
 * Mutable result of a social data update: a success flag and an updated-item count; the first
 * constructor copies another result.
 */
package com.norrolio.sdk.social;

public class SocialUpdateResult {
    public boolean isSuccess;
    public int itemsUpdated;
    public SocialUpdateResult(SocialUpdateResult other) {
        isSuccess = other.isSuccess;
        itemsUpdated = other.itemsUpdated;
    }
    public SocialUpdateResult(boolean isSuccess, int itemsUpdated) {
        this.isSuccess = isSuccess;
        this.itemsUpdated = itemsUpdated;
    }
    
}
