/*
 * Callback for asynchronous social calls: completion with a user id and extra arguments, error, or
 * cancel.
 */
package com.norrolio.sdk.social;

import com.norrolio.runtime.StringStringMap;

public interface SocialAsyncResponseListener {
    public void onComplete(String socialNetworkUserId, StringStringMap extraArgs);
    public void onError(SocialNetworkError e);
    public void onCancel();
}
