/*
 * Reads configurations and a sampling strategy afresh from their providers on every call. An event
 * that passes goes to the singleton NetworkMetricCollector together with the batch size of that
 * moment. Any batch that comes back is sent as one NetworkUsageMetric through a recorder built
 * without rate limiting.
 */
package com.google.android.libraries.performance.primes.metrics.network;

import android.app.Application;

import com.google.android.libraries.performance.primes.metrics.core.Metric;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorder;
import com.google.android.libraries.performance.primes.metrics.core.MetricRecorderFactory;
import com.google.android.libraries.performance.primes.metrics.core.MetricService;
import com.google.android.libraries.performance.primes.sampling.RateLimiting;
import com.google.android.libraries.performance.primes.sampling.SamplingStrategy;
import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.NetworkMetric;
import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * Records network events while network metrics are enabled and the sampling lets them through,
 * one metric for each full batch.
 */
@Singleton
public final class NetworkMetricServiceImpl extends NetworkMetricService implements MetricService {
  private final MetricRecorder metricRecorder;
  private final Provider<NetworkConfigurations> configsProvider;
  private final NetworkMetricCollector metricCollector;
  private final Provider<SamplingStrategy> samplingStrategyProvider;

  @Inject
  NetworkMetricServiceImpl(
      MetricRecorderFactory metricRecorderFactory,
      Application application,
      ListeningScheduledExecutorService executorService,
      Provider<NetworkConfigurations> configsProvider,
      NetworkMetricCollector metricCollector,
      Provider<SamplingStrategy> samplingStrategyProvider) {
    this.metricRecorder = metricRecorderFactory.create(executorService, RateLimiting.none());
    this.configsProvider = configsProvider;
    this.metricCollector = metricCollector;
    this.samplingStrategyProvider = samplingStrategyProvider;
  }

  @Override
  public void recordNetworkEvent(NetworkMetric.NetworkEventUsage networkEvent) {
    NetworkConfigurations configs = configsProvider.get();
    // Enablement is checked before sampling, so the strategy is not consulted while disabled. A
    // rejected event is dropped, not buffered.
    if (!configs.isEnabled() || !samplingStrategyProvider.get().isSampleAllowed()) {
      return;
    }
    // Events buffered while enabled stay in the collector if metrics are later disabled, and go
    // out with the first full batch after re-enabling.
    List<NetworkMetric.NetworkEventUsage> batch =
        metricCollector.collect(networkEvent, configs.getBatchSize());
    // An empty list means the batch is still filling, and this event waits in the collector until
    // a later call fills it.
    if (batch.isEmpty()) {
      return;
    }
    // The recorder's future is neither returned nor awaited, so callers cannot tell whether the
    // batch was recorded.
    metricRecorder.recordMetric(
        Metric.newBuilder()
            .setMetric(
                SystemHealthProto.SystemHealthMetric.newBuilder()
                    .setNetworkUsageMetric(
                        NetworkMetric.NetworkUsageMetric.newBuilder().addAllNetworkEventUsage(batch))
                    .build())
            .build());
  }

  @Override
  public void onInitialize() {}

  @Override
  public void onShutdown() {}
}
