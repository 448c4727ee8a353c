/*
 * Wraps a provider with call metrics. Each load goes to the delegate unchanged, and when its
 * future completes, one call count with its success flag and one latency are recorded in Streamz,
 * tagged with the package, the variant's name and the method name. Listener calls pass through
 * without being recorded.
 */
package com.google.android.libraries.onegoogle.owners.streamz;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import android.graphics.Bitmap;

import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.onegoogle.logger.OneGoogleStreamz;
import com.google.android.libraries.onegoogle.owners.GoogleOwner;
import com.google.android.libraries.onegoogle.owners.GoogleOwnerProviderVariant;
import com.google.android.libraries.onegoogle.owners.GoogleOwnersProvider;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/** Hands each call to its provider and records the call's result and latency in Streamz. */
public final class StreamzLoggerOwnerProvider implements GoogleOwnersProvider {

  private final GoogleOwnersProvider delegate;
  private final GoogleOwnerProviderVariant variant;
  private final OneGoogleStreamz oneGoogleStreamz;
  private final String packageName;
  private final Clock clock;

  public StreamzLoggerOwnerProvider(
      GoogleOwnersProvider delegate,
      GoogleOwnerProviderVariant variant,
      OneGoogleStreamz oneGoogleStreamz,
      String packageName,
      Clock clock) {
    this.delegate = delegate;
    this.variant = variant;
    this.oneGoogleStreamz = oneGoogleStreamz;
    this.packageName = packageName;
    this.clock = clock;
  }

  @Override
  public void addOnOwnersChangedListener(OnOwnersChangedListener observer) {
    delegate.addOnOwnersChangedListener(observer);
  }

  @Override
  public void removeOnOwnersChangedListener(OnOwnersChangedListener observer) {
    delegate.removeOnOwnersChangedListener(observer);
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadOwners() {
    // Java evaluates arguments left to right, so the start time is read before the delegate is
    // called, and the latency includes the delegate's time spent starting the load.
    return logged("loadOwners", clock.currentTimeMillis(), delegate.loadOwners());
  }

  @Override
  public ListenableFuture<ImmutableList<GoogleOwner>> loadCachedOwners() {
    return logged("loadCachedOwners", clock.currentTimeMillis(), delegate.loadCachedOwners());
  }

  @Override
  public ListenableFuture<GoogleOwner> loadOwner(String accountName) {
    return logged("loadOwner", clock.currentTimeMillis(), delegate.loadOwner(accountName));
  }

  @Override
  public ListenableFuture<Bitmap> loadOwnerAvatar(String accountName, AvatarSize size) {
    return logged(
        "loadOwnerAvatar", clock.currentTimeMillis(), delegate.loadOwnerAvatar(accountName, size));
  }

  @Override
  public ListenableFuture<Bitmap> loadCachedOwnerAvatar(String accountName, AvatarSize size) {
    return logged(
        "loadCachedOwnerAvatar",
        clock.currentTimeMillis(),
        delegate.loadCachedOwnerAvatar(accountName, size));
  }

  private <T> ListenableFuture<T> logged(String method, long start, ListenableFuture<T> result) {
    // The callback only observes, and the same future is returned, so callers see exactly the
    // delegate's outcome.
    Futures.addCallback(
        result,
        new FutureCallback<T>() {
          @Override
          public void onSuccess(T value) {
            record(true);
          }

          @Override
          public void onFailure(Throwable t) {
            // Any failure counts as unsuccessful, including cancellation, which Guava reports
            // through onFailure.
            record(false);
          }

          private void record(boolean success) {
            oneGoogleStreamz.incrementOwnersCallCount(packageName, variant.name(), method, success);
            // Latency is the clock difference in milliseconds from the start read to completion;
            // for example, a start of 1000 and completion at 1250 record 250.
            oneGoogleStreamz.recordOwnersCallLatency(
                packageName, variant.name(), method, clock.currentTimeMillis() - start);
          }
        },
        directExecutor());
    return result;
  }
}
