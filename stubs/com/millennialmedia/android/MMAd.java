/*
 * Stand-in for the Millennial Media SDK (com.millennialmedia.android), not served on Maven
 * Central: an ad as its listener receives it.
 */
package com.millennialmedia.android;

public class MMAd {
}
