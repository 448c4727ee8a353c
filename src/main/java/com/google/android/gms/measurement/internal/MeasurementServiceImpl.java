/*
 * Receives the measurement calls of measured apps over binder and runs them on the
 * UploadController's worker thread. Calls that change state check their arguments on the binder
 * thread, queue a task with runOnWorker and return at once. Queries and the reset go through
 * callOnWorker, which blocks the binder thread for up to the timeout and gives null on timeout,
 * interruption or failure. The methods taking AppMetadata check it, take its package name and pass
 * it on, often to the matching As method, which takes a bare package name.
 */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.os.Bundle;
import com.google.android.gms.common.internal.Preconditions;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * The binder that the measurement service returns: each call of a measured app goes to the
 * {@link UploadController} on its worker thread; queries wait for their answer.
 */
public class MeasurementServiceImpl extends IMeasurementService.Stub {
  /**
   * Milliseconds that a blocking call waits for the worker; past this the caller gets null, or an
   * empty list from the list queries.
   */
  private static final long QUERY_TIMEOUT_MILLIS = 30000;

  private final UploadController uploadController;

  public MeasurementServiceImpl(Context context) {
    this(UploadController.getInstance(context));
  }

  MeasurementServiceImpl(UploadController uploadController) {
    this.uploadController = uploadController;
  }

  private void runOnWorker(Runnable runnable) {
    uploadController.getScheduler().runOnWorker(runnable);
  }

