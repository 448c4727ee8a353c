/*
 * Records crash and Primes lifecycle events as system health metrics through one shared metric
 * recorder. The handler returned by the wrap method records a crash metric and waits for it to
 * finish, unless Primes is shut down, and then passes the exception to the handler it wraps.
 * Installing as the default wraps whatever default handler already exists and then records an
 * initialization event. Events are recorded asynchronously, and the future is returned to the
 * caller.
 */
package com.google.android.libraries.performance.primes.metrics.crash;

import com.google.android.libraries.performance.primes.Shutdown;
import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.ExecutionException;
import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.ExtensionMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * Records a crash metric for each uncaught exception that reaches the Primes handler, before the
 * handler that it wraps runs, and the Primes events of crash monitoring.
 */
@Singleton
public final class CrashMetricServiceImpl extends CrashMetricService implements MetricService {
  /**
   * Built once in the constructor from the injected executor with RateLimiting.none(), and shared
   * by the crash path and the event path.
   */
  private final MetricRecorder metricRecorder;
  /**
   * Read again on every crash, so the metric extension reflects the configuration at the moment of
   * the crash.
   */
  private final Provider<CrashConfigurations> configsProvider;
  private final Shutdown shutdown;

  @Inject
  public CrashMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      ListeningScheduledExecutorService executorService,
      Provider<CrashConfigurations> configsProvider,
      Shutdown shutdown) {
    this.metricRecorder = metricRecorderFactory.create(executorService, RateLimiting.none());
    this.configsProvider = configsProvider;
    this.shutdown = shutdown;
  }

  @Override
  public Thread.UncaughtExceptionHandler wrapUncaughtExceptionHandlerWithPrimesHandler(
      Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
    // A null wrapped handler is allowed; the crash is then only recorded and nothing is delegated.
    return (thread, throwable) -> {
      // After shutdown no metric is recorded, but delegation below still happens.
      if (!shutdown.isShutdown()) {
        recordCrash();
      }
      if (uncaughtExceptionHandler != null) {
        uncaughtExceptionHandler.uncaughtException(thread, throwable);
      }
    };
  }

  @Override
  public ListenableFuture<Void> sendCustomLaunchedEvent() {
    return recordPrimesEvent(
        SystemHealthProto.PrimesStats.PrimesEvent.PRIMES_CUSTOM_LAUNCHED_EVENT);
  }

  @Override
  public void setPrimesExceptionHandlerAsDefaultHandler() {
    // The current default is read before being replaced, so it gets chained. Calling this twice
    // wraps the first wrapper, so each exception would then be recorded twice.
    Thread.setDefaultUncaughtExceptionHandler(
        wrapUncaughtExceptionHandlerWithPrimesHandler(
            Thread.getDefaultUncaughtExceptionHandler()));
    // The returned future is ignored, so setup does not wait for the event.
    recordPrimesEvent(
        SystemHealthProto.PrimesStats.PrimesEvent.PRIMES_CRASH_MONITORING_INITIALIZED);
  }

  private void recordCrash() {
    SystemHealthProto.SystemHealthMetric.Builder metric =
        SystemHealthProto.SystemHealthMetric.newBuilder()
            .setCrashMetric(
                SystemHealthProto.CrashMetric.newBuilder()
                    .setHasCrashed(true)
                    .setProcessStats(
                        SystemHealthProto.ProcessStats.newBuilder()
                            .setAndroidProcessStats(
                                SystemHealthProto.AndroidProcessStats.getDefaultInstance())));
    // The extension is optional, and a null provider leaves the metric without one.
    Provider<ExtensionMetric.MetricExtension> extension =
        configsProvider.get().getMetricExtensionProvider();
    if (extension != null) {
      metric.setMetricExtension(extension.get());
    }
    try {
      // Blocking on get() keeps the crashing thread here until recording completes, so the metric
      // is recorded before the wrapped handler runs.
      metricRecorder.recordMetric(Metric.newBuilder().setMetric(metric.build()).build()).get();
    } catch (InterruptedException e) {
      // Restores the interrupt flag that the blocking wait cleared, and then lets the wrapped
      // handler run.
      Thread.currentThread().interrupt();
    } catch (ExecutionException e) {
      // The wrapped handler still runs when the crash metric cannot be recorded.
    }
  }

  /**
   * Builds a metric that carries only the given event in its Primes stats.
   */
  private ListenableFuture<Void> recordPrimesEvent(
      SystemHealthProto.PrimesStats.PrimesEvent event) {
    return metricRecorder.recordMetric(
        Metric.newBuilder()
            .setMetric(
                SystemHealthProto.SystemHealthMetric.newBuilder()
                    .setPrimesStats(
                        SystemHealthProto.PrimesStats.newBuilder().setPrimesEvent(event))
                    .build())
            .build());
  }

  /**
   * Both lifecycle hooks do nothing; shutdown is detected per crash through the Shutdown check
   * instead.
   */
  @Override
  public void onInitialize() {}

  @Override
  public void onShutdown() {}
}
