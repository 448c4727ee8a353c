/*
 * An immutable record of a stored user property. The constructor rejects an empty app id or name
 * and a null value, so every instance has a value.
 */
package com.google.android.gms.measurement.internal;

import com.google.android.gms.common.internal.Preconditions;

/** A user property as the service stores it for an app: who set it, when, and its value. */
final class UserProperty {
  final String appId;
  final String origin;
  final String name;
  final long setTimestamp;
  /**
   * Held as Object; UserAttributeParcel(UserProperty) accepts only a Long, String or Double here
   * and throws for any other type.
   */
  final Object value;

  UserProperty(String appId, String origin, String name, long setTimestamp, Object value) {
    Preconditions.checkNotEmpty(appId);
    Preconditions.checkNotEmpty(name);
    Preconditions.checkNotNull(value);
    this.appId = appId;
    this.origin = origin;
    this.name = name;
    this.setTimestamp = setTimestamp;
    this.value = value;
  }
}
