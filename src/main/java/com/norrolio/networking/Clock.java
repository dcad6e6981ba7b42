/*
 * Abstract time source; implementations return real, network-based, indicator-based or constant
 * time.
 */
package com.norrolio.networking;

public interface Clock {
    int getTime();
}
