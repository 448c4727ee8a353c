// Stand-in for the Primes core library's Clearcut transmitter: logs each metric, as its message
// bytes, through the Clearcut logger under the log source set, with no account when anonymous.
package com.google.android.libraries.performance.primes.transmitter.clearcut;

import android.content.Context;

import com.google.android.gms.clearcut.ClearcutLogger;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public final class ClearcutMetricTransmitter implements MetricTransmitter {
  private final ClearcutLogger logger;

  private ClearcutMetricTransmitter(Builder builder) {
    logger = new ClearcutLogger(builder.context, builder.logSource, null);
  }

  @Override
  public void send(SystemHealthProto.SystemHealthMetric metric) {
    logger.newEvent(metric.toByteArray()).log();
  }

  public static Builder newBuilder() {
    return new Builder();
  }

  /** The application context and the log source are required. */
  public static final class Builder {
    private Context context;
    private String logSource;
    private boolean anonymous;

    public Builder setApplicationContext(Context context) {
      this.context = context;
      return this;
    }

    public Builder setLogSource(String logSource) {
      this.logSource = logSource;
      return this;
    }

    public Builder setAnonymous(boolean anonymous) {
      this.anonymous = anonymous;
      return this;
    }

    public ClearcutMetricTransmitter build() {
      if (context == null || logSource == null) {
        throw new IllegalStateException("Missing application context or log source");
      }
      return new ClearcutMetricTransmitter(this);
    }
  }
}
