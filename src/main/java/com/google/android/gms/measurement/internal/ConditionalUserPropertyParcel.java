/*
 * Holds a conditional user property: a user attribute with its package and origin, the event name
 * and timeout that trigger it, the events tied to triggering, timing out and expiring, and its
 * creation time and time to live. An instance is built from every value or copied from another
 * instance. Writing to a parcel goes through ConditionalUserPropertyParcelCreator, the same class
 * CREATOR instantiates.
 */
package com.google.android.gms.measurement.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public final class ConditionalUserPropertyParcel extends AbstractSafeParcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<ConditionalUserPropertyParcel> CREATOR = new ConditionalUserPropertyParcelCreator();
    public boolean active;
    public long creationTimestamp;
    public EventParcel expiredEvent;
    public String origin;
    public String packageName;
    public String triggerEventName;
    public EventParcel timedOutEvent;
    public long timeToLive;
    public EventParcel triggeredEvent;
    public long triggerTimeout;
    public UserAttributeParcel userAttribute;

    /**
     * This is a shallow copy: strings and primitives are copied, but userAttribute and the three
     * EventParcel fields refer to the same objects as the source. A change made to one of them
     * through either instance shows in both. checkNotNull throws on a null source before any field
     * is read.
     */
    ConditionalUserPropertyParcel(ConditionalUserPropertyParcel conditionalUserPropertyParcel) {
        Preconditions.checkNotNull(conditionalUserPropertyParcel);
        this.packageName = conditionalUserPropertyParcel.packageName;
        this.origin = conditionalUserPropertyParcel.origin;
        this.userAttribute = conditionalUserPropertyParcel.userAttribute;
        this.creationTimestamp = conditionalUserPropertyParcel.creationTimestamp;
        this.active = conditionalUserPropertyParcel.active;
        this.triggerEventName = conditionalUserPropertyParcel.triggerEventName;
        this.timedOutEvent = conditionalUserPropertyParcel.timedOutEvent;
        this.triggerTimeout = conditionalUserPropertyParcel.triggerTimeout;
        this.triggeredEvent = conditionalUserPropertyParcel.triggeredEvent;
        this.timeToLive = conditionalUserPropertyParcel.timeToLive;
        this.expiredEvent = conditionalUserPropertyParcel.expiredEvent;
    }

    /**
     * Each argument is stored as given without checks, so nulls are kept for any reference;
     * activeStatus becomes active.
     */
    ConditionalUserPropertyParcel(String packageName, String origin, UserAttributeParcel userAttribute, long creationTimestamp, boolean activeStatus, String triggerEventName, EventParcel timedOutEvent, long triggerTimeout, EventParcel triggeredEvent, long timeToLive, EventParcel expiredEvent) {
        this.packageName = packageName;
        this.origin = origin;
        this.userAttribute = userAttribute;
        this.creationTimestamp = creationTimestamp;
        this.active = activeStatus;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }

    @Override // com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
    public void writeToParcel(Parcel parcel, int flags) {
        // Serialization is delegated to the same creator class that CREATOR uses for reading, so
        // both directions can keep matching field ids.
        ConditionalUserPropertyParcelCreator.writeToParcel(this, parcel, flags);
    }
}
