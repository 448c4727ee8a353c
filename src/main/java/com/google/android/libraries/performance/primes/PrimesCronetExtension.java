package com.google.android.libraries.performance.primes;

import com.google.android.libraries.performance.primes.metrics.network.RequestFinishedListener;
import com.google.common.base.Preconditions;
import com.google.common.flogger.GoogleLogger;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;

/** Extension class to monitor {@link CronetEngine} */
public final class PrimesCronetExtension {
  private static final GoogleLogger logger = GoogleLogger.forInjectedClassName(
      "com/google/android/libraries/performance/primes/PrimesCronetExtension");

  /**
   * Volatile so the double-checked read in getInstance never sees a partly built object.
   */
  static volatile PrimesCronetExtension instance;
  private static final Object instanceLock = new Object();

  private volatile ExperimentalCronetEngine cronetEngineToMonitor;
  private final Object engineLock = new Object();
  RequestFinishedListener listener;

  private PrimesCronetExtension() {}

  static PrimesCronetExtension getInstance(){
    if (instance == null){
      synchronized (instanceLock){
        // Checked again under the lock so two racing first callers create only one instance.
        if (instance == null){
          instance = new PrimesCronetExtension();
        }
      }
    }
    return instance;
  }

  /**
   * Start monitoring CronetEngine for network metrics.
   * If Primes network metrics are not enabled, this method is a no-op.
   * @param cronetEngine support a single Cronet engine monitoring.
   */
  public static void startNetworkMonitor(CronetEngine cronetEngine) {
    // Fails on the caller's thread, before any work is deferred until Primes is initialized.
    Preconditions.checkNotNull(cronetEngine);
    PrimesCronetExtension.getInstance().registerEngine(cronetEngine);
  }

  /**
   * Start monitoring the specified {@link CronetEngine}.
   * The registration runs once {@link Primes} is initialized and is skipped
   * if network metrics are disabled.
   */
  void registerEngine(CronetEngine cronetEngine) {
    PrimesExecutors.handleListenableFuture(Primes.get().executeAfterInitialized(() -> {
      if(!Primes.get().isNetworkEnabled()){
        logger.atInfo()
            .withInjectedLogSite("com/google/android/libraries/performance/primes/PrimesCronetExtension",
                "lambda$registerEngine$0", 65, "PrimesCronetExtension.java")
            .log("Network metric disabled. Skip initializing network monitor.");
        return;
      }

      // Shares engineLock with stopMonitor so the engine and listener are set or removed together.
      synchronized (engineLock) {
        if(cronetEngineToMonitor == null) { // start First network monitor
          // The engine is stored only if the shutdown listener is accepted; otherwise the field
          // stays null, so a later startNetworkMonitor call can try again.
          if (Primes.get().getPrimesApi().registerShutdownListener(this::stopMonitor)) {
            // The cast requires an ExperimentalCronetEngine; any other CronetEngine throws
            // ClassCastException inside the deferred task.
            cronetEngineToMonitor = (ExperimentalCronetEngine) cronetEngine;
            listener =
                new RequestFinishedListener(Primes.get().getPrimesApi().getExecutorServiceSupplier().get());
            cronetEngineToMonitor.addRequestFinishedListener(listener);
          }
        } else if (cronetEngineToMonitor.equals(cronetEngine)) {
          logger.atWarning()
              .withInjectedLogSite("com/google/android/libraries/performance/primes/PrimesCronetExtension",
                  "lambda$registerEngine$0", 83, "PrimesCronetExtension.java")
              .log(
                  "Network monitoring is already started for the specified CronetEngine object, "
                      + "startNetworkMonitor() call is ignored");
          // do nothing, no double registration
        } else { // a different CronetEngine is already monitored
          logger.atWarning()
              .withInjectedLogSite("com/google/android/libraries/performance/primes/PrimesCronetExtension",
                  "lambda$registerEngine$0", 87, "PrimesCronetExtension.java")
              .log(
                  "Only 1 CronetEngine monitoring is supported, startNetworkMonitor() call is ignored");
        }
      }
    }));
  }

  /** Stop CronetEngine monitoring. */
  void stopMonitor() {
    synchronized (engineLock) {
      if (cronetEngineToMonitor != null) {
        // Removes the same listener instance that registerEngine added.
        cronetEngineToMonitor.removeRequestFinishedListener(listener);
      }
    }
  }

}
