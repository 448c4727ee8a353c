/*
 * Connects to the measurement service through BaseGmsClient. It supplies the action used to start
 * the service and the descriptor the binder must carry, and wraps the returned binder as an
 * IMeasurementService. The connection and failure callbacks go unchanged to the base class.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.internal.BaseGmsClient;

/** The client of Play services' measurement service, bound by its start action. */
class MeasurementClientImpl extends BaseGmsClient<IMeasurementService> {

  MeasurementClientImpl(
      Context context,
      Looper looper,
      BaseConnectionCallbacks connectionCallbacks,
      BaseOnConnectionFailedListener connectionFailedListener) {
    super(context, looper, connectionCallbacks, connectionFailedListener);
  }

  @Override
  protected String getStartServiceAction() {
    return ServiceClient.BIND_ACTION;
  }

  @Override
  protected String getServiceDescriptor() {
    return ServiceClient.SERVICE_DESCRIPTOR;
  }

  @Override
  protected IMeasurementService createServiceInterface(IBinder binder) {
    // asInterface returns a proxy for a remote binder, or the local object when the service lives
    // in this process.
    return IMeasurementService.Stub.asInterface(binder);
  }
}
