// Stand-in for Play services' BaseGmsClient (com.google.android.gms.common.internal): a client that
// binds a Play services service by its start action and hands its binder to the subclass. Where
// Play services is not on the device, the connection fails with SERVICE_MISSING; the callbacks run
// on the given looper.
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

/**
 * Availability is judged only by the package being installed, with no version check, so
 * SERVICE_VERSION_UPDATE_REQUIRED never arises here. Failures are posted to the looper, but
 * connect and suspend callbacks run directly on the ServiceConnection's thread. getService throws
 * DeadObjectException whenever no binder is held.
 */
public abstract class BaseGmsClient<T extends IInterface> {
  public static final String GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms";

  /** Told when the client connects and when its connection is suspended. */
  public interface BaseConnectionCallbacks {
    void onConnected(Bundle connectionHint);

    void onConnectionSuspended(int cause);
  }

  /** Told when the client can't connect. */
  public interface BaseOnConnectionFailedListener {
    void onConnectionFailed(ConnectionResult result);
  }

  private final Context context;
  private final Handler handler;
  private final BaseConnectionCallbacks connectionCallbacks;
  private final BaseOnConnectionFailedListener connectionFailedListener;
  private final Object lock = new Object();
  private ServiceConnection connection;
  private T service;

  protected BaseGmsClient(
      Context context,
      Looper looper,
      BaseConnectionCallbacks connectionCallbacks,
      BaseOnConnectionFailedListener connectionFailedListener) {
    this.context = Preconditions.checkNotNull(context);
    this.handler = new Handler(Preconditions.checkNotNull(looper));
    this.connectionCallbacks = connectionCallbacks;
    this.connectionFailedListener = connectionFailedListener;
  }

  protected abstract String getStartServiceAction();

  protected abstract String getServiceDescriptor();

  protected abstract T createServiceInterface(IBinder binder);

  public Context getContext() {
    return context;
  }

  public void checkAvailabilityAndConnect() {
    try {
      context.getPackageManager().getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0);
    } catch (PackageManager.NameNotFoundException e) {
      fail(ConnectionResult.SERVICE_MISSING);
      return;
    }
    ServiceConnection newConnection =
        new ServiceConnection() {
          @Override
          public void onServiceConnected(ComponentName name, IBinder binder) {
            synchronized (lock) {
              service = createServiceInterface(binder);
            }
            connectionCallbacks.onConnected(null);
          }

          @Override
          public void onServiceDisconnected(ComponentName name) {
            synchronized (lock) {
              service = null;
            }
            connectionCallbacks.onConnectionSuspended(1);
          }
        };
    synchronized (lock) {
      connection = newConnection;
    }
    Intent intent = new Intent(getStartServiceAction()).setPackage(GOOGLE_PLAY_SERVICES_PACKAGE);
    // When binding is refused, the connection is cleared before the failure is posted, so
    // isConnecting already reads false when the listener runs.
    if (!context.bindService(intent, newConnection, Context.BIND_AUTO_CREATE)) {
      synchronized (lock) {
        connection = null;
      }
      fail(ConnectionResult.SERVICE_INVALID);
    }
  }

  private void fail(int errorCode) {
    handler.post(() -> connectionFailedListener.onConnectionFailed(new ConnectionResult(errorCode)));
  }

  public boolean isConnected() {
    synchronized (lock) {
      return service != null;
    }
  }

  public boolean isConnecting() {
    synchronized (lock) {
      return connection != null && service == null;
    }
  }

  public void disconnect() {
    ServiceConnection old;
    synchronized (lock) {
      old = connection;
      connection = null;
      service = null;
    }
    if (old != null) {
      context.unbindService(old);
    }
  }

  public T getService() throws DeadObjectException {
    synchronized (lock) {
      if (service == null) {
        throw new DeadObjectException();
      }
      return service;
    }
  }
}
