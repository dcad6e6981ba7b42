/*
 * Stand-in for the StartApp SDK (com.startapp.android.publish), not served on Maven Central: an
 * ad as its listeners receive it.
 */
package com.startapp.android.publish;

public class Ad {
}
