/*
 * Read-only view of three sampling limits: minimum, maximum and percentage.
 */
package com.jaltenor.discovery.schema.utils;

public interface SampleSize {
    long getMin();
    long getMax();
    long getPercentage();
}
