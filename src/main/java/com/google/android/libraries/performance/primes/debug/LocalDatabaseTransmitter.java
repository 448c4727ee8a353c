package com.google.android.libraries.performance.primes.debug;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.apps.common.inject.annotation.ApplicationContext;
import com.google.android.libraries.performance.primes.transmitter.MetricTransmitter;

import javax.inject.Inject;
import javax.inject.Singleton;

import logs.proto.wireless.performance.mobile.SystemHealthProto;

/**
 * A transmitter that logs to the local database.
 *
 * <p>Logging will happen only when an activity handling the Primes event debug intent is
 * available on the device.
 */
@Singleton
public final class LocalDatabaseTransmitter implements MetricTransmitter {

  final LocalDatabaseLogger localDbLogger;

  @Inject
  public LocalDatabaseTransmitter(@ApplicationContext Context context) {
    // The activity check runs only once, when this object is built. Because it is a singleton, a
    // debug activity installed later is not seen until a new instance is created.
    boolean debugActivityAvailable =
        !context
            .getPackageManager()
            .queryIntentActivities(
                Intents.createPrimesEventDebugActivityIntent(context),
                PackageManager.MATCH_DEFAULT_ONLY)
            .isEmpty();
    // A null logger makes send() drop every metric without any error.
    this.localDbLogger = debugActivityAvailable ? new LocalDatabaseLogger(context) : null;
  }

  @Override
  public void send(SystemHealthProto.SystemHealthMetric metric) {
    if (localDbLogger != null) {
      localDbLogger.logEvent(metric);
    }
  }
}
