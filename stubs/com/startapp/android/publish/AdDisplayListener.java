/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish): what happens to a shown ad.
 */
package com.startapp.android.publish;

public interface AdDisplayListener {
    void adHidden(Ad ad);

    void adDisplayed(Ad ad);

    void adClicked(Ad ad);
}
