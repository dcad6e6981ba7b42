/*
 * Empty class: declares no fields, constructors or methods.
 */
package com.norrolio.ads;

public class VideoCompletedResult {
}
