/*
 * Serves the profile of the "me" person and its photo from a stored people response, and falls
 * back to a GmsCore sync through the client wrapper when the stored copy is empty or unusable. It
 * also forwards profile and photo updates to GmsCore. Every public call first does flag-gated
 * usage logging, then chains futures on the direct executor, and ends by logging one success or
 * failure event through the sync logger. After a forced sync, the result is re-read from storage
 * rather than taken from the sync itself. Failed updates that may come from stale data trigger a
 * sync and surface as OutOfSyncException so callers can retry. Change notifications from the
 * wrapper are passed to each registered listener on that listener's own executor.
 */
package com.google.android.libraries.mdi.sync.profile.internal;

import static com.google.android.libraries.mdi.sync.profile.internal.util.StreamUtil.safeClose;
import static com.google.apps.tiktok.tracing.TracePropagation.propagateRunnable;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.libraries.mdi.sync.internal.logging.DasuLogger;
import com.google.android.libraries.mdi.sync.internal.storage.Storage;
import com.google.android.libraries.mdi.sync.profile.ProfileCache;
import com.google.android.libraries.mdi.sync.profile.exceptions.OutOfSyncException;
import com.google.android.libraries.mdi.sync.profile.exceptions.PhotoOptionsNotSatisfiedException;
import com.google.android.libraries.mdi.sync.profile.flags.Flags;
import com.google.android.libraries.mdi.sync.profile.internal.logging.ProfileSyncLogger;
import com.google.android.libraries.mdi.sync.profile.internal.photo.PersonPhotoOpener;
import com.google.android.libraries.mdi.sync.profile.internal.sync.GmsCoreClientWrapper;
import com.google.android.libraries.mdi.sync.profile.util.PhotoUtil;
import com.google.apps.people.oz.apiary.ext.proto.MergedPerson;
import com.google.apps.tiktok.tracing.contrib.concurrent.PropagatedFluentFuture;
import com.google.apps.tiktok.tracing.contrib.concurrent.PropagatedFutures;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.internal.people.v2.DeletePersonPhotoResponse;
import com.google.internal.people.v2.GetPeopleResponse;
import com.google.internal.people.v2.PhotoType;
import com.google.internal.people.v2.RequestMaskContainer;
import com.google.internal.people.v2.UpdatePersonPhotoRequest;
import com.google.internal.people.v2.UpdatePersonPhotoResponse;
import com.google.internal.people.v2.UpdatePersonRequest;
import com.google.internal.people.v2.UpdatePersonResponse;
import com.google.protobuf.ByteString;
import com.google.protobuf.FieldMask;

