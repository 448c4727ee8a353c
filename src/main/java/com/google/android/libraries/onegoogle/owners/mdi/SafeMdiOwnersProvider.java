/*
 * Runs each load on the MDI provider and answers it from the same load on the backup provider
 * whenever the MDI load fails, either by throwing while starting or through its future. Listener
 * calls go only to the MDI provider, so change notifications never come from the backup.
 */
package com.google.android.libraries.onegoogle.owners.mdi;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.android.libraries.onegoogle.owners.GoogleOwner;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProvider;
import com.google.common.base.Supplier;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The MDI provider, falling back to the backup (Menagerie) provider for each load that the MDI
 * provider fails. Owner changes come from the MDI provider.
 */
public final class SafeMdiOwnersProvider implements GoogleOwnersProvider {
  private static final String TAG = "OneGoogle";

  private final GoogleOwnersProvider mdiProvider;
  private final GoogleOwnersProvider backupProvider;

  public SafeMdiOwnersProvider(
      GoogleOwnersProvider mdiProvider, GoogleOwnersProvider backupProvider) {
    this.mdiProvider = mdiProvider;
    this.backupProvider = backupProvider;
  }

  @Override
  public void addOnOwnersChangedListener(OnOwnersChangedListener observer) {
    mdiProvider.addOnOwnersChangedListener(observer);
  }

  @Override
  public void removeOnOwnersChangedListener(OnOwnersChangedListener observer) {
    mdiProvider.removeOnOwnersChangedListener(observer);
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners() {
    return withFallback(mdiProvider::loadOwners, backupProvider::loadOwners);
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners() {
    return withFallback(mdiProvider::loadCachedOwners, backupProvider::loadCachedOwners);
  }

  @Override
  public ListenableFuture<GoogleOwner> loadOwner(String accountName) {
    return withFallback(
        () -> mdiProvider.loadOwner(accountName), () -> backupProvider.loadOwner(accountName));
  }

  @Override
  public ListenableFuture<Bitmap> loadOwnerAvatar(String accountName, AvatarSize size) {
    return withFallback(
        () -> mdiProvider.loadOwnerAvatar(accountName, size),
        () -> backupProvider.loadOwnerAvatar(accountName, size));
  }

  @Override
  public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String accountName, AvatarSize size) {
    return withFallback(
        () -> mdiProvider.loadCachedOwnerAvatar(accountName, size),
        () -> backupProvider.loadCachedOwnerAvatar(accountName, size));
  }

  private static <T> ListenableFuture<T> withFallback(
      Supplier<ListenableFuture<T>> mdiLoad, Supplier<ListenableFuture<T>> backupLoad) {
    ListenableFuture<T> mdiResult;
    // A load that throws before returning a future becomes a failed future, so both kinds of
    // failure take one fallback path.
    try {
      mdiResult = mdiLoad.get();
    } catch (RuntimeException e) {
      mdiResult = Futures.immediateFailedFuture(e);
    }
    // Any Exception from the MDI load triggers the backup, including an IllegalArgumentException
    // for an unknown account. The backup is started only after the MDI load fails, so an MDI
    // success never calls it.
    return Futures.catchingAsync(
        mdiResult,
        Exception.class,
        e -> {
          Log.w(TAG, "MDI owners provider failed, falling back to Menagerie", e);
          // The backup's own failure is not caught: it becomes the result, and a backup that
          // throws here fails the returned future.
          return backupLoad.get();
        },
        directExecutor());
  }
}
