package com.norrolio.concurrent;

/**
 * Marks objects that can report whether they may be released.
 */
public interface Releasable {
	// Note that we don't have a release() function here - implementing classes
	// are free to define whatever makes sense for them.
	boolean canRelease();
}
