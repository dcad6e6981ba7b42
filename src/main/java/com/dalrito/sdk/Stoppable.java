/*
 * Lets the controller and crash reporting end the service without depending on its class.
 */
package com.dalrito.sdk;

public interface Stoppable {
	void stop();
}
