// Stand-in for the proto data store library's logger that drops every metric.
package com.google.android.libraries.storage.protostore.loggers;

import com.google.android.libraries.storage.protostore.Logger;

import java.util.Set;
import java.util.concurrent.TimeUnit;

public enum NoOpLogger implements Logger {
  INSTANCE;

  @Override
  public void logIntentDelivery(int targetPackageCount, long deliveryTime, TimeUnit unit) {}

  @Override
  public void logIntentDeliveryTimeout(
      int targetPackageCount, Set<String> pendingPackages, long timeout, TimeUnit unit) {}
}
