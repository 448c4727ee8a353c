// Stand-in for the Primes core library's trace metric service. Tracing is not part of this
// app's configuration, so the trace module never provides one.
package com.google.android.libraries.performance.primes.metrics.trace;

public abstract class TraceMetricService {}
