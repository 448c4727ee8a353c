/*
 * Adapts one account's MdiSyncClient to GmsCoreClientWrapper: each call forwards to the client and
 * turns its Play services Task into a ListenableFuture. Construction also registers two broadcast
 * receivers, so change notifications start as soon as the object exists.
 */
package com.google.android.libraries.mdi.sync.profile.internal.sync;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.mdisync.MdiSyncClient;
import com.google.android.gms.tasks.Task;
import com.google.android.libraries.mdi.sync.profile.internal.common.BroadcastUtil;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.SettableFuture;
import com.google.internal.people.v2.UpdatePersonPhotoRequest;
import com.google.internal.people.v2.UpdatePersonPhotoResponse;
import com.google.internal.people.v2.UpdatePersonRequest;
import com.google.internal.people.v2.UpdatePersonResponse;

/**
 * {@link GmsCoreClientWrapper} over the MDI sync client of one account. Play services' profile
 * change broadcasts reach the listeners that the suppliers give at that time.
 */
public final class GmsCoreClientWrapperImpl implements GmsCoreClientWrapper {

  private final MdiSyncClient mdiSyncClient;
  /**
   * Passed only to syncProfile; the update calls forward their requests as given.
   */
  private final String clientInstanceId;

  public GmsCoreClientWrapperImpl(
      Context context,
      MdiSyncClient mdiSyncClient,
      String clientInstanceId,
      Supplier<OnProfileInfoChangedListener> profileInfoChangedListenerSupplier,
      Supplier<OnProfilePhotoChangedListener> profilePhotoChangedListenerSupplier) {
    this.mdiSyncClient = mdiSyncClient;
    this.clientInstanceId = clientInstanceId;
    // The suppliers are called on each broadcast, not here. The listener that runs is whichever
    // the supplier returns when the change arrives, and it may be created after this constructor.
    BroadcastUtil.registerProfileInfoUpdatedReceiver(
        context,
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            profileInfoChangedListenerSupplier.get().onProfileInfoChanged();
          }
        });
    BroadcastUtil.registerProfilePhotoUpdatedReceiver(
        context,
        new BroadcastReceiver() {
          @Override
          public void onReceive(Context context, Intent intent) {
            profilePhotoChangedListenerSupplier.get().onProfilePhotoChanged();
          }
        });
  }

  @Override
  public ListenableFuture<Void> forceSync() {
    return toFuture(mdiSyncClient.syncProfile(clientInstanceId));
  }

  @Override
  public ListenableFuture<UpdatePersonResponse> updatePersonMe(UpdatePersonRequest request) {
    return toFuture(mdiSyncClient.updatePersonMe(request));
  }

  @Override
  public ListenableFuture<UpdatePersonPhotoResponse> updatePersonPhotoMe(
      UpdatePersonPhotoRequest request) {
    return toFuture(mdiSyncClient.updatePersonPhotoMe(request));
  }

  /**
   * Completes the returned future with the task's result on success or with its exception on
   * failure. Nothing links the future back to the task, so cancelling the future leaves the task
   * running; its later result is then ignored by the already cancelled future.
   */
  private static <T> ListenableFuture<T> toFuture(Task<T> task) {
    SettableFuture<T> future = SettableFuture.create();
    task.addOnSuccessListener(future::set).addOnFailureListener(future::setException);
    return future;
  }
}
