/*
 * Gives a new random UUID string from java.util.UUID on each call.
 */
package com.norrolio.platform;

import java.util.UUID;

import platforms.base.PlatformUtils;

/**
 * Android platform specific utilities
 */
public class AndroidUtilities implements PlatformUtils {

    @Override
    public String getUUID() {
        return UUID.randomUUID().toString();
    }

}
