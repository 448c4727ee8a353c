package com.google.android.libraries.mdi.sync.profile;

import com.google.common.base.Optional;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.internal.people.v2.DeletePersonPhotoResponse;
import com.google.internal.people.v2.GetPeopleResponse;
import com.google.internal.people.v2.UpdatePersonPhotoRequest;
import com.google.internal.people.v2.UpdatePersonPhotoResponse;
import com.google.internal.people.v2.UpdatePersonRequest;
import com.google.internal.people.v2.UpdatePersonResponse;

import java.io.InputStream;
import java.util.concurrent.Executor;

/** Interface for Profile Cache API. */
public interface ProfileCache {

  /**
   * Fetches the User Profile from the local cache if it exists, otherwise fetches it through a
   * sync.
   */
  ListenableFuture<Optional<GetPeopleResponse>> getCachedPeopleMeOrSync();

  /**
   * Fetches Person Photo for the signed-in user if it exists on device, otherwise fetches it
   * through a sync.
   *
   * @param photoOptions options for fetching the photo.
   * @param maxSize the maximum image size to fetch.
   */
  ListenableFuture<Optional<InputStream>> getCachedPersonPhotoMeOrSync(
      PhotoOptions photoOptions, int maxSize);

  /** Returns the People response of the signed-in user. */
  ListenableFuture<GetPeopleResponse> getPeopleMe();

  /**
   * Returns the Person Photo of the signed-in user.
   *
   * @param photoOptions options for fetching the photo.
   * @param maxSize the maximum image size to fetch.
   */
  ListenableFuture<InputStream> getPersonPhotoMe(PhotoOptions photoOptions, int maxSize);

  /** Updates the profile of the signed-in user. */
  ListenableFuture<UpdatePersonResponse> updatePersonMe(UpdatePersonRequest updatePersonRequest);

  /** Deletes the person photo of the signed-in user. */
  ListenableFuture<DeletePersonPhotoResponse> deletePersonPhotoMe();

  /** Updates the photo for the signed-in user. */
  ListenableFuture<UpdatePersonPhotoResponse> updatePersonPhotoMe(
      byte[] photoBytes, UpdatePersonPhotoRequest.PhotoFormat photoFormat);

  /** Registers a {@link Listener} with an executor. */
  void addListener(Listener listener, Executor executor);

  /** Unregisters a {@link Listener}. */
  void removeListener(Listener listener);

  /** Optional members for getPersonPhoto(). */
  public abstract static class PhotoOptions {

    /** Returns whether to allow fetching the default image. */
    public abstract boolean allowDefaultImage();

    /** Creates the options for getPersonPhoto. */
    public static PhotoOptions create(boolean allowDefaultImage) {
      // This is the only way to create PhotoOptions. Two options created with the same flag are
      // equal and share a hash code, so they can serve as map or cache keys.
      return new AutoValue_ProfileCache_PhotoOptions(allowDefaultImage);
    }
  }

  /** Listens to changes in Info or Photo. */
  public interface Listener {
    /** Called when the profile info changes. */
    void onInfoChanged();

    /** Called when the profile photo changes. */
    void onPhotoChanged();
  }
}
