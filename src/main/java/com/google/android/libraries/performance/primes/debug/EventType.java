/*
 * Rows store each constant's ordinal, so reordering or inserting constants changes what existing
 * rows mean.
 */
package com.google.android.libraries.performance.primes.debug;

/** The kind of a metric in the local database, stored as its ordinal. */
enum EventType {
  UNKNOWN,
  TIMER,
  MEMORY,
  CRASH,
  NETWORK,
  PRIMES_INTERNAL,
  JANK,
  BATTERY,
  TRACE,
  CPU_PROFILING,
  STRICT_MODE
}
