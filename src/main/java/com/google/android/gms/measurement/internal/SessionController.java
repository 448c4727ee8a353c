/*
 * Does its work on the worker thread. Resume and pause read the clocks on the caller's thread,
 * then post tasks that start or stop engagement counting and update the persisted background flag
 * and session checkpoint. engagementStart is the shared state: recordEngagement and
 * getAndResetCurrentEngagementTimeUnconditional both consume the span it measures and restart it
 * from their reading. A DelayedRunnable reports engagement an hour after each resume unless a
 * pause cancels it first.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

/**
 * Sessions and engagement time. A session starts when the app comes to the foreground after the
 * session timeout has passed since the last checkpoint: a "_s" event, with the session id
 * ("_sid", the start time in seconds) set as a user property, which the service numbers ("_sno")
 * from the stored number. Engagement is the foreground time, reported in "_e" events as "_et".
 */
class SessionController extends ApiComponent {
  /** Engagement of a long foreground stretch is reported at least this often. */
  static final long ENGAGEMENT_REPORT_INTERVAL_MILLIS = 3600000;

  /**
   * An inner class, so it reads the controller's persisted config and clock and calls
   * initiateOrExtendSessionOnWorker directly.
   */
  final SessionManager sessionManager = new SessionManager();
  /**
   * When it fires, it reports the engagement counted so far; recordPause and
   * cancelPendingRunnables cancel it.
   */
  private final DelayedRunnable engagementReport;
  /** Elapsed time at which the engagement now counted began; 0 while in the background. */
  private long engagementStart;

  SessionController(Scion scion) {
    super(scion);
    engagementReport =
        new DelayedRunnable(scion) {
          @Override
          public void run() {
            // Passes restartTimer false, so this report does not reschedule itself; another hourly
            // report needs a new resume or a caller passing restartTimer.
            recordEngagement(false, false, getClock().elapsedRealtime());
          }
        };
  }

  @Override
  protected boolean onInitialize() {
    return false;
  }

  @Override
  protected void onShutdown() {}

  /** The app came to the foreground. */
  void recordResume() {
    // Both clocks are read at call time, before posting, so any delay on the worker does not shift
    // the recorded start or the session checkpoint.
    final long elapsed = getClock().elapsedRealtime();
    final long now = getClock().currentTimeMillis();
    getScheduler().runOnWorker(() -> {
      checkOnWorkerThread();
      engagementStart = elapsed;
      // Cleared before the session check, so SessionManager, which reads this flag, treats the app
      // as foreground from here on.
      getPersistedConfig().appBackgrounded.set(false);
      // The stored checkpoint is still the one written at the last pause, so the time spent in the
      // background decides whether a new session starts.
      initiateOrExtendSessionOnWorker(now, false);
      engagementReport.schedule(ENGAGEMENT_REPORT_INTERVAL_MILLIS);
    });
  }

  /** The app went to the background. */
  void recordPause() {
    final long elapsed = getClock().elapsedRealtime();
    final long now = getClock().currentTimeMillis();
    getScheduler().runOnWorker(() -> {
      checkOnWorkerThread();
      // Cancelled first, so the hourly report cannot fire between this final report and the reset
      // of engagementStart.
      engagementReport.cancel();
      // Reports engagement up to the captured pause time. For example, a resume at elapsed 10000
      // and a pause at 70000 log "_e" with "_et" 60000.
      recordEngagement(false, false, elapsed);
      engagementStart = 0;
      getPersistedConfig().appBackgrounded.set(true);
      // The pause time becomes the checkpoint that the next resume measures the session timeout
      // from.
      getPersistedConfig().lastSessionCheckpointMillis.set(now);
    });
  }

  void cancelPendingRunnables() {
    engagementReport.cancel();
  }

  /** The engagement counted since the last report, which restarts the count from now. */
  long getAndResetCurrentEngagementTimeUnconditional() {
    checkOnWorkerThread();
    // In the background nothing is being counted. The start stays 0, so background time is never
    // included.
    if (engagementStart == 0) {
      return 0;
    }
    long now = getClock().elapsedRealtime();
    // Reads the clock itself, unlike recordEngagement, which takes the time from its caller; the
    // start then moves to that reading.
    long engagement = now - engagementStart;
    engagementStart = now;
    return engagement;
  }

  /**
   * Reports the engagement counted up to {@code elapsedRealtime} in a "_e" event, unless it was
   * just reported with a "_ae" event ({@code alreadyLogged}). Returns whether there was any.
   */
  boolean recordEngagement(boolean alreadyLogged, boolean restartTimer, long elapsedRealtime) {
    checkOnWorkerThread();
    if (engagementStart == 0) {
      return false;
    }
    // Example: a start of 1000 and an elapsedRealtime of 4000 give 3000 ms. The start moves to
    // 4000, so the same span is never counted twice.
    long engagement = elapsedRealtime - engagementStart;
    engagementStart = elapsedRealtime;
    if (restartTimer) {
      engagementReport.schedule(ENGAGEMENT_REPORT_INTERVAL_MILLIS);
    }
    // A non-positive span, such as a reading earlier than the start, logs no event. With
    // alreadyLogged, the span is consumed but not reported, and the return value still says
    // whether it was positive.
    if (alreadyLogged || engagement <= 0) {
      return engagement > 0;
    }
    Bundle params = new Bundle();
    params.putLong("_et", engagement);
    getFrontend().logEventOnWorker("auto", "_e", params);
    return true;
  }

  /**
   * Starts a new session when the last one expired, else moves the checkpoint of the current one
   * to {@code timestampMillis}.
   */
  void initiateOrExtendSessionOnWorker(long timestampMillis, boolean extendedByApp) {
    checkOnWorkerThread();
    PersistedConfig persistedConfig = getPersistedConfig();
    // PersistedConfig decides expiry from the stored checkpoint and the given time.
    if (persistedConfig.isSessionExpiredOrNotExist(timestampMillis)) {
      persistedConfig.lastSessionCheckpointMillis.set(timestampMillis);
      // The id is the start time in whole seconds: 12345678 ms gives 12345.
      long sessionId = timestampMillis / 1000;
      getMonitor().debug().log("Starting a new session. session id", sessionId);
      // The "_sid" user property is set before the "_s" event is logged, and both use the same
      // timestamp.
      getFrontend().setUserPropertyOnWorker("auto", "_sid", sessionId, timestampMillis);
      Bundle params = new Bundle();
      params.putLong("_sid", sessionId);
      getFrontend().logEventOnWorker("auto", "_s", timestampMillis, params);
    } else {
      if (extendedByApp) {
        getMonitor().verbose().log("Extending the session");
      }
      // Either way the checkpoint moves to timestampMillis, so ongoing activity keeps pushing the
      // expiry forward.
      persistedConfig.lastSessionCheckpointMillis.set(timestampMillis);
    }
  }

  /** Checks the session when measurement comes on or its data is reset. */
  class SessionManager {
    void checkIfShouldStartSessionAndMaybeStartSession() {
      checkOnWorkerThread();
      // Acts only while the app is in the foreground; a backgrounded app starts or extends its
      // session on its next resume.
      if (!getPersistedConfig().appBackgrounded.get()) {
        initiateOrExtendSessionOnWorker(getClock().currentTimeMillis(), false);
      }
    }
  }
}
