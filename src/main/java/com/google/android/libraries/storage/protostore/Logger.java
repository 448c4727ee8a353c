package com.google.android.libraries.storage.protostore;

import java.util.Set;
import java.util.concurrent.TimeUnit;

/** Receives the metrics of a data store's signalling. */
public interface Logger {

  /** An update signal reached all of its target packages within the timeout. */
  void logIntentDelivery(int targetPackageCount, long deliveryTime, TimeUnit unit);

  /** An update signal did not reach {@code pendingPackages} within the timeout. */
  void logIntentDeliveryTimeout(
      int targetPackageCount, Set<String> pendingPackages, long timeout, TimeUnit unit);
}
