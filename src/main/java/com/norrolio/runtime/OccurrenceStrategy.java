/*
 * Single-method test of whether a given value counts as occurring.
 */
package com.norrolio.runtime;

interface OccurrenceStrategy<T> {
    boolean isOccurring(T value);
}
