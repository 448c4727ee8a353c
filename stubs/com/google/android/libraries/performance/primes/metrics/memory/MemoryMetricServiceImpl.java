// Stand-in for the Primes core library's memory metric service: each snapshot reads the process's
// memory (Debug.MemoryInfo) and records it, named by the caller or by the lifecycle event.
package com.google.android.libraries.performance.primes.metrics.memory;

import android.app.Activity;
import android.app.Application;
import android.os.Debug;

import com.google.android.libraries.performance.primes.AppLifecycleMonitor;
import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.MemoryMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

@Singleton
public final class MemoryMetricServiceImpl
    implements MemoryMetricService, MetricService, AppLifecycleMonitor.Listener {
  private final MetricRecorder metricRecorder;
  private final Provider<MemoryConfigurations> configsProvider;
  private final AppLifecycleMonitor appLifecycleMonitor;

  @Inject
  public MemoryMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      Application application,
      ListeningScheduledExecutorService executorService,
      Provider<MemoryConfigurations> configsProvider,
      AppLifecycleMonitor appLifecycleMonitor) {
    this.metricRecorder = metricRecorderFactory.create(executorService, RateLimiting.none());
    this.configsProvider = configsProvider;
    this.appLifecycleMonitor = appLifecycleMonitor;
  }

  @Override
  public ListenableFuture<Void> recordMemory(String eventName, boolean isEventNameConstant) {
    SystemHealthProto.SystemHealthMetric.Builder metric =
        SystemHealthProto.SystemHealthMetric.newBuilder();
    if (eventName != null) {
      if (isEventNameConstant) {
        metric.setConstantEventName(eventName);
      } else {
        metric.setCustomEventName(eventName);
      }
    }
    return record(metric, MemoryMetric.MemoryUsageMetric.MemoryEventCode.UNKNOWN);
  }

  @Override
  public void startMonitoring() {
    appLifecycleMonitor.register(this);
  }

  @Override
  public void onAppToForeground(Activity activity) {
    record(
        SystemHealthProto.SystemHealthMetric.newBuilder(),
        MemoryMetric.MemoryUsageMetric.MemoryEventCode.APP_TO_FOREGROUND);
  }

  @Override
  public void onAppToBackground(Activity activity) {
    record(
        SystemHealthProto.SystemHealthMetric.newBuilder(),
        MemoryMetric.MemoryUsageMetric.MemoryEventCode.APP_TO_BACKGROUND);
  }

  @Override
  public void onInitialize() {}

  @Override
  public void onShutdown() {
    appLifecycleMonitor.unregister(this);
  }

  private ListenableFuture<Void> record(
      SystemHealthProto.SystemHealthMetric.Builder metric,
      MemoryMetric.MemoryUsageMetric.MemoryEventCode eventCode) {
    if (!configsProvider.get().isEnabled()) {
      return Futures.immediateVoidFuture();
    }
    Debug.MemoryInfo info = new Debug.MemoryInfo();
    Debug.getMemoryInfo(info);
    metric.setMemoryUsageMetric(
        MemoryMetric.MemoryUsageMetric.newBuilder()
            .setMemoryEventCode(eventCode)
            .setMemoryStats(
                MemoryMetric.MemoryStats.newBuilder()
                    .setAndroidMemoryStats(
                        MemoryMetric.AndroidMemoryStats.newBuilder()
                            .setDalvikPssKb(info.dalvikPss)
                            .setDalvikPrivateDirtyKb(info.dalvikPrivateDirty)
                            .setNativePssKb(info.nativePss)
                            .setNativePrivateDirtyKb(info.nativePrivateDirty)
                            .setOtherPssKb(info.otherPss)
                            .setOtherPrivateDirtyKb(info.otherPrivateDirty))));
    return metricRecorder.recordMetric(Metric.newBuilder().setMetric(metric.build()).build());
  }
}
