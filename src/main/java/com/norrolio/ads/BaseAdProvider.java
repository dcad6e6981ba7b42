/*
 * Common root of ad providers, exposing only the identifier used in reports.
 */
package com.norrolio.ads;

public interface BaseAdProvider {
    String getId();
}
