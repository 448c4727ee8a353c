// Stand-in for the Primes core library's flag suppliers (phenotype flags): the sampling and
// feature flags that the metric services read. Their defaults are in FlagSuppliers$$CC.
package com.google.android.libraries.performance.primes.flags;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public interface FlagSuppliers {
  SystemHealthProto.SamplingParameters batterySamplingParameters();

  SystemHealthProto.SamplingParameters cpuprofilingSamplingParameters();

  SystemHealthProto.SamplingParameters crashSamplingParameters();

  boolean enableDebugMemoryMetrics();

  boolean enableStartupBaselineDiscarding();

  SystemHealthProto.SamplingParameters jankSamplingParameters();

  SystemHealthProto.SamplingParameters memorySamplingParameters();

  SystemHealthProto.SamplingParameters networkSamplingParameters();

  SystemHealthProto.SamplingParameters storageSamplingParameters();

  SystemHealthProto.SamplingParameters tiktokTraceSamplingParameters();

  SystemHealthProto.SamplingParameters timerSamplingParameters();

  SystemHealthProto.SamplingParameters traceSamplingParameters();
}