import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/** Implementation of {@link ProfileCache} based on GmsCore and proto storage. */
public final class GmsCoreProfileCache
    implements ProfileCache,
        GmsCoreClientWrapper.OnProfileInfoChangedListener,
        GmsCoreClientWrapper.OnProfilePhotoChangedListener {
  /**
   * Passed as the minimum APK version to GoogleApiAvailability. If the installed services do not
   * reach it, a network error on update is treated as retryable by shouldRetryUpdate.
   */
  private static final int GMSCORE_APK_VERSION_SYNC_FAILED_PRECONDITION = 202100000;

  private final GmsCoreClientWrapper clientWrapper;
  private final Context context;
  private final PersonPhotoOpener photoOpener;
  private final Storage<StoredGetPeopleResponse> peopleResponseStorage;
  private final DasuLogger dasuLogger;
  private final ProfileSyncLogger profileSyncLogger;
  private final Flags flags;
  private final GoogleApiAvailability googleApiAvailability;

  /**
   * Maps each listener to the executor its callbacks run on, and registering the same listener
   * again replaces its executor. The synchronized wrapper guards put and remove, but iteration
   * needs an explicit lock on the map, which the change callbacks take while copying it.
   */
  private final Map<Listener, Executor> listeners =
      Collections.synchronizedMap(new HashMap<Listener, Executor>());

  /**
   * Only stores the collaborators: no storage read, sync or logging happens until a public method
   * is called.
   */
  public GmsCoreProfileCache(
      GmsCoreClientWrapper clientWrapper,
      Context context,
      PersonPhotoOpener photoOpener,
      Storage<StoredGetPeopleResponse> peopleResponseStorage,
      DasuLogger dasuLogger,
      ProfileSyncLogger profileSyncLogger,
      Flags flags,
      GoogleApiAvailability googleApiAvailability) {
    this.clientWrapper = clientWrapper;
    this.context = context;
    this.photoOpener = photoOpener;
    this.peopleResponseStorage = peopleResponseStorage;
    this.dasuLogger = dasuLogger;
    this.profileSyncLogger = profileSyncLogger;
    this.flags = flags;
    this.googleApiAvailability = googleApiAvailability;
  }

  @Override
  public ListenableFuture<GetPeopleResponse> getPeopleMe() {
    // Usage logging happens before any work, so it is recorded even when the read later fails.
    logDasu();

    // The catch stage sits before the success stage. A failure therefore logs success=false once
    // and is rethrown unchanged, while the success stage runs only when a response was produced.
    return PropagatedFluentFuture.from(getPeopleMeInternal())
        .catchingAsync(
            Exception.class,
            e -> {
              profileSyncLogger.logGetPeopleMeEvent(/* success= */ false);
              throw e;
            },
            directExecutor())
        .transform(
            r -> {
              profileSyncLogger.logGetPeopleMeEvent(/* success= */ true);
              return r;
            },
            directExecutor());
  }

  @Override
  public ListenableFuture<Optional<GetPeopleResponse>> getCachedPeopleMeOrSync() {
    logDasu();

    // Unlike getPeopleMe, a missing stored profile does not wait for a sync. The sync is started
    // and absent is returned at once, so the caller sees a cache miss rather than fresh data.
    return PropagatedFluentFuture.from(peopleResponseStorage.read())
        .<Optional<GetPeopleResponse>>transform(
            r -> {
              if (hasProfile(r)) {
                return Optional.of(r.getGetPeopleResponse());
              } else {
                return forceSyncAndReturnAbsent();
              }
            },
            directExecutor())
        .catchingAsync(
            Exception.class,
            e -> {
              profileSyncLogger.logGetCachedPeopleMeOrSyncFailedEvent();
              throw e;
            },
            directExecutor())
        .transform(
            r -> {
              // Records whether the cache served the profile. Absent here means the empty-cache
              // path was taken, since read failures go to the catch stage above.
              profileSyncLogger.logGetCachedPeopleMeOrSyncSuccessEvent(
                  /* returnedCachedProfile= */ r.isPresent());
              return r;
            },
            directExecutor());
  }

  @Override
  public ListenableFuture<InputStream> getPersonPhotoMe(PhotoOptions photoOptions, int size) {
    logDasu();

    // The photo path may open the cached photo, sync and reopen, or fail with
    // PhotoOptionsNotSatisfiedException. Any of those failures is logged as unsuccessful here
    // before being rethrown.
    return PropagatedFluentFuture.from(peopleResponseStorage.read())
        .transformAsync(r -> getPhotoInputStream(r, photoOptions, size), directExecutor())
        .catchingAsync(
            Exception.class,
            e -> {
              profileSyncLogger.logGetPersonPhotoMeEvent(/* success= */ false);
              throw e;
            },
            directExecutor())
        .transform(
            r -> {
              profileSyncLogger.logGetPersonPhotoMeEvent(/* success= */ true);
              return r;
            },
            directExecutor());
  }

  @Override
  public ListenableFuture<Optional<InputStream>> getCachedPersonPhotoMeOrSync(
      PhotoOptions photoOptions, int size) {
    logDasu();

    // Like getPersonPhotoMe, but it never waits for a sync: a missing profile, missing photo URIs
    // or a photo that fails to open yields absent while a sync is started. A cached photo that
    // violates the options still fails rather than returning absent.
    return PropagatedFluentFuture.from(peopleResponseStorage.read())
        .transformAsync(r -> getCachedPhotoInputStream(r, photoOptions, size), directExecutor())
        .catchingAsync(
            Exception.class,
            e -> {
              profileSyncLogger.logGetCachedPersonPhotoMeOrSyncFailedEvent();
              throw e;
            },
            directExecutor())
        .transform(
            r -> {
              profileSyncLogger.logGetCachedPersonPhotoMeOrSyncSuccessEvent(
                  /* returnedCachedPhoto= */ r.isPresent());
              return r;
            },
            directExecutor());
  }

  @Override
  public ListenableFuture<UpdatePersonResponse> updatePersonMe(UpdatePersonRequest request) {
    logDasu();

    // Goes through updatePersonMeInternal, so a failure that triggered a resync reaches the caller
    // as OutOfSyncException and is logged as a failed update.
    return PropagatedFluentFuture.from(updatePersonMeInternal(request))
        .catchingAsync(
            Exception.class,
            e -> {
              profileSyncLogger.logUpdatePersonMeEvent(/* success= */ false);
              throw e;
            },
            directExecutor())
        .transform(
            r -> {
              profileSyncLogger.logUpdatePersonMeEvent(/* success= */ true);
              return r;
            },
            directExecutor());
  }

  @Override
  public ListenableFuture<UpdatePersonPhotoResponse> updatePersonPhotoMe(
      byte[] photoBytes, UpdatePersonPhotoRequest.PhotoFormat format) {
    logDasu();

    // The request marks the photo as a public-read profile photo and keeps the photo URL in the
    // response. copyFrom copies the bytes, so changing the caller's array afterwards does not
    // alter the request. Unlike updatePersonMe, failures here get no resync or retry handling.
    return PropagatedFluentFuture.from(
            clientWrapper.updatePersonPhotoMe(
                UpdatePersonPhotoRequest.newBuilder()
                    .setFieldAcl(
                        MergedPerson.FieldAcl.newBuilder()
                            .addPredefinedAclEntry(
                                MergedPerson.FieldAcl.PredefinedAclEntry.PUBLIC_READ))
                    .setFormat(format)
                    .setPhotoBytes(ByteString.copyFrom(photoBytes))
                    .setType(PhotoType.PROFILE_PHOTO)
                    .setOmitPhotoUrlFromResponse(false)
                    .build()))
        .catchingAsync(
            Exception.class,
            e -> {
              profileSyncLogger.logUpdatePersonPhotoMeEvent(/* success= */ false);
              throw e;
            },
            directExecutor())
        .transform(
            r -> {
              profileSyncLogger.logUpdatePersonPhotoMeEvent(/* success= */ true);
              return r;
            },
            directExecutor());
  }

  @Override
  public ListenableFuture<DeletePersonPhotoResponse> deletePersonPhotoMe() {
    logDasu();

    // Deletion is carried out as a profile update rather than a dedicated delete call, so it needs
    // a cached fingerprint and shares the update's resync handling.
    return PropagatedFluentFuture.from(deletePersonPhotoMeViaUpdatePersonMe())
        .catchingAsync(
            Exception.class,
            e -> {
              profileSyncLogger.logDeletePersonPhotoMeEvent(/* success= */ false);
              throw e;
            },
            directExecutor())
        .transform(
            r -> {
              profileSyncLogger.logDeletePersonPhotoMeEvent(/* success= */ true);
              return r;
            },
            directExecutor());
  }

  /**
   * Reads the cached fingerprint, syncing once if the cache is empty. It then builds a profile
   * update whose field mask names person.photo while the person carries only its id and that
   * fingerprint, and sends it through the update path.
   */
  private ListenableFuture<DeletePersonPhotoResponse> deletePersonPhotoMeViaUpdatePersonMe() {
    return PropagatedFluentFuture.from(getProfileFingerprintForUpdate())
        .transform(
            fingerprint ->
                UpdatePersonRequest.newBuilder()
                    .setContainer(RequestMaskContainer.PROFILE)
                    .setFieldMask(FieldMask.newBuilder().addPaths("person.photo"))
                    .setPersonId("me")
                    .setIncludeLinkedPeople(false)
                    .setPerson(
                        MergedPerson.Person.newBuilder()
                            .setPersonId("me")
                            .setFingerprint(fingerprint)
                            .build())
                    .build(),
            directExecutor())
        .transformAsync(
            updatePersonMeRequest -> updatePersonMeInternal(updatePersonMeRequest), directExecutor())
        .transform(
            updatePersonMeResponse -> {
              // Maps the update response back into a delete response. If the updated person still
              // has a primary photo, its URL is returned; with none, the empty default response is
              // returned.
              MergedPerson.Photo newPrimaryPhoto = PhotoUtil.getPrimaryPhoto(updatePersonMeResponse);
              return (newPrimaryPhoto != null)
                  ? DeletePersonPhotoResponse.newBuilder().setPhotoUrl(newPrimaryPhoto.getUrl())
                      .build()
                  : DeletePersonPhotoResponse.getDefaultInstance();
            },
            directExecutor());
  }

  /**
   * Returns fingerprint for the single profile in the cache. Failures, or doesn't have exactly 1
   * profile will cause the fingerprint future to fail.
   */
  private ListenableFuture<String> getProfileFingerprintForUpdate() {
    // Fails with IllegalStateException from checkState when the response, even after one sync,
    // does not hold exactly one person. For example, zero persons after a sync fails the update
    // before any update request is sent.
    return PropagatedFutures.transform(
        getPeopleMeInternal(),
        response -> {
          Preconditions.checkState(
              response.getPersonResponseCount() == 1,
              "Cache must be initialized with data for exactly one person ('me')"
                  + " before updates!");

          return response.getPersonResponse(0).getPerson().getFingerprint();
        },
        directExecutor());
  }

  @Override
  public void addListener(Listener listener, Executor executor) {
    // The executor is checked now, so a null does not surface later during dispatch.
    checkNotNull(executor);
    listeners.put(listener, executor);
  }

  @Override
  public void removeListener(Listener listener) {
    // Removing an unknown listener is a no-op. A dispatch already in progress uses its own
    // snapshot, so a just-removed listener may still get that one callback.
    listeners.remove(listener);
  }

  @Override
  public void onProfileInfoChanged() {
    // Copying under the map's lock gives a stable snapshot, and callbacks are then posted outside
    // the lock. A listener that adds or removes listeners, or a direct executor running it inline,
    // therefore cannot cause a concurrent modification or hold the lock during the callback.
    ImmutableMap<Listener, Executor> listenersSnapshot;
    synchronized (listeners) {
      listenersSnapshot = ImmutableMap.copyOf(listeners);
    }
    for (Map.Entry<Listener, Executor> entry : listenersSnapshot.entrySet()) {
      Listener listener = entry.getKey();
      Executor executor = entry.getValue();
      // propagateRunnable carries the current trace context onto the listener's executor.
      executor.execute(propagateRunnable(() -> listener.onInfoChanged()));
    }
  }

  @Override
  public void onProfilePhotoChanged() {
    // Same snapshot-then-dispatch steps as onProfileInfoChanged, but calls onPhotoChanged.
    ImmutableMap<Listener, Executor> listenersSnapshot;
    synchronized (listeners) {
      listenersSnapshot = ImmutableMap.copyOf(listeners);
    }
    for (Map.Entry<Listener, Executor> entry : listenersSnapshot.entrySet()) {
      Listener listener = entry.getKey();
      Executor executor = entry.getValue();
      executor.execute(propagateRunnable(() -> listener.onPhotoChanged()));
    }
  }

  /**
   * Reads storage once and syncs at most once. After a sync the re-read value is returned as is,
   * so a still-empty store yields the default GetPeopleResponse rather than an error.
   */
  private ListenableFuture<GetPeopleResponse> getPeopleMeInternal() {
    return PropagatedFluentFuture.from(peopleResponseStorage.read())
        .transformAsync(response -> forceSyncIfProfileIsMissing(response), directExecutor())
        .transform(response -> response.getGetPeopleResponse(), directExecutor());
  }

  private ListenableFuture<StoredGetPeopleResponse> forceSyncIfProfileIsMissing(
      StoredGetPeopleResponse storedResponse) {
    // A non-default stored value is served directly without touching GmsCore.
    if (hasProfile(storedResponse)) {
      return Futures.immediateFuture(storedResponse);
    }
    // Sync once.
    return forceSyncAndReturnResponse();
  }

  private ListenableFuture<UpdatePersonResponse> updatePersonMeInternal(
      UpdatePersonRequest request) {
    // The caller's request is copied with setSkipPostMutateGet forced to false, whatever it held.
    // Only ApiException is routed to the resync handling, and other failures pass through
    // unchanged.
    return PropagatedFutures.catchingAsync(
        clientWrapper.updatePersonMe(request.toBuilder().setSkipPostMutateGet(false).build()),
        ApiException.class,
        this::processFailedUpdateViaGmsCore,
        directExecutor());
  }

  /**
   * Returns whether there is a good chance a subsequent update call could be successful. This would
   * be true if it's possible that the failure occurred due to out-of-date data (that now is
   * refreshed via the call to {@link #forceSyncAndReturnResponse}).
   */
  private boolean shouldRetryUpdate(int statusCode) {
    // This status code alone is enough to retry, with no version check.
    if (statusCode == 38006) {
      return true;
    }

    // Network error while the installed GmsCore is older than the required version.
    if (statusCode == CommonStatusCodes.NETWORK_ERROR
        && googleApiAvailability.isGooglePlayServicesAvailable(
                context, GMSCORE_APK_VERSION_SYNC_FAILED_PRECONDITION)
            != ConnectionResult.SUCCESS) {
      return true;
    }
    return false;
  }

  private ListenableFuture<UpdatePersonResponse> processFailedUpdateViaGmsCore(
      ApiException error) {
    // Non-retryable codes fail with the original ApiException, untouched.
    if (!shouldRetryUpdate(error.getStatus().getStatusCode())) {
      return Futures.immediateFailedFuture(error);
    }
    // Even a successful sync ends in failure: the caller gets OutOfSyncException wrapping the
    // original error, a signal to retry with the refreshed data. The catch comes before the
    // transform, so a failed sync has its exception replaced by the original ApiException and
    // skips the transform.
    return PropagatedFluentFuture.from(forceSyncAndReturnResponse())
        // Still hitting an error after sync.
        .catchingAsync(
            Exception.class, ex -> Futures.immediateFailedFuture(error), directExecutor())
        // Sync successful. Let caller retry.
        .transformAsync(
            secondResponse -> Futures.immediateFailedFuture(new OutOfSyncException(error)),
            directExecutor());
  }

  private ListenableFuture<InputStream> getPhotoInputStream(
      StoredGetPeopleResponse storedResponse, ProfileCache.PhotoOptions photoOptions, int size) {
    // With no profile or no photo URIs there is nothing to open, so the caller waits for a sync
    // and a photo opened from the refreshed data.
    if (!hasProfile(storedResponse) || !hasPhotos(storedResponse)) {
      return forceSyncAndReturnPhotoInputStream(photoOptions, size);
    }

    // Open failures become absent so they fall into the resync branch below instead of failing the
    // call.
    return PropagatedFluentFuture.from(photoOpener.openPhoto(storedResponse.getPhotoUris(), size))
        .transform(Optional::of, directExecutor())
        // Ignore errors from opening photo and resync.
        .catching(Exception.class, unused -> Optional.absent(), directExecutor())
        .transformAsync(
            cachedPhotoInputStream -> {
              if (cachedPhotoInputStream.isPresent()) {
                // The stream is opened before the options are checked, so it is closed here when
                // rejected, since the caller never receives it.
                if (!satisfiesPhotoOptions(storedResponse, photoOptions)) {
                  safeClose(cachedPhotoInputStream.get());
                  return Futures.immediateFailedFuture(new PhotoOptionsNotSatisfiedException());
                }
                return Futures.immediateFuture(cachedPhotoInputStream.get());
              }
              // Cached photo failed to open. Force a fresh sync.
              return forceSyncAndReturnPhotoInputStream(photoOptions, size);
            },
            directExecutor());
  }

  private ListenableFuture<Optional<InputStream>> getCachedPhotoInputStream(
      StoredGetPeopleResponse storedResponse, ProfileCache.PhotoOptions photoOptions, int size) {
    // Unlike getPhotoInputStream, an empty cache starts a sync without waiting and reports a miss.
    if (!hasProfile(storedResponse) || !hasPhotos(storedResponse)) {
      return Futures.immediateFuture(forceSyncAndReturnAbsent());
    }

    return PropagatedFluentFuture.from(photoOpener.openPhoto(storedResponse.getPhotoUris(), size))
        .transform(Optional::of, directExecutor())
        // Ignore errors from opening photo and simulate a cache miss.
        .catching(Exception.class, unused -> Optional.absent(), directExecutor())
        .transformAsync(
            cachedPhotoInputStream -> {
              if (cachedPhotoInputStream.isPresent()) {
                if (!satisfiesPhotoOptions(storedResponse, photoOptions)) {
                  safeClose(cachedPhotoInputStream.get());
                  return Futures.immediateFailedFuture(new PhotoOptionsNotSatisfiedException());
                }
                // Returns the already-wrapped Optional, so the stream reaches the caller as
                // present.
                return Futures.immediateFuture(cachedPhotoInputStream);
              }
              // Cached photo failed to open. Return immediate cache miss.
              return Futures.<Optional<InputStream>>immediateFuture(forceSyncAndReturnAbsent());
            },
            directExecutor());
  }

  /**
   * The sync result itself is ignored: its completion only gates a fresh storage read, which
   * supplies the returned value. A sync failure fails the returned future without reading storage.
   */
  private ListenableFuture<StoredGetPeopleResponse> forceSyncAndReturnResponse() {
    return PropagatedFutures.transformAsync(
        clientWrapper.forceSync(),
        result -> {
          return peopleResponseStorage.read();
        },
        directExecutor());
  }

  private <T> Optional<T> forceSyncAndReturnAbsent() {
    // The future from forceSync is not chained, so absent is returned at once, and the sync's
    // outcome is not reported to this caller.
    clientWrapper.forceSync();
    return Optional.absent();
  }

  private ListenableFuture<InputStream> forceSyncAndReturnPhotoInputStream(
      PhotoOptions photoOptions, int size) {
    return PropagatedFutures.transformAsync(
        forceSyncAndReturnResponse(),
        response -> {
          // After the sync, the options are checked before opening, so no stream needs closing
          // when they fail. Unlike the cached path, an open failure here is not caught and fails
          // the call.
          if (!satisfiesPhotoOptions(response, photoOptions)) {
            return Futures.immediateFailedFuture(new PhotoOptionsNotSatisfiedException());
          }
          return photoOpener.openPhoto(response.getPhotoUris(), size);
        },
        directExecutor());
  }

  private static boolean satisfiesPhotoOptions(
      StoredGetPeopleResponse response, ProfileCache.PhotoOptions options) {

    // Example: a primary photo marked default passes only when allowDefaultImage is true, and a
    // photo not marked default always passes. A response without a primary photo never passes.
    MergedPerson.Photo primaryPhoto = PhotoUtil.getPrimaryPhoto(response.getGetPeopleResponse());
    return primaryPhoto != null && (options.allowDefaultImage() || !primaryPhoto.getIsDefault());
  }

  private static boolean hasProfile(StoredGetPeopleResponse storedResponse) {
    // A value equal to the default instance counts as no profile, while any set field counts as a
    // profile.
    return !StoredGetPeopleResponse.getDefaultInstance().equals(storedResponse);
  }

  private static boolean hasPhotos(StoredGetPeopleResponse storedResponse) {
    // Same default-instance test applied only to the photo URIs, so a profile can exist without
    // photos.
    return !storedResponse
        .getPhotoUris()
        .equals(StoredGetPeopleResponse.PhotoUris.getDefaultInstance());
  }

  private void logDasu() {
    // The flag is read on each call rather than once at construction.
    if (flags.enableDasuLogging()) {
      dasuLogger.logDasu();
    }
  }
}