  /**
   * A timeout, an interrupt and an exception thrown by the task are all logged with the app id and
   * turned into null, so every caller must treat null as no answer.
   */
  private <V> V callOnWorker(String what, String appId, Callable<V> callable) {
    try {
      return uploadController
          .getScheduler()
          .callOnWorker(callable)
          .get(QUERY_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
    } catch (TimeoutException | InterruptedException | ExecutionException e) {
      uploadController.getMonitor().error().log("Failed to " + what + ". appId",
          Monitor.safeString(appId), e);
      return null;
    }
  }

  /**
   * Throws on null metadata or an empty package name before anything is queued, and returns its
   * argument so it can be checked inline.
   */
  private static AppMetadata checkAppMetadata(AppMetadata appMetadata) {
    Preconditions.checkNotNull(appMetadata);
    Preconditions.checkNotEmpty(appMetadata.packageName);
    return appMetadata;
  }

  @Override
  public void appLaunch(AppMetadata appMetadata) {
    checkAppMetadata(appMetadata);
    runOnWorker(() -> uploadController.recordAppLaunch(appMetadata));
  }

  @Override
  public String getAppInstanceId(AppMetadata appMetadata) {
    // Answered directly on the binder thread, without going through the worker.
    return uploadController.getAppInstanceIdOnServiceSide(checkAppMetadata(appMetadata));
  }

  @Override
  public List<UserAttributeParcel> getUserProperties(
      AppMetadata appMetadata, boolean includeInternal) {
    checkAppMetadata(appMetadata);
    return queryUserPropertiesAs(appMetadata.packageName, null, null, includeInternal);
  }

  @Override
  public void logEvent(EventParcel eventParcel, AppMetadata appMetadata) {
    Preconditions.checkNotNull(eventParcel);
    checkAppMetadata(appMetadata);
    runOnWorker(() -> uploadController.handleServiceSideEventOnWorker(eventParcel, appMetadata));
  }

  /** Logs the event as the app's, and answers the event as it is stored, serialized. */
  @Override
  public byte[] logEventAndBundle(EventParcel eventParcel, String packageName) {
    Preconditions.checkNotEmpty(packageName);
    Preconditions.checkNotNull(eventParcel);
    // Blocks until the worker has handled the event and built its bytes; on any failure the caller
    // gets null instead of an array.
    return callOnWorker("log and bundle event", packageName, () -> {
      uploadController.handleEventOnWorker(eventParcel, packageName);
      // eventParcel.params must be non-null here, because toBundle is called on it; otherwise the
      // task throws, and callOnWorker logs that and answers null.
      Event event =
          new Event(uploadController.getScion(), eventParcel.origin, packageName, eventParcel.name,
              eventParcel.eventTimeInMilliseconds, 0, eventParcel.params.toBundle());
      // The proto built from the event gets its name and timestamp set again from the event before
      // it is serialized.
      return uploadController.getUploadUtils().convertToEventProto(event).toBuilder()
          .setName(event.name)
          .setTimestampMillis(event.timestamp)
          .build()
          .toByteArray();
    });
  }

  @Override
  public void logEventAs(EventParcel eventParcel, String packageName, String healthMonitor) {
    Preconditions.checkNotNull(eventParcel);
    Preconditions.checkNotEmpty(packageName);
    // Only the package name reaches the worker, so this event is handled as that app's without any
    // AppMetadata.
    runOnWorker(() -> uploadController.handleEventOnWorker(eventParcel, packageName));
  }

  @Override
  public List<ConditionalUserPropertyParcel> queryConditionalUserProperties(
      String origin, String propertyNamePrefix, AppMetadata appMetadata) {
    checkAppMetadata(appMetadata);
    return queryConditionalUserPropertiesAs(appMetadata.packageName, origin, propertyNamePrefix);
  }

  @Override
  public List<ConditionalUserPropertyParcel> queryConditionalUserPropertiesAs(
      String packageName, String origin, String propertyNamePrefix) {
    Preconditions.checkNotEmpty(packageName);
    List<ConditionalUserPropertyParcel> properties =
        callOnWorker("get conditional user properties", packageName, () -> uploadController
            .getDatabase()
            .queryConditionalUserProperties(packageName, origin, propertyNamePrefix));
    // A failed or timed-out query gives an empty list rather than null.
    return properties == null ? new ArrayList<>() : properties;
  }

  @Override
  public List<UserAttributeParcel> queryUserProperties(
      String origin, String propertyNamePrefix, boolean includeInternal, AppMetadata appMetadata) {
    checkAppMetadata(appMetadata);
    return queryUserPropertiesAs(appMetadata.packageName, origin, propertyNamePrefix, includeInternal);
  }

  /** The app's user properties; internal ones only when asked for. */
  @Override
  public List<UserAttributeParcel> queryUserPropertiesAs(
      String packageName, String origin, String propertyNamePrefix, boolean includeInternal) {
    Preconditions.checkNotEmpty(packageName);
    List<UserProperty> properties =
        callOnWorker("get user properties", packageName, () -> uploadController
            .getDatabase()
            .queryUserProperties(packageName, origin, propertyNamePrefix));
    List<UserAttributeParcel> parcels = new ArrayList<>();
    // Null here means the query failed or timed out, and the answer is then an empty list.
    if (properties != null) {
      for (UserProperty property : properties) {
        // Properties whose names Utils marks as internal are dropped unless includeInternal is
        // true; with it false, one internal and one regular property give a list holding only the
        // regular one.
        if (includeInternal || !Utils.isInternalName(property.name)) {
          parcels.add(new UserAttributeParcel(property));
        }
      }
    }
    return parcels;
  }

  @Override
  public void resetAnalyticsData(AppMetadata appMetadata) {
    checkAppMetadata(appMetadata);
    // Waits for the reset, so that a query after it sees its new app instance id even when both
    // come from the worker (where a query runs at once, ahead of queued tasks).
    callOnWorker("reset analytics data", appMetadata.packageName, () -> {
      uploadController.resetAnalyticsData(appMetadata);
      return null;
    });
  }

  @Override
  public void setConditionalUserProperty(
      ConditionalUserPropertyParcel conditionalUserPropertyParcel, AppMetadata appMetadata) {
    Preconditions.checkNotNull(conditionalUserPropertyParcel);
    Preconditions.checkNotNull(conditionalUserPropertyParcel.userAttribute);
    checkAppMetadata(appMetadata);
    // The package name is written to a new parcel, not the caller's, and taken from the checked
    // metadata, so the stored property belongs to the calling app.
    ConditionalUserPropertyParcel property =
        new ConditionalUserPropertyParcel(conditionalUserPropertyParcel);
    property.packageName = appMetadata.packageName;
    runOnWorker(() -> {
      // A property without a value is cleared.
      if (property.userAttribute.getValue() == null) {
        uploadController.removeConditionalUserPropertyOnWorker(property, appMetadata);
      } else {
        uploadController.updateConditionalUserPropertyOnWorker(property, appMetadata);
      }
    });
  }

  @Override
  public void setConditionalUserPropertyAs(
      ConditionalUserPropertyParcel conditionalUserPropertyParcel) {
    Preconditions.checkNotNull(conditionalUserPropertyParcel);
    Preconditions.checkNotNull(conditionalUserPropertyParcel.userAttribute);
    // With no metadata to take it from, the package name must arrive inside the parcel, so an
    // empty one is rejected here.
    Preconditions.checkNotEmpty(conditionalUserPropertyParcel.packageName);
    ConditionalUserPropertyParcel property =
        new ConditionalUserPropertyParcel(conditionalUserPropertyParcel);
    runOnWorker(() -> {
      if (property.userAttribute.getValue() == null) {
        uploadController.removeConditionalUserPropertyOnWorker(property);
      } else {
        uploadController.updateConditionalUserPropertyOnWorker(property);
      }
    });
  }

  @Override
  public void setConsent(AppMetadata appMetadata) {
    checkAppMetadata(appMetadata);
    runOnWorker(() -> uploadController.setConsentOnWorker(appMetadata));
  }

  /** Screens are tracked by the app itself; the service has nothing to keep of them. */
  @Override
  public void setCurrentScreen(
      long screenInstanceId, String screenName, String className, String packageName) {
    // Only logged at verbose level; nothing is stored or queued.
    uploadController.getMonitor().verbose().log("Current screen of another app. appId, screen",
        Monitor.safeString(packageName), screenName);
  }

  @Override
  public void setDefaultEventParameters(Bundle bundle, AppMetadata appMetadata) {
    checkAppMetadata(appMetadata);
    // The bundle is copied on the binder thread, so later changes to the caller's bundle do not
    // reach the queued save; a null bundle is passed on as null.
    Bundle parameters = bundle == null ? null : new Bundle(bundle);
    runOnWorker(() ->
        uploadController.getDatabase().saveDefaultEventParameters(appMetadata.packageName, parameters));
  }

  @Override
  public void setMeasurementEnabled(AppMetadata appMetadata) {
    checkAppMetadata(appMetadata);
    runOnWorker(() -> uploadController.setMeasurementEnabledOnWorker(appMetadata));
  }

  @Override
  public void setUserAttribute(UserAttributeParcel userAttributeParcel, AppMetadata appMetadata) {
    Preconditions.checkNotNull(userAttributeParcel);
    checkAppMetadata(appMetadata);
    runOnWorker(() -> {
      // A property without a value is cleared.
      if (userAttributeParcel.getValue() == null) {
        uploadController.removeUserAttributeOnWorker(userAttributeParcel, appMetadata);
      } else {
        uploadController.updateUserPropertyOnWorker(userAttributeParcel, appMetadata);
      }
    });
  }
}
