package com.google.android.libraries.performance.primes.metrics.storage;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/** Qualifies the sampling strategy of storage metrics. */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface StorageSamplingParameters {}
