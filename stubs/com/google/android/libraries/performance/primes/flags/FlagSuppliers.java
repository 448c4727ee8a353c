// Stand-in for the Primes core library's flag suppliers (phenotype flags): the sampling and
// feature flags that the metric services read. By default every metric is sampled in full, and the
// debug and baseline-discarding features are off.
package com.google.android.libraries.performance.primes.flags;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public interface FlagSuppliers {
  SystemHealthProto.SamplingParameters SAMPLE_ALL =
      SystemHealthProto.SamplingParameters.newBuilder().setSampleRatePerThousand(1000).build();

  default SystemHealthProto.SamplingParameters batterySamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters cpuprofilingSamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters crashSamplingParameters() {
    return SAMPLE_ALL;
  }

  default boolean enableDebugMemoryMetrics() {
    return false;
  }

  default boolean enableStartupBaselineDiscarding() {
    return false;
  }

  default SystemHealthProto.SamplingParameters jankSamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters memorySamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters networkSamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters storageSamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters tiktokTraceSamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters timerSamplingParameters() {
    return SAMPLE_ALL;
  }

  default SystemHealthProto.SamplingParameters traceSamplingParameters() {
    return SAMPLE_ALL;
  }
}
