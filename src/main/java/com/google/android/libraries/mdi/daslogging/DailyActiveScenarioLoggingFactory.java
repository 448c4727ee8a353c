/*
 * Static, non-instantiable factory that passes the clock, sampling ID and interval straight to a
 * DailyActiveScenarioLogging constructor with GOOGLE_TIME_ZONE_SAMPLING as the sampling method.
 */
package com.google.android.libraries.mdi.daslogging;

import com.google.android.libraries.clock.Clock;

/** Creates {@link DailyActiveScenarioLogging} instances. */
public final class DailyActiveScenarioLoggingFactory {

  /** Days start in the Google time zone and sampling uses the whole hash. */
  public static DailyActiveScenarioLogging createGoogleTimeZone(
      Clock clock, String samplingId, int samplingInterval) {
    return new DailyActiveScenarioLogging(
        clock,
        samplingId,
        samplingInterval,
        DailyActiveScenarioLogging.SamplingMethod.GOOGLE_TIME_ZONE_SAMPLING);
  }

  /**
   * Private, so the class is used only through its static method.
   */
  private DailyActiveScenarioLoggingFactory() {}
}
