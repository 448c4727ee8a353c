/*
 * Manages the client side of a binder connection to a measurement service and sends every
 * measurement call through it. Each operation runs on the worker thread and wraps its service call
 * in a Runnable handed to runOnWorkerWhenConnected. That method runs the Runnable at once when the
 * service field is set; otherwise it queues the Runnable and starts a connection attempt. The
 * attempt goes either to a remote service through MeasurementClientImpl or to an in-process
 * service bound by Intent. The connection callbacks arrive on the main thread and pass the
 * resulting IMeasurementService back to the worker, where setService stores it and flushes the
 * queue in order. Events and user properties may first be written to a local database and are
 * drained in batches by sendParcelsToService, while an idle timer drops the connection after a
 * quiet period.
 */
package com.google.android.gms.measurement.internal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.stats.ConnectionTracker;
import com.google.android.gms.measurement.api.internal.IBundleReceiver;

import googledata.experiments.mobile.gmscore.measurement.features.ConsentStateV1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class ServiceClient extends ApiComponent {
  /**
   * Binder interface descriptor that onServiceConnected requires; a binder whose descriptor
   * differs is unbound instead of used.
   */
  static final String SERVICE_DESCRIPTOR =
      "com.google.android.gms.measurement.internal.IMeasurementService";
  /**
   * Intent action for binding the in-process service in connectToService.
   */
  public static final String BIND_ACTION = "com.google.android.gms.measurement.START";
  /**
   * Service class bound when not on the package side; it is also the class isLocalServiceAvailable
   * resolves to decide whether a local service exists.
   */
  private static final String APP_MEASUREMENT_SERVICE_CLASS =
      "com.google.android.gms.measurement.AppMeasurementService";
  /**
   * Service class bound instead of the app one when getBaseUtils().isPackageSide() is true.
   */
  private static final String PACKAGE_MEASUREMENT_SERVICE_CLASS =
      "com.google.android.gms.measurement.PackageMeasurementService";

  private static final int BIND_ADJUST_WITH_ACTIVITY = 0x80;
  /**
   * Flags handed to bindService in MeasurementServiceConnection.connect; BIND_AUTO_CREATE lets the
   * bind start the service if it is not running, combined with the 0x80 flag above.
   */
  private static final int BIND_FLAGS = Context.BIND_AUTO_CREATE | BIND_ADJUST_WITH_ACTIVITY;

  /** Tracks the time of the last interaction with the service. */
  private final TimeInterval lastServiceInteraction;

  /**
   * One connection object shared by the local bind, the remote client callbacks and every
   * unbindService call, so unbinding always targets the ServiceConnection that was bound.
   */
  private final MeasurementServiceConnection connection;

  /**
   * Scheduled by recordServiceInteraction for the connection cache time; when it fires,
   * onIdleDisconnect drops the connection if one is still open.
   */
  private final DelayedRunnable idleDisconnect;

  /**
   * Scheduled for 60 seconds each time a task is queued and cancelled by flushTaskQueue; firing
   * only logs a warning, and the queued tasks stay where they are.
   */
  private final DelayedRunnable queuedTasksTimeout;

  /**
   * No connection is made here; the first task handed to runOnWorkerWhenConnected starts it.
   */
  protected ServiceClient(Scion scion) {
    super(scion);

    lastServiceInteraction = new TimeInterval(scion.getClock());
    connection = new MeasurementServiceConnection();

    idleDisconnect =
        new DelayedRunnable(scion) {
          @Override
          public void run() {
            ServiceClient.this.onIdleDisconnect();
          }
        };

    queuedTasksTimeout =
        new DelayedRunnable(scion) {
          @Override
          public void run() {
            ServiceClient.this.getMonitor().warn().log("Tasks have been queued for a long time");
          }
        };
  }

  @Override
  protected boolean onInitialize() {
    // Nothing needs setting up at initialization, so this reports false to the ApiComponent
    // lifecycle.
    return false;
  }

  @Override
  protected void onShutdown() {
    // The idle timer is cancelled first so it cannot call disconnect on a component that is
    // shutting down; disconnectDuringTest then unbinds and clears service.
    idleDisconnect.cancel();
    disconnectDuringTest();
  }

  /** Returns true if there is a connected service available. */
  public boolean isConnected() {
    checkOnWorkerThread();
    checkInitialized();
    // Connection state is only whether service is non-null; setService and the disconnect handlers
    // write it on the worker thread, which is why this read checks the thread first.
    return (this.service != null);
  }

  /** Enable/disable measurement. */
  protected void setMeasurementEnabled() {
    checkOnWorkerThread();
    checkInitialized();

    // Metadata, with a health sample, is captured at call time, so a task that waits in the queue
    // still sends the state from when it was requested.
    final AppMetadata appMetadata = getAppMetadata(true);

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Read again inside the task, because the task may run later from flushTaskQueue after
            // a failed connection, when service is null.
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Failed to send measurementEnabled to service");
              return;
            }

            try {
              service.setMeasurementEnabled(appMetadata);
              // Only a successful call restarts the idle timer; a RemoteException is logged and
              // leaves the timer as it was.
              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to send measurementEnabled to the service", e);
            }
          }
        });
  }

  /**
   * Sends the consent settings to the service. Local analytics data is reset when consent is
   * withdrawn.
   */
  protected void setConsent(boolean withdrawsConsent) {
    // Everything is skipped, including the local reset, unless the consent feature is compiled in
    // and the client flag is on.
    if (!ConsentStateV1.compiled() || !getConfig().getFlag(G.enableConsentProcessingV1Client)) {
      return;
    }
    checkOnWorkerThread();
    checkInitialized();

    // Withdrawal wipes locally queued analytics data right away, even when the service check below
    // then stops the settings from being sent.
    if (withdrawsConsent && useLocalDatabase()) {
      getLocalDatabase().resetAnalyticsData();
    }

    // Only if the service support processing consent settings.
    if (!serviceSupportsConsentSettings()) {
      return;
    }

    // Consent is sent with metadata that carries no health sample.
    final AppMetadata appMetadata = getAppMetadata(false);

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Failed to send consent settings to service");
              return;
            }

            try {
              service.setConsent(appMetadata);
              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to send consent settings to the service", e);
            }
          }
        });
  }

  /**
   * Sends all the queued events, user properties, and one additional event/property contained in
   * the given parcels to the given serviceConnection.
   */
  void sendParcelsToService(
      IMeasurementService service,
      AbstractSafeParcelable parcelAfterDatabaseEntries,
      AppMetadata appMetadata) {
    // Drains the local database in batches of 100 through getAndDeleteEntries, stopping when a
    // batch comes back short or the iteration cap is hit. Example: 250 stored entries and no extra
    // parcel give batches of 100, 100 and 50, and the loop ends after the third pass. A
    // RemoteException on one parcel is logged and the loop moves on to the next parcel.
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();

    boolean useDatabase = useLocalDatabase();
    // Batch size; also the threshold that decides whether one more batch is fetched.
    int RETRIEVED_ENTRIES_BATCH_SIZE = 100;
    // Starts equal to the batch size so the loop body runs at least once.
    int retrievedEntries = RETRIEVED_ENTRIES_BATCH_SIZE;
    // Caps the passes near the configured database capacity. Example: a maximum of 1000 entries
    // gives 1000 / 100 + 1 = 11 passes.
    int maximumIterations =
        getConfig().getMaxEntriesInLocalDatabase() / RETRIEVED_ENTRIES_BATCH_SIZE + 1;
    int iterations = 0;

    while (iterations < maximumIterations
        && retrievedEntries == RETRIEVED_ENTRIES_BATCH_SIZE) {
      List<AbstractSafeParcelable> entries = new ArrayList<>();
      // Reset on each pass; when the database is unused or returns null it stays 0, and the loop
      // ends after this pass.
      retrievedEntries = 0;

      // Get up to the maximum number of queued events/properties from the database
      if (useDatabase) {
        List<AbstractSafeParcelable> storedEntries =
            getLocalDatabase().getAndDeleteEntries(RETRIEVED_ENTRIES_BATCH_SIZE);
        if (storedEntries != null) {
          entries.addAll(storedEntries);
          retrievedEntries = storedEntries.size();
        }
      }

      // The extra parcel is added after the stored entries and only in a pass that returned less
      // than a full batch, which keeps it behind older queued entries. Without a database the
      // first pass has 0 < 100, so the parcel is sent alone and the loop ends.
      if (parcelAfterDatabaseEntries != null
          && retrievedEntries < RETRIEVED_ENTRIES_BATCH_SIZE) {
        entries.add(parcelAfterDatabaseEntries);
      }

      // Dispatches on parcel type, with a separate try for each remote call, so one failure does
      // not stop the rest of the batch.
      for (AbstractSafeParcelable parcel : entries) {
        if (parcel instanceof EventParcel) {
          try {
            service.logEvent((EventParcel) parcel, appMetadata);
          } catch (RemoteException e) {
            getMonitor().error().log("Failed to send event to the service", e);
          }
        } else if (parcel instanceof UserAttributeParcel) {
          try {
            service.setUserAttribute((UserAttributeParcel) parcel, appMetadata);
          } catch (RemoteException e) {
            getMonitor().error().log("Failed to send user property to the service", e);
          }
        } else if (parcel instanceof ConditionalUserPropertyParcel) {
          try {
            service.setConditionalUserProperty(
                (ConditionalUserPropertyParcel) parcel, appMetadata);
          } catch (RemoteException e) {
            getMonitor()
                .error()
                .log("Failed to send conditional user property to the service", e);
          }
        } else {
          // Any other parcel type read back from the database is dropped with an error.
          getMonitor().error().log("Discarding data. Unrecognized parcel type.");
        }
      }
      iterations++;
    }
  }

  /**
   * Queue up events to be sent to the service. The event is sent right away if the connection has
   * already been established.
   */
  protected void logEvent(final EventParcel eventParcel, final String packageName) {
    // A null event fails here on the caller's thread, before anything is stored or queued.
    Preconditions.checkNotNull(eventParcel);
    checkOnWorkerThread();
    checkInitialized();

    boolean useDatabase = useLocalDatabase();
    // storedCopy is true only when the database is in use and the write succeeded; it decides
    // below whether the event is also passed directly.
    final boolean storedCopy =
        useDatabase && getLocalDatabase().writeEventToDatabase(eventParcel);
    final AppMetadata appMetadata = getAppMetadata(true);

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Discarding data. Failed to send event to service");
              return;
            }

            // With a database, the stored copy is drained along with older entries; if the write
            // failed, the event goes in as the extra parcel so it is still sent once, after the
            // stored ones.
            if (useDatabase) {
              sendParcelsToService(
                  service, storedCopy ? null : eventParcel, appMetadata);
            } else {
              try {
                // Without a database, an empty or null packageName sends the event as this app
                // with metadata; a non-empty one uses logEventAs for that package, with a health
                // sample instead of metadata.
                if (TextUtils.isEmpty(packageName)) {
                  service.logEvent(eventParcel, appMetadata);
                } else {
                  // Send an event for a specific app package name.
                  service.logEventAs(
                      eventParcel, packageName, getMonitor().getHealthSample());
                }
              } catch (RemoteException e) {
                getMonitor().error().log("Failed to send event to the service", e);
              }
            }

            // Runs after both branches, including when a remote call was only logged as failed.
            recordServiceInteraction();
          }
        });
  }

  /**
   * Queue up conditional user properties to be sent to the service. The property is sent right
   * away if the connection has already been established.
   */
  protected void setConditionalUserProperty(
      final ConditionalUserPropertyParcel conditionalUserPropertyParcel) {
    Preconditions.checkNotNull(conditionalUserPropertyParcel);
    checkOnWorkerThread();
    checkInitialized();

    // The database is used whenever the code is not running on the package side.
    boolean useDatabase = !getBaseUtils().isPackageSide();
    final boolean storedCopy = useDatabase
        && getLocalDatabase().writeConditionalUserPropertyToDatabase(conditionalUserPropertyParcel);

    // Copy of the parcel used by the queued task.
    final ConditionalUserPropertyParcel copy =
        new ConditionalUserPropertyParcel(conditionalUserPropertyParcel);

    final AppMetadata appMetadata = getAppMetadata(true);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor()
                  .error()
                  .log("Discarding data. Failed to send conditional user property to service");
              return;
            }

            if (useDatabase) {
              // A stored property is drained with the rest of the database; a failed write sends
              // the copy as the extra parcel after the stored entries.
              sendParcelsToService(
                  service, storedCopy ? null : copy, appMetadata);
            } else {
              try {
                // Conditional user property was set by an app in the same package
                if (TextUtils.isEmpty(conditionalUserPropertyParcel.packageName)) {
                  // The same-package form sends metadata; the As form for another package sends
                  // only the parcel.
                  service.setConditionalUserProperty(copy, appMetadata);
                } else {
                  // Conditional user property is set for an arbitrary app package.
                  service.setConditionalUserPropertyAs(copy);
                }
              } catch (RemoteException e) {
                getMonitor()
                    .error()
                    .log("Failed to send conditional user property to the service", e);
              }
            }

            recordServiceInteraction();
          }
        });
  }

  /** Retrieves a list of the user's conditional user properties from the service. */
  protected void getConditionalUserProperties(
      final AtomicReference<List<ConditionalUserPropertyParcel>> atomicReference,
      final String packageName,
      final String origin,
      final String namePrefix) {
    checkOnWorkerThread();
    checkInitialized();

    // Query metadata without a health sample.
    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Synchronizing on the reference and calling notify in finally wakes a thread waiting
            // on the same reference whether the query succeeds, throws or finds no service.
            synchronized (atomicReference) {
              try {
                IMeasurementService service = ServiceClient.this.service;
                if (service == null) {
                  getMonitor()
                      .error()
                      .log(
                          "(legacy) Failed to get conditional properties; not connected to service",
                          Monitor.safeString(packageName),
                          origin,
                          namePrefix);
                  // On the not connected path the reference is given an empty list in place of
                  // whatever it held before.
                  atomicReference.set(Collections.<ConditionalUserPropertyParcel>emptyList());
                  return;
                }

                // An empty packageName queries this app's properties with metadata; a non-empty
                // one queries the properties set for that package through the As call.
                if (TextUtils.isEmpty(packageName)) {
                  atomicReference.set(
                      service.queryConditionalUserProperties(origin, namePrefix, appMetadata));
                } else {
                  // Get conditional user properties that were set by an arbitrary app package.
                  atomicReference.set(
                      service.queryConditionalUserPropertiesAs(packageName, origin, namePrefix));
                }
                recordServiceInteraction();
              } catch (RemoteException e) {
                getMonitor()
                    .error()
                    .log(
                        "(legacy) Failed to get conditional properties; remote exception",
                        Monitor.safeString(packageName),
                        origin,
                        e);
                // A remote failure also leaves an empty list, the same as the not connected case.
                atomicReference.set(Collections.<ConditionalUserPropertyParcel>emptyList());
              } finally {
                atomicReference.notify();
              }
            }
          }
        });
  }

  /** Retrieves a list of the user's conditional user properties from the service. */
  protected void getConditionalUserProperties(
      final IBundleReceiver bundleReceiver,
      final String origin,
      final String namePrefix) {
    checkOnWorkerThread();
    checkInitialized();

    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Starts as an empty list, so every failure path, the early return included, hands the
            // receiver an empty result.
            ArrayList<Bundle> conditionalUserProperties = new ArrayList<>();
            try {
              IMeasurementService service = ServiceClient.this.service;
              if (service == null) {
                getMonitor()
                    .error()
                    .log(
                        "Failed to get conditional properties; not connected to service",
                        origin, namePrefix);
                return;
              }

              // The returned parcels are converted into Bundles before being handed to the
              // receiver.
              conditionalUserProperties =
                  Utils.convertConditionalUserPropertyParcelToBundle(
                      service.queryConditionalUserProperties(
                          origin, namePrefix, appMetadata));

              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor()
                  .error()
                  .log(
                      "Failed to get conditional properties; remote exception",
                      origin,
                      namePrefix,
                      e);
            } finally {
              // Runs on every path through the task, so each run answers the receiver exactly
              // once.
              getUtils().returnBundleListToReceiver(bundleReceiver, conditionalUserProperties);
            }
          }
        });
  }

  /**
   * Retrieves a list of user properties from the service. If {@code packageName} is not empty,
   * it gets a list of the user properties that have been set by an arbitrary package; otherwise it
   * gets a list of the user properties that have been set by the app with the same package name.
   * The query is filtered by {@code origin} and {@code prefix}.
   */
  protected void getUserProperties(
      final AtomicReference<List<UserAttributeParcel>> atomicReference,
      final String packageName,
      final String origin,
      final String prefix,
      final boolean includeInternalUserProperties) {
    checkOnWorkerThread();
    checkInitialized();

    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Same wait and notify pattern as the conditional property query: the reference is
            // filled, with an empty list on failure, and notify runs in finally.
            synchronized (atomicReference) {
              try {
                IMeasurementService service = ServiceClient.this.service;
                if (service == null) {
                  getMonitor()
                      .error()
                      .log("(legacy) Failed to get user properties; not connected to service",
                          Monitor.safeString(packageName), origin, prefix);
                  atomicReference.set(Collections.<UserAttributeParcel>emptyList());
                  return;
                }
                // Get user properties that have been set for the app with the same package name.
                if (TextUtils.isEmpty(packageName)) {
                  // includeInternalUserProperties is passed through unchanged to either query.
                  atomicReference.set(
                      service.queryUserProperties(
                          origin, prefix, includeInternalUserProperties, appMetadata));
                } else {
                  // Get user properties that have been set by an arbitrary app package.
                  atomicReference.set(
                      service.queryUserPropertiesAs(
                          packageName, origin, prefix, includeInternalUserProperties));
                }
                recordServiceInteraction();
              } catch (RemoteException e) {
                getMonitor()
                    .error()
                    .log("(legacy) Failed to get user properties; remote exception",
                        Monitor.safeString(packageName), origin, e);
                atomicReference.set(Collections.<UserAttributeParcel>emptyList());
              } finally {
                atomicReference.notify();
              }
            }
          }
        });
  }

  /**
   * Retrieves the user properties set by this app from the service, filtered by {@code origin}
   * and {@code prefix}, and returns them to the receiver as a bundle.
   */
  protected void getUserProperties(
      final IBundleReceiver bundleReceiver,
      final String origin,
      final String prefix,
      final boolean includeInternalUserProperties) {
    checkOnWorkerThread();
    checkInitialized();

    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Empty Bundle default, handed to the receiver when not connected or when the query
            // throws.
            Bundle userProperties = new Bundle();

            try {
              IMeasurementService service = ServiceClient.this.service;
              if (service == null) {
                getMonitor()
                    .error()
                    .log("Failed to get user properties; not connected to service",
                        origin, prefix);
                return;
              }

              List<UserAttributeParcel> userAttributeParcels =
                  service.queryUserProperties(
                      origin, prefix, includeInternalUserProperties, appMetadata);

              // Converted into one Bundle of user properties before the finally block delivers it.
              userProperties = Utils.convertUserAttributesToBundle(userAttributeParcels);

              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor()
                  .error()
                  .log("Failed to get user properties; remote exception", origin, e);
            } finally {
              getUtils().returnBundleToReceiver(bundleReceiver, userProperties);
            }
          }
        });
  }

  /**
   * Queue up user properties to be sent to the service. The property is sent right away if the
   * connection has already been established.
   */
  protected void setUserAttribute(final UserAttributeParcel userAttributeParcel) {
    checkOnWorkerThread();
    checkInitialized();

    // storedCopy is false both when the database is unused and when the write fails; in either
    // case the property itself is sent as the extra parcel.
    final boolean storedCopy =
        useLocalDatabase() && getLocalDatabase().writeUserPropertyToDatabase(userAttributeParcel);

    final AppMetadata appMetadata = getAppMetadata(true);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Discarding data. Failed to set user property");
              return;
            }

            // Drains all stored entries first, so the property reaches the service behind anything
            // queued before it.
            sendParcelsToService(
                service, storedCopy ? null : userAttributeParcel, appMetadata);
            recordServiceInteraction();
          }
        });
  }

  /** Retrieves a list of the user's user properties from the service. */
  protected void getUserProperties(
      final AtomicReference<List<UserAttributeParcel>> atomicReference,
      final boolean internalUserProperties) {
    checkOnWorkerThread();
    checkInitialized();

    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Notify in finally wakes the waiter on every path; the reference is only set when the
            // service call returns.
            synchronized (atomicReference) {
              try {
                IMeasurementService service = ServiceClient.this.service;
                if (service == null) {
                  getMonitor().error()
                      .log("Failed to get all user properties; not connected to service");
                  return;
                }

                atomicReference.set(service.getUserProperties(appMetadata, internalUserProperties));
                recordServiceInteraction();
              } catch (RemoteException e) {
                getMonitor().error().log("Failed to get all user properties; remote exception", e);
              } finally {
                atomicReference.notify();
              }
            }
          }
        });
  }

  /**
   * The local database reset runs right away on the calling thread, while the service reset waits
   * for a connection; metadata is captured before the local reset.
   */
  protected void resetAnalyticsData() {
    checkOnWorkerThread();
    checkOnClientSide();
    checkInitialized();

    final AppMetadata appMetadata = getAppMetadata(false);
    if (useLocalDatabase()) {
      getLocalDatabase().resetAnalyticsData();
    }

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Failed to reset data on the service: not connected to service");
              return;
            }

            try {
              // The service is told to reset its data for the same app metadata.
              service.resetAnalyticsData(appMetadata);
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to reset data on the service: remote exception", e);
            }
            recordServiceInteraction();
          }
        });
  }

  private boolean useLocalDatabase() {
    // Local queueing needs API level 11 or higher and is off on the package side, where parcels go
    // straight to the service.
    return Build.VERSION.SDK_INT >= 11 && !getBaseUtils().isPackageSide();
  }

  /** Retrieves the app instance id from the service. */
  public void getAppInstanceId(final AtomicReference<String> atomicReference) {
    checkOnWorkerThread();
    checkInitialized();

    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            synchronized (atomicReference) {
              try {
                // Consent is checked when the task runs, not when it is queued, so a change made
                // while waiting for the connection applies. On denial the id is cleared from the
                // frontend cache and the disk cache and the reference is set to null, without
                // contacting the service.
                if (ConsentStateV1.compiled()
                    && getConfig().getFlag(G.enableConsentProcessingV1Client)
                    && !getPersistedConfig().getConsent().isAnalyticsStorageAllowed()) {
                  getMonitor()
                      .warnNotMonitored()
                      .log("Analytics storage consent denied; will not get app instance id");
                  getFrontend().setCachedAppInstanceId(null);
                  getPersistedConfig().appInstanceIdDiskCache.set(null);
                  atomicReference.set(null);
                  return;
                }

                IMeasurementService service = ServiceClient.this.service;
                if (service == null) {
                  getMonitor().error().log("Failed to get app instance id");
                  return;
                }

                atomicReference.set(service.getAppInstanceId(appMetadata));

                // Only a non-null id refreshes both caches; a null reply leaves the cached values
                // as they were.
                String id = atomicReference.get();
                if (id != null) {
                  getFrontend().setCachedAppInstanceId(id);
                  getPersistedConfig().appInstanceIdDiskCache.set(id);
                }
                recordServiceInteraction();
              } catch (RemoteException e) {
                getMonitor().error().log("Failed to get app instance id", e);
              } finally {
                atomicReference.notify();
              }
            }
          }
        });
  }

  /** Retrieves the app instance id from the service. */
  public void getAppInstanceId(final IBundleReceiver bundleReceiver) {
    checkOnWorkerThread();
    checkInitialized();

    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Stays null on the consent denial, the not connected return and a RemoteException, so
            // the receiver gets null in each of those cases.
            String instanceId = null;

            try {
              // Same consent gate as the AtomicReference form, checked at run time; it clears both
              // caches and the finally block returns null.
              if (ConsentStateV1.compiled()
                  && getConfig().getFlag(G.enableConsentProcessingV1Client)
                  && !getPersistedConfig().getConsent().isAnalyticsStorageAllowed()) {
                getMonitor()
                    .warnNotMonitored()
                    .log("Analytics storage consent denied; will not get app instance id");
                getFrontend().setCachedAppInstanceId(null);
                getPersistedConfig().appInstanceIdDiskCache.set(null);
                return;
              }

              IMeasurementService service = ServiceClient.this.service;
              if (service == null) {
                getMonitor().error().log("Failed to get app instance id");
                return;
              }

              instanceId = service.getAppInstanceId(appMetadata);

              if (instanceId != null) {
                getFrontend().setCachedAppInstanceId(instanceId);
                getPersistedConfig().appInstanceIdDiskCache.set(instanceId);
              }
              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to get app instance id", e);
            } finally {
              getUtils().returnStringToReceiver(bundleReceiver, instanceId);
            }
          }
        });
  }

  /**
   * Sends the application launched event to the service, flushes any queued events, user
   * properties, and conditional user properties.
   */
  protected void appLaunch() {
    checkOnWorkerThread();
    checkInitialized();

    // Metadata carries a health sample for the launch.
    final AppMetadata appMetadata = getAppMetadata(true);
    // A launch break marker is written before any connection exists; it is removed only after the
    // service accepts appLaunch.
    getLocalDatabase().insertAppLaunchBreak();

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Discarding data. Failed to send app launch");
              return;
            }

            try {
              // appLaunch is sent first; if it throws, the break markers stay and the database is
              // not drained by this task.
              service.appLaunch(appMetadata);
              getLocalDatabase().removeAppLaunchBreaks();
              // After the launch is accepted, every queued database entry is flushed behind it
              // with no extra parcel.
              sendParcelsToService(service, /*parcelAfterDatabaseEntries=*/ null, appMetadata);
              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to send app launch to the service", e);
            }
          }
        });
  }

  /**
   * Sends the currently displayed Activity information to the service.
   */
  protected void setCurrentScreen(final Screen screen) {
    checkOnWorkerThread();
    checkInitialized();

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Failed to send current screen to service");
              return;
            }

            try {
              // A null screen is sent as instance id 0 with a null name and class, together with
              // this app's package name.
              if (screen == null) {
                service.setCurrentScreen(0, null, null, getContext().getPackageName());
              } else {
                service.setCurrentScreen(
                    screen.screenInstanceId,
                    screen.screenName,
                    screen.screenClass,
                    getContext().getPackageName());
              }
              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to send current screen to the service", e);
            }
          }
        });
  }

  /**
   * Sets default event parameters. These parameters will be supplied values if an event is logged
   * without them.
   */
  public void setDefaultEventParameters(Bundle defaultParameters) {
    checkOnWorkerThread();
    checkInitialized();
    // The Bundle is handed to the task as it is; nothing is copied when it is queued.
    final Bundle finalParams = defaultParameters;
    final AppMetadata appMetadata = getAppMetadata(false);
    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            IMeasurementService service = ServiceClient.this.service;
            if (service == null) {
              getMonitor().error().log("Failed to send default event parameters to service");
              return;
            }

            try {
              service.setDefaultEventParameters(finalParams, appMetadata);
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to send default event parameters to service", e);
            }
          }
        });
  }

  /** Record that an interaction with the service was made. */
  private void recordServiceInteraction() {
    checkOnWorkerThread();
    // Restarts the interval that tracks the last interaction before the idle timer is scheduled.
    lastServiceInteraction.start();

    // Cannot schedule runnables in tests.
    if (scion.isRunningInTestEnvironment()) {
      return;
    }

    // Schedules idleDisconnect for the connection cache time; in a test environment the return
    // above means no idle disconnect ever fires.
    idleDisconnect.schedule(getConfig().getConnectionCacheTimeMillis());
  }

  void connectToService() {
    // Called by runOnWorkerWhenConnected and onUnexpectedDisconnect; the checks below pick one
    // connection path in a fixed order.
    checkOnWorkerThread();
    checkInitialized();

    // Does nothing when already connected, so repeated queued tasks do not start extra attempts.
    if (isConnected()) {
      return;
    }

    // The remote path wins whenever shouldUseRemoteService is true; the local service is not tried
    // in that case.
    if (shouldUseRemoteService()) {
      connection.connectRemote();
      return;
    }

    // An explicitly lite configuration stops here, without a local bind.
    if (getConfig().isExplicitlyLite()) {
      return;
    }

    if (isLocalServiceAvailable()) {
      Intent intent = new Intent(BIND_ACTION);
      // The package side binds the package service class; otherwise the app service class is used.
      String className =
          getBaseUtils().isPackageSide()
              ? PACKAGE_MEASUREMENT_SERVICE_CLASS
              : APP_MEASUREMENT_SERVICE_CLASS;
      intent.setComponent(new ComponentName(getContext(), className));
      connection.connect(intent);
      return;
    }

    // Reached when neither path applies; any queued tasks stay queued and the queue timeout only
    // warns.
    getMonitor().error().log("Unable to use remote or local measurement implementation. Please register the AppMeasurementService service in the app manifest");
  }

  /** The service instance if connected. */
  private IMeasurementService service;
  /**
   * Null until shouldUseRemoteService first computes it, then kept for the lifetime of this
   * object; volatile so getUseRemoteService reads the latest write.
   */
  private volatile Boolean useRemoteService;

  /** Minimum GMSCore version to connect to the remote service. */
  static final int EARLIEST_COMPATIBLE_GMSCORE_VERSION = 12451000;

  /**
   * Minimum GMSCore version that supports passing array parameters to the
   * remote service.
   */
  static final int MIN_GMSCORE_ARRAY_PARAM_SUPPORT_VERSION = 200900;

  /**
   * GMSCore version below which an out-of-date service container is not used.
   */
  static final int PREVIOUS_GMSCORE_RELEASE_VERSION = 17443;

  Boolean getUseRemoteService() {
    // Returns the raw cached value, which is null before the first availability check.
    return useRemoteService;
  }

  /**
   * Computes availability once and caches it in useRemoteService; later calls do not check Play
   * services again.
   */
  boolean shouldUseRemoteService() {
    checkOnWorkerThread();
    checkInitialized();

    if (getUseRemoteService() == null) {
      useRemoteService = isRemoteServiceAvailable();
    }

    return getUseRemoteService();
  }

  /** Checks if there is a local measurement service. */
  protected boolean isLocalServiceAvailable() {
    // Always false on the package side, which leaves the remote path as the only one there.
    if (getBaseUtils().isPackageSide()) {
      return false;
    }

    PackageManager packageManager = getContext().getPackageManager();
    // Resolves an explicit intent naming the app service class in this package; at least one match
    // counts as available.
    Intent intent =
        new Intent().setClassName(getContext(), APP_MEASUREMENT_SERVICE_CLASS);

    List<ResolveInfo> resolveInfos =
        packageManager.queryIntentServices(intent, PackageManager.MATCH_DEFAULT_ONLY);

    return resolveInfos != null && resolveInfos.size() > 0;
  }

  /**
   * Checks if there is a remote measurement service available. A cached positive value is
   * returned right away; otherwise the result of the check is cached when it is conclusive.
   */
  protected boolean isRemoteServiceAvailable() {
    checkOnWorkerThread();
    checkInitialized();

    // Check to see if there is a cached value.
    Boolean cachedValue = getPersistedConfig().getUseService();
    // Only a cached true returns early; a cached false is ignored, so the check runs again and may
    // later come out true.
    if (cachedValue != null && cachedValue) {
      return true;
    }

    boolean isAvailable = true;
    boolean persistSetting;

    // The package side and app type 1 skip the Play services check and are treated as available,
    // with the result persisted.
    if (!getBaseUtils().isPackageSide() && getIdentity().getAppType() != 1) {
      getMonitor().verbose().log("Checking service availability");

      // Status is checked against the minimum version constant; each case sets both the answer and
      // whether it should be persisted.
      int status = getUtils().isGooglePlayServicesAvailable(EARLIEST_COMPATIBLE_GMSCORE_VERSION);
      switch (status) {
        case ConnectionResult.SUCCESS:
          getMonitor().verbose().log("Service available");
          isAvailable = true;
          persistSetting = true;
          break;

        // Disabled and invalid return false without persisting, so the next check can come out
        // differently.
        case ConnectionResult.SERVICE_DISABLED:
          getMonitor().warn().log("Service disabled");
          isAvailable = false;
          persistSetting = false;
          break;

        case ConnectionResult.SERVICE_INVALID:
          getMonitor().warn().log("Service invalid");
          isAvailable = false;
          persistSetting = false;
          break;

        // Updating counts as available and is persisted as true.
        case ConnectionResult.SERVICE_UPDATING:
          getMonitor().warn().log("Service updating");
          isAvailable = true;
          persistSetting = true;
          break;

        // Missing persists false; since only a cached true returns early, later calls still run
        // this check.
        case ConnectionResult.SERVICE_MISSING:
          getMonitor().verbose().log("Service missing");
          isAvailable = false;
          persistSetting = true;
          break;

        case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
          getMonitor().debug().log("Service container out of date");

          // Trace: an APK version below the threshold persists false. At or above it nothing is
          // saved; a cached false gives false, and no cached value leaves the initial true.
          if (getUtils().getApkVersion() < PREVIOUS_GMSCORE_RELEASE_VERSION) {
            isAvailable = false;
            persistSetting = true;
          } else {
            // Keep a previously cached value; without one the service is used. Nothing is saved.
            if (cachedValue != null) {
              isAvailable = false;
            }
            persistSetting = false;
          }

          break;

        default:
          // Any status not handled above counts as unavailable and is not persisted.
          getMonitor().warn().log("Unexpected service status", status);
          isAvailable = false;
          persistSetting = false;
          break;
      }
    } else {
      // Assume available if running as remote package side.
      isAvailable = true;
      persistSetting = true;
    }

    // In a lite configuration with no service, persistence is suppressed, so the false is not
    // cached and the check runs again later.
    if (!isAvailable && getConfig().isExplicitlyLite()) {
      getMonitor().error().log("No way to upload. Consider using the full version of Analytics");
      persistSetting = false;
    }

    // Cache value.
    if (persistSetting) {
      // Persisted only when the case above marked the result as persistable.
      getPersistedConfig().setUseService(isAvailable);
    }
    return isAvailable;
  }

  /**
   * Runs on the worker after a connection callback. service is set before flushing so each queued
   * task finds a connected service; the interaction is recorded first so the idle timer starts
   * before the flush.
   */
  protected void setService(IMeasurementService service) {
    checkOnWorkerThread();
    Preconditions.checkNotNull(service);
    this.service = service;

    recordServiceInteraction();
    flushTaskQueue();
  }

  /**
   * Tears down both paths no matter which one is in use: the remote client is disconnected, then
   * the local binding is released.
   */
  public void disconnect() {
    checkOnWorkerThread();
    checkInitialized();

    connection.disconnectFromRemote();

    try {
      // Unbinding when nothing is bound throws, and that is ignored so disconnect can be called
      // repeatedly.
      ConnectionTracker.getInstance().unbindService(getContext(), connection);
    } catch (IllegalStateException | IllegalArgumentException e) {
      // Ignore
    }
    // Clearing service here does not cause a reconnect, because onServiceDisconnected reconnects
    // only while service is still set.
    service = null;
  }

  /**
   * Unbinds the service from this client and clears it.
   */
  public void disconnectDuringTest() {
    // Unlike disconnect, this does not check the thread and does not touch the remote client;
    // onShutdown calls it.
    checkInitialized();

    try {
      ConnectionTracker.getInstance().unbindService(getContext(), connection);
    } catch (IllegalStateException | IllegalArgumentException e) {
      // Ignore
    }

    if (service != null) {
      service = null;
    }
  }

  /**
   * Clears service and reconnects only when a service was set, so a late callback after an
   * explicit disconnect is ignored.
   */
  private void onServiceDisconnected(ComponentName component) {
    checkOnWorkerThread();
    if (service != null) {
      service = null;

      getMonitor().verbose().log("Disconnected from device MeasurementService", component);
      onUnexpectedDisconnect();
    }
  }

  /** Called when the service has been idle long enough. */
  private void onIdleDisconnect() {
    checkOnWorkerThread();

    // The timer can fire after a disconnect or failure has already cleared service, so this
    // returns early when not connected.
    if (!isConnected()) {
      return;
    }

    getMonitor().verbose().log("Inactivity, disconnecting from the service");
    disconnect();
  }

  /** Called when a disconnect was unexpected by the service (ex a crash). */
  private void onUnexpectedDisconnect() {
    checkOnWorkerThread();
    // Reconnects at once instead of waiting for the next queued task to trigger it.
    connectToService();
  }

  /**
   * Queue up or run the given runnable.
   * This will make sure that all runnables given to the service are executed in order.
   * It will try to establish a connection to the service if one is not already connected.
   */
  private void runOnWorkerWhenConnected(Runnable runnable) throws IllegalStateException {
    // Throws if called off the worker thread, since both the queue and service are used only
    // there.
    checkOnWorkerThread();

    if (isConnected()) {
      // The service is connected, run this runnable right away.
      runnable.run();
    } else {
      // When the configured cap is reached, the new Runnable is dropped and never runs; tasks
      // already queued keep their order.
      if (tasksToRunWhenConnected.size() >= getConfig().getMaxRunnableQueueSize()) {
        getMonitor().error().log("Discarding data. Max runnable queue size reached");
        return;
      }

      tasksToRunWhenConnected.add(runnable);

      // Cannot schedule runnables in tests.
      if (!scion.isRunningInTestEnvironment()) {
        // Each queued task schedules the 60 second warning again; flushTaskQueue cancels it.
        queuedTasksTimeout.schedule(60000L);
      }

      // Try to connect, once the connection is established, the runnables will be flushed.
      connectToService();
    }
  }

  /** Tasks queued until the service is connected. */
  private final List<Runnable> tasksToRunWhenConnected = new ArrayList<>();

  /**
   * Flush the queue of tasks to run when connected.
   */
  private void flushTaskQueue() {
    // Runs tasks in insertion order and catches exceptions per task, so one failure does not block
    // the rest. It is called after a successful connection and after a failed one; in the failed
    // case service is null, so each task takes its not connected branch and answers any waiting
    // caller.
    checkOnWorkerThread();
    getMonitor()
        .verbose()
        .log("Processing queued up service tasks", tasksToRunWhenConnected.size());
    for (Runnable task : tasksToRunWhenConnected) {
      try {
        task.run();
      } catch (Exception e) {
        getMonitor().error().log("Task exception while flushing queue", e);
      }
    }
    // The list is cleared only after every task has run, and the queue warning is then cancelled.
    tasksToRunWhenConnected.clear();
    queuedTasksTimeout.cancel();
  }

  /**
   * Gets the metadata to be sent to the service, or null on the package side. The health sample
   * is included when {@code healthMonitorSample} is true.
   */
  private AppMetadata getAppMetadata(boolean healthMonitorSample) {
    // Null on the package side; otherwise the identity parcel, with a health sample only when the
    // flag is true.
    AppMetadata metadata = null;
    if (!getBaseUtils().isPackageSide()) {
      metadata = getIdentity().asParcel(healthMonitorSample ? getMonitor().getHealthSample() : null);
    }
    return metadata;
  }

  /** Send an event to the service and request it to be converted to a byte array. */
  public void logEventAndBundle(
      final AtomicReference<byte[]> atomicReference,
      final EventParcel eventParcel,
      final String packageName) {
    checkOnWorkerThread();
    checkInitialized();

    int status = getUtils().isGooglePlayServicesAvailable(EARLIEST_COMPATIBLE_GMSCORE_VERSION);
    // Without a successful Play services status the call completes at once with an empty array and
    // a notify, without queuing or connecting.
    if (status != ConnectionResult.SUCCESS) {
      getMonitor().warn().log("Not bundling data. Service unavailable or out of date");
      synchronized (atomicReference) {
        atomicReference.set(new byte[0]);
        atomicReference.notify();
      }
      return;
    }

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            synchronized (atomicReference) {
              try {
                IMeasurementService service = ServiceClient.this.service;
                if (service == null) {
                  getMonitor()
                      .error()
                      .log("Discarding data. Failed to send event to service to bundle");
                  return;
                }

                // The service returns the event already bundled as bytes, and that array is placed
                // in the reference for the waiting thread.
                atomicReference.set(service.logEventAndBundle(eventParcel, packageName));
                recordServiceInteraction();
              } catch (RemoteException e) {
                getMonitor().error().log("Failed to send event to the service to bundle", e);
              } finally {
                // Notify runs on every path, including the not connected return, where the
                // reference is left unchanged.
                atomicReference.notify();
              }
            }
          }
        });
  }
  /** Send an event to the service and request it to be converted to a byte array. */
  public void logEventAndBundle(
      final IBundleReceiver bundleReceiver,
      final EventParcel eventParcel,
      final String packageName) {
    checkOnWorkerThread();
    checkInitialized();

    int status = getUtils().isGooglePlayServicesAvailable(EARLIEST_COMPATIBLE_GMSCORE_VERSION);
    if (status != ConnectionResult.SUCCESS) {
      getMonitor().warn().log("Not bundling data. Service unavailable or out of date");
      // The receiver gets an empty array straight away, without queuing a task.
      getUtils().returnByteArrayToReceiver(bundleReceiver, new byte[0]);
      return;
    }

    runOnWorkerWhenConnected(
        new Runnable() {
          @Override
          public void run() {
            // Stays null on the not connected return and on a RemoteException, so the receiver
            // gets null in those cases, not the empty array used for the status failure.
            byte[] value = null;
            try {
              IMeasurementService service = ServiceClient.this.service;
              if (service == null) {
                getMonitor()
                    .error()
                    .log("Discarding data. Failed to send event to service to bundle");
                return;
              }

              value = service.logEventAndBundle(eventParcel, packageName);
              recordServiceInteraction();
            } catch (RemoteException e) {
              getMonitor().error().log("Failed to send event to the service to bundle", e);
            } finally {
              getUtils().returnByteArrayToReceiver(bundleReceiver, value);
            }
          }
        });
  }

  /** Returns true if the remote service is new enough to support array parameters. */
  boolean serviceSupportsArrayParams() {
    // A local service is taken to support array parameters; with the remote service the APK
    // version must be at least the constant above.
    checkOnWorkerThread();
    checkInitialized();

    // If not using the remote service, assume client is uniform and supports it.
    if (!shouldUseRemoteService()) {
      return true;
    }

    // Otherwise, check if the service version supports array parameters.
    return getUtils().getApkVersion() >= MIN_GMSCORE_ARRAY_PARAM_SUPPORT_VERSION;
  }

  /** Returns true if the remote service is new enough to process consent settings. */
  boolean serviceSupportsConsentSettings() {
    checkOnWorkerThread();
    checkInitialized();

    // The service-side flag gates everything; with it on, a local service qualifies, and a remote
    // one needs an APK version at least the configured support version.
    if (!getConfig().getFlag(G.enableConsentProcessingV1Service)) {
      return false;
    }

    if (!shouldUseRemoteService()) {
      return true;
    }

    return getUtils().getApkVersion() >= G.serviceStorageConsentSupportVersion.get();
  }

  /** Helper class for handling client connection to the service. */
  protected class MeasurementServiceConnection  implements ServiceConnection,
      BaseGmsClient.BaseConnectionCallbacks,
      BaseGmsClient.BaseOnConnectionFailedListener {
    /**
     * Set when a bind or remote connect starts and cleared when the attempt resolves either way;
     * it blocks overlapping attempts. Written under this object's lock and volatile for reads
     * outside it.
     */
    private volatile boolean waitingForOnConnected;
    /**
     * Remote client for the current attempt; set to null on connection failure, on disconnect and
     * when getService throws.
     */
    private volatile MeasurementClientImpl gmsClient;

    /** Connects to a local (in-process) service. */
    public void connect(Intent intent) {
      checkOnWorkerThread();
      Context context = ServiceClient.this.getContext();
      ConnectionTracker connectionTracker = ConnectionTracker.getInstance();

      // The lock covers the flag check and bindService together, so the main-thread callbacks
      // cannot clear the flag in between.
      synchronized (MeasurementServiceConnection.this) {
        if (waitingForOnConnected) {
          getMonitor().verbose().log("Connection attempt already in progress");
          return;
        }

        getMonitor().verbose().log("Using local app measurement service");
        waitingForOnConnected = true;
        connectionTracker.bindService(context, intent, connection, BIND_FLAGS);
      }
    }

    /** Checks if there is a remote service available and creates a connection to it. */
    public void connectRemote() {
      checkOnWorkerThread();
      Context context = ServiceClient.this.getContext();

      synchronized (MeasurementServiceConnection.this) {
        if (waitingForOnConnected) {
          getMonitor().verbose().log("Connection attempt already in progress");
          return;
        }

        // Check if an existing gmsClient exists. If it is already connecting or connected, return
        // early.
        if (gmsClient != null && (gmsClient.isConnecting() || gmsClient.isConnected())) {
          getMonitor().verbose().log("Already awaiting connection attempt");
          return;
        }

        // Callbacks for this client arrive on the main looper; this object is both the connection
        // callback and the failure listener.
        gmsClient = new MeasurementClientImpl(context, Looper.getMainLooper(), this, this);
        getMonitor().verbose().log("Connecting to remote service");

        waitingForOnConnected = true;
        // The flag is set before the connect call, so a second connectRemote during the attempt
        // returns early.
        gmsClient.checkAvailabilityAndConnect();
      }
    }

    /** Disconnects from Remote Service. */
    public void disconnectFromRemote() {
      // Disconnect all connections to the Remote Service.
      if (gmsClient != null && (gmsClient.isConnecting() || gmsClient.isConnected())) {
        // Only a client that is connecting or connected is told to disconnect; an idle or failed
        // client is just dropped below.
        gmsClient.disconnect();
      }

      // Set to null to avoid keeping handles to the client. This also makes sure repeated calls
      // to disconnect don't cause problems.
      gmsClient = null;
    }

    @Override
    public void onServiceConnected(final ComponentName component, final IBinder binder) {
      // Must run on the main thread. A null binder or one with the wrong descriptor, or a
      // RemoteException while reading the descriptor, leads to an unbind and clears the
      // in-progress flag so a later attempt can start.
      Preconditions.checkMainThread("MeasurementServiceConnection.onServiceConnected");

      synchronized (MeasurementServiceConnection.this) {
        if (binder == null) {
          waitingForOnConnected = false;
          getMonitor().error().log("Service connected with null binder");
          return;
        }

        IMeasurementService newService = null;
        try {
          String descriptor = binder.getInterfaceDescriptor();
          if (SERVICE_DESCRIPTOR.equals(descriptor)) {
            newService = IMeasurementService.Stub.asInterface(binder);
            getMonitor().verbose().log("Bound to IMeasurementService interface");
          } else {
            getMonitor().error().log("Got binder with a wrong descriptor", descriptor);
          }
        } catch (RemoteException e) {
          getMonitor().error().log("Service connect failed to get IMeasurementService");
        }

        if (newService == null) {
          waitingForOnConnected = false;
          try {
            // An unbind of a binding that is already gone throws IllegalArgumentException, which
            // is ignored here.
            ConnectionTracker.getInstance().unbindService(getContext(), connection);
          } catch (IllegalArgumentException e) {
            // Ignore.
          }
        } else {
          final IMeasurementService connectedService = newService;
          // The service is handed to the worker thread, where service is owned; if another path
          // connected first, this binding is not stored.
          getScheduler().runOnWorker(new Runnable() {
            @Override
            public void run() {
              synchronized (MeasurementServiceConnection.this) {
                waitingForOnConnected = false;
                if(!isConnected()) {
                  getMonitor().verbose().log("Connected to service");
                  setService(connectedService);
                }
              }
            }
          });
        }
      }
    }

    @Override
    public void onServiceDisconnected(final ComponentName component) {
      // Only logs on the main thread; clearing service and reconnecting happen on the worker.
      Preconditions.checkMainThread("MeasurementServiceConnection.onServiceDisconnected");

      getMonitor().debug().log("Service disconnected");
      getScheduler().runOnWorker(new Runnable() {
        @Override
        public void run() {
          ServiceClient.this.onServiceDisconnected(component);
        }
      });
    }

    @Override
    public void onConnected(Bundle connectionHint) {
      // getService may throw DeadObjectException or IllegalStateException; both reset the attempt
      // so connectRemote can start a new one.
      Preconditions.checkMainThread("MeasurementServiceConnection.onConnected");

      synchronized (MeasurementServiceConnection.this) {

        final IMeasurementService newService;
        try {
          newService = gmsClient.getService();
          getScheduler().runOnWorker(new Runnable() {
            @Override
            public void run() {
              synchronized (MeasurementServiceConnection.this) {
                waitingForOnConnected = false;
                if(!isConnected()) {
                  getMonitor().debug().log("Connected to remote service");
                  setService(newService);
                }
              }
            }
          });
        } catch (DeadObjectException | IllegalStateException e) {
          gmsClient = null;
          waitingForOnConnected = false;
        }
      }
    }

    @Override
    public void onConnectionSuspended(int cause) {
      Preconditions.checkMainThread("MeasurementServiceConnection.onConnectionSuspended");

      getMonitor().debug().log("Service connection suspended");
      getScheduler().runOnWorker(new Runnable() {
        @Override
        public void run() {
          // The component name is built only for the log message in onServiceDisconnected, which
          // clears service and reconnects if one was set.
          ComponentName componentName = new ComponentName(getContext(),
              getBaseUtils().isPackageSide() && !scion.isRunningInTestEnvironment()
                  ? PACKAGE_MEASUREMENT_SERVICE_CLASS
                  : APP_MEASUREMENT_SERVICE_CLASS);
          ServiceClient.this.onServiceDisconnected(componentName);
        }
      });
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
      Preconditions.checkMainThread("MeasurementServiceConnection.onConnectionFailed");

      // May run before the monitor is initialized, hence the null check before logging.
      Monitor monitor = scion.getMonitorIfInitialized();
      if (monitor != null) {
        monitor.warn().log("Service connection failed", result);
      }
      synchronized (MeasurementServiceConnection.this) {
        waitingForOnConnected = false;
        gmsClient = null;
      }
      getScheduler().runOnWorker(new Runnable() {
        @Override
        public void run() {
          // After the attempt is reset, service is cleared and the queue flushed, so queued tasks
          // run their not connected branches instead of waiting for a connection that will not
          // come.
          ServiceClient.this.service = null;
          flushTaskQueue();
        }
      });
    }
  }
}
