/*
 * Supplies an integer network time; a logger holds one through setNetworkTimeReporter.
 */
package com.norrolio.logger;

public interface NetworkTimeReporter {
	int getNetworkTime();
}
