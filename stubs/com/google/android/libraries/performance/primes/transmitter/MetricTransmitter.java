// Stand-in for the Primes core library's metric transmitter: where recorded metrics go.
package com.google.android.libraries.performance.primes.transmitter;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

public interface MetricTransmitter {
  void send(SystemHealthProto.SystemHealthMetric metric);
}
