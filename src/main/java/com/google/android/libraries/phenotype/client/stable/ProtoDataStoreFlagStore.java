/*
 * Serves flag values from a locally stored snapshot and keeps that snapshot in step with the
 * server. readFlags reads the stored snapshot synchronously and returns its flags at once;
 * committing its token happens later on the context executor. When no usable snapshot exists, or
 * the commit fails, handleFlagUpdates runs instead. It fetches the latest snapshot, passes it to
 * updateStoredSnapshot, then offers its flags to the shared cache.
 */
package com.google.android.libraries.phenotype.client.stable;

import android.os.StrictMode;
import android.util.Log;

import com.google.android.gms.phenotype.Phenotype;
import com.google.android.libraries.phenotype.client.PhenotypeContext;
import com.google.common.collect.ImmutableMap;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

final class ProtoDataStoreFlagStore extends FlagStore<Object> {
  private static final String TAG = "ProtoDataStoreFlagStore";

  ProtoDataStoreFlagStore(PhenotypeContext context, String configPackage, boolean accountSupport) {
    super(context, configPackage, accountSupport);
  }

  @Override
  protected Map<String, Object> readFlags() {
    SnapshotProto.Snapshot localSnapshot = null;
    // The snapshot is read synchronously, so disk access is temporarily permitted on this thread.
    StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskWrites();
    try {
      localSnapshot =
          SnapshotHandler.getSnapshotStore(context, configPackage).getData().get();
    } catch (InterruptedException e) {
      // Restores the thread's interrupt flag before wrapping, since readFlags cannot throw a
      // checked exception.
      Thread.currentThread().interrupt();
      throw new PhenotypeInterruptedException(e);
    } catch (ExecutionException | CancellationException e) {
      // A failed or cancelled read is not fatal: localSnapshot stays null and the defaults path
      // below handles it.
      Log.e(TAG, "Unable to retrieve flag snapshot from storage.", e);
    } finally {
      // Runs in finally so the relaxed disk policy never outlives this read, even when an
      // exception is thrown.
      StrictMode.setThreadPolicy(oldPolicy);
    }
    // A snapshot with an empty token counts as missing.
    if (localSnapshot == null || localSnapshot.getSnapshotToken().isEmpty()) {
      // In the case where we can't find an existing snapshot, return an empty value map.
      context
          .getExecutor()
          .execute(this::handleFlagUpdates);
      Log.e(TAG, "Unable to retrieve flag snapshot, using defaults.");
      return ImmutableMap.of();
    }
    // Effectively final copy, needed for capture by the lambda below.
    SnapshotProto.Snapshot finalSnapshot = localSnapshot;
    context
        .getExecutor()
        .execute(() ->
            Phenotype.getInstance(context.getContext())
              .commitToConfiguration(
                  finalSnapshot.getSnapshotToken())
              .addOnCompleteListener(
                  context.getExecutor(),
                  commit -> {
                    if (!commit.isSuccessful()) {
                      handleFlagUpdates();
                    }
                  }));
    // Returns without waiting for the commit, so these flags are served even if the commit later
    // fails.
    return SnapshotHandler.snapshotToMap(finalSnapshot);
  }

  @Override
  protected void handleFlagUpdates() {
    ListenableFuture<SnapshotProto.Snapshot> serverSnapshotFuture =
        SnapshotHandler.getLatestSnapshot(context, configPackage, getAccount());
    Futures.transformAsync(
        serverSnapshotFuture,
        localSnapshot -> SnapshotHandler.updateStoredSnapshot(context, configPackage, localSnapshot),
        context.getExecutor())
        .addListener(
            () -> {
              try {
                Map<String, Object> flags =
                    SnapshotHandler.snapshotToMap(Futures.getDone(serverSnapshotFuture));
                // When the cache rejects the new flags, a process reap is scheduled instead.
                if (!cache.applyIfCompatible(flags)) {
                  ProcessReaper.scheduleReap(context.getExecutor());
                }
              } catch (ExecutionException | CancellationException e) {
                Log.e(TAG, "Unable to update local snapshot, may result in stale flags.", e);
              }
            },
            context.getExecutor());
  }

  /**
   * Unchecked wrapper so an interrupt can escape readFlags.
   */
  private static class PhenotypeInterruptedException extends RuntimeException {
    PhenotypeInterruptedException(Throwable e) {
      super(e);
    }
  }
}
