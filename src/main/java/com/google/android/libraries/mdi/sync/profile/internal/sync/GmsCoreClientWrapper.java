/*
 * Declares the profile operations that Play services' MDI sync module performs for one account,
 * each returning a future. It also declares two callback interfaces that are told when the synced
 * profile info or photo changes.
 */
package com.google.android.libraries.mdi.sync.profile.internal.sync;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.internal.people.v2.UpdatePersonPhotoRequest;
import com.google.internal.people.v2.UpdatePersonPhotoResponse;
import com.google.internal.people.v2.UpdatePersonRequest;
import com.google.internal.people.v2.UpdatePersonResponse;

/** The profile calls that Play services' MDI sync module serves for one account. */
public interface GmsCoreClientWrapper {

  /** Syncs the account's profile into its profile file; done when the file is written. */
  ListenableFuture<Void> forceSync();

  ListenableFuture<UpdatePersonResponse> updatePersonMe(UpdatePersonRequest request);

  ListenableFuture<UpdatePersonPhotoResponse> updatePersonPhotoMe(
      UpdatePersonPhotoRequest request);

  /** Told when Play services has changed the synced profile info. */
  interface OnProfileInfoChangedListener {
    /**
     * Carries no details of the change, only that one happened.
     */
    void onProfileInfoChanged();
  }

  /** Told when Play services has changed the synced profile photo. */
  interface OnProfilePhotoChangedListener {
    /**
     * Likewise carries no photo data.
     */
    void onProfilePhotoChanged();
  }
}
