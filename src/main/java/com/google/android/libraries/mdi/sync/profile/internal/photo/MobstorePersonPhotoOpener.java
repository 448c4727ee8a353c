/*
 * Opens a stored profile photo as a stream and returns it in a future. An integer resolution code
 * selects one of the five URIs in a PhotoUris record, and the file is then opened through
 * SynchronousFileStorage on the supplied executor. A code outside 0 to 4 returns a future that has
 * already failed with IllegalArgumentException, so no exception is thrown to the caller.
 */
package com.google.android.libraries.mdi.sync.profile.internal.photo;

import android.net.Uri;

import com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse;
import com.google.android.libraries.storage.file.SynchronousFileStorage;
import com.google.android.libraries.storage.file.openers.ReadStreamOpener;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;
import java.util.concurrent.Executor;

/**
 * Implementation of the {@link PersonPhotoOpener} interface which opens individual profile photos
 * using Mobstore.
 */
public class MobstorePersonPhotoOpener implements PersonPhotoOpener {

  private final Executor executor;
  private final SynchronousFileStorage fileStorage;

  public MobstorePersonPhotoOpener(Executor executor, SynchronousFileStorage fileStorage) {
    this.executor = executor;
    this.fileStorage = fileStorage;
  }

  /**
   * Example: resolution 2 parses getMediumPhotoUri() and opens that file, while resolution 5 or -1
   * goes to the default branch and returns a failed future before any I/O is done.
   */
  @Override
  public ListenableFuture<InputStream> openPhoto(
      StoredGetPeopleResponse.PhotoUris photoUris, int resolution) {
    Uri photoUri;
    switch (resolution) {
      case 0: // tiny
        photoUri = Uri.parse(photoUris.getTinyPhotoUri());
        break;
      case 1: // small
        photoUri = Uri.parse(photoUris.getSmallPhotoUri());
        break;
      case 2: // medium
        photoUri = Uri.parse(photoUris.getMediumPhotoUri());
        break;
      case 3: // large
        photoUri = Uri.parse(photoUris.getLargePhotoUri());
        break;
      case 4: // thumbnail
        photoUri = Uri.parse(photoUris.getThumbnailPhotoUri());
        break;
      default:
        return Futures.immediateFailedFuture(new IllegalArgumentException("Invalid photo size."));
    }
    // submitAsync runs the blocking open on the executor instead of the caller's thread. If open
    // throws, the returned future fails with that exception. The stream is returned open, and the
    // caller must close it.
    return Futures.submitAsync(
        () ->
            Futures.immediateFuture(
                fileStorage.open(photoUri, ReadStreamOpener.create())),
        executor);
  }
}
