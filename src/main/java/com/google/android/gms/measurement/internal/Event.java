/*
 * Turns a client's event into the service's immutable record. The public constructor copies the
 * bundle, drops unnamed and null-valued parameters, and turns a Parcelable[] value into a
 * Bundle[]. It wraps the result in EventParams and starts previousEventTimestamp at 0. Once the
 * previous time for that name is known, updatePreviousTimestamp builds a new Event around the same
 * EventParams instead of changing this one.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.android.gms.common.internal.Preconditions;

import java.util.Iterator;

/**
 * A raw event as the service stores it for an app, with the time that an event of its name fired
 * before it. Its parameters are a copy of the given ones without those that have no name or no
 * value, with an array of bundles (an item list) as a Bundle[].
 */
final class Event {
  final String origin;
  final String appId;
  final String name;
  final long timestamp;
  final long realtime;
  final long previousEventTimestamp;
  final EventParams params;

  Event(
      Scion scion,
      String origin,
      String appId,
      String name,
      long timestamp,
      long realtime,
      Bundle params) {
    this(scion, origin, appId, name, timestamp, realtime, 0, withoutEmptyParams(scion, params));
  }

  private Event(
      Scion scion,
      String origin,
      String appId,
      String name,
      long timestamp,
      long realtime,
      long previousEventTimestamp,
      EventParams params) {
    // An empty appId or name fails the precondition. An empty origin is stored as null, so later
    // code sees only null for a missing origin.
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    this.origin = TextUtils.isEmpty(origin) ? null : origin;
    this.appId = appId;
    this.name = name;
    this.timestamp = timestamp;
    this.realtime = realtime;
    this.previousEventTimestamp = previousEventTimestamp;
    this.params = params;
    // 0 means no previous time and is never checked. A previous time later than this one only logs
    // a warning; the event is still built.
    if (previousEventTimestamp != 0 && previousEventTimestamp > timestamp) {
      scion.getMonitor().warn().log(
          "Event created with reverse previous/current timestamps. appId",
          Monitor.safeString(appId));
    }
  }

  /** This event, with {@code previousEventTimestamp} as the time its name fired before. */
  Event updatePreviousTimestamp(Scion scion, long previousEventTimestamp) {
    return new Event(
        scion, origin, appId, name, timestamp, realtime, previousEventTimestamp, params);
  }

  private static EventParams withoutEmptyParams(Scion scion, Bundle params) {
    // Removals act on the copy, so the caller's bundle keeps every entry. A null bundle yields
    // empty params.
    Bundle copy = params == null ? new Bundle() : new Bundle(params);
    Iterator<String> names = copy.keySet().iterator();
    while (names.hasNext()) {
      String name = names.next();
      // TextUtils.isEmpty catches both a null name and an empty one.
      if (TextUtils.isEmpty(name)) {
        scion.getMonitor().error().log("Param name can't be null");
        names.remove();
      } else if (copy.get(name) == null) {
        scion.getMonitor().warn().log("Param value can't be null", name);
        names.remove();
      } else if (copy.get(name) instanceof Parcelable[]) {
        // An item list arrives from the parcel as a Parcelable[]; the upload takes a Bundle[].
        copy.putParcelableArray(name, scion.getUtils().normalizeBundleArrayValue(copy.get(name)));
      }
    }
    return new EventParams(copy);
  }

  @Override
  public String toString() {
    return "Event{appId='" + appId + "', name='" + name + "', params=" + params + "}";
  }
}
