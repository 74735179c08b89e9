/*
 * Immutable record that backs SampleSize; each getter returns the matching component unchanged.
 */
package com.jaltenor.discovery.schema.utils;

public record SampleSizeImpl(long min, long max, long percentage) implements SampleSize {
    @Override
    public long getMin() {
        return min();
    }

    @Override
    public long getMax() {
        return max();
    }

    @Override
    public long getPercentage() {
        return percentage();
    }
}
