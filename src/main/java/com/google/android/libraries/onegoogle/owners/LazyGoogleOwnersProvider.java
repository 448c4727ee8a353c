/*
 * Defers building the real owners provider until first use, then forwards each call to it. Load
 * methods go through submit and listener methods through execute. Before the delegate is known,
 * both build it with the memoized supplier on the background executor and then run the work.
 * Afterwards they run the work directly on the calling thread.
 */
package com.google.android.libraries.onegoogle.owners;

import android.graphics.Bitmap;

import com.google.apps.tiktok.tracing.contrib.concurrent.PropagatedFluentFuture;
import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

/** A {@link GoogleOwnersProvider} that is constructed on its background executor. */
class LazyGoogleOwnersProvider implements GoogleOwnersProvider {

  /**
   * Null until some path has built the delegate; submit and execute read it to choose between the
   * direct and the deferred path.
   */
  private final AtomicReference<GoogleOwnersProvider> googleOwnerProvider =
      new AtomicReference<>();
  private final ListeningExecutorService executorService;
  private final Supplier<GoogleOwnersProvider> googleOwnerProviderSupplier;

  LazyGoogleOwnersProvider(
      ExecutorService executorService, Supplier<GoogleOwnersProvider> googleOwnerProviderSupplier) {
    this.executorService = MoreExecutors.listeningDecorator(executorService);
    // Memoized so that concurrent first calls, each of which submits its own construction task,
    // still build the delegate once and all receive the same instance.
    this.googleOwnerProviderSupplier = Suppliers.memoize(googleOwnerProviderSupplier);
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners() {
    return submit(GoogleOwnersProvider::loadOwners);
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners() {
    return submit(GoogleOwnersProvider::loadCachedOwners);
  }

  @Override
  public ListenableFuture<GoogleOwner> loadOwner(String account) {
    return submit((GoogleOwnersProvider p) -> p.loadOwner(account));
  }

  @Override
  public ListenableFuture<Bitmap> loadOwnerAvatar(String account, AvatarSize size) {
    return submit((GoogleOwnersProvider p) -> p.loadOwnerAvatar(account, size));
  }

  @Override
  public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String account, AvatarSize size) {
    return submit((GoogleOwnersProvider p) -> p.loadCachedOwnerAvatar(account, size));
  }

  private <T> ListenableFuture<T> submit(Function<GoogleOwnersProvider, ListenableFuture<T>> work) {
    if (googleOwnerProvider.get() != null) {
      // If we're already initialized then just execute the work.
      return work.apply(googleOwnerProvider.get());
    }
    // The work is chained with a direct executor, so it runs on whichever thread completes
    // construction; if the supplier throws, the returned future fails and the reference stays
    // null.
    return PropagatedFluentFuture.from(executorService.submit(googleOwnerProviderSupplier::get))
        .transformAsync(
            googleOwnersProvider -> {
              googleOwnerProvider.set(googleOwnersProvider);
              return work.apply(googleOwnersProvider);
            },
            MoreExecutors.directExecutor());
  }

  @Override
  public void addOnOwnersChangedListener(OnOwnersChangedListener onChangeListener) {
    execute(() -> googleOwnerProvider.get().addOnOwnersChangedListener(onChangeListener));
  }

  @Override
  public void removeOnOwnersChangedListener(OnOwnersChangedListener onChangeListener) {
    execute(() -> googleOwnerProvider.get().removeOnOwnersChangedListener(onChangeListener));
  }

  private void execute(Runnable work) {
    if (googleOwnerProvider.get() != null) {
      // If we're already initialized just execute the runnable.
      work.run();
    } else {
      // Otherwise initialize and then execute.
      executorService.execute(
          () -> {
            // The reference must be set before running the work, because listener work reads the
            // delegate from the reference rather than receiving it as an argument.
            googleOwnerProvider.set(googleOwnerProviderSupplier.get());
            work.run();
          });
    }
  }

  /**
   * Builds the delegate on the calling thread if needed, but does not store it in the reference.
   */
  GoogleOwnersProvider getDelegate() {
    return googleOwnerProviderSupplier.get();
  }
}
