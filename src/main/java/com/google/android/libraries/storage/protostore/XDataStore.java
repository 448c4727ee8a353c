/*
 * Caches a store's message and orders its writes: reads go through currentData, which starts
 * readAndMigrate on the variant's executor when nothing is cached or the last read failed.
 * updateData runs each transform, write and publish as one step of the updates sequencer, and the
 * variant's change signal clears the cache so the next access reads the file again.
 */
package com.google.android.libraries.storage.protostore;

import static com.google.common.util.concurrent.MoreExecutors.directExecutor;

import com.google.common.base.Function;
import com.google.common.util.concurrent.ExecutionSequencer;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.protobuf.MessageLite;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * A data store: its message is read from its file once and kept, updates run one after another
 * and each writes the whole message, and the migrations run once, after the first read.
 *
 * @param <T> type of the message being stored
 */
public class XDataStore<T extends MessageLite> {
  private final XDataStoreVariant<T> variant;
  private final boolean updateSequencingBugFix;
  private final ExecutionSequencer updates = ExecutionSequencer.create();
  private final Object lock = new Object();

  /** The data read or last written; null before the first read and after a change elsewhere. */
  private ListenableFuture<T> data;

  private boolean migrated;

  XDataStore(
      XDataStoreVariant<T> variant,
      Logger logger,
      ListenableFuture<String> dataStoreKeyFuture,
      boolean updateSequencingBugFix) {
    this.variant = variant;
    this.updateSequencingBugFix = updateSequencingBugFix;
    variant.subscribe(this::invalidate);
  }

  /**
   * Returns the stored message. With the update sequencing fix, it waits for the updates already
   * asked for; without it, it answers the data as it is now.
   */
  public ListenableFuture<T> getData() {
    // E.g. while an earlier updateData(t) is still running, the sequenced path returns t's result
    // and the direct path the older data.
    return updateSequencingBugFix ? updates.submitAsync(this::currentData, directExecutor())
        : currentData();
  }

  /**
   * Replaces the stored message with {@code transform}'s result, run on {@code executor} after the
   * updates asked for before. The future fails, and the data stays, when the transform or the
   * write fails.
   */
  public ListenableFuture<Void> updateData(
      Function<? super T, ? extends T> transform, Executor executor) {
    return updates.submitAsync(
        () -> {
          // The transform runs on the caller's executor, but the file write runs on the variant's
          // executor.
          ListenableFuture<T> updated = Futures.transform(currentData(), transform, executor);
          ListenableFuture<Void> written =
              Futures.transformAsync(
                  updated,
                  newData ->
                      Futures.submit(
                          () -> {
                            variant.write(newData);
                            synchronized (lock) {
                              // The cache is set only after the write returns, so a failed write
                              // leaves the previous data in place.
                              data = Futures.immediateFuture(newData);
                            }
                            return null;
                          },
                          variant.executor()),
                  directExecutor());
          // Publishing follows the write, and its failure fails the returned future even though
          // the new data is already written and cached.
          return Futures.transformAsync(written, unused -> variant.publish(), directExecutor());
        },
        directExecutor());
  }

  private ListenableFuture<T> currentData() {
    synchronized (lock) {
      if (data == null || hasFailed(data)) {
        data = Futures.submit(this::readAndMigrate, variant.executor());
      }
      // nonCancellationPropagating lets a caller cancel its own future without cancelling the read
      // that other callers share.
      return Futures.nonCancellationPropagating(data);
    }
  }

  private T readAndMigrate() throws IOException {
    T read;
    try {
      read = variant.read();
    } catch (IOException e) {
      // The handler's message stands in for the unreadable file and is migrated like a read one;
      // if the handler throws, the read fails.
      read = variant.config().handler().handle(e);
    }
    synchronized (lock) {
      if (migrated) {
        return read;
      }
    }
    T result = read;
    for (ProtoDataMigration<T> migration : variant.config().migrations()) {
      result = migration.migrate(result);
    }
    if (!result.equals(read)) {
      variant.write(result);
      ListenableFuture<Void> unused = variant.publish();
    }
    synchronized (lock) {
      // Set only after every migration and any write succeed, so a failure leaves the migrations
      // to run again on the next read.
      migrated = true;
    }
    return result;
  }

  private void invalidate() {
    synchronized (lock) {
      data = null;
    }
  }

  private static boolean hasFailed(ListenableFuture<?> future) {
    // An in-flight future counts as not failed so callers share it; a cancelled one counts as
    // failed, since getDone throws then.
    if (!future.isDone()) {
      return false;
    }
    try {
      Futures.getDone(future);
      return false;
    } catch (Exception e) {
      return true;
    }
  }
}
