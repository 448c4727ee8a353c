package com.google.android.libraries.mdi.daslogging;

import com.google.android.libraries.clock.Clock;
import com.google.common.hash.HashCode;
import com.google.common.hash.HashFunction;
import com.google.common.hash.Hashing;
import com.google.common.logging.proto2api.PlaylogIcingProto;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Set;
import java.util.TimeZone;

/*
  A class to enforce the thresholds set for daily active scenario (DAS) logging.

  A Scenario refers to a distinct unit of work related to a user's interaction with the
  application. The definition and actual selection of a scenario is application specific.

  DAS logging is the act of logging an event the first time a scenario is seen during the
  day. Subsequent events for the same scenario on the same day are dropped.
 */
public class DailyActiveScenarioLogging {

  private static final HashFunction HASH_FUNCTION = Hashing.farmHashFingerprint64();

  private static final TimeZone GOOGLE_TIME_ZONE = TimeZone.getTimeZone("America/Los_Angeles");
  private final Set<HashCode> seenScenarios = new HashSet<>();

  private final Clock clock;
  private final String samplingId;
  private final int samplingInterval;
  private final SamplingMethod samplingMethod;

  private volatile long lastDaySeen;

  DailyActiveScenarioLogging(
      Clock clock, String samplingId, int samplingInterval, SamplingMethod samplingMethod) {
    this.clock = clock;
    this.samplingId = samplingId;
    this.samplingInterval = samplingInterval;
    this.samplingMethod = samplingMethod;
    // Starts at today, so calls for an earlier day skip the lock in seenToday from the first call
    // on.
    this.lastDaySeen = getStartOfDay();
  }

  public PlaylogIcingProto.DailyActiveScenarioEvent getEvent(String scenario) {
    final int interval = samplingInterval;
    // Zero turns logging off and also avoids a modulo by zero, which would throw
    // ArithmeticException.
    if (interval == 0) {
      return null;
    }

    long startOfDay = getStartOfDay();

    // Key shape is "<startOfDay>|<samplingId>|<scenario>". The day is part of the key, so the
    // sampled subset changes each day. The sampling id is also part of it, so different ids pick
    // different subsets.
    String hashable = startOfDay + "|" + samplingId + "|" + scenario;
    HashCode code = DailyActiveScenarioLogging.HASH_FUNCTION.hashUnencodedChars(hashable);
    // Sampling is tested first, so scenarios that are sampled out never enter the seen set and
    // cost no memory.
    if (!shouldLog(code, interval) || seenToday(code, startOfDay)) {
      return null;
    }

    return PlaylogIcingProto.DailyActiveScenarioEvent.newBuilder()
        .setScenario(scenario)
        .setDate(startOfDay)
        .setSamplingInterval(interval)
        .setSamplingVersion(samplingMethod.samplingVersion())
        .build();
  }

  private boolean shouldLog(HashCode code, int interval) {
    if (samplingMethod == SamplingMethod.LEGACY_SAMPLING) {
      return legacyShouldLog(code, interval);
    } else {
      return correctShouldLog(code, interval);
    }
  }

  private static boolean legacyShouldLog(HashCode code, int interval) {
    // Only the low 32 bits of the 64-bit hash are used. A negative hash gives a zero or negative
    // remainder, so only the zero test matters. Roughly 1 in interval scenarios pass; with
    // interval 1 every scenario passes.
    return code.asInt() % interval == 0;
  }

  private static boolean correctShouldLog(HashCode code, int interval) {
    // Uses the full 64-bit hash, so LEGACY_SAMPLING and GOOGLE_TIME_ZONE_SAMPLING can select
    // different scenarios for the same key.
    return code.asLong() % interval == 0;
  }

  private long getStartOfDay() {
    if (samplingMethod == SamplingMethod.LEGACY_SAMPLING) {
      return legacyGetStartOfDay();
    } else {
      return correctGetStartOfDay();
    }
  }

  private long legacyGetStartOfDay() {
    // Legacy computation: the calendar is created in the default time zone and the Google Time
    // Zone is applied only after the time has been set.
    Calendar cal = new GregorianCalendar();
    cal.setTimeInMillis(clock.currentTimeMillis());
    cal.setTimeZone(GOOGLE_TIME_ZONE);
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  private long correctGetStartOfDay() {
    // Computes the start of day in the Google Time Zone.
    Calendar cal = new GregorianCalendar(GOOGLE_TIME_ZONE);
    cal.setTimeInMillis(clock.currentTimeMillis());
    cal.set(Calendar.HOUR_OF_DAY, 0);
    cal.set(Calendar.MINUTE, 0);
    cal.set(Calendar.SECOND, 0);
    cal.set(Calendar.MILLISECOND, 0);
    return cal.getTimeInMillis();
  }

  private boolean seenToday(HashCode code, long startOfDay) {
    // Requests for days before the last day seen are never treated as seen. A single set of seen
    // elements is kept and cleared whenever a newer day starts.
    if (startOfDay < lastDaySeen) {
      return false;
    }
    synchronized (this) {
      // Checked again under the lock because another thread may have moved to the new day between
      // the unlocked read and this point. The set only ever holds one day's hashes.
      if (lastDaySeen < startOfDay) {
        lastDaySeen = startOfDay;
        seenScenarios.clear();
      }

      // Set.add returns false for a duplicate, so the first call for a hash on a day reports
      // unseen and later calls report seen.
      boolean alreadySeen = !seenScenarios.add(code);
      return alreadySeen;
    }
  }

  /** Describes the type of sampling a consuming process can elect to use using the DAS client. */
  public enum SamplingMethod {
    /**
     * Date boundaries are calculated with the time zone applied after the time is set. Strings
     * are modulo'd by the FarmHash value truncated to an int.
     */
    LEGACY_SAMPLING(0),

    /**
     * Date boundaries are calculated based on the Google Time Zone (America/Los_Angeles).
     * Strings are modulo'd by the raw value of FarmHash.
     */
    GOOGLE_TIME_ZONE_SAMPLING(1);

    private final int samplingVersion;

    /**
     * Stored in each event as its sampling version: 0 for LEGACY_SAMPLING, 1 for
     * GOOGLE_TIME_ZONE_SAMPLING.
     */
    SamplingMethod(int samplingVersion) {
      this.samplingVersion = samplingVersion;
    }

    /**
     * Returns the sampling version represented by the sampling method.
     *
     * @return The sampling version.
     */
    public int samplingVersion() {
      return samplingVersion;
    }
  }
}
