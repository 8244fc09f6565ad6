// Stands in for Play services' LocationRequest: priority and update intervals.
package com.google.android.gms.location;

public final class LocationRequest {
    public final int priority;
    public final long intervalMillis;
    public final long minUpdateIntervalMillis;
    public final long maxUpdateDelayMillis;

    LocationRequest(Builder b) {
        priority = b.priority;
        intervalMillis = b.interval;
        minUpdateIntervalMillis = b.minInterval;
        maxUpdateDelayMillis = b.maxDelay;
    }

    public static final class Builder {
        final int priority;
        final long interval;
        long minInterval;
        long maxDelay;

        public Builder(int priority, long intervalMillis) {
            this.priority = priority;
            this.interval = intervalMillis;
            this.minInterval = intervalMillis;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            // There is no range check here, unlike Play services, whose builder rejects a negative
            // interval with IllegalArgumentException.
            minInterval = millis;
            return this;
        }

        public Builder setMaxUpdateDelayMillis(long millis) {
            maxDelay = millis;
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest(this);
        }
    }
}
