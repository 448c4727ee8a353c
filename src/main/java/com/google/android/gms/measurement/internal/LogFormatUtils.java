/*
 * Turns event parcels and parameter bundles into readable text for log lines. eventParcelToString
 * writes the origin and name, then hands the parameters to eventParamBundleToString. That method
 * sorts the keys and formats each value through formatValue, which recurses into nested bundles
 * and object arrays. The three name formatters return their input unchanged.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.Set;
import java.util.TreeSet;

/** Renders names and parameters for measurement's log lines. */
class LogFormatUtils extends ScionBase {

  LogFormatUtils(Scion scion) {
    super(scion);
  }

  String formatEventName(String name) {
    return name;
  }

  String formatParamName(String name) {
    return name;
  }

  String formatUserPropertyName(String name) {
    return name;
  }

  /** The parameters in name order, as {@code Bundle[{name=value, ...}]}. */
  String eventParamBundleToString(Bundle params) {
    if (params == null) {
      return null;
    }
    StringBuilder builder = new StringBuilder("Bundle[{");
    // A TreeSet sorts the keys, so the output order never depends on the bundle's own order; keys
    // b and a print as Bundle[{a=..., b=...}].
    Set<String> names = new TreeSet<>(params.keySet());
    for (String name : names) {
      // The prefix Bundle[{ is 8 characters, so a longer builder means an entry is already written
      // and needs a separator before the next.
      if (builder.length() > 8) {
        builder.append(", ");
      }
      builder.append(formatParamName(name)).append('=').append(formatValue(params.get(name)));
    }
    return builder.append("}]").toString();
  }

  private String formatValue(Object value) {
    if (value instanceof Bundle) {
      return eventParamBundleToString((Bundle) value);
    }
    if (value instanceof Object[]) {
      StringBuilder builder = new StringBuilder("[");
      for (Object element : (Object[]) value) {
        // Same test as for bundles: past the one-character prefix, an element is already written.
        if (builder.length() > 1) {
          builder.append(", ");
        }
        builder.append(formatValue(element));
      }
      return builder.append(']').toString();
    }
    // Anything that is neither a bundle nor an object array, null included, goes through
    // String.valueOf, so a null value prints as null.
    return String.valueOf(value);
  }

  /** An event for the log: its origin, name and parameters. */
  String eventParcelToString(EventParcel event) {
    if (event == null) {
      return null;
    }
    // A parcel whose params is null prints params=null instead of an empty bundle.
    return "origin=" + event.origin + ",name=" + formatEventName(event.name) + ",params="
        + (event.params == null ? null : eventParamBundleToString(event.params.toBundle()));
  }
}
