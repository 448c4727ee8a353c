/*
 * A single callback contract for observing each logged event with its origin, name, parameters and
 * timestamp.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/** Receives each event that measurement logs, after validation. */
public interface ScionEventListener {
  void onEvent(String origin, String name, Bundle params, long timestampMillis);
}
