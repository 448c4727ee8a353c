// Stand-in for Play services' GmsClient (com.google.android.gms.common.internal): the client of one
// Play services service, found by its start action. Play services is not on this device: its
// services are the stand-ins under stubs/, run in this process, one instance each; a test may put
// its own service in place of one.
package com.google.android.gms.common.internal;

import android.content.Context;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;
import com.google.android.gms.auth.api.identity.internal.IdentityGisInternalService;
import com.google.android.gms.auth.config.service.ConfigSyncService;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.people.contactssync.service.BackupAndSyncService;
import java.util.HashMap;
import java.util.Map;

public abstract class GmsClient<T extends IInterface> implements Api.Client {
  private static final Map<String, IBinder> services = new HashMap<>();

  private T service;

  /**
   * Every argument is ignored here; Play services' GmsClient keeps them for connecting and for its
   * callbacks.
   */
  protected GmsClient(
      Context context,
      Looper looper,
      int serviceId,
      ClientSettings clientSettings,
      ConnectionCallbacks connectionCallbacks,
      OnConnectionFailedListener connectionFailedListener) {
  }

  protected abstract String getStartServiceAction();

  protected abstract String getServiceDescriptor();

  protected abstract T createServiceInterface(IBinder binder);

  /** The features the client's calls may need. */
  public Feature[] getApiFeatures() {
    return new Feature[0];
  }

  public int getMinApkVersion() {
    return 0;
  }

  protected boolean getUseDynamicLookup() {
    return false;
  }

  /** The service in this process offers each feature of its API. */
  @Override
  public Feature[] getAvailableFeatures() {
    // Play services' client reports the features its connected service sent, not its API's own
    // list.
    return getApiFeatures();
  }

  /** The service, bound on first use; a dead object when no service of its kind answers. */
  public T getService() throws RemoteException {
    // Binds on first call with no connect step, while Play services' getService throws until the
    // client is connected.
    if (service == null) {
      IBinder binder = bind(getStartServiceAction());
      if (binder == null || !getServiceDescriptor().equals(binder.getInterfaceDescriptor())) {
        throw new DeadObjectException();
      }
      service = createServiceInterface(binder);
    }
    return service;
  }

  /** Puts the service that answers an action; null brings back Play services' own. */
  public static synchronized void setService(String action, IBinder binder) {
    if (binder == null) {
      services.remove(action);
    } else {
      services.put(action, binder);
    }
  }

  private static synchronized IBinder bind(String action) {
    IBinder binder = services.get(action);
    if (binder == null) {
      binder = startService(action);
      if (binder != null) {
        services.put(action, binder);
      }
    }
    return binder;
  }

  private static IBinder startService(String action) {
    switch (action) {
      case ConfigSyncService.ACTION:
        return new ConfigSyncService();
      case IdentityGisInternalService.ACTION:
        return new IdentityGisInternalService();
      case BackupAndSyncService.ACTION:
        return new BackupAndSyncService();
      default:
        return null;
    }
  }
}
