/*
 * Records calls to the profile cache as pseudonymous log events. Every public method maps one
 * cache call onto a fixed event code and passes it to log. log first asks the sampler whether to
 * keep the event, using the sampling interval read from the flags at that moment. An event that is
 * kept carries client info built from the component version, the application's package name and
 * its optional instance ID.
 */
package com.google.android.libraries.mdi.sync.profile.internal.logging;

import com.google.android.libraries.mdi.common.logging.RandomLogSampler;
import com.google.android.libraries.mdi.sync.ComponentsLogsExtension;
import com.google.android.libraries.mdi.sync.EventCode;
import com.google.android.libraries.mdi.sync.common.logging.Logger;
import com.google.android.libraries.mdi.sync.internal.logging.ApplicationId;
import com.google.android.libraries.mdi.sync.profile.flags.Flags;
import com.google.common.base.Supplier;

/**
 * Logs the profile cache's calls, sampled at the verbose sampling interval of the flags, to the
 * pseudonymous logger.
 */
public final class ProfileSyncLogger {

  /**
   * Resolved only when a sampled event is sent, so events the sampler drops never obtain a logger.
   */
  private final Supplier<Logger> loggerSupplier;
  private final RandomLogSampler sampler;
  private final Flags flags;
  private final ApplicationId applicationId;
  private final int componentVersion;

  public ProfileSyncLogger(
      Supplier<Logger> loggerSupplier,
      RandomLogSampler sampler,
      Flags flags,
      ApplicationId applicationId,
      int componentVersion) {
    this.loggerSupplier = loggerSupplier;
    this.sampler = sampler;
    this.flags = flags;
    this.applicationId = applicationId;
    this.componentVersion = componentVersion;
  }

  public void logGetPeopleMeEvent(boolean success) {
    log(EventCode.PROFILE_CACHE_LIBRARY_GET_PEOPLE_ME_CALLED, success);
  }

  public void logGetCachedPeopleMeOrSyncSuccessEvent(boolean returnedCachedProfile) {
    log(EventCode.PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED, true);
  }

  public void logGetCachedPeopleMeOrSyncFailedEvent() {
    log(EventCode.PROFILE_CACHE_LIBRARY_GET_CACHED_PEOPLE_ME_OR_SYNC_CALLED, false);
  }

  public void logGetPersonPhotoMeEvent(boolean success) {
    log(EventCode.PROFILE_CACHE_LIBRARY_GET_PERSON_PHOTO_ME_CALLED, success);
  }

  public void logGetCachedPersonPhotoMeOrSyncSuccessEvent(boolean returnedCachedPhoto) {
    log(EventCode.PROFILE_CACHE_LIBRARY_GET_CACHED_PERSON_PHOTO_ME_OR_SYNC_CALLED, true);
  }

  public void logGetCachedPersonPhotoMeOrSyncFailedEvent() {
    log(EventCode.PROFILE_CACHE_LIBRARY_GET_CACHED_PERSON_PHOTO_ME_OR_SYNC_CALLED, false);
  }

  public void logUpdatePersonMeEvent(boolean success) {
    log(EventCode.PROFILE_CACHE_LIBRARY_UPDATE_PERSON_ME_CALLED, success);
  }

  public void logUpdatePersonPhotoMeEvent(boolean success) {
    log(EventCode.PROFILE_CACHE_LIBRARY_UPDATE_PERSON_PHOTO_ME_CALLED, success);
  }

  public void logDeletePersonPhotoMeEvent(boolean success) {
    log(EventCode.PROFILE_CACHE_LIBRARY_DELETE_PERSON_PHOTO_ME_CALLED, success);
  }

  /**
   * The interval is fetched on every call, so a flag change applies to the next event. With an
   * interval of 100, the sampler is asked with 100, and a kept event records 100 as its sampling
   * interval.
   */
  private void log(EventCode eventCode, boolean success) {
    long samplingInterval = flags.verboseLoggingSamplingInterval();
    if (!sampler.shouldLog(samplingInterval)) {
      return;
    }
    ComponentsLogsExtension.MdiSyncComponentsLogsExtension.ClientInfo.Builder clientInfo =
        ComponentsLogsExtension.MdiSyncComponentsLogsExtension.ClientInfo.newBuilder()
            .setComponentVersion(componentVersion)
            .setPackageName(applicationId.packageName());
    // The instance ID is optional, so it is set only when present; otherwise the field stays unset
    // rather than a null reaching the proto setter.
    if (applicationId.instanceId() != null) {
      clientInfo.setInstanceId(applicationId.instanceId());
    }
    // The extension carries the sampling interval narrowed to int, and the client info builder is
    // built as part of the extension when the outer builder builds.
    loggerSupplier
        .get()
        .log(
            eventCode,
            ComponentsLogsExtension.MdiSyncComponentsLogsExtension.newBuilder()
                .setSamplingInterval((int) samplingInterval)
                .setClientInfo(clientInfo)
                .build());
  }
}
