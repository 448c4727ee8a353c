/*
 * Android service whose onBind lazily creates one MeasurementServiceImpl around itself and returns
 * that same binder to every client that binds.
 */
package com.google.android.gms.measurement;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import com.google.android.gms.measurement.internal.MeasurementServiceImpl;

/**
 * The measurement service that the app declares: measurement's client in the app binds it, and
 * its binder hands each call to the service's upload controller.
 */
public final class AppMeasurementService extends Service {
  private MeasurementServiceImpl binder;

  @Override
  public IBinder onBind(Intent intent) {
    // onBind runs on the main thread, so this lazy check needs no lock.
    if (binder == null) {
      binder = new MeasurementServiceImpl(this);
    }
    return binder;
  }
}
