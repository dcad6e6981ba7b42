/*
 * Stand-in for the AdColony SDK (com.jirbo.adcolony.AdColony): the registry of availability
 * listeners. The stand-in's ads are ready from the start, so no availability ever changes.
 */
package com.jirbo.adcolony;

import java.util.ArrayList;
import java.util.List;

public final class AdColony {
    private static final List<AdColonyAdAvailabilityListener> sAvailabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();

    private AdColony() {
    }

    public static synchronized void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
        sAvailabilityListeners.add(listener);
    }
}
