/*
 * A single callback contract that receives an event's origin, name, parameter bundle and time in
 * milliseconds.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Takes public events in place of measurement, which then neither validates nor sends them. */
public interface ScionEventInterceptor {
  void interceptEvent(String origin, String name, Bundle params, long timestampMillis);
}
