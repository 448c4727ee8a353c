/*
 * Maps measurement's own event names between their public form and a short internal alias, using
 * one table of pairs that is searched linearly in either direction.
 */
package com.google.android.gms.measurement.internal;

/** Names that measurement uses in two forms: the public one and its short internal alias. */
final class ScionConstants {
  private ScionConstants() {}

  /** Event names: the events that measurement logs itself, under their internal aliases. */
  static final class Event {
    private Event() {}

    /** Pairs of public name and internal alias. */
    private static final String[][] NAMES = {
      {"ad_impression", "_ai"},
      {"app_clear_data", "_cd"},
      {"app_remove", "_ui"},
      {"app_update", "_au"},
      {"error", "_err"},
      {"first_open", "_f"},
      {"first_visit", "_v"},
      {"in_app_purchase", "_iap"},
      {"screen_view", "_vs"},
      {"session_start", "_s"},
      {"user_engagement", "_e"},
    };

    /** The internal alias of a public event name, or null when it has none. */
    static String getShortName(String fullName) {
      // A linear scan of the first column: "first_open" returns "_f". A name not in the table
      // falls through to null, and so does null, because equals(null) is false.
      for (String[] pair : NAMES) {
        if (pair[0].equals(fullName)) {
          return pair[1];
        }
      }
      return null;
    }

    /** The public name of an internal alias, or null when it is none. */
    static String getFullName(String shortName) {
      // The reverse scan over the alias column: "_vs" returns "screen_view", and an unknown alias
      // or null returns null.
      for (String[] pair : NAMES) {
        if (pair[1].equals(shortName)) {
          return pair[0];
        }
      }
      return null;
    }
  }
}
