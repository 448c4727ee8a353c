package com.google.android.gms.measurement.internal;

/**
 * Per-app event collected information about specific events.
 */
class EventAggregates {

    /**
     * The name of the event.
     */
    final String name;

    /**
     * The app with which this event is associated.
     */
    final String appId;

    /**
     * The total number of times this event has fired over the lifetime of the collected events.
     */
    final long lifetimeCount;

    /**
     * The total number of times this event has fired in the current bundle.
     */
    final long currentBundleCount;

    /**
     * The timestamp of the last time this event fired.
     */
    final long lastFireTimestamp;

    /**
     * The day of the last bundled version of this event.
     */
    final Long lastBundledDay;

    /**
     * The ID of the last sampled complex event.
     */
    final Long lastSampledComplexEventId;

    /**
     * The sampling rate of the last sampled complex event.
     */
    final Long lastSamplingRate;

    /**
     * Was the last complex event exempt from sampling.
     */
    final Boolean lastExemptFromSampling;

    /**
     * The total number of times this event has fired in the current session.
     */
    final long currentSessionCount;

    /**
     * The timestamp when this event is last bundled.
     */
    final long lastBundledTimestamp;

    /**
     * A new set of aggregates for a given event. It requires the app ID and event name.
     *
     * @param appId the app ID the event is associated with.
     * @param name  the event name.
     */
    EventAggregates(String appId, String name, long lifetimeCount, long currentBundleCount, long currentSessionCount,
                    long lastFireTimestamp, long lastBundledTimestamp, Long lastBundledDay,
                    Long lastSampledComplexEventId, Long lastSamplingRate, Boolean lastExemptFromSampling) {
        super();
        // Every update method builds its copy through this constructor, so these checks apply to
        // each new instance, and a failing check means no instance is created.
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(appId);
        com.google.android.gms.common.internal.Preconditions.checkNotEmpty(name);
        // Counts and the bundled timestamp must be zero or more; lastFireTimestamp is not checked,
        // and the boxed fields may be null.
        com.google.android.gms.common.internal.Preconditions.checkArgument(lifetimeCount >= 0);
        com.google.android.gms.common.internal.Preconditions.checkArgument(currentBundleCount >= 0);
        com.google.android.gms.common.internal.Preconditions.checkArgument(currentSessionCount >= 0);
        com.google.android.gms.common.internal.Preconditions.checkArgument(lastBundledTimestamp >= 0);
        this.appId = appId;
        this.name = name;
        this.lifetimeCount = lifetimeCount;
        this.currentBundleCount = currentBundleCount;
        this.currentSessionCount = currentSessionCount;
        this.lastFireTimestamp = lastFireTimestamp;
        this.lastBundledTimestamp = lastBundledTimestamp;
        this.lastBundledDay = lastBundledDay;
        this.lastSampledComplexEventId = lastSampledComplexEventId;
        this.lastSamplingRate = lastSamplingRate;
        this.lastExemptFromSampling = lastExemptFromSampling;
    }

    /**
     * Same as the full constructor, with the session count starting at 0.
     */
    EventAggregates(String appId, String name, long lifetimeCount, long currentBundleCount,
                    long lastFireTimestamp, long lastBundledTimestamp, Long lastBundledDay, Long lastSampledComplexEventId,
                    Long lastSamplingRate, Boolean lastExemptFromSampling) {
        this(appId, name, lifetimeCount, currentBundleCount, 0, lastFireTimestamp, lastBundledTimestamp, lastBundledDay,
                lastSampledComplexEventId, lastSamplingRate, lastExemptFromSampling);
    }

    /**
     * Instances are immutable, so each update returns a new copy. Lifetime and bundle counts go up
     * by one and the session count is kept, e.g. 5/2/1 becomes 6/3/1. A count at Long.MAX_VALUE
     * wraps to a negative value, and the constructor check rejects it.
     */
    EventAggregates incrementCount() {
        return new EventAggregates(this.appId, this.name, this.lifetimeCount + 1, this.currentBundleCount + 1,
                this.currentSessionCount, this.lastFireTimestamp, this.lastBundledTimestamp, this.lastBundledDay,
                this.lastSampledComplexEventId, this.lastSamplingRate, this.lastExemptFromSampling);
    }

    /**
     * Like incrementCount, but the session count also goes up, e.g. 5/2/1 becomes 6/3/2.
     */
    EventAggregates incrementCountIncludingSessionCount() {
        return new EventAggregates(this.appId, this.name, this.lifetimeCount + 1, this.currentBundleCount + 1,
                this.currentSessionCount + 1, this.lastFireTimestamp, this.lastBundledTimestamp, this.lastBundledDay,
                this.lastSampledComplexEventId, this.lastSamplingRate, this.lastExemptFromSampling);
    }

    /**
     * Only the fire timestamp changes; any value is accepted, including a negative one.
     */
    EventAggregates updateLastFireTimestamp(long lastFireTimestamp) {
        return new EventAggregates(this.appId, this.name, this.lifetimeCount, this.currentBundleCount, this.currentSessionCount,
                lastFireTimestamp, this.lastBundledTimestamp, this.lastBundledDay, this.lastSampledComplexEventId,
                this.lastSamplingRate, this.lastExemptFromSampling);
    }

    /**
     * The day is boxed from a primitive, so lastBundledDay is never null after this call. A
     * negative timestamp is rejected by the constructor.
     */
    EventAggregates updateLastBundledInfo(long lastBundledTimestamp, long lastBundledDay) {
        return new EventAggregates(this.appId, this.name, this.lifetimeCount, this.currentBundleCount, this.currentSessionCount,
                this.lastFireTimestamp, lastBundledTimestamp, lastBundledDay, this.lastSampledComplexEventId,
                this.lastSamplingRate, this.lastExemptFromSampling);

    }

    /**
     * The sampled ID and rate are stored as passed, null included. For the flag, only null or true
     * can ever be stored.
     */
    EventAggregates updateComplexEventVariables(Long lastSampledComplexEventId, Long lastSamplingRate, Boolean lastExemptFromSampling) {
        // A false exemption flag is stored as null
        return new EventAggregates(this.appId, this.name, this.lifetimeCount, this.currentBundleCount, this.currentSessionCount,
                this.lastFireTimestamp, this.lastBundledTimestamp, this.lastBundledDay, lastSampledComplexEventId,
                lastSamplingRate, lastExemptFromSampling == null || lastExemptFromSampling ? lastExemptFromSampling : null);
    }
}
