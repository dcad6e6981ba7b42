/*
 * Stand-in for the AdColony SDK (com.jirbo.adcolony): the listener for rewards of rewarded videos.
 */
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
}
