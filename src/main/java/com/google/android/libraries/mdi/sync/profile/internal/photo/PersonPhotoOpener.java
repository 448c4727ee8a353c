package com.google.android.libraries.mdi.sync.profile.internal.photo;

import com.google.android.libraries.mdi.sync.profile.internal.StoredGetPeopleResponse;
import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

/** Opens a stored profile photo at one of its resolutions. */
public interface PersonPhotoOpener {

  /**
   * Opens the photo of the given resolution: 0 tiny, 1 small, 2 medium, 3 large, 4 thumbnail.
   */
  ListenableFuture<InputStream> openPhoto(StoredGetPeopleResponse.PhotoUris photoUris, int resolution);
}
