// Stand-in for the companion class that holds FlagSuppliers' default flag values: every metric
// is sampled in full, and the debug and baseline-discarding features are off.
package com.google.android.libraries.performance.primes.flags;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public final class FlagSuppliers$$CC {
  private static final SystemHealthProto.SamplingParameters SAMPLE_ALL =
      SystemHealthProto.SamplingParameters.newBuilder().setSampleRatePerThousand(1000).build();

  private FlagSuppliers$$CC() {}

  public static SystemHealthProto.SamplingParameters batterySamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters cpuprofilingSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters crashSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters jankSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters memorySamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters networkSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters storageSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters tiktokTraceSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters timerSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static SystemHealthProto.SamplingParameters traceSamplingParameters$$dflt$$(FlagSuppliers flags) {
    return SAMPLE_ALL;
  }

  public static boolean enableDebugMemoryMetrics$$dflt$$(FlagSuppliers flags) {
    return false;
  }

  public static boolean enableStartupBaselineDiscarding$$dflt$$(FlagSuppliers flags) {
    return false;
  }
}
