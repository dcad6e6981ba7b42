package com.norrolio.platform;

/**
 * Marker for external SDK integrations
 */
public interface PlatformExternalSDKs {
	
}
